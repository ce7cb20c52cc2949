/*
 * Renders a message card inviting the user to join an agency, reading the name and id from the
 * attachment's JSON data object. inflateContentView looks up the views once, then bindContentView
 * fills them for each bound message. On a received message the join button posts a JoinAgencyEvent
 * on EventBus with the parsed id. On a sent message the button is hidden.
 */
package com.netease.nim.uikit.session.viewholder;

import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.module.JoinAgencyEvent;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.minolin.framework.util.util.SafeJsonObject;

import res.AppResources;

import org.greenrobot.eventbus.EventBus;

public class MsgViewHolderJoinAgency extends MsgViewHolderBase {
    protected TextView bodyTextView;
    private TextView tvId;
    private TextView tvTips;
    private View bg;
    private View buJoin;

    public MsgViewHolderJoinAgency(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_join_agency;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = findViewById(com.netease.nim.uikit.R.id.tv_title);
        tvId = findViewById(R.id.tv_id);
        tvTips = findViewById(R.id.tv_tips);
        bg = findViewById(R.id.ll_bg);
        buJoin = findViewById(R.id.bu_join);
    }

    @Override
    protected void bindContentView() {
        IMMessage imMessage = message;
        // The attachment is serialized back to JSON, and its nested data object holds every field
        // read below.
        SafeJsonObject jsonObject = SafeJsonObject.parse(imMessage.getAttachment().toJson(false)).getObjectOrNull("data");
        bodyTextView.setText(jsonObject.readString("laborUnionName"));
        // Kept as a string for display and parsed to a long only when the button is clicked, e.g.
        // "1024" becomes 1024L.
        final String laborUnionId = jsonObject.readString("laborUnionId");
        tvId.setText(context.getString(AppResources.agencyIdLabel) + ":" + laborUnionId);
        tvTips.setText(AppResources.joinAgencyTips);

        if (isReceivedMessage()) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new JoinAgencyEvent(JoinAgencyEvent.EVENT_AGENCY_JOIN).setLaborUnionId(Long.parseLong(laborUnionId)));
                }
            };
            buJoin.setOnClickListener(onClickListener);
            buJoin.setVisibility(View.VISIBLE);
        } else {
            // Hiding the button here keeps a holder reused for a sent message from showing a
            // button left visible by a received one.
            buJoin.setVisibility(View.GONE);
        }


    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
