package com.minolin.live.ui.common.permission;

/** PermissionHelper under the name the release screen uses. */
public class PermissionUtils extends PermissionHelper {
}
