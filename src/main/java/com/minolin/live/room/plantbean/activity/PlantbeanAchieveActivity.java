/*
 * Shows a five-slot achievement board for the current room owner. onCreate records whether the app
 * language is Arabic and calls initViews, which collects the five prize image, name, threshold and
 * completion-mark views into parallel lists and then calls loadAchieve. loadAchieve fetches the
 * achievement data, writes the total count and passes the prize list plus the reached threshold to
 * bindPrizes. bindPrizes fills each slot and greys out prizes not yet reached. The activity
 * finishes on room events 2 or 20 and on logout.
 */
package com.minolin.live.room.plantbean.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.language.MultiLanguages;
import com.minolin.core.Constants;
import com.minolin.core.auth.AuthEvent;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.manager.RtcEngineManager;
import com.minolin.core.plantbean.bean.PlantbeanAchieve;
import com.minolin.core.plantbean.model.PlantBeanModel;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.StringResUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlantbeanAchieveActivity extends BaseActivity {

    /**
     * Set by the first call to release. onPause (when finishing) and onDestroy can both call
     * release, and the flag turns the second call into a no-op.
     */
    private boolean released = false;

    private boolean isArabic;

    private TextView totalTimesView;

    /**
     * Filled in initViews in slot order 1 to 5. bindPrizes indexes this list together with
     * dayTextViews, completeImageViews and timesTextViews at the same position, so all four must
     * keep the same length and order.
     */
    private List prizeImageViews = new ArrayList<ImageView>();

    private List dayTextViews = new ArrayList<TextView>();

    private List completeImageViews = new ArrayList<ImageView>();

    private List timesTextViews = new ArrayList<TextView>();

    private void release() {
        if (released) {
            return;
        }
        released = true;
    }

    /**
     * Requests the owner's achievement data and binds it on response. With no room owner (uid 0)
     * no request is made and the views keep their layout defaults. Errors are only printed.
     */
    private void loadAchieve() {
        if (AvRoomDataManager.get().getRoomOwnerUid() == 0) {
            return ;
        }
        PlantBeanModel.getInstance().getPlantbeanAchieve(AvRoomDataManager.get().getRoomOwnerUid(), new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(SafeJsonObject safeJsonObject) {
                if (safeJsonObject == null) {
                    return;
                }
                // Any code other than 200 shows the server message as a toast and leaves the views
                // unchanged.
                if (safeJsonObject.readInt("code") != 200) {
                    toast(safeJsonObject.readString("message"));
                    return;
                }
                SafeJsonObject dataJO = safeJsonObject.getObjectOrNull("data");
                if (dataJO == null) {
                    return;
                }
                int totalTimes = dataJO.optInt("totalTimes");

                // In Arabic the count is written before the mark, so 12 becomes "12x"; otherwise
                // it becomes "x12".
                if (isArabic) {
                    totalTimesView.setText(totalTimes + "x");
                } else {
                    totalTimesView.setText("x" + totalTimes);
                }

                String achievePrizeListJS = dataJO.readString("activityPrizeList");
                List<PlantbeanAchieve> prizeList = GsonFactory.getSingletonGson().fromJson(achievePrizeListJS, new com.google.gson.reflect.TypeToken<List<PlantbeanAchieve>>() {}.getType());

                String activityPrizeVoJS = dataJO.readString("activityPrizeVo");
                PlantbeanAchieve activityPrizeVo = GsonFactory.getSingletonGson().fromJson(activityPrizeVoJS, PlantbeanAchieve.class);
                // The reached threshold comes from activityPrizeVo. If that parses to null it
                // stays 0, so every prize with a positive threshold is shown as not reached.
                int prizeOtherInfo = 0;
                if (activityPrizeVo != null) {
                    prizeOtherInfo = activityPrizeVo.getPrizeOtherInfo();
                }
                bindPrizes(prizeList, prizeOtherInfo);
            }
        });
    }

    /**
     * Fills slot i from prize i; a null list leaves every slot as it was.
     */
    private void bindPrizes(List prizes, int prizeOtherInfo) {
        if (prizes == null) {
            return;
        }
        // Only as many slots as both sides have are bound. Seven prizes fill the five slots and
        // drop the last two, while three prizes leave slots 4 and 5 untouched.
        int count = Math.min(prizes.size(), prizeImageViews.size());
        for (int i = 0; i < count; i++) {
            PlantbeanAchieve item = (PlantbeanAchieve) prizes.get(i);

            ImageLoader.loadImage(item.getPrizeImgUrl(), (ImageView) prizeImageViews.get(i));
            ((TextView) dayTextViews.get(i)).setText("" + item.getPrizeName());
            ((TextView) timesTextViews.get(i)).setText(String.format(StringResUtil.getPrintfString(R.string.times), item.getPrizeOtherInfo()));
            // A prize counts as reached when its threshold is at most prizeOtherInfo. With
            // prizeOtherInfo 30, a prize at 50 hides its completion mark and turns grey, while a
            // prize at 20 shows the mark in full colour.
            if (item.getPrizeOtherInfo() > prizeOtherInfo) {
                ((ImageView) completeImageViews.get(i)).setVisibility(View.GONE);
                // Saturation 0 gives a greyscale filter. The else branch clears the filter with
                // null, so a slot greyed by an earlier bind regains its colour.
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ((ImageView) prizeImageViews.get(i)).setColorFilter(new ColorMatrixColorFilter(cm));
            } else {
                ((ImageView) completeImageViews.get(i)).setVisibility(View.VISIBLE);
                ((ImageView) prizeImageViews.get(i)).setColorFilter(null);
            }
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PlantbeanAchieveActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity, as
        // Android requires in that case.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void handleRoomEvent(RoomEvent event) {
        super.handleRoomEvent(event);
        // Room events 2 and 20 stop every sound effect of the RTC engine and close this screen;
        // other events only get the base class handling.
        switch (event.getEvent()) {
            case 2:
            case 20:
                RtcEngineManager.get().stopAllEffects();
                finish();
                break;
        }
    }

    protected void initViews(){
        final ScrollView scrollView = (ScrollView) findViewById(R.id.scroll_view);
        // Posting defers the scroll until after layout, when the ScrollView knows its content
        // height and FOCUS_DOWN can reach the bottom.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        totalTimesView = (TextView) findViewById(R.id.tv_total_times);

        TextView achieveTips = (TextView) findViewById(R.id.tv_achieve_tips);
        achieveTips.setText(getString(R.string.seed_bean_achieve_tips_1) + getString(R.string.seed_bean_achieve_tips_2));

        ImageView prize1 = (ImageView) findViewById(R.id.iv_prize_1);
        ImageView prize2 = (ImageView) findViewById(R.id.iv_prize_2);
        ImageView prize3 = (ImageView) findViewById(R.id.iv_prize_3);
        ImageView prize4 = (ImageView) findViewById(R.id.iv_prize_4);
        ImageView prize5 = (ImageView) findViewById(R.id.iv_prize_5);
        prizeImageViews.add(prize1);
        prizeImageViews.add(prize2);
        prizeImageViews.add(prize3);
        prizeImageViews.add(prize4);
        prizeImageViews.add(prize5);

        TextView day1 = (TextView) findViewById(R.id.tv_day_1);
        TextView day2 = (TextView) findViewById(R.id.tv_day_2);
        TextView day3 = (TextView) findViewById(R.id.tv_day_3);
        TextView day4 = (TextView) findViewById(R.id.tv_day_4);
        TextView day5 = (TextView) findViewById(R.id.tv_day_5);
        dayTextViews.add(day1);
        dayTextViews.add(day2);
        dayTextViews.add(day3);
        dayTextViews.add(day4);
        dayTextViews.add(day5);

        ImageView complete1 = (ImageView) findViewById(R.id.iv_complete_1);
        ImageView complete2 = (ImageView) findViewById(R.id.iv_complete_2);
        ImageView complete3 = (ImageView) findViewById(R.id.iv_complete_3);
        ImageView complete4 = (ImageView) findViewById(R.id.iv_complete_4);
        ImageView complete5 = (ImageView) findViewById(R.id.iv_complete_5);
        completeImageViews.add(complete1);
        completeImageViews.add(complete2);
        completeImageViews.add(complete3);
        completeImageViews.add(complete4);
        completeImageViews.add(complete5);

        TextView times1 = (TextView) findViewById(R.id.tv_times_1);
        TextView times2 = (TextView) findViewById(R.id.tv_times_2);
        TextView times3 = (TextView) findViewById(R.id.tv_times_3);
        TextView times4 = (TextView) findViewById(R.id.tv_times_4);
        TextView times5 = (TextView) findViewById(R.id.tv_times_5);
        timesTextViews.add(times1);
        timesTextViews.add(times2);
        timesTextViews.add(times3);
        timesTextViews.add(times4);
        timesTextViews.add(times5);

        // Called last because the response handler writes to totalTimesView and the four slot
        // lists, which are all filled above.
        loadAchieve();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plant_bean_achieve);
        // Set before initViews so that loadAchieve's response can already pick the count format
        // for the language.
        this.isArabic = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(this), Constants.LANG_AR);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases early when the activity is going away rather than only pausing; onDestroy later
        // finds released already set.
        if (isFinishing()) {
            release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(AuthEvent authEvent) {
        // Only the logout event closes the screen; other auth events are ignored.
        if (authEvent.getEvent() == AuthEvent.EVENT_LOGOUT) {
            finish();
        }
    }

    @Override
    public boolean blackStatusBar() {
        return false;
    }

}
