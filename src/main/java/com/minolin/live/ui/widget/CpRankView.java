/*
 * Shows up to three ranks as avatar pairs in the top row, and cycles the descriptions in a
 * single-line text below on a main-thread handler, one every BARRAGE_INTERVAL_MS. The nextBarrage
 * runnable reposts itself. setCpDesc restarts it from the first entry, pauseBarrage and detaching
 * cancel it, and resumeBarrage restarts it from the current index. barrageEndOnce is set when the
 * index wraps and is cleared only through its setter.
 */
package com.minolin.live.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minolin.core.cp.bean.CpRank;
import com.minolin.core.cp.bean.CpRankDesc;
import com.minolin.core.user.bean.SimpleUserInfo;
import com.minolin.live.ui.common.widget.CircleImageView;
import com.minolin.live.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The explore page's CP block: the top three couples, each as two avatars, above a barrage line that
 * shows the couples' descriptions one after another. After the last description the barrage has run
 * once (isBarrageEndOnce) and starts over.
 */
public class CpRankView extends LinearLayout {
    private static final long BARRAGE_INTERVAL_MS = 3000;

    private final LinearLayout rankRow;
    private final TextView barrage;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<CpRankDesc> descs = new ArrayList<>();
    private int barrageIndex;
    private boolean barrageEndOnce;
    private boolean paused;

    private final Runnable nextBarrage = new Runnable() {
        @Override
        public void run() {
            // An empty list or the paused state ends the chain without reposting; only a later
            // setCpDesc or resumeBarrage starts it again.
            if (descs.isEmpty() || paused) {
                return;
            }
            CpRankDesc desc = descs.get(barrageIndex);
            // A missing user gives an empty nick, so the line reads like " & Bob: text".
            barrage.setText(nick(desc.getLeftUser()) + " & " + nick(desc.getRightUser()) + ": " + desc.getDesc());
            barrageIndex++;
            // Example: with three entries the ticks show indices 0, 1 and 2. After the third, the
            // index wraps to 0 and the flag is set, so the fourth tick shows the first entry
            // again.
            if (barrageIndex >= descs.size()) {
                barrageIndex = 0;
                barrageEndOnce = true;
            }
            handler.postDelayed(this, BARRAGE_INTERVAL_MS);
        }
    };

    public CpRankView(Context context) {
        this(context, null);
    }

    public CpRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        rankRow = new LinearLayout(context);
        rankRow.setGravity(Gravity.CENTER);
        addView(rankRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        barrage = new TextView(context);
        barrage.setSingleLine(true);
        addView(barrage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static String nick(SimpleUserInfo user) {
        return user == null ? "" : user.getNick();
    }

    public void setRankData(List<CpRank> ranks) {
        rankRow.removeAllViews();
        // This is 40dp in pixels: density 3 gives 120 px square avatars.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        // At most three ranks with two users each, so six avatars at most; a rank with null users
        // adds none.
        for (int i = 0; i < ranks.size() && i < 3; i++) {
            List<SimpleUserInfo> users = ranks.get(i).getUsers();
            for (int j = 0; users != null && j < users.size() && j < 2; j++) {
                CircleImageView avatar = new CircleImageView(getContext());
                rankRow.addView(avatar, new LayoutParams(size, size));
                ImageLoader.loadAvatar(getContext(), users.get(j).getAvatar(), avatar);
            }
        }
    }

    public void setCpDesc(List<CpRankDesc> list) {
        descs.clear();
        descs.addAll(list);
        barrageIndex = 0;
        // Removing any pending call before posting keeps a single chain. Two chains would each
        // advance the index, stepping through entries twice as fast.
        handler.removeCallbacks(nextBarrage);
        handler.post(nextBarrage);
    }

    public boolean isBarrageEndOnce() {
        return barrageEndOnce;
    }

    public void setBarrageEndOnce(boolean barrageEndOnce) {
        this.barrageEndOnce = barrageEndOnce;
    }

    public void pauseBarrage() {
        paused = true;
        handler.removeCallbacks(nextBarrage);
    }

    public void resumeBarrage() {
        paused = false;
        // As in setCpDesc, this cancels before posting so resuming twice does not start a second
        // chain.
        handler.removeCallbacks(nextBarrage);
        handler.post(nextBarrage);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This stops the reposting once the view leaves the window. Reattaching does not restart
        // it; resumeBarrage or setCpDesc must be called.
        handler.removeCallbacks(nextBarrage);
    }
}
