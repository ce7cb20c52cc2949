/*
 * One banner page holding three room cards. initViews inflates the page layout and finds the
 * cards. Each setCardview method fills one card from a HomeHotRoom and shows it, and the card's
 * click opens either the bg page or that room's live room. The three setters and three click
 * handlers are identical apart from the card they touch, so a change to one has to be repeated in
 * the others to keep the cards consistent.
 */
package com.minolin.live.ui.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.minolin.core.bean.HomeHotRoom;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.utils.UserNavigator;

public class RecommendView extends ConstraintLayout {

    private RecommendCardView cardView1;
    private RecommendCardView cardView2;
    private RecommendCardView cardView3;


    public RecommendView(Context context) {
        super(context);
        initViews(context);
    }

    public RecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        View rootView = View.inflate(context, R.layout.item_layout_recommend, this);
        cardView1 = (RecommendCardView) rootView.findViewById(R.id.recommendcardview1);
        cardView2 = (RecommendCardView) rootView.findViewById(R.id.recommendcardview2);
        cardView3 = (RecommendCardView) rootView.findViewById(R.id.recommendcardview3);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setCardview1(HomeHotRoom room) {
        // For bg rooms only the text, click and visibility are set, and the images, degree and
        // labels keep their layout state. The frame and support label load only for non-empty
        // URLs; a null or empty URL leaves that view untouched.
        if (!room.isBg()) {
            cardView1.setIvAvatarUrl(room.getAvatar());
            cardView1.setIvLabelUrl(room.getTagPict());
            cardView1.setTvRedu(String.valueOf(room.getDegree()));
            // For example, a degree of 0 hides the number and a degree of 1520 shows "1520".
            cardView1.setTvReduVisibility(room.getDegree()!=0?View.VISIBLE:View.GONE);
            if(room.getRecommTagPicUrl()!=null && room.getRecommTagPicUrl().length()>0)
                cardView1.setIvFrame(room.getRecommTagPicUrl());
            if(room.getBoostTagPic()!=null && room.getBoostTagPic().length()>0)
                cardView1.setIvSupportlabel(room.getBoostTagPic());
        }
        // A non-empty title is used first; a null or empty title falls back to the nickname.
        cardView1.setTvInformation(room.getTitle()!=null && room.getTitle().length()>0?room.getTitle():room.getNick());
        // The lambda captures this room, so the card opens the room it was last filled with.
        cardView1.setOnClickListener(v -> handleCard1Click(room, v));
        // Cards are shown only when filled, so on pages with fewer than three rooms the unfilled
        // cards stay as the layout defines them.
        cardView1.setVisibility(View.VISIBLE);
    }

    /**
     * Same steps as setCardview1, applied to the second card.
     */
    public void setCardview2(HomeHotRoom room) {
        if (!room.isBg()) {
            cardView2.setIvAvatarUrl(room.getAvatar());
            cardView2.setIvLabelUrl(room.getTagPict());
            cardView2.setTvRedu(String.valueOf(room.getDegree()));
            cardView2.setTvReduVisibility(room.getDegree()!=0?View.VISIBLE:View.GONE);
            if(room.getRecommTagPicUrl()!=null && room.getRecommTagPicUrl().length()>0)
                cardView2.setIvFrame(room.getRecommTagPicUrl());
            if(room.getBoostTagPic()!=null && room.getBoostTagPic().length()>0)
                cardView2.setIvSupportlabel(room.getBoostTagPic());
        }
        cardView2.setTvInformation(room.getTitle()!=null && room.getTitle().length()>0?room.getTitle():room.getNick());
        cardView2.setOnClickListener(v -> handleCard2Click(room, v));
        cardView2.setVisibility(View.VISIBLE);
    }

    /**
     * Same steps as setCardview1, applied to the third card.
     */
    public void setCardview3(HomeHotRoom room) {
        if (!room.isBg()) {
            cardView3.setIvAvatarUrl(room.getAvatar());
            cardView3.setIvLabelUrl(room.getTagPict());
            cardView3.setTvRedu(String.valueOf(room.getDegree()));
            cardView3.setTvReduVisibility(room.getDegree()!=0?View.VISIBLE:View.GONE);
            if(room.getRecommTagPicUrl()!=null && room.getRecommTagPicUrl().length()>0)
                cardView3.setIvFrame(room.getRecommTagPicUrl());
            if(room.getBoostTagPic()!=null && room.getBoostTagPic().length()>0)
                cardView3.setIvSupportlabel(room.getBoostTagPic());
        }
        cardView3.setTvInformation(room.getTitle()!=null && room.getTitle().length()>0?room.getTitle():room.getNick());
        cardView3.setOnClickListener(v -> handleCard3Click(room, v));
        cardView3.setVisibility(View.VISIBLE);
    }
    private void handleCard1Click(HomeHotRoom room, View view) {

        // Bg rooms open the bg page instead of a live room; all other rooms open by uid.
        if (room.isBg()) {
            UserNavigator.openBgPage(getContext());
            return;
        } else {
            LiveRoomActivity.openRoom(getContext(), room.getUid());
        }
    }
    private void handleCard2Click(HomeHotRoom room, View view) {
        if (room.isBg()) {
            UserNavigator.openBgPage(getContext());
            return;
        } else {
            LiveRoomActivity.openRoom(getContext(), room.getUid());
        }
    }

    private void handleCard3Click(HomeHotRoom room, View view) {
        if (room.isBg()) {
            UserNavigator.openBgPage(getContext());
            return;
        } else {
            LiveRoomActivity.openRoom(getContext(), room.getUid());
        }
    }
}
