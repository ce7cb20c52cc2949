/*
 * Bottom sheet showing the headline rules, with the numbers filled in from the server. onCreate
 * sizes the window like the post dialog, and initViews binds the close button and starts
 * loadRules, which fetches the config as a raw string and parses it with org.json. A code of 200
 * builds the rules text from levelLimit, basicGoldCost, effectiveTime and robGoldCost; any other
 * code shows the server message, and a parse failure shows a maintenance notice, leaving the
 * layout's text in place.
 */
package com.minolin.live.ui.newfind.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;

import java.util.Map;

import org.json.JSONObject;

import params.RequestParams;

public class HeadlineRulesDialog extends Dialog {

    private ImageView closeButton;
    private TextView rulesView;

    public HeadlineRulesDialog(Context context) {
        // Uses the default dialog theme, unlike HeadlinePostDialog.
        super(context);
    }

    private void loadRules() {
        Map<String, String> params = RequestParams.create();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());

        RxNetClient.getInstance().request(UriProvider.getConfPublicTop(), params, new RxNetClient.ResponseCallback<String>() {
            @Override
            public void onResponse(String response) {
                if (response == null) {
                    return;
                }
                try {
                    // A malformed body, a missing key or a non-integer value throws JSONException,
                    // which the catch below turns into the maintenance toast.
                    JSONObject obj = new JSONObject(response);
                    if (obj.getInt("code") == 200) {
                        JSONObject data = obj.getJSONObject("data");
                        int levelLimit = data.getInt("levelLimit");
                        int basicGoldCost = data.getInt("basicGoldCost");
                        int effectiveTime = data.getInt("effectiveTime");
                        int robGoldCost = data.getInt("robGoldCost");
                        // With levelLimit 10, basicGoldCost 100, effectiveTime 2 and robGoldCost
                        // 50, the second rule reads "用户花费 100 金币即可发布头条，头条会置顶 2 小时".
                        rulesView.setText("1.财富等级 " + levelLimit + " 级以上才可发送头条。\n\n2.用户花费 " + basicGoldCost + " 金币即可发布头条，头条会置顶 " + effectiveTime + " 小时\n\n3.用户也能增加 " + robGoldCost + " 金币去抢头条。\n\n4.发布内容请遵守《Lumina社区规定》，若违规官方将视情节严重程度进行惩罚。");
                    } else {
                        SingleToast.showLong(obj.getString("message"));
                    }
                } catch (Exception e) {
                    SingleToast.showLong("服务器正在维护，该规则不是最新规则");
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_newfind_headlines_guize);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.bottom_dialog_anim_style);

        initViews();
    }

    private void initViews() {
        closeButton = findViewById(R.id.iv_close);
        // In this layout the rules text lives in the view with id tv_goldcount.
        rulesView = findViewById(R.id.tv_goldcount);
        closeButton.setOnClickListener(v -> onCloseClicked(v));
        // Called after rulesView is found, because the response callback writes into it.
        loadRules();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }
}
