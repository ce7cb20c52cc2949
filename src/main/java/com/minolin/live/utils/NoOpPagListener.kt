/*
 * Implements both PAG listener interfaces with empty bodies. A single subclass instance can
 * therefore be registered on a PAGView or a PAGImageView and override only the callbacks it needs.
 * The two sets of onAnimation methods are overloads, told apart by their view parameter type.
 */
package com.minolin.live.utils

import org.libpag.PAGImageView
import org.libpag.PAGView

/**Concrete no-op implementations (open so you can override selectively). */
open class NoOpPagListener : PAGView.PAGViewListener, PAGImageView.PAGImageViewListener {

    // PAGView.PAGViewListener
    override fun onAnimationCancel(view: PAGView?) {}

    override fun onAnimationEnd(view: PAGView?) {}

    override fun onAnimationRepeat(view: PAGView?) {}

    override fun onAnimationStart(view: PAGView?) {}

    override fun onAnimationUpdate(view: PAGView?) {}

    // PAGImageView.PAGImageViewListener
    override fun onAnimationCancel(view: PAGImageView?) {}

    override fun onAnimationEnd(view: PAGImageView?) {}

    override fun onAnimationRepeat(view: PAGImageView?) {}

    override fun onAnimationStart(view: PAGImageView?) {}

    override fun onAnimationUpdate(view: PAGImageView?) {}
}
