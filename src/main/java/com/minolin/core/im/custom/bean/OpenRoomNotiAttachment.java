/*
 * Reads an open-room notification (sender uid, nick, avatar and room type) from JSON; packData
 * sends an empty object, so the fields are only filled on receipt.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class OpenRoomNotiAttachment extends IMCustomAttachment
{

	private long uid;
	private String nick;
	private String avatar;
	private int roomType;

    OpenRoomNotiAttachment(int first, int second) {
		super(first, second);
	}

	@Override
    protected JSONObject packData() {
        return new JSONObject();
    }

    @Override
    protected void parseData(JSONObject data) {
		// uid and roomType are unboxed from getLong and getInteger, so both keys must be present.
		uid = data.getLong("uid");
		nick = data.getString("nick");
		avatar = data.getString("avatar");
		roomType = data.getInteger("roomType");
		// userVo is required, and its nick and avatar replace the top-level values read above.
		JSONObject userVo = data.getJSONObject("userVo");
		nick = userVo.getString("nick");
		avatar = userVo.getString("avatar");
	}
}
