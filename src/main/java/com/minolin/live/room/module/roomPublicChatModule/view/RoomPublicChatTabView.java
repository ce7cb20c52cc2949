/*
 * Header bar for the public chat, in collapsed or expanded form. Collapsed, it shows only the
 * selected tab and the expand button. Expanded, it shows all three tabs and the collapse button. A
 * tab tap reports index 0, 1 or 2 through OnTabChangeListener, recolors the labels and collapses
 * the bar. The zoom button only asks the listener for the opposite of isZoomIn; the view's own
 * state changes only through setZoomIn or setZoomVisible(false). Until the per-user guide flag is
 * stored, the expand button opens RoomPublicChatGuideActivity instead of expanding.
 */
package com.minolin.live.room.module.roomPublicChatModule.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.language.MultiLanguages;
import com.minolin.core.Constants;
import com.minolin.core.auth.IAuthCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.ThrottleUtil;
import com.minolin.live.R;
import com.minolin.live.utils.PreferenceStore;

public class RoomPublicChatTabView extends LinearLayout {

    private boolean isArabic;
    private ViewGroup tabContainer;
    private ImageView btnExpandEnd, btnExpandStart, zoomButton;
    private TextView tabAll, tabChat, tabGift;
    private OnTabChangeListener tabListener;
    /**
     * Changed only by setZoomIn and setZoomVisible(false), never by the zoom click itself.
     */
    private boolean isZoomIn;
    /**
     * Set only by setSelectTab. A tab click calls onTabSelected before collapsing, so a host that
     * calls setSelectTab from that callback has the new index in place when applyExpand(false)
     * picks the one visible tab.
     */
    private int selectedTab = 0;

    public interface OnTabChangeListener {

        void onZoomChanged(boolean isZoomIn);

        void onExpandChanged(boolean isExpand);

        void onTabSelected(int index);
    }

    public RoomPublicChatTabView(Context context) {
        super(context);
        initView(context);
    }

    public RoomPublicChatTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RoomPublicChatTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        isArabic = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(BasicConfig.INSTANCE.getAppContext()),
                Constants.LANG_AR);
        setBackgroundResource(isArabic ? R.drawable.bg_room_publicchat_tab_ar :
                R.drawable.bg_room_publicchat_tab);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(0, 0, 0, 0);

        // With attachToRoot true, inflate returns the root, so tabContainer is this view itself
        // and the lookups below search the inflated children.
        tabContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.room_publicchat_tab_view,
                this, true);
        tabContainer.setClickable(true);
        tabContainer.setFocusable(true);

        btnExpandStart = tabContainer.findViewById(R.id.btn_expand_start);
        btnExpandEnd = tabContainer.findViewById(R.id.btn_expand_end);
        tabAll = tabContainer.findViewById(R.id.tab_all);
        tabChat = tabContainer.findViewById(R.id.tab_chat);
        tabGift = tabContainer.findViewById(R.id.tab_gift);
        zoomButton = tabContainer.findViewById(R.id.iv_zoom);

        btnExpandStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                applyExpand(false);
            }
        });

        btnExpandEnd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored value of 0 (the default) means the guide has not been completed for
                // this uid. In that branch the bar does not expand; the guide opens at the
                // container's y position in the window.
                if (PreferenceStore.getInt("public_chat_guide_" +
                        CoreManager.getCore(IAuthCore.class).getCurrentUid(), 0) == 0) {
                    // 首次展开Tab，展示引导页
                    int[] location = new int[2];
                    tabContainer.getLocationInWindow(location);
                    RoomPublicChatGuideActivity.start(context, location[1]);
                } else {
                    applyExpand(true);
                }
            }
        });

        tabAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notifying and recoloring happen only when a listener is set. The collapse call
                // after them also does nothing without a listener.
                if (tabListener != null) {
                    tabListener.onTabSelected(0);
                    tabAll.setTextColor(Color.parseColor("#FFEA5D"));
                    tabChat.setTextColor(Color.parseColor("#80FFFFFF"));
                    tabGift.setTextColor(Color.parseColor("#80FFFFFF"));
                }
                applyExpand(false);
            }
        });

        tabChat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabListener != null) {
                    tabListener.onTabSelected(1);
                    tabAll.setTextColor(Color.parseColor("#80FFFFFF"));
                    tabChat.setTextColor(Color.parseColor("#FFEA5D"));
                    tabGift.setTextColor(Color.parseColor("#80FFFFFF"));
                }
                applyExpand(false);
            }
        });

        tabGift.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabListener != null) {
                    tabListener.onTabSelected(2);
                    tabAll.setTextColor(Color.parseColor("#80FFFFFF"));
                    tabChat.setTextColor(Color.parseColor("#80FFFFFF"));
                    tabGift.setTextColor(Color.parseColor("#FFEA5D"));
                }
                applyExpand(false);
            }
        });

        zoomButton.setOnClickListener(this::onZoomClick);
    }

    /**
     * When ThrottleUtil reports a repeat within 500 ms, the tap is dropped. Otherwise the listener
     * is asked for the opposite state, and isZoomIn stays unchanged until the host calls
     * setZoomIn.
     */
    private void onZoomClick(View view) {
        if (ThrottleUtil.isRapidRepeat(500L)) {
            return;
        }
        if (tabListener != null) {
            tabListener.onZoomChanged(!isZoomIn);
        }
    }

    /**
     * Without a listener, no visibility changes at all. Collapsing hides every tab, then shows
     * only the one at selectedTab; a value outside 0 to 2 leaves no tab visible.
     */
    private void applyExpand(boolean isExpand) {
        if (tabListener != null) {
            if (isExpand) {
                tabListener.onExpandChanged(true);

                tabAll.setVisibility(View.VISIBLE);
                tabChat.setVisibility(View.VISIBLE);
                tabGift.setVisibility(View.VISIBLE);
                btnExpandStart.setVisibility(View.VISIBLE);
                btnExpandEnd.setVisibility(View.GONE);
            } else {
                tabListener.onExpandChanged(false);

                tabAll.setVisibility(View.GONE);
                tabChat.setVisibility(View.GONE);
                tabGift.setVisibility(View.GONE);
                switch (selectedTab) {
                    case 0:
                        tabAll.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        tabChat.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        tabGift.setVisibility(View.VISIBLE);
                        break;
                }
                btnExpandStart.setVisibility(View.GONE);
                btnExpandEnd.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hiding also resets the icon to zoom-in, sets isZoomIn to false and tells the listener, so
     * the host leaves zoom mode when the button disappears.
     */
    public void setZoomVisible(boolean isVisible) {
        if (isVisible) {
            zoomButton.setVisibility(View.VISIBLE);
        } else {
            zoomButton.setImageResource(R.drawable.ic_room_public_chat_zoom_in);
            zoomButton.setVisibility(View.GONE);
            isZoomIn = false;
            if (tabListener != null) {
                tabListener.onZoomChanged(isZoomIn);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        tabListener = null;
        super.onDetachedFromWindow();
    }

    public void setSelectTab(int tab) {
        selectedTab = tab;
        // A hidden collapse button means the bar is collapsed. Only in that state are all tabs
        // hidden before the selected one is shown. When expanded, all three stay visible and only
        // their colors change.
        if (btnExpandStart.getVisibility() == View.GONE) {
            tabAll.setVisibility(View.GONE);
            tabChat.setVisibility(View.GONE);
            tabGift.setVisibility(View.GONE);
        }
        switch (tab) {
            case 0:
                tabAll.setTextColor(Color.parseColor("#FFEA5D"));
                tabChat.setTextColor(Color.parseColor("#80FFFFFF"));
                tabGift.setTextColor(Color.parseColor("#80FFFFFF"));
                tabAll.setVisibility(View.VISIBLE);
                break;

            case 1:
                tabAll.setTextColor(Color.parseColor("#80FFFFFF"));
                tabChat.setTextColor(Color.parseColor("#FFEA5D"));
                tabGift.setTextColor(Color.parseColor("#80FFFFFF"));
                tabChat.setVisibility(View.VISIBLE);
                break;

            case 2:
                tabAll.setTextColor(Color.parseColor("#80FFFFFF"));
                tabChat.setTextColor(Color.parseColor("#80FFFFFF"));
                tabGift.setTextColor(Color.parseColor("#FFEA5D"));
                tabGift.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setTabListener(OnTabChangeListener tabListener) {
        this.tabListener = tabListener;
    }

    /**
     * Updates the state and icon without notifying the listener, so calling it from onZoomChanged
     * does not loop.
     */
    public void setZoomIn(boolean isZoomIn) {
        this.isZoomIn = isZoomIn;
        if (isZoomIn) {
            zoomButton.setImageResource(R.drawable.ic_room_public_chat_zoom_out);
        } else {
            zoomButton.setImageResource(R.drawable.ic_room_public_chat_zoom_in);
        }
    }
}
