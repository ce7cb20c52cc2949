/*
 * A concrete FrameItem whose attach records the target and returns an animator provider for the
 * item.
 */
package com.daasuu.library;

public class SimpleFrameItem extends FrameItem {

    public SimpleFrameItem() {
        super();
    }

    public SimpleFrameItem(int order) {
        super(order);
    }

    public AnimatorProvider attach(RenderTarget target) {
        return createProvider(target);
    }

}
