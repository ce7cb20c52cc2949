/*
 * Hosts NewBadgeFragment as a child fragment inside a dialog. The uid travels in the dialog's
 * arguments so that it survives recreation.
 */
package com.minolin.live.ui.me.user.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.minolin.live.ui.me.user.fragment.NewBadgeFragment

/**
 * A user's badges in a dialog: the badge tabs of NewBadgeFragment for the uid given.
 */
class BadgeListDialog : DialogFragment() {

    /**
     * The container gets a generated id because the child transaction below needs one to place the
     * fragment in.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply { id = View.generateViewId() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // On recreation the child fragment manager restores the fragment itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(view.id, NewBadgeFragment.newInstance(requireArguments().getLong("uid")))
                .commit()
        }
    }

    companion object {
        fun show(context: Context, uid: Long) {
            // Returns without showing anything when the context is not a FragmentActivity.
            val activity = context as? FragmentActivity ?: return
            BadgeListDialog().apply { arguments = Bundle().apply { putLong("uid", uid) } }
                .show(activity.supportFragmentManager, "BadgeListDialog")
        }
    }
}
