/*
 * Builds its whole view tree in the constructor: a white, padded vertical column with the title
 * over a row of avatars, and a tap on the column closes the dialog. setResult can be called again
 * on the same dialog; each call rewrites the title and rebuilds the avatar row from the bean.
 */
package com.minolin.live.room.avroom.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minolin.core.room.bean.CPKResultBean;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

/**
 * The result of a charm PK: the winner's name, or a draw, over the avatars the result lists. A tap
 * closes it.
 */
public class CPKResultDialog extends Dialog {
    private final LinearLayout avatars;
    private final TextView title;

    public CPKResultDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        // 16 dp in pixels on all four sides, e.g. 48 px at density 3.0.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        title = new TextView(context);
        title.setTextColor(0xFF222222);
        root.addView(title);
        avatars = new LinearLayout(context);
        root.addView(avatars);
        root.setOnClickListener(v -> dismiss());
        setContentView(root);
    }

    public void setResult(CPKResultBean result) {
        // Any type other than the win constant, unknown ones included, shows the draw text.
        if (result.getType() == CPKResultBean.CPKRESULT_WIN) {
            title.setText(getContext().getString(R.string.cpk_result_win, result.getWinNickName()));
        } else {
            title.setText(R.string.cpk_result_draw);
        }
        // Cleared first so a later result replaces the earlier avatars instead of adding to them;
        // a null list then leaves the row empty.
        avatars.removeAllViews();
        if (result.getAvatarList() == null) return;
        // Each avatar is a 48 dp square, so three avatars at density 2.0 take 288 px across the
        // row, in list order.
        int size = (int) (48 * getContext().getResources().getDisplayMetrics().density);
        for (String url : result.getAvatarList()) {
            ImageView avatar = new ImageView(getContext());
            avatars.addView(avatar, new LinearLayout.LayoutParams(size, size));
            ImageLoader.loadAvatar(getContext(), url, avatar);
        }
    }
}
