// UIKit fork (written from its callers): how UI.setToolBar sets up a screen's toolbar.
package com.netease.nim.uikit.model;

public class ToolBarOptions {
    public String titleString;
    public boolean isNeedNavigate = true;
}
