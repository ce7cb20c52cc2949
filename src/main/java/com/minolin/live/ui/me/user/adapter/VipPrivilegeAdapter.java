package com.minolin.live.ui.me.user.adapter;

/**
 * The VIP page's privilege tiles, drawn as the identification tiles are.
 */
public class VipPrivilegeAdapter extends VipIdentificationAdapter {
}
