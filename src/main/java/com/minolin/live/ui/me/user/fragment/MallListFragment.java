/*
 * Shows one category of mall goods as a paged two-column grid, picked by the "tab" argument, and
 * lets the user preview, buy or send the selected item. initView picks the adapter for the tab,
 * wires row and preview clicks, loads page 1, and sets the first bottom bar from the "type"
 * argument. Refresh and load-more go through loadList to one request method per category, and
 * every callback feeds handleListData. Tapping a row stores its id, picture, price, days and name
 * in the adapter's public fields, and the send and buy actions later read those fields back.
 * Buying opens a full-screen confirm dialog and sends the request through MallModel with one
 * shared callback, while EventBus handlers refresh the level badge, VIP icon and coin balance.
 */
package com.minolin.live.ui.me.user.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.mall.model.MallModel;
import com.minolin.core.pay.event.PayEvent;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.ChatBubbleInfo;
import com.minolin.core.user.bean.EntranceEffectInfo;
import com.minolin.core.user.bean.FloatingScreenInfo;
import com.minolin.core.user.bean.HeadwearInfo;
import com.minolin.core.user.bean.RideInfo;
import com.minolin.core.user.bean.SoundWaveInfo;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.core.user.event.UserEvent;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.UrlUtils;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.ui.me.user.activity.SendFriendsActivity;
import com.minolin.live.ui.me.user.activity.ShowChatBubbleActivity;
import com.minolin.live.ui.me.user.activity.ShowEffectActivity;
import com.minolin.live.ui.me.user.activity.ShowEntranceEffectActivity;
import com.minolin.live.ui.me.user.activity.ShowFloatingScreenActivity;
import com.minolin.live.ui.me.user.activity.ShowHeadwearActivity;
import com.minolin.live.ui.me.user.activity.ShowSoundWaveActivity;
import com.minolin.live.ui.me.user.adapter.ChatBubbleAdapter;
import com.minolin.live.ui.me.user.adapter.EntranceEffectAdapter;
import com.minolin.live.ui.me.user.adapter.FloatingScreenAdapter;
import com.minolin.live.ui.me.user.adapter.HeadwearAdapter;
import com.minolin.live.ui.me.user.adapter.RideAdapter;
import com.minolin.live.ui.me.user.adapter.SoundWaveAdapter;
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity;
import com.minolin.live.ui.web.CommonWebViewActivity;
import com.minolin.live.utils.FormatUtils;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.JumpUtils;
import com.minolin.live.utils.StringResUtil;
import com.minolin.live.utils.VipResourceUtils;

import app.urls.WebUrls;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so that the six bottom-bar buttons bound in bindListeners share
 * onClick, which dispatches by view id.
 */
public class MallListFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Stores the category under "tab" and the mall type under "type"; initView reads the same two
     * keys back, so the key names must match.
     */
    public static MallListFragment newInstance(int tab, int mallType) {
        MallListFragment mallFragmentList = new MallListFragment();
        Bundle args = new Bundle();
        args.putInt("tab", tab);
        args.putInt("type", mallType);
        mallFragmentList.setArguments(args);
        return mallFragmentList;
    }

    /**
     * The default 1 applies only when the fragment is created without arguments; the value picks
     * the adapter, the list request and the buy action.
     */
    private int tab = 1;
    /**
     * Last page that loaded with success. It is written only inside a successful list callback, so
     * a failed load leaves it unchanged and the next load-more asks for the same page again.
     * handleListData reads it to choose between replace and append.
     */
    private int page = 1;
    /**
     * Passed to every list request and used to choose the bottom bar; it stays 0 when there are no
     * arguments.
     */
    private int mallType;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Held as the base type because the concrete adapter depends on tab; every use checks
     * instanceof before it touches the per-type selection fields.
     */
    private BaseQuickAdapter adapter;
    /**
     * Holds the bottom rows; refreshBottomViews chooses which row inside it shows, while initView
     * and row taps set the visibility of this container itself.
     */
    private View bottomView;
    private TextView tvUserCoin;
    private TextView tvRecharge;
    private TextView tvPrice;
    private TextView tvSend;
    private TextView tvBuy;
    private TextView tvActivity;
    /**
     * Copied from the selected row on each tap; skipUri drives the activity, VIP and level
     * buttons, and for activity malls it also decides whether the bar shows.
     */
    private int skipType;
    private String skipUri;
    private ImageView ivLevel;
    private TextView tvLevel;
    private ImageView ivVip;
    private TextView tvVip;

    /**
     * Pull-to-refresh always asks for page 1, and handleListData then replaces the grid's data
     * instead of appending.
     */
    private void onRefresh() {
        loadList(1);
    }

    /**
     * Asks for the page after the last one that loaded; page moves forward only when that request
     * succeeds.
     */
    private void onLoadMore() {
        loadList(page + 1);
    }


    @Override
    public void initView() {
        // Arguments are read first because tab picks the adapter and the request, and mallType
        // picks the bottom bar further down.
        if (getArguments() != null) {
            tab = getArguments().getInt("tab");
            mallType = getArguments().getInt("type");
        }
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(() -> {
            onRefresh();
        });
        recyclerView = rootView.findViewById(R.id.recycler_view);

        // Two items per grid row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        bottomView = rootView.findViewById(R.id.bottom_view);
        tvUserCoin = rootView.findViewById(R.id.tv_user_coin);
        tvRecharge = rootView.findViewById(R.id.tv_recharge);
        tvPrice = rootView.findViewById(R.id.tv_price);
        tvSend = rootView.findViewById(R.id.tv_send);
        tvBuy = rootView.findViewById(R.id.tv_buy);
        tvActivity = rootView.findViewById(R.id.tv_activity);
        ivLevel = rootView.findViewById(R.id.iv_level);
        tvLevel = rootView.findViewById(R.id.tv_level);
        ivVip = rootView.findViewById(R.id.iv_vip);
        tvVip = rootView.findViewById(R.id.tv_vip);


        // One adapter per category. An unknown tab returns here with no adapter, so no row,
        // preview or load-more listener is set, no list is loaded, and the bottom bar keeps the
        // visibility set in its layout.
        if (tab == MallModel.TAB_ENTER) {
            adapter = new RideAdapter(false);
        } else if (tab == MallModel.TAB_HEADWEAR) {
            adapter = new HeadwearAdapter(false);
        } else if (tab == MallModel.TAB_BUBBLE) {
            adapter = new ChatBubbleAdapter(false);
        } else if (tab == MallModel.TAB_SOUNDWAVE) {
            adapter = new SoundWaveAdapter(false);
        } else if (tab == MallModel.TAB_FLOATINGSCREEN) {
            adapter = new FloatingScreenAdapter(false);
        } else if (tab == MallModel.TAB_ENTRANCE_EFFECT) {
            adapter = new EntranceEffectAdapter(false);
        } else {
            return;
        }

        recyclerView.setAdapter(adapter);
        // Tapping a row makes it the selection, writes its price and days, and replaces the
        // recharge bar with the bar for the mall type.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rejects positions past the adapter's count; the null checks below cover a
                // position that maps to no data item. The click parameter named adapter hides the
                // field, so getAdapter() is used instead.
                if (position < getAdapter().getItemCount()) {
                    // These stay 0 when no branch matches or the item is null, so the price line
                    // then reads as zero price and zero days.
                    long price = 0;
                    int effectiveTime = 0;
                    if (getAdapter() instanceof RideAdapter) {
                        // The chosen row is kept in the adapter's public fields, which onClick for
                        // send and the onBuy methods read back later.
                        RideInfo rideInfo = ((RideAdapter) getAdapter()).getItem(position);
                        if (rideInfo != null) {
                            ((RideAdapter) getAdapter()).id = rideInfo.getCarId();
                            ((RideAdapter) getAdapter()).picUrl = rideInfo.getPicUrl();
                            ((RideAdapter) getAdapter()).price = rideInfo.getGoldPrice();
                            ((RideAdapter) getAdapter()).effectiveTime = rideInfo.getEffectiveTime();
                            ((RideAdapter) getAdapter()).name = rideInfo.getCarName();
                            // Rebinds every row after the selection fields change.
                            getAdapter().notifyDataSetChanged();
                            price = rideInfo.getGoldPrice();
                            effectiveTime = rideInfo.getEffectiveTime();
                            // Kept on the fragment for the jump buttons and for the visibility
                            // check on activity malls.
                            skipType = rideInfo.getSkipType();
                            skipUri = rideInfo.getSkipUri();

                            // false shows the row for the current mall type instead of the
                            // recharge row shown at start.
                            refreshBottomViews(false);
                        }

                    } else if (getAdapter() instanceof HeadwearAdapter) {
                        // Same steps as the ride branch, using headwear ids and names.
                        HeadwearInfo headgearInfo = ((HeadwearAdapter) getAdapter()).getItem(position);
                        if (headgearInfo != null) {
                            ((HeadwearAdapter) getAdapter()).id = headgearInfo.getHeadwearId();
                            ((HeadwearAdapter) getAdapter()).picUrl = headgearInfo.getPicUrl();
                            ((HeadwearAdapter) getAdapter()).price = headgearInfo.getGoldPrice();
                            ((HeadwearAdapter) getAdapter()).effectiveTime = headgearInfo.getEffectiveTime();
                            ((HeadwearAdapter) getAdapter()).name = headgearInfo.getHeadwearName();
                            getAdapter().notifyDataSetChanged();
                            price = headgearInfo.getGoldPrice();
                            effectiveTime = headgearInfo.getEffectiveTime();
                            skipType = headgearInfo.getSkipType();
                            skipUri = headgearInfo.getSkipUri();
                            refreshBottomViews(false);
                        }

                    } else if (getAdapter() instanceof ChatBubbleAdapter) {
                        // Same steps as the ride branch, using chat bubble ids and names.
                        ChatBubbleInfo chatBubbleInfo = ((ChatBubbleAdapter) getAdapter()).getItem(position);
                        if (chatBubbleInfo != null) {
                            ((ChatBubbleAdapter) getAdapter()).id = chatBubbleInfo.getChatBubbleId();
                            ((ChatBubbleAdapter) getAdapter()).picUrl = chatBubbleInfo.getPicUrl();
                            ((ChatBubbleAdapter) getAdapter()).price = chatBubbleInfo.getGoldPrice();
                            ((ChatBubbleAdapter) getAdapter()).effectiveTime = chatBubbleInfo.getEffectiveTime();
                            ((ChatBubbleAdapter) getAdapter()).name = chatBubbleInfo.getChatBubbleName();
                            getAdapter().notifyDataSetChanged();
                            price = chatBubbleInfo.getGoldPrice();
                            effectiveTime = chatBubbleInfo.getEffectiveTime();
                            skipType = chatBubbleInfo.getSkipType();
                            skipUri = chatBubbleInfo.getSkipUri();
                            refreshBottomViews(false);
                        }

                    } else if (getAdapter() instanceof SoundWaveAdapter) {
                        // Same steps as the ride branch, using sound wave ids and names.
                        SoundWaveInfo soundWaveInfo = ((SoundWaveAdapter) getAdapter()).getItem(position);
                        if (soundWaveInfo != null) {
                            ((SoundWaveAdapter) getAdapter()).id = soundWaveInfo.getSoundWaveId();
                            ((SoundWaveAdapter) getAdapter()).picUrl = soundWaveInfo.getPicUrl();
                            ((SoundWaveAdapter) getAdapter()).price = soundWaveInfo.getGoldPrice();
                            ((SoundWaveAdapter) getAdapter()).effectiveTime = soundWaveInfo.getEffectiveTime();
                            ((SoundWaveAdapter) getAdapter()).name = soundWaveInfo.getSoundWaveName();
                            getAdapter().notifyDataSetChanged();
                            price = soundWaveInfo.getGoldPrice();
                            effectiveTime = soundWaveInfo.getEffectiveTime();
                            skipType = soundWaveInfo.getSkipType();
                            skipUri = soundWaveInfo.getSkipUri();
                            refreshBottomViews(false);
                        }

                    } else if (getAdapter() instanceof FloatingScreenAdapter) {
                        // Same steps as the ride branch, using floating screen ids and names.
                        FloatingScreenInfo floatingScreenInfo = ((FloatingScreenAdapter) getAdapter()).getItem(position);
                        if (floatingScreenInfo != null) {
                            ((FloatingScreenAdapter) getAdapter()).id = floatingScreenInfo.getFloatingScreenId();
                            ((FloatingScreenAdapter) getAdapter()).picUrl = floatingScreenInfo.getPicUrl();
                            ((FloatingScreenAdapter) getAdapter()).price = floatingScreenInfo.getGoldPrice();
                            ((FloatingScreenAdapter) getAdapter()).effectiveTime = floatingScreenInfo.getEffectiveTime();
                            ((FloatingScreenAdapter) getAdapter()).name = floatingScreenInfo.getFloatingScreenName();
                            getAdapter().notifyDataSetChanged();
                            price = floatingScreenInfo.getGoldPrice();
                            effectiveTime = floatingScreenInfo.getEffectiveTime();
                            skipType = floatingScreenInfo.getSkipType();
                            skipUri = floatingScreenInfo.getSkipUri();
                            refreshBottomViews(false);
                        }

                    } else if (getAdapter() instanceof EntranceEffectAdapter) {
                        // Same steps as the ride branch; entrance effects use plain getId and
                        // getName.
                        EntranceEffectInfo entranceEffectInfo = ((EntranceEffectAdapter) getAdapter()).getItem(position);
                        if (entranceEffectInfo != null) {
                            ((EntranceEffectAdapter) getAdapter()).id = entranceEffectInfo.getId();
                            ((EntranceEffectAdapter) getAdapter()).picUrl = entranceEffectInfo.getPicUrl();
                            ((EntranceEffectAdapter) getAdapter()).price = entranceEffectInfo.getGoldPrice();
                            ((EntranceEffectAdapter) getAdapter()).effectiveTime = entranceEffectInfo.getEffectiveTime();
                            ((EntranceEffectAdapter) getAdapter()).name = entranceEffectInfo.getName();
                            getAdapter().notifyDataSetChanged();
                            price = entranceEffectInfo.getGoldPrice();
                            effectiveTime = entranceEffectInfo.getEffectiveTime();
                            skipType = entranceEffectInfo.getSkipType();
                            skipUri = entranceEffectInfo.getSkipUri();
                            refreshBottomViews(false);
                        }

                    }
                    // Writes the separated price, " / ", the day count and the x_days text. For
                    // example, price 12000 with 30 days gives the separated 12000, then " / 30",
                    // then the days word. This line runs even when no row was stored, and then it
                    // shows a zero price and zero days.
                    getPriceText().setText(FormatUtils.addThousandsSeparators(price + "") + " / " + effectiveTime + mContext.getString(R.string.x_days));
                    // Activity malls show the bar only when the selected row has a non-empty
                    // skipUri; every other mall type shows it after any row tap.
                    if (getMallType() == MallModel.TYPE_ACTIVITY) {
                        getBottomView().setVisibility(TextUtils.isEmpty(getSkipUri()) ? View.GONE : View.VISIBLE);
                    } else {
                        getBottomView().setVisibility(View.VISIBLE);
                    }

                }
            }
        });
        // Only the preview button R.id.iv_play is handled. Each category builds its URL in its own
        // way and opens its own preview screen.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (position < adapter.getItemCount()) {
                    // Stays empty in any branch that never assigns it, such as the picture-list
                    // case for floating screens.
                    String url = "";
                    if (adapter instanceof RideAdapter) {
                        RideInfo rideInfo = ((RideAdapter) adapter).getItem(position);
                        if (rideInfo != null) {
                            switch (view.getId()) {
                                case R.id.iv_play:
                                    try {
                                        // isMp4 and isSvg are set before the picture fallback, so
                                        // isSvg reflects only the encoded VGG URL and not the
                                        // picture URL that may replace it.
                                        boolean isMp4 = !TextUtils.isEmpty(rideInfo.getMp4Url());
                                        // Encoding can throw; the catch below prints the stack
                                        // trace, and no preview opens.
                                        url = UrlUtils.encodeUrl(rideInfo.getVggUrl(), UrlUtils.DEFAULT_ENCODING);
                                        boolean isSvg = !TextUtils.isEmpty(url);
                                        if (TextUtils.isEmpty(url)) {
                                            url = rideInfo.getPicUrl();
                                        }

                                        // An MP4 URL wins when present; otherwise the VGG URL is
                                        // passed, or the picture URL when the VGG URL is empty.
                                        // For example, an empty MP4 and a set VGG give isMp4
                                        // false, isSvg true and the encoded VGG URL.
                                        String mp4Url = isMp4 ? UrlUtils.encodeUrl(rideInfo.getMp4Url(), UrlUtils.DEFAULT_ENCODING) : url;
                                        ShowEffectActivity.start(mContext, mp4Url, isMp4, isSvg, true, true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    break;
                            }
                        }
                    } else if (adapter instanceof HeadwearAdapter) {
                        HeadwearInfo headwearInfo = ((HeadwearAdapter) adapter).getItem(position);
                        if (headwearInfo != null) {
                            switch (view.getId()) {
                                case R.id.iv_play:
                                    try {
                                        // Headwear has no MP4 path: it uses the encoded VGG URL,
                                        // or the picture URL when that is empty.
                                        url = UrlUtils.encodeUrl(headwearInfo.getVggUrl(), UrlUtils.DEFAULT_ENCODING);
                                        if (TextUtils.isEmpty(url)) {
                                            url = headwearInfo.getPicUrl();
                                        }
                                        ShowHeadwearActivity.start(mContext, url);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    break;
                            }
                        }
                    } else if (adapter instanceof ChatBubbleAdapter) {
                        ChatBubbleInfo chatBubbleInfo = ((ChatBubbleAdapter) adapter).getItem(position);
                        if (chatBubbleInfo != null) {
                            switch (view.getId()) {
                                case R.id.iv_play:
                                    try {
                                        // Joining with an empty string turns a null picture URL
                                        // into the text "null" instead of throwing.
                                        url = "" + chatBubbleInfo.getPicUrl();
                                        ShowChatBubbleActivity.start(mContext, url);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    break;
                            }
                        }
                    } else if (adapter instanceof SoundWaveAdapter) {
                        SoundWaveInfo soundWaveInfo = ((SoundWaveAdapter) adapter).getItem(position);
                        if (soundWaveInfo != null) {
                            switch (view.getId()) {
                                case R.id.iv_play:
                                    try {
                                        // Sound waves pass the encoded VGG URL with no picture
                                        // fallback.
                                        url = UrlUtils.encodeUrl(soundWaveInfo.getVggUrl(), UrlUtils.DEFAULT_ENCODING);
                                        ShowSoundWaveActivity.start(mContext, url);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    break;
                            }
                        }
                    } else if (adapter instanceof FloatingScreenAdapter) {
                        FloatingScreenInfo floatingScreenInfo = ((FloatingScreenAdapter) adapter).getItem(position);
                        if (floatingScreenInfo != null) {
                            switch (view.getId()) {
                                case R.id.iv_play:
                                    // Filled only in the picture-list case; the other resource
                                    // types pass null here.
                                    String[] urls = null;
                                    try {
                                        // Resource type 2 takes the MP4 URL, type 1 takes the VGG
                                        // URL, and any other value takes the picture list. The
                                        // type itself is passed on with both url and urls.
                                        if (floatingScreenInfo.getResourceType() == 2) {
                                            url = UrlUtils.encodeUrl(floatingScreenInfo.getMp4Url(), UrlUtils.DEFAULT_ENCODING);
                                        } else if (floatingScreenInfo.getResourceType() == 1) {
                                            url = UrlUtils.encodeUrl(floatingScreenInfo.getVggUrl(), UrlUtils.DEFAULT_ENCODING);
                                        } else {
                                            // A null list leaves urls null; otherwise the list is
                                            // copied, element by element, into an array of the
                                            // same size.
                                            if (floatingScreenInfo.getPicUrlList() != null) {
                                                urls = new String[floatingScreenInfo.getPicUrlList().size()];
                                                for (int i=0;i<floatingScreenInfo.getPicUrlList().size();i++){
                                                    urls[i] = floatingScreenInfo.getPicUrlList().get(i);
                                                }
                                            }
                                        }
                                        ShowFloatingScreenActivity.start(mContext, floatingScreenInfo.getResourceType(), url, urls, floatingScreenInfo.getPicEffect(), true, false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    break;
                            }
                        }
                    } else if (adapter instanceof EntranceEffectAdapter) {
                        EntranceEffectInfo entranceEffectInfo = ((EntranceEffectAdapter) adapter).getItem(position);
                        if (entranceEffectInfo != null) {
                            switch (view.getId()) {
                                case R.id.iv_play:
                                    try {
                                        // Same choice as for rides: an MP4 URL replaces the VGG or
                                        // picture URL, and isSvg is fixed before the picture
                                        // fallback.
                                        boolean isMp4 = !TextUtils.isEmpty(entranceEffectInfo.getMp4Url());
                                        url = UrlUtils.encodeUrl(entranceEffectInfo.getVggUrl(), UrlUtils.DEFAULT_ENCODING);
                                        boolean isSvg = !TextUtils.isEmpty(url);
                                        if (TextUtils.isEmpty(url)) {
                                            url = entranceEffectInfo.getPicUrl();
                                        }
                                        url = isMp4 ? UrlUtils.encodeUrl(entranceEffectInfo.getMp4Url(), UrlUtils.DEFAULT_ENCODING) : url;

                                        ShowEntranceEffectActivity.start(mContext, url, isMp4, isSvg, true, true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    break;
                            }
                        }
                    }
                }
            }
        });
        // The listener is attached together with the RecyclerView and asks for the next page
        // through onLoadMore.
        adapter.setOnLoadMoreListener(() -> {
            onLoadMore();
        }, recyclerView);
        // The first load uses page, which is still 1 at this point.
        loadList(page);

        // Mall and VIP types start with the recharge row, and grade starts with the level row.
        // Every other type, including activity, hides the bar until a row is tapped.
        if (mallType == MallModel.TYPE_MALL || mallType == MallModel.TYPE_VIP) {
            refreshBottomViews(true);
            bottomView.setVisibility(View.VISIBLE);
        } else if (mallType == MallModel.TYPE_GRADE) {
            refreshBottomViews(false);
            bottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mall_list;
    }

    /**
     * Called when page 1 comes back empty.
     */
    public void showEmptyView() {
        super.showNoData(getString(R.string.search_no_data));
    }

    @Override
    public void bindListeners() {

        // Depends on initView having looked up these views; otherwise these fields are still null.
        tvRecharge.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        tvActivity.setOnClickListener(this);
        tvLevel.setOnClickListener(this);
        tvVip.setOnClickListener(this);
    }

    /**
     * Nothing is deferred to first visibility; loading already starts in initView.
     */
    @Override
    public void onFirstVisible() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recharge:
                // Opens recharge with the same arguments that the purchase callback uses for its
                // recharge case.
                NewRechargeActivity.start(mContext, "light_theme", 0);
                break;
            case R.id.tv_send:
                // These defaults are sent only when the adapter matches no category.
                long id = 0;
                String picUrl = "";
                long price = 0;
                int effectiveTime = 0;
                String name = "";
                if (adapter instanceof RideAdapter) {
                    id = ((RideAdapter) adapter).id;
                    picUrl = ((RideAdapter) adapter).picUrl;
                    price = ((RideAdapter) adapter).price;
                    effectiveTime = ((RideAdapter) adapter).effectiveTime;
                    name = ((RideAdapter) adapter).name;
                } else if (adapter instanceof HeadwearAdapter) {
                    id = ((HeadwearAdapter) adapter).id;
                    picUrl = ((HeadwearAdapter) adapter).picUrl;
                    price = ((HeadwearAdapter) adapter).price;
                    effectiveTime = ((HeadwearAdapter) adapter).effectiveTime;
                    name = ((HeadwearAdapter) adapter).name;
                } else if (adapter instanceof ChatBubbleAdapter) {
                    id = ((ChatBubbleAdapter) adapter).id;
                    picUrl = ((ChatBubbleAdapter) adapter).picUrl;
                    price = ((ChatBubbleAdapter) adapter).price;
                    effectiveTime = ((ChatBubbleAdapter) adapter).effectiveTime;
                    name = ((ChatBubbleAdapter) adapter).name;
                } else if (adapter instanceof SoundWaveAdapter) {
                    id = ((SoundWaveAdapter) adapter).id;
                    picUrl = ((SoundWaveAdapter) adapter).picUrl;
                    price = ((SoundWaveAdapter) adapter).price;
                    effectiveTime = ((SoundWaveAdapter) adapter).effectiveTime;
                    name = ((SoundWaveAdapter) adapter).name;
                } else if (adapter instanceof FloatingScreenAdapter) {
                    id = ((FloatingScreenAdapter) adapter).id;
                    picUrl = ((FloatingScreenAdapter) adapter).picUrl;
                    price = ((FloatingScreenAdapter) adapter).price;
                    effectiveTime = ((FloatingScreenAdapter) adapter).effectiveTime;
                    name = ((FloatingScreenAdapter) adapter).name;
                } else if (adapter instanceof EntranceEffectAdapter) {
                    id = ((EntranceEffectAdapter) adapter).id;
                    picUrl = ((EntranceEffectAdapter) adapter).picUrl;
                    price = ((EntranceEffectAdapter) adapter).price;
                    effectiveTime = ((EntranceEffectAdapter) adapter).effectiveTime;
                    name = ((EntranceEffectAdapter) adapter).name;
                }

                // Sends the last selected row's details together with tab; the trailing 0, 0, 0
                // and true are passed as they stand.
                SendFriendsActivity.start(mContext, tab, id, picUrl, price, effectiveTime, name, 0, 0, 0, true);

                break;

            case R.id.tv_buy:
                // The buy action follows tab, and each onBuy method also checks the adapter type
                // before reading the selection.
                if (tab == MallModel.TAB_ENTER) {
                    onBuyRide();
                } else if (tab == MallModel.TAB_HEADWEAR) {
                    onBuyHeadwear();
                } else if (tab == MallModel.TAB_BUBBLE) {
                    onBuyBubble();
                } else if (tab == MallModel.TAB_SOUNDWAVE) {
                    onBuySoundWave();
                } else if (tab == MallModel.TAB_FLOATINGSCREEN) {
                    onBuyFloatingScreen();
                } else if (tab == MallModel.TAB_ENTRANCE_EFFECT) {
                    onBuyEntranceEffect();
                }
                break;
            case R.id.tv_activity:
            case R.id.tv_vip:
                // Both buttons jump to the selected row's skipUri.
                JumpUtils.jumpByUrl(mContext, skipUri);
                break;
            case R.id.tv_level:
                // With no jump target, the level button opens the WebUrls.LEVEL_REWARD page
                // instead.
                if (TextUtils.isEmpty(skipUri)) {
                    CommonWebViewActivity.start(mContext, WebUrls.LEVEL_REWARD);
                } else {
                    JumpUtils.jumpByUrl(mContext, skipUri);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Closes any open purse dialog before the fragment is torn down.
        getDialogManager().dismissDialog();
        super.onDestroy();
    }

    /**
     * Runs on the main thread, so it can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestUserInfo(UserEvent  event){
        int e = event.getEvent();
        // Acts only on event 13, and only when the info belongs to the logged-in uid, so info
        // about other users never changes these badges.
        if(e == 13){
            if(event.getUserInfo() != null && event.getUserInfo().getUid() == CoreManager.getCore(IAuthCore.class).getCurrentUid()){
                // The view checks cover events that arrive before initView; an empty level picture
                // leaves the current image as it is.
                if(ivLevel != null && !TextUtils.isEmpty(event.getUserInfo().getExperLevelPic())){
                    ImageLoader.loadImageNoCache(event.getUserInfo().getExperLevelPic(), ivLevel);
                }
                if(ivVip != null){
                    if(event.getUserInfo().getVipInfo() != null){
                        ivVip.setImageResource(VipResourceUtils.getIconVipRes(event.getUserInfo().getVipInfo().getVipLevel()));
                    }else{
                        // Resource 0 clears the VIP icon when the user has no VIP info.
                        ivVip.setImageResource(0);
                    }

                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletInfoUpdate(PayEvent  event){

        int e = event.getEvent();
        // Only event 2 is handled here, and the wallet and text view must both be present.
        if(e == 2){
            if(event.getWalletInfo() != null && tvUserCoin != null ){
                // A zero balance is written as "0" directly; any other balance is rounded first,
                // so 1234.6 becomes 1235 before separators are added.
                if(event.getWalletInfo().getGoldNum() == 0){
                    tvUserCoin.setText("0");
                }else{
                    tvUserCoin.setText(FormatUtils.addThousandsSeparators("" + Math.round(event.getWalletInfo().getGoldNum())));
                }
            }
        }
    }

    /**
     * Used inside the row click listener, whose parameter named adapter hides this field; both
     * refer to the same object.
     */
    private BaseQuickAdapter getAdapter() {
        return adapter;
    }

    /**
     * The id is copied now, so OK buys the item that was selected when the dialog opened, even if
     * the fields change later.
     */
    private void onBuyRide() {
        if (adapter instanceof RideAdapter) {
            long id = ((RideAdapter) adapter).id;
            showPurseDialog(((RideAdapter) adapter).picUrl,
                    ((RideAdapter) adapter).price,
                    ((RideAdapter) adapter).effectiveTime,
                    StringResUtil.getFormattedString(R.string.buy_vehicle, ((RideAdapter) adapter).name),
                    (view) -> buyCar(id, view));
        }
    }

    /**
     * Same flow as onBuyRide, for headwear.
     */
    private void onBuyHeadwear() {
        if (adapter instanceof HeadwearAdapter) {
            long id = ((HeadwearAdapter) adapter).id;
            showPurseDialog(((HeadwearAdapter) adapter).picUrl,
                    ((HeadwearAdapter) adapter).price,
                    ((HeadwearAdapter) adapter).effectiveTime,
                    StringResUtil.getFormattedString(R.string.buy_headwear, ((HeadwearAdapter) adapter).name),
                    (view) -> buyHeadwear(id, view));
        }

    }

    /**
     * Same flow as onBuyRide, for chat bubbles.
     */
    private void onBuyBubble() {
        if (adapter instanceof ChatBubbleAdapter) {
            long id = ((ChatBubbleAdapter) adapter).id;
            showPurseDialog(((ChatBubbleAdapter) adapter).picUrl,
                    ((ChatBubbleAdapter) adapter).price,
                    ((ChatBubbleAdapter) adapter).effectiveTime,
                    StringResUtil.getFormattedString(R.string.buy_bubble, ((ChatBubbleAdapter) adapter).name),
                    (view) -> buyChatBubble(id, view));
        }

    }

    /**
     * Same flow as onBuyRide, for sound waves.
     */
    private void onBuySoundWave() {
        if (adapter instanceof SoundWaveAdapter) {
            long id = ((SoundWaveAdapter) adapter).id;
            showPurseDialog(((SoundWaveAdapter) adapter).picUrl,
                    ((SoundWaveAdapter) adapter).price,
                    ((SoundWaveAdapter) adapter).effectiveTime,
                    StringResUtil.getFormattedString(R.string.buy_micwave, ((SoundWaveAdapter) adapter).name),
                    (view) -> buySoundWave(id, view));
        }

    }

    /**
     * Same flow as onBuyRide, for floating screens.
     */
    private void onBuyFloatingScreen() {
        if (adapter instanceof FloatingScreenAdapter) {
            long id = ((FloatingScreenAdapter) adapter).id;
            showPurseDialog(((FloatingScreenAdapter) adapter).picUrl,
                    ((FloatingScreenAdapter) adapter).price,
                    ((FloatingScreenAdapter) adapter).effectiveTime,
                    StringResUtil.getFormattedString(R.string.buy_floating_screen, ((FloatingScreenAdapter) adapter).name),
                    (view) -> buyFloatingScreen(id, view));
        }
    }

    /**
     * Same flow as onBuyRide, for entrance effects.
     */
    private void onBuyEntranceEffect() {
        if (adapter instanceof EntranceEffectAdapter) {
            long id = ((EntranceEffectAdapter) adapter).id;
            showPurseDialog(((EntranceEffectAdapter) adapter).picUrl,
                    ((EntranceEffectAdapter) adapter).price,
                    ((EntranceEffectAdapter) adapter).effectiveTime,
                    StringResUtil.getFormattedString(R.string.buy_floating_screen, ((EntranceEffectAdapter) adapter).name),
                    (view) -> buyEntranceEffect(id, view));
        }
    }

    /**
     * Builds the confirm dialog from a picture, the price and days line, and the name, with OK
     * running onClickListener.
     */
    private void showPurseDialog(String picUrl, long price, int days, String name, View.OnClickListener onClickListener) {
        getDialogManager().showCustomDialog(R.layout.layout_mall_purse_dialog);
        Window window = getDialogManager().getDialog().getWindow();
        // With no window or no purse_dialog root, the dialog is dismissed and no button is wired.
        if (window == null) {
            getDialogManager().dismissDialog();
            return;
        }
        View view = window.findViewById(R.id.purse_dialog);
        if (view == null) {
            getDialogManager().dismissDialog();
            return;
        }
        // Stretches the dialog window to full screen; the changed attributes take effect only once
        // they are set back.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        ImageView img = view.findViewById(R.id.img);
        TextView title = view.findViewById(R.id.title);
        TextView message = view.findViewById(R.id.message);
        // Loads the picture with the application context.
        ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), picUrl, img);
        // Uses the same price and days format as the grid's price line.
        title.setText(FormatUtils.addThousandsSeparators(price + "") + " / " + days + mContext.getString(R.string.x_days));
        // Joining with an empty string shows a null name as "null".
        message.setText(name + "");
        // Tapping the dialog root outside the buttons closes it without buying.
        view.setOnClickListener((X) -> {
            onPurseDialogClick(X);
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener((X) -> {
            onPurseCancelClick(X);
        });
        view.findViewById(R.id.btn_ok).setOnClickListener((X) -> {
            // A null listener makes OK do nothing, and the dialog stays open.
            if (onClickListener != null) {
                onClickListener.onClick(X);
            }
        });

    }

    /**
     * Both dismiss handlers ignore the view that was clicked.
     */
    private void onPurseDialogClick(View v) {
        getDialogManager().dismissDialog();
    }

    private void onPurseCancelClick(View v) {
        getDialogManager().dismissDialog();
    }

    /**
     * Starts the purchase and closes the dialog at once; the result arrives later in
     * purchaseCallback.
     */
    private void buyCar(long id, View v) {
        MallModel.getInstance().purseCar(id, purchaseCallback);
        onPurseDialogClick(v);
    }

    /**
     * Same as buyCar, for headwear.
     */
    private void buyHeadwear(long id, View v) {
        MallModel.getInstance().purseHeadWear(id, purchaseCallback);
        onPurseDialogClick(v);
    }

    /**
     * Same as buyCar, for chat bubbles.
     */
    private void buyChatBubble(long id, View v) {
        MallModel.getInstance().purseChatBubble(id, purchaseCallback);
        onPurseDialogClick(v);
    }

    /**
     * Same as buyCar, for sound waves.
     */
    private void buySoundWave(long id, View v) {
        MallModel.getInstance().purseSoundWave(id, purchaseCallback);
        onPurseDialogClick(v);
    }

    /**
     * Same as buyCar, for floating screens.
     */
    private void buyFloatingScreen(long id, View v) {
        MallModel.getInstance().purseFloatingScreen(id, purchaseCallback);
        onPurseDialogClick(v);
    }

    /**
     * Same as buyCar, for entrance effects.
     */
    private void buyEntranceEffect(long id, View v) {
        MallModel.getInstance().purseEntranceEffect(id, purchaseCallback);
        onPurseDialogClick(v);
    }

    /**
     * Shared by all six purchase requests, so it cannot tell which item was bought; it reacts only
     * to the code in the response.
     */
    private RxNetClient.ResponseCallback purchaseCallback = new RxNetClient.ResponseCallback<SafeJsonObject>() {
        @Override
        public void onResponse(SafeJsonObject result) {
            // A null result is dropped without any message.
            if (result != null) {
                int code = result.readInt("code");
                // Code 200 shows the success toast.
                if (code == 200) {

                    toast(getString(R.string.success));
                } else if (code == 2103) {
                    // this code opens the recharge page
                    NewRechargeActivity.start(mContext, "light_theme", 0);
                } else {
                    // Any other code shows the response's "message" text.
                    toast(result.readString("message"));
                }

            }
        }

        @Override
        public void onError(Exception e) {
            // Errors are only printed; the user sees nothing.
            e.printStackTrace();
        }
    };

    /**
     * Asks for 20 rides per page for this mall type. The page parameter hides the field, which is
     * why the field is written through MallListFragment.this.
     */
    private void requestCarList(int page) {
        MallModel.getInstance().getMallCarList(mallType, page, 20, new RxNetClient.ResponseCallback<ServiceResult<List<RideInfo>>>() {
            @Override
            public void onResponse(ServiceResult result) {
                // The refresh spinner stops on every response, whether it succeeded or not.
                getRefreshLayout().setRefreshing(false);
                if (result != null && result.isSuccess()) {
                    // page must change before handleListData reads it. In the other order, a
                    // refresh of page 1 after page 3 would append instead of replace.
                    MallListFragment.this.page = page;
                    handleListData((List<RideInfo>) result.getData());
                }

            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                // A failure leaves page unchanged, so the same page is requested next time.
                getRefreshLayout().setRefreshing(false);
            }
        });
    }

    /**
     * Same flow as requestCarList, for headwear.
     */
    private void requestHeadwearList(int page) {
        MallModel.getInstance().getMallHeadwearList(mallType, page, 20, new RxNetClient.ResponseCallback<ServiceResult<List<HeadwearInfo>>>() {
            @Override
            public void onResponse(ServiceResult result) {
                getRefreshLayout().setRefreshing(false);
                if (result != null && result.isSuccess()) {
                    MallListFragment.this.page = page;
                    handleListData((List<HeadwearInfo>) result.getData());
                }

            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                getRefreshLayout().setRefreshing(false);
            }
        });
    }

    /**
     * Same flow as requestCarList, for chat bubbles.
     */
    private void requestBubbleList(int page) {
        MallModel.getInstance().getMallBubbleList(mallType, page, 20, new RxNetClient.ResponseCallback<ServiceResult<List<ChatBubbleInfo>>>() {
            @Override
            public void onResponse(ServiceResult result) {
                getRefreshLayout().setRefreshing(false);
                if (result != null && result.isSuccess()) {
                    MallListFragment.this.page = page;
                    handleListData((List<ChatBubbleInfo>) result.getData());
                }

            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                getRefreshLayout().setRefreshing(false);
            }
        });
    }

    /**
     * Same flow as requestCarList, for sound waves.
     */
    private void requestSoundWaveList(int page) {
        MallModel.getInstance().getMallSoundWaveList(mallType, page, 20, new RxNetClient.ResponseCallback<ServiceResult<List<SoundWaveInfo>>>() {
            @Override
            public void onResponse(ServiceResult result) {
                getRefreshLayout().setRefreshing(false);
                if (result != null && result.isSuccess()) {
                    MallListFragment.this.page = page;
                    handleListData((List<SoundWaveInfo>) result.getData());
                }

            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                getRefreshLayout().setRefreshing(false);
            }
        });
    }

    /**
     * Same flow as requestCarList, for floating screens.
     */
    private void requestFloatingScreenList(int page) {
        MallModel.getInstance().getMallFloatingScreenList(mallType, page, 20, new RxNetClient.ResponseCallback<ServiceResult<List<FloatingScreenInfo>>>() {
            @Override
            public void onResponse(ServiceResult result) {
                getRefreshLayout().setRefreshing(false);
                if (result != null && result.isSuccess()) {
                    MallListFragment.this.page = page;
                    handleListData((List<FloatingScreenInfo>) result.getData());
                }

            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                getRefreshLayout().setRefreshing(false);
            }
        });
    }

    /**
     * Same flow as requestCarList, for entrance effects.
     */
    private void requestEntranceEffectList(int page) {
        MallModel.getInstance().getMallEntranceEffectList(mallType, page, 20, new RxNetClient.ResponseCallback<ServiceResult<List<EntranceEffectInfo>>>() {
            @Override
            public void onResponse(ServiceResult result) {
                getRefreshLayout().setRefreshing(false);
                if (result != null && result.isSuccess()) {
                    MallListFragment.this.page = page;
                    handleListData((List<EntranceEffectInfo>) result.getData());
                }

            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                getRefreshLayout().setRefreshing(false);
            }
        });
    }

    /**
     * Sends the request that matches tab; an unknown tab sends nothing.
     */
    private void loadList(int page) {
        if (tab == MallModel.TAB_ENTER) {
            requestCarList(page);
        } else if (tab == MallModel.TAB_HEADWEAR) {
            requestHeadwearList(page);
        } else if (tab == MallModel.TAB_BUBBLE) {
            requestBubbleList(page);
        } else if (tab == MallModel.TAB_SOUNDWAVE) {
            requestSoundWaveList(page);
        } else if (tab == MallModel.TAB_FLOATINGSCREEN) {
            requestFloatingScreenList(page);
        } else if (tab == MallModel.TAB_ENTRANCE_EFFECT) {
            requestEntranceEffectList(page);
        }
    }

    private SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * The 20 used here matches the page size that every request asks for.
     */
    private void handleListData(List list) {

        if (list != null && list.size() > 0) {
            // A first page replaces the data and hides any status view shown earlier.
            if (page == 1) {
                hideStatus();
                getAdapter().setNewData(list);
                // Fewer than 20 items on page 1 means there is no next page, so load-more is
                // turned off; 15 items turn it off, and 20 leave it on.
                if (list.size() < 20) {
                    getAdapter().setEnableLoadMore(false);
                }
            } else {
                // Later pages are appended after the existing rows.
                getAdapter().addData(list);
            }
            // Ends the load-more state after both replace and append.
            getAdapter().loadMoreComplete();
        } else {
            if (page == 1) {
                // An empty first page clears the grid and shows the no-data message.
                getAdapter().setNewData(null);
                showEmptyView();
            } else {
                // An empty later page marks the end of the list; true is passed as it stands.
                getAdapter().loadMoreEnd(true);
            }

        }
    }

    private int getMallType() {
        return mallType;
    }

    private View getBottomView() {
        return bottomView;
    }

    private String getSkipUri() {
        return skipUri;
    }

    // Shows only one of the bottom bars: recharge, or the one matching the mall type.
    private void refreshBottomViews(boolean isFirstBottoView) {
        // The rows are looked up from rootView on every call.
        View rlRecharge = rootView.findViewById(R.id.rl_recharge);
        View rlBuy = rootView.findViewById(R.id.rl_buy);
        View rlActivity = rootView.findViewById(R.id.rl_activity);
        View rlLevel = rootView.findViewById(R.id.rl_level);
        View rlVip = rootView.findViewById(R.id.rl_vip);

        // Every row is hidden first, so only the row chosen below remains visible; a mall type
        // that matches no branch leaves all five rows hidden.
        rlRecharge.setVisibility(View.GONE);
        rlBuy.setVisibility(View.GONE);
        rlActivity.setVisibility(View.GONE);
        rlLevel.setVisibility(View.GONE);
        rlVip.setVisibility(View.GONE);

        // true always means the recharge row, whatever the mall type.
        if (isFirstBottoView) {
            rlRecharge.setVisibility(View.VISIBLE);
        } else {
            if (mallType == MallModel.TYPE_MALL) {
                rlBuy.setVisibility(View.VISIBLE);
            } else if (mallType == MallModel.TYPE_ACTIVITY) {
                rlActivity.setVisibility(View.VISIBLE);
            } else if (mallType == MallModel.TYPE_GRADE) {
                // The badge is cleared first so an old image does not stay; then the cached login
                // user's level picture is loaded when it is present.
                ivLevel.setImageResource(0);
                UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getExperLevelPic())) {
                    ImageLoader.loadImageNoCache(userInfo.getExperLevelPic(), ivLevel);
                }
                rlLevel.setVisibility(View.VISIBLE);



            }else if (mallType == MallModel.TYPE_VIP) {
                // The VIP icon comes from the cached login user's VIP level, or resource 0 clears
                // it.
                UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
                if(userInfo != null && userInfo.getVipInfo() != null ) {
                    ivVip.setImageResource(VipResourceUtils.getIconVipRes(userInfo.getVipInfo().getVipLevel()));
                }else{
                    ivVip.setImageResource(0);
                }
                rlVip.setVisibility(View.VISIBLE);
            }
        }
    }

    private TextView getPriceText() {
        return tvPrice;
    }
}
