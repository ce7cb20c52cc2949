/*
 * Shows a searchable list of the user's friends so the room can be shared with them, inside a
 * ViewPager2 that holds a single FriendListFragment page. onCreate settles which fragment instance
 * is live and hands it the intent's title, actId, picUrl and skipUri as share parameters before
 * initViews puts it in the pager. Typing or the IME search action sends the trimmed keyword to
 * AttentionCore.searchFriend, and a successful reply is pushed into that same fragment through
 * onFansLoaded. Clearing the text calls onLazyLoad to bring back the unfiltered list. Bus events
 * from the fragment ask for page 1 again or for the next page, and a ShareFansEvent with code 2
 * shows a toast and closes the screen.
 */
package com.minolin.live.room.avroom.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.netease.nim.uikit.session.module.ShareFansEvent;
import com.minolin.core.user.AttentionCore;
import com.minolin.core.user.bean.FansInfo;
import com.minolin.core.user.event.AttentionEvent;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.blankj.utilcode.util.KeyboardUtils;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.utils.InvisibleCharFilter;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.message.fragment.FriendListFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class ShareToFansActivity extends BaseActivity {

    private EditText searchEdit;
    private ImageView clearButton;
    private ViewPager2 viewPager;
    /**
     * Page number of the last search that succeeded, starting at 1. It changes only inside a
     * successful response, so a failed load-more asks for the same page again next time: after
     * pages 1 and 2 succeed it holds 2, and load-more requests 3.
     */
    private int searchType = 1;
    /**
     * Built at field init so onCreate can hand it the share params before initViews puts it in the
     * pager. After recreation onCreate swaps in the restored page instead. Search results are sent
     * to this same instance, which is the page on screen.
     */
    private FriendListFragment friendFragment = FriendListFragment.newInstance(true);

    /**
     * Only afterTextChanged acts. Deleting the last character from the keyboard has the same
     * effect as the clear button: the button hides and the fragment reloads its default list.
     */
    private final TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
                friendFragment.onLazyLoad();
            }
        }
    };

    /**
     * Must run after setContentView and after onCreate has settled friendFragment, because the
     * page list captures whichever instance the field holds at this moment.
     */
    private void initViews() {

        searchEdit = (EditText) findViewById(R.id.search_edit);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        View searchButton = (TextView) findViewById(R.id.tv_search);

        // Filters run in order. The first returns null when sanitizing changes nothing, which
        // keeps the typed text as is; otherwise it substitutes the text with invisible characters
        // removed. The LengthFilter then caps the field at 20 characters.
        searchEdit.setFilters(new InputFilter[]{
                (source, start, end, dest, dstart, dend) -> {
                    String cleaned = InvisibleCharFilter.sanitize(String.valueOf(source));
                    return Objects.equals(cleaned, String.valueOf(source)) ? null : cleaned;
                },
                new InputFilter.LengthFilter(20)
        });

        searchEdit.setOnClickListener(this::onEditClick);
        searchEdit.addTextChangedListener(searchWatcher);
        searchEdit.setOnEditorActionListener(this::onEditorAction);
        clearButton.setOnClickListener(this::onClearClick);
        searchButton.setOnClickListener(this::onSearchClick);

        viewPager = (ViewPager2) findViewById(R.id.vp_content);
        // createFragment hands back this prebuilt instance instead of making a new one, so the
        // page on screen is the object the activity keeps calling.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(friendFragment);
        try {
            FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
                @Override
                public Fragment createFragment(int position) {
                    return fragments.get(position);
                }

                @Override
                public int getItemCount() {
                    return fragments.size();
                }
            };

            // With one page the limit is 1, so the only page is never treated as offscreen.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(adapter);
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Drop the adapter's saved fragment states
                    try {
                        // The adapter's field is reached by reflection. If the lookup or cast
                        // fails, the exception is only logged and the page change goes ahead.
                        Field mSavedStatesField = FragmentStateAdapter.class.getDeclaredField("mSavedStates");
                        mSavedStatesField.setAccessible(true);
                        LongSparseArray mSavedStates = (LongSparseArray) mSavedStatesField.get(adapter);
                        mSavedStates.clear();
                    } catch (Exception e) {
                        LogUtil2.error("ShareToFansActivity", "onPageSelected error: " + e.getMessage());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Triple the inner RecyclerView's touch slop so swipes trigger less easily
            Field recyclerFiled = ViewPager2.class.getDeclaredField("mRecyclerView");
            recyclerFiled.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) recyclerFiled.get(viewPager);
            Field touchSlopFiled = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlopFiled.setAccessible(true);
            // The field is read as an int and written back multiplied by three; a slop of 8 px
            // becomes 24 px. Any exception in this try block is only printed. Because setAdapter
            // has already run by then, a failed lookup leaves the pager working with its default
            // slop.
            int touchSlop = (int) touchSlopFiled.get(recyclerView);
            touchSlopFiled.set(recyclerView, touchSlop * 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dropping focus and then requesting it again forces a fresh focus change before the soft
     * keyboard is shown.
     */
    private void onEditClick(View v) {
        searchEdit.clearFocus();
        searchEdit.requestFocus();
        KeyboardUtils.showSoftInput(searchEdit);
    }

    /**
     * Only the search action is consumed (returns true): it runs a page-1 search and hides the
     * keyboard. Any other action returns false, so the default editor handling still runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchFriends(1);
            KeyboardUtils.hideSoftInput(this);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Text is cleared only when it is non-blank after trimming, and clearing it fires the
     * watcher's onLazyLoad as well as the direct call below. With whitespace-only text the field
     * keeps its contents and only the direct reload runs.
     */
    private void onClearClick(View v) {
        String word = searchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(word)) {
            searchEdit.setText("");
        }
        friendFragment.onLazyLoad();
    }

    private void onSearchClick(View v) {
        searchFriends(1);
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * The Editable is turned into a String by concatenation, then trimmed. Errors are only
     * printed, and a null or unsuccessful response leaves both searchType and the list unchanged.
     * On success the page number is stored first, then the page's results go to the fragment
     * together with that number.
     */
    private void searchFriends(final int type) {
        String keyword = searchEdit.getText() + "";
        keyword = keyword.trim();
        CoreManager.getCore(AttentionCore.class).searchFriend(keyword, type, new RxNetClient.ResponseCallback<ServiceResult<List<FansInfo>>>() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(ServiceResult response) {
                        if (response != null && response.isSuccess()) {
                            searchType = type;
                            friendFragment.onFansLoaded(type, (List<FansInfo>) response.getData());
                        }
                    }
                });
    }

    /**
     * A refresh restarts at page 1. Load-more asks for the page after the last one that succeeded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionEvent(AttentionEvent event) {
        if (event.getEvent() == AttentionEvent.EVENT_REFRESH_SEARCH_FRIENDLIST) {
            searchFriends(1);
        } else if (event.getEvent() == AttentionEvent.EVENT_LOADMORE_SEARCH_FRIENDLIST) {
            searchFriends(searchType + 1);
        }
    }

    /**
     * On recreation the fragment manager has already restored the page, so the field-initialized
     * instance is swapped for the restored one. This must happen before setShareParams and
     * initViews so both act on the fragment that is actually shown. actId defaults to 0, and with
     * no title extra the bar falls back to the share_room string.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof FriendListFragment) {
                    friendFragment = (FriendListFragment) f;
                }
            }
        }
        setContentView(R.layout.activity_share_to_fans);

        String title = null;
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            int actId = getIntent().getIntExtra("actId", 0);
            String imgUrl = getIntent().getStringExtra("picUrl");
            String shareUrl = getIntent().getStringExtra("skipUri");
            friendFragment.setShareParams(actId, title, imgUrl, shareUrl);
        }

        if (title == null) {
            initTitleBar(getString(R.string.share_room));
        } else {
            initTitleBar(title);
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        searchEdit.removeTextChangedListener(searchWatcher);

        super.onDestroy();
    }

    /**
     * Only event code 2 is handled: it shows the share toast and finishes the activity. Every
     * other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareFansEvent(ShareFansEvent event) {
        if (event.getEvent() == 2) {
            SingleToast.showLong(BasicConfig.INSTANCE.getAppContext().getString(R.string.share_toast1));
            finish();
        }
    }
}
