// Stand-in for XPopup (not served by Maven Central): the builder that gives a popup its settings. The app reaches it
// under several names for the same calls; each alias below says which setting it is.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;

public class XPopup {
    public static class Builder {
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
        }

        public Builder isDestroyOnDismiss(boolean destroy) {
            info.isDestroyOnDismiss = destroy;
            return this;
        }

        /** isDestroyOnDismiss. */
        public Builder destroyOnDismiss(boolean destroy) {
            return isDestroyOnDismiss(destroy);
        }

        /** isDestroyOnDismiss. */
        public Builder setOption(boolean destroy) {
            return isDestroyOnDismiss(destroy);
        }

        /** isDestroyOnDismiss. */
        public Builder enableOption(boolean destroy) {
            return isDestroyOnDismiss(destroy);
        }

        public Builder enableDrag(boolean enable) {
            info.enableDrag = enable;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            info.isDismissOnTouchOutside = dismiss;
            return this;
        }

        /** dismissOnTouchOutside. */
        public Builder setCancelable(boolean dismiss) {
            return dismissOnTouchOutside(dismiss);
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            info.isDismissOnBackPressed = dismiss;
            return this;
        }

        public Builder hasShadowBg(boolean shadow) {
            info.hasShadowBg = shadow;
            return this;
        }

        public Builder popupAnimation(PopupAnimation animation) {
            info.popupAnimation = animation;
            return this;
        }

        /** popupAnimation. */
        public Builder animationType(PopupAnimation animation) {
            return popupAnimation(animation);
        }

        public Builder animationDuration(int duration) {
            info.animationDuration = duration;
            return this;
        }

        /** animationDuration. */
        public Builder animDuration(int duration) {
            return animationDuration(duration);
        }

        /** isViewMode / custom animator: popups here are shown without animation either way. */
        public Builder customAnimator(boolean custom) {
            return this;
        }

        /** Navigation bar colouring: popups here leave the window's bars as they are. */
        public Builder hasNavigationBar(boolean has) {
            return this;
        }

        /** Gives the popup these settings and returns it, ready to show. */
        public BasePopupView asCustom(BasePopupView popup) {
            popup.popupInfo = info;
            return popup;
        }

        /** asCustom. */
        public BasePopupView view(BasePopupView popup) {
            return asCustom(popup);
        }

        /** asCustom. */
        public BasePopupView setPopup(BasePopupView popup) {
            return asCustom(popup);
        }

        /** asCustom. */
        public BasePopupView setPopupView(BasePopupView popup) {
            return asCustom(popup);
        }

        /** asCustom. */
        public BasePopupView popupView(BasePopupView popup) {
            return asCustom(popup);
        }

        /** asCustom. */
        public BasePopupView bindPopup(BasePopupView popup) {
            return asCustom(popup);
        }
    }
}
