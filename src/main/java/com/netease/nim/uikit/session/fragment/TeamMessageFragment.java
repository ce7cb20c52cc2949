// UIKit fork (written from its callers): the message fragment of a team chat: @-mentions of members in what is sent.
package com.netease.nim.uikit.session.fragment;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TeamMessageFragment extends MessageFragment {
    /** Remote-extension key of the accounts a message mentions. */
    public static final String AIT_KEY = "ait";

    private Team team;
    private final Map<String, String> aited = new LinkedHashMap<>();

    public void setTeam(Team team) {
        this.team = team;
    }

    public Team getTeam() {
        return team;
    }

    /** Writes "@nick " into the input; the member is mentioned if the text still holds it when sent. */
    public void aitMember(String account, String nick) {
        aited.put(account, nick);
        if (input != null) {
            input.append("@" + nick + " ");
            input.setSelection(input.getText().length());
        }
    }

    @Override
    public void sendMessage(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.text && !aited.isEmpty()) {
            List<String> accounts = new ArrayList<>();
            for (Map.Entry<String, String> e : aited.entrySet()) {
                if (message.getContent().contains("@" + e.getValue())) accounts.add(e.getKey());
            }
            aited.clear();
            if (!accounts.isEmpty()) {
                Map<String, Object> extension = message.getRemoteExtension() == null ? new HashMap<>()
                        : new HashMap<>(message.getRemoteExtension());
                extension.put(AIT_KEY, accounts);
                message.setRemoteExtension(extension);
            }
        }
        super.sendMessage(message);
    }
}
