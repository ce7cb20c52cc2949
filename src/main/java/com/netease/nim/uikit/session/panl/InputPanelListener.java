// UIKit fork (written from its callers): the chat input panel asks the app before text goes out.
package com.netease.nim.uikit.session.panl;

import android.view.View;

public interface InputPanelListener {
    void onTxtOperation(View view, String tgUid, String content);

    void onInputPanel(View view, String content);
}
