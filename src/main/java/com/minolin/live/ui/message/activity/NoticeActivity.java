/*
 * Displays one type of notice as a chat-like list, with the oldest at the top and the newest at
 * the bottom, fetched page by page through ImSessionModel. onCreate reads the type, title and icon
 * from the Intent, wires the RecyclerView and fetches page 1. Pulling toward the top triggers
 * loadMore, which prepends the next older page while pages remain. Notices of the same type that
 * arrive through NoticeEvent are appended at the bottom, and onDestroy resets this type's unread
 * count. NoticeDetailAdapter binds each notice, prefers localized text and shows a timestamp only
 * after a gap.
 */
package com.minolin.live.ui.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.juxiao.library_ui.widget.AppToolBar;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.minolin.core.im.custom.bean.NoticeInfo;
import com.minolin.core.im.event.NoticeEvent;
import com.minolin.core.im.message.IIMMessageCore;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.model.message.ImSessionModel;
import com.minolin.live.room.avroom.other.ScrollSpeedLinearLayoutManger;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.JumpUtils;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import params.RequestParams;

public class NoticeActivity extends BaseActivity {

    /**
     * Defaults to 0 when the Intent lacks the extra. It selects both the server query and which
     * live NoticeEvents are accepted.
     */
    private int noticeType;
    private String title;
    private String iconUrl;
    private RecyclerView recyclerView;
    private ScrollSpeedLinearLayoutManger layoutManager;
    /**
     * Created with no data. onCreate sets its iconUrl, which is used as the avatar on every row.
     */
    private NoticeDetailAdapter adapter = new NoticeDetailAdapter(null);
    /**
     * currentPage is the highest page shown so far and advances only when a later page arrives.
     * totalPage is refreshed from each response and starts at 1, so loadMore does nothing until
     * page 1 has answered.
     */
    private int currentPage = 1;
    private int totalPage = 1;

    /**
     * The three extras are read back in onCreate under the same keys. A null or empty title keeps
     * the toolbar's title from the layout.
     */
    public static void start(Context context, int noticeType, String title, String iconUrl) {
        Intent intent = new Intent(context, NoticeActivity.class);
        intent.putExtra("noticeType", noticeType);
        intent.putExtra("title", title);
        intent.putExtra("iconUrl", iconUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            noticeType = getIntent().getIntExtra("noticeType", 0);
            title = getIntent().getStringExtra("title");
            iconUrl = getIntent().getStringExtra("iconUrl");
        }
        setContentView(R.layout.activity_notice);
        AppToolBar toolbar = (AppToolBar) findViewById(R.id.toolbar);
        if (!TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }
        toolbar.setOnBackBtnListener(view -> onBackClick(view));
        toolbar.getTvTitle().getPaint().setFakeBoldText(true);
        recyclerView = (RecyclerView) findViewById(R.id.notice_list_view);
        layoutManager = new ScrollSpeedLinearLayoutManger(this);
        // Stacking from the end keeps a short list pinned to the bottom, like a chat view.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.iconUrl = iconUrl;

        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        // Up-fetch calls loadMore as the user nears the top of the list, which is where older
        // pages are inserted.
        adapter.setUpFetchEnable(true);
        adapter.setUpFetchListener(() -> loadMore());
        loadNotices(currentPage);
    }

    @Override
    protected void onDestroy() {
        // Zeroes the unread count for this notice type, then posts NoticeEvent(2) before
        // super.onDestroy. onNoticeEvent in this class ignores that value because it handles only
        // 1.
        CoreDispatcher.getCore(IIMMessageCore.class).setNoticeCount(noticeType, 0);
        EventBus.getDefault().post(new NoticeEvent(2));
        super.onDestroy();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards against a position that went stale after the data changed. Only taps on the
        // ll_click area open the notice's target, through JumpUtils, using its skip type and URI.
        if (position < this.adapter.getItemCount()) {
            if (view.getId() == R.id.ll_click) {
                NoticeInfo noticeInfo = this.adapter.getItem(position);
                if (noticeInfo != null) {
                    JumpUtils.jumpByType(NoticeActivity.this, noticeInfo.getSkipType(), noticeInfo.getSkipUri());
                }
            }
        }
    }

    private void loadMore() {

        // Example: with currentPage 2 and totalPage 3 it requests page 3. Once currentPage is 3,
        // the check 4 <= 3 fails and nothing is fetched.
        if (currentPage + 1 <= totalPage) {
            loadNotices(currentPage + 1);
        }
    }

    private void loadNotices(final int page) {
        // Requests ten notices per page. Errors are only printed, and a null response or a non-200
        // code changes nothing, so currentPage stays put and the same page can be requested again.
        ImSessionModel.getInstance().getNoticeListDetail(noticeType, page, 10, new RxNetClient.ResponseCallback<SafeJsonObject>() {

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(SafeJsonObject response) {
                if (response == null) return;
                if (response.readInt("code") == 200) {
                    // Stops if the list view was never set up.
                    if (recyclerView == null) {
                        return;
                    }
                    SafeJsonObject data = response.getObjectOrNull("data");
                    totalPage = data.readInt("totalPage");
                    List<NoticeInfo> list = GsonFactory.getSingletonGson().fromJson(
                            data.readString("records"), new TypeToken<List<NoticeInfo>>() {
                            }.getType());
                    // The list is shown oldest first, so older pages are prepended
                    Collections.reverse(list);
                    // Page 1 replaces the whole list and scrolls to the newest item. Any later
                    // page is inserted at index 0, above what is already shown, and only then does
                    // currentPage advance.
                    if (page == 1) {
                        adapter.setNewData(list);
                        scrollToBottomDelayed();
                    } else {
                        currentPage = page;
                        adapter.addData(0, list);
                    }
                }
            }
        });
    }

    /**
     * Picks each row's layout from the notice's item type: negative types use item_notice_empty
     * and all others use item_notice_detail.
     */
    public static class NoticeDetailAdapter extends BaseMultiItemQuickAdapter<NoticeInfo, BaseViewHolder> {
        public String iconUrl;

        public NoticeDetailAdapter(List<NoticeInfo> list) {
            super(list);
            addItemType(0, R.layout.item_notice_empty);
            addItemType(1, R.layout.item_notice_detail);
        }

        @Override
        protected int getDefItemViewType(int position) {
            NoticeInfo activityInfo = mData.get(position);
            if (activityInfo != null) {
                if (activityInfo.getItemType() < 0) {
                    return 0;
                } else {
                    return 1;
                }
            }
            // A null entry falls back to the library's default type lookup.
            return super.getDefItemViewType(position);
        }

        @Override
        protected void convert(BaseViewHolder holder, NoticeInfo item) {
            // Only notices with a positive item type have their fields bound; any other row keeps
            // its layout as inflated.
            if (item != null && item.getItemType() > 0) {
                bindNoticeView(holder, item);
            }
        }

        private void bindNoticeView(BaseViewHolder holder, NoticeInfo info) {
            ImageView ivAvatar = holder.getView(R.id.iv_avatar);
            TextView tvTitle = holder.getView(R.id.tv_title);
            ImageView ivBanner = holder.getView(R.id.iv_banner);
            TextView tvContent = holder.getView(R.id.tv_content);
            TextView tvTime = holder.getView(R.id.tv_time);
            View llClick = holder.getView(R.id.ll_click);
            // Rows are recycled, so the time is hidden first and shown again below only when the
            // gap rule holds.
            tvTime.setVisibility(View.GONE);
            // The tap area is shown only when the skip URI is non-empty and the skip type is not
            // 1.
            llClick.setVisibility(info.getSkipType() != 1 && !TextUtils.isEmpty(info.getSkipUri()) ? View.VISIBLE : View.GONE);

            // The per-notice i18n JSON is narrowed to the entry for RequestParams.language. When
            // that entry is missing, obj is null and the plain name and content are used.
            JSONObject obj = GsonFactory.getSingletonGson().fromJson(info.getI18nJson(), JSONObject.class);
            obj = obj == null || obj.optJSONObject(RequestParams.language) == null ? null : obj.optJSONObject(RequestParams.language);

            ImageLoader.loadImage(iconUrl, ivAvatar, false);
            String name = TextUtils.isEmpty(info.getName()) ? "" : info.getName();
            // Example: if the localized entry has an empty name, info.getName() is shown instead,
            // or an empty string if that is empty too.
            tvTitle.setText(obj == null || TextUtils.isEmpty(obj.optString("name"))
                    ? name : obj.optString("name"));

            ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(),
                    info.getLandingPageUrl(), ivBanner);

            String content = !TextUtils.isEmpty(info.getNoticeContent()) ? info.getNoticeContent() : "";
            tvContent.setText(obj == null || TextUtils.isEmpty(obj.optString("noticeContent"))
                    ? content : obj.optString("noticeContent"));

            // Show the time only when at least five minutes passed since the previous notice
            if (holder.getLayoutPosition() - 1 >= 0) {
                // Example: a previous notice at 1000 ms and this one at 301000 ms differ by
                // 300000, which equals 1000*60*5, so the time shows; a gap of 299999 would not.
                // The first row has no previous notice, so it never shows a time.
                NoticeInfo preNotice = getItem(holder.getLayoutPosition() - 1);
                if (preNotice != null) {
                    if (info.getStartTime() - preNotice.getStartTime() >= 1000 * 60 * 5) {
                        tvTime.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The text is set on every bind, so visibility alone decides whether the time is seen.
            tvTime.setText(TimeUtil.getTimeShowString(info.getStartTime(), false,
                    BasicConfig.INSTANCE.getAppContext()));
            // Registers ll_click so that taps reach onItemChildClick in the activity.
            holder.addOnClickListener(R.id.ll_click);
        }
    }

    private void scrollToBottomDelayed() {
        if (recyclerView != null) {
            // Runs the scroll 500 ms later through the view's message queue, and does nothing if
            // the list view is not yet set.
            recyclerView.postDelayed(() -> scrollToBottom(), 500);
        }
    }

    private void scrollToBottom() {
        // Targets the last item, which holds the newest notice.
        recyclerView.scrollToPosition(adapter.getData().size() - 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeEvent(NoticeEvent event) {
        // Delivered on the main thread. Only event 1 that carries a notice of this activity's type
        // is appended at the bottom; other events, such as the 2 posted in onDestroy, are ignored.
        if (event.getEvent() == 1) {
            if (event.getNoticeInfo() != null && event.getNoticeInfo().getNoticeType() == noticeType) {
                adapter.addData(event.getNoticeInfo());
                scrollToBottomDelayed();
            }
        }
    }
}
