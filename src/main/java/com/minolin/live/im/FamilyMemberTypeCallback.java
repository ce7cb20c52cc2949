/*
 * Handles the member-type reply started by the chat's more button. It re-enables the button on any
 * reply or error. On code 200 with a data object, it stores myMemberType in the activity's family
 * info and opens the family options dialog with that info and the red-dot flag. Other codes show
 * the server message as a toast.
 */
package com.minolin.live.im;

import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.ui.me.user.dialog.FamilyOptionDialog;

class FamilyMemberTypeCallback extends RxNetClient.ResponseCallback<SafeJsonObject> {
    final  AppTeamMessageActivity teamActivity;

    FamilyMemberTypeCallback(AppTeamMessageActivity activity) {
        this.teamActivity = activity;
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        if (teamActivity.getMoreButton() != null) {
            teamActivity.getMoreButton().setEnabled(true);
        }
    }

    @Override
    public void onResponse(SafeJsonObject resObject) {
        if (teamActivity.getMoreButton() != null) {
            teamActivity.getMoreButton().setEnabled(true);
        }
        if (resObject.readInt("code") == 200) {
            SafeJsonObject data = resObject.getObjectOrNull("data");
            // If family info has not loaded yet or data is missing, no dialog opens, although the
            // button is already enabled again.
            if (teamActivity.getFamilyInfo() != null && data != null) {
                teamActivity.getFamilyInfo().setMemberType(data.readInt("myMemberType"));
                FamilyOptionDialog.Companion.show(teamActivity,teamActivity.getFamilyInfo(),teamActivity.isApplyRedDot());

            }
        } else {
            SingleToast.showLong(resObject.readString("message"));
        }
    }
}
