/*
 * Callbacks for a blacklist check on a view and for text operation results.
 */
package com.netease.nim.uikit.session.panl;

import android.view.View;

public interface CheckUserBlacklistListener {
    public void onCheckUserBlacklist(View underView);

    void onTxtOperationResult(String txt);

    void onTxtOperationResult(View view, String txt);
}
