// Stand-in for XPopup (not served by Maven Central): the animations a popup may be given.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter, TranslateAlphaFromBottom, TranslateFromTop
}
