/*
 * Packs seven fields into a fastjson object for an IM custom attachment and reads them back:
 * invite ids, the target uid, and the room title and avatar. parseData sets only the fields whose
 * keys are present. It reads numbers with getLongValue, so a key that is present but holds null
 * becomes 0.
 */
package com.minolin.core.im.custom.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class JoinSuperadminAttachment extends IMCustomAttachment{

    public long inviteId;
    public long inviteUid;
    public long targetUid;
    public String roomTitle;
    public long inviteErbanNo;
    public String inviteAppNoStr;
    public String roomAvatar;
    public JoinSuperadminAttachment() {
        super(105, 1051);
    }
    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("inviteId", inviteId);
        data.put("inviteUid", inviteUid);
        data.put("targetUid", targetUid);
        data.put("roomTitle", roomTitle);
        data.put("inviteErbanNo", inviteErbanNo);
        data.put("inviteAppNoStr", inviteAppNoStr);
        data.put("roomAvatar", roomAvatar);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        if(data.containsKey("inviteId")){
            inviteId = data.getLongValue("inviteId");
        }
        if(data.containsKey("inviteUid")){
            inviteUid = data.getLongValue("inviteUid");
        }
        if(data.containsKey("targetUid")){
            targetUid = data.getLongValue("targetUid");
        }
        if(data.containsKey("roomTitle")){
            roomTitle = data.getString("roomTitle");
        }

        // inviteErbanNo is read before inviteAppNoStr so that the fallback below can use it. On a
        // new object with no inviteErbanNo key, that fallback yields "0".
        if(data.containsKey("inviteErbanNo")){
            inviteErbanNo = data.getLongValue("inviteErbanNo");
        }

        if(data.containsKey("inviteAppNoStr")){
            inviteAppNoStr = data.getString("inviteAppNoStr");
            // Fall back to the numeric id when no display string is given
            if(TextUtils.isEmpty(inviteAppNoStr)){
                // For example, an empty inviteAppNoStr with inviteErbanNo 123 becomes "123". When
                // the inviteAppNoStr key is absent, no fallback happens.
                inviteAppNoStr = inviteErbanNo+"";
            }
        }

        if(data.containsKey("roomAvatar")){
            roomAvatar = data.getString("roomAvatar");
        }
    }
}
