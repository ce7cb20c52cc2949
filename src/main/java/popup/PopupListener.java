/*
 * Lifecycle callbacks for an XPopup BasePopupView: creation, showing, scrolling and page changes,
 * back presses, dismiss requests, dismissal and hiding. Only onBackPressed returns a value.
 */
package popup;

import com.lxj.xpopup.core.BasePopupView;

public interface PopupListener {
    void onCreate(BasePopupView pop);

    boolean onBackPressed(BasePopupView pop);

    void onShow(BasePopupView pop);

    void onScrolled(BasePopupView pop, int position, float positionOffset, boolean isOpenLeft);


    void onDismiss(BasePopupView pop);

    void onHide(BasePopupView pop);

    void onPageChanged(BasePopupView pop, int position);

    void onShowing(BasePopupView pop);

    void onDismissRequest(BasePopupView pop);
}
