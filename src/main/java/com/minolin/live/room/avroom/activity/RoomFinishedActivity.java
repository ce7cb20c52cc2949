/*
 * Shows the summary screen after a live room closes. It reads roomUid and roomType from the
 * launching intent, asks RoomMicModel for the closed-room info, and fills in the host avatar, the
 * title, the follow state and a two-column grid of recommended rooms. showRoomClosedInfo stores
 * the uid, room id and follow flag that the click handlers read later, so follow and profile
 * clicks do nothing until that reply arrives. Follow and unfollow requests go through
 * FollowCallback and UnfollowCallback, which write the flag back through setAttentions and update
 * the same two views. Tapping a recommended room opens it in LiveRoomActivity.
 */
package com.minolin.live.room.avroom.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.home.LiveVideoRoomInfo;
import com.minolin.core.room.bean.RoomClosedBean;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.avroom.adapter.VideoRoomClosedAdapter;
import com.minolin.live.room.model.RoomMicModel;
import com.minolin.live.utils.ImageLoadUtils;
import com.minolin.live.utils.UIHelper;

public class RoomFinishedActivity extends BaseActivity {
    @BindView(R.id.nick)
    TextView nickTv;
    @BindView(R.id.avatar)
    ImageView avatarIv;
    @BindView(R.id.live_finish_layout)
    ScrollView live_finish_layout;
    @BindView(R.id.home_page_btn)
    RelativeLayout home_page_btn;
    @BindView(R.id.attention_iv)
    ImageView mAttentionsIv;
    @BindView(R.id.attentions_tv)
    TextView mAttentionsTv;
    @BindView(R.id.open_user_info_tv)
    TextView mOpenUserInfoTv;
    @BindView(R.id.close_tv)
    TextView mCloseTv;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.rlMore)
    RelativeLayout rlMore;

    private GridLayoutManager mLayoutManager;


    private VideoRoomClosedAdapter mAdapter;


    /**
     * Created in initData before loadRoomClosedInfo runs; it sends the closed-info, follow and
     * unfollow requests.
     */
    private RoomMicModel mRoomModel;
    //用户id
    private long mUid = 0;
    //房间id
    private long mRoomId = 0;

    //是否关注
    private boolean mIsAttentions;

    /**
     * A package-level setter, so that FollowCallback and UnfollowCallback can update the private
     * follow flag after a successful request.
     */
    static void setAttentions(RoomFinishedActivity activity, boolean attentions) {
        activity.mIsAttentions = attentions;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_finished);
        // Binding must come before initData, which uses the bound views; it fills the @BindView
        // fields through RoomFinishedActivity_ViewBinding.
        ButterKnife.bind(this);

        // initData creates mAdapter, so it has to run before initListener attaches the item click
        // listener to it.
        initData();

        initListener();
    }


    private void initData() {
        // The intent must carry extras; a missing roomUid or roomType key reads as 0 and is still
        // sent to loadClosedInfo.
        Bundle bundle = getIntent().getExtras();
        long roomUid = bundle.getLong("roomUid");
        int roomType = bundle.getInt("roomType");
        live_finish_layout.smoothScrollTo(0, 20);
        mLayoutManager = new GridLayoutManager(this, 2);
        mAdapter = new VideoRoomClosedAdapter(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // The model is created before the request below, because loadRoomClosedInfo closes the
        // screen when the model is still null.
        mRoomModel = new RoomMicModel();
        loadRoomClosedInfo(roomUid, roomType);
    }

    private void onRecommendItemClick(BaseQuickAdapter adapter, View view, int position) {
        LiveVideoRoomInfo.RoomListBean roomListBean = mAdapter.getItem(position);
        if (roomListBean == null) {
            return;
        }

        LiveRoomActivity.openRoom(this, roomListBean.getUid());
    }


    /**
     * 点击关注
     */
    private void onAttentionClick(View view) {
        // mRoomId stays 0 until showRoomClosedInfo runs, so a tap before the closed-info reply, or
        // after a reply whose room id is 0, sends nothing. Otherwise the current flag picks follow
        // or unfollow.
        if (mRoomId != 0) {
            if (!mIsAttentions) {
                mRoomModel.addRoomAttention(CoreManager.getCore(IAuthCore.class).getCurrentUid(), mRoomId, new FollowCallback(this));
            } else {
                mRoomModel.cancelAttention(CoreManager.getCore(IAuthCore.class).getCurrentUid(), mRoomId, new UnfollowCallback(this));
            }
        }
    }

    /**
     * 查看资料
     */
    private void onOpenUserInfoClick(View view) {
        // Same guard as the follow click: the profile opens only after a reply with a non-zero
        // uid.
        if (mUid != 0) {
            UIHelper.showUserInfo(this, mUid);
        }
    }

    /**
     * 关闭
     */
    private void onCloseClick(View view) {
        finish();
    }

    /**
     * 显示房间关闭信息
     */

    private void showRoomClosedInfo(RoomClosedBean roomClosedBean) {
        // Every view and field here is refreshed from the reply, and the follow flag set here is
        // the one onAttentionClick reads next.
        ImageLoadUtils.loadAvatar(BasicConfig.INSTANCE.getAppContext(), roomClosedBean.getAvater(), avatarIv);
        nickTv.setText(roomClosedBean.getTitle());
        mUid = roomClosedBean.getUid();
        mIsAttentions = roomClosedBean.isAttentions();
        mRoomId = roomClosedBean.getRoomId();
        if (roomClosedBean.isAttentions()) {
            //已关注
            mAttentionsTv.setText("已关注");
            mAttentionsIv.setImageResource(R.mipmap.icon_finish_attentions_already);
        } else {
            //未关注
            mAttentionsTv.setText("+ 关注");
            mAttentionsIv.setImageResource(R.drawable.bg_room_video_finish_btn);

        }

        //推荐列表不为空时显示
        if (ListUtils.isNotEmpty(roomClosedBean.getRecommends())) {
            rlMore.setVisibility(View.VISIBLE);
            //显示推荐房间
            VideoRoomClosedAdapter mMayLikeAdapter = mAdapter;
            mMayLikeAdapter.setNewData(roomClosedBean.getRecommends());
        } else {
            // INVISIBLE keeps the section's space in the layout, and the adapter keeps whatever
            // list it held before.
            rlMore.setVisibility(View.INVISIBLE);
        }
    }


    private void initListener() {

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            onRecommendItemClick(adapter, view, position);
        });

        // home_page_btn is the view wired to the follow toggle.
        home_page_btn.setOnClickListener(v -> {
            onAttentionClick(v);
        });

        mOpenUserInfoTv.setOnClickListener(v -> {
            onOpenUserInfoClick(v);
        });

        mCloseTv.setOnClickListener(v -> {
            onCloseClick(v);
        });

    }


    public void loadRoomClosedInfo(long roomUid, int roomType) {
        // Guards a call made before initData has created the model; the screen then shows an error
        // toast and closes.
        if (mRoomModel == null) {
            SingleToast.showShort("出错咯");
            finish();
            return;
        }
        mRoomModel.loadClosedInfo(roomUid, roomType,

                new RequestCallback2<RoomClosedBean>() {
                    @Override
                    public void onSuccess(String response, RoomClosedBean data) {
                        // A successful reply with no body leaves the views as they were laid out.
                        if (data != null) {
                            showRoomClosedInfo(data);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Failure only shows a toast. The screen stays open with its default
                        // views, and the zero-id guards keep the follow and profile clicks from
                        // doing anything.
                        SingleToast.showShort("出错咯");
                    }
                });
    }
}
