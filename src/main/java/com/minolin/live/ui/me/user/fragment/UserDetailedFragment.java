/*
 * Lays out a profile's detail rows in one RecyclerView. The rows come from a parcelled
 * TiaoTiaoUserInfoActivity.ItemListHolder under "TTUser", with a UserInfo under "UserInfo". A
 * 12-span grid lets item types share rows: types 5 and 7 take 3 spans (four per row), type 10
 * takes 4 spans (three per row), and every other type takes the full width. Taps on child views
 * are routed by a status code to a friend's profile, a web page or a photo screen.
 * SpacingItemDecoration pads the cells in shared rows according to each item's room index.
 */
package com.minolin.live.ui.me.user.fragment;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.ui.me.user.activity.ShowPhotoActivity;
import com.minolin.live.ui.me.user.activity.TiaoTiaoUserInfoActivity;
import com.minolin.live.ui.me.user.adapter.TiaoTiaoUserInfoAdapter;
import com.minolin.live.ui.web.CommonWebViewActivity;
import com.minolin.live.utils.UserNavigator;

import java.util.ArrayList;
import java.util.List;

import app.urls.WebUrls;

public class UserDetailedFragment extends BaseFragment {
    private GridLayoutManager layoutManager;
    private TiaoTiaoUserInfoAdapter adapter;
    @BindView(R.id.receiver)
    RecyclerView receiver;
    /**
     * The list of profile rows; when it is null, no layout manager or adapter is set.
     */
    private List list;
    private UserInfo userInfo;

    /**
     * These stay zero until SpacingItemDecoration's constructor converts the dp values to pixels.
     */
    private int edgeSpacing = 0; // 左右边距15
    private int innerSpacing = 0; // 内部间距10
    private int verticalSpacing = 0; // 上下间距7

    @Override
    public void initView() {

        //得到内容
        if (getArguments() != null && ((TiaoTiaoUserInfoActivity.ItemListHolder) getArguments().getParcelable("TTUser")) != null) {
            if (((TiaoTiaoUserInfoActivity.ItemListHolder) getArguments().getParcelable("TTUser")).getTlist() != null) {
                list = ((TiaoTiaoUserInfoActivity.ItemListHolder) getArguments().getParcelable("TTUser")).getTlist();
                userInfo = getArguments().getParcelable("UserInfo");
                if (list != null) {

                    // 12 is a common multiple of the span sizes 3 and 4 used below, so both
                    // four-per-row and three-per-row cells fill a row exactly.
                    layoutManager = new GridLayoutManager(getContext(), 12);
                    adapter = new TiaoTiaoUserInfoAdapter(getContext(), list);
                    adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                            // Any failure while reading the item, such as an index outside the
                            // data, falls back to a full row.
                            try {
                                int dataType = adapter.getData().get(i).getItemType();
                                switch (dataType) {
                                    case 5:
                                    case 7:
                                        return 3;
                                    case 10:
                                        return 4;
                                    default:
                                        return 12;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return 12;
                        }
                    });
                    adapter.setClickListener(new TiaoTiaoUserInfoAdapter.ItemChildClickListener() {
                        @Override
                        public void onChildClick(int status, View view, int pos) {
                            // Status 10 opens the tapped friend's profile by uid, 9 opens the
                            // best-friends web page, 5 opens the photo viewer with the private
                            // photos starting at pos, and 4 opens the user's photo list; other
                            // codes are ignored.
                            switch (status) {
                                case 10:
                                    Intent intent = new Intent(getContext(), TiaoTiaoUserInfoActivity.class);
                                    intent.putExtra("KEY_USER_ID", adapter.getItem(pos).getGreatFriendVOSBean().getUid());
                                    getContext().startActivity(intent);
                                    break;
                                case 9:
                                    CommonWebViewActivity.start(getContext(), WebUrls.MY_BEST_FRIENDS);
                                    break;
                                case 5:
                                    // A new list is built from the private photos on each tap and
                                    // passed as the photoList extra.
                                    ArrayList mUserPhotoList = new ArrayList<>();
                                    mUserPhotoList.addAll(userInfo.getPrivatePhoto());
                                    Intent intent1 = new Intent(getContext(), ShowPhotoActivity.class);
                                    intent1.putExtra("position", pos);
                                    intent1.putExtra("photoList", mUserPhotoList);
                                    startActivity(intent1);
                                    break;
                                case 4:
                                    UserNavigator.openUserPhotos(getContext(), userInfo.getUid());
                                    break;
                            }
                        }
                    });
                    receiver.setLayoutManager(layoutManager);
                    receiver.setAdapter(adapter);
                    // The decoration's constructor also fills the three spacing fields, so they
                    // get their pixel values only here.
                    receiver.addItemDecoration(new SpacingItemDecoration());

                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.me_user_data_layout;
    }

    @Override
    public void onFindViews() {

    }

    @Override
    public void onSetListener() {

    }

    private class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private SpacingItemDecoration() {
            super();
            edgeSpacing = ScreenUtils.dip2px(getContext(), 15);
            innerSpacing = ScreenUtils.dip2px(getContext(), 10);
            verticalSpacing = ScreenUtils.dip2px(getContext(), 7);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);


            int pos = parent.getChildAdapterPosition(view);
            boolean isSet = false;
            // Column placement comes from the item's room index rather than its adapter position.
            TiaoTiaoUserInfoActivity.ProfileItem item = adapter.getData().get(pos);
            if (adapter.getData() != null && item != null) {
                isSet = true;
                if (item.getItemType() == 5 || item.getItemType() == 7) {
                    // For the four-per-row types, the index modulo 4 picks the column. With 15, 10
                    // and 7 dp, column 0 gets 15 on the left, column 1 gets 10 left and 5 right,
                    // column 2 gets 5 on each side, and column 3 gets 15 on the right; every cell
                    // gets 14 dp below.
                    if (item.getRoomIndex() % 4 == 0) {
                        outRect.left = edgeSpacing;
                        outRect.right = 0;
                    } else if (item.getRoomIndex() % 4 == 1) {
                        outRect.left = innerSpacing;
                        outRect.right = innerSpacing / 2;
                    } else if (item.getRoomIndex() % 4 == 2) {
                        outRect.left = innerSpacing / 2;
                        outRect.right = innerSpacing / 2;
                    } else if (item.getRoomIndex() % 4 == 3) {
                        outRect.left = 0;
                        outRect.right = edgeSpacing;
                    }
                    outRect.bottom = verticalSpacing * 2;
                } else if (item.getItemType() == 10) {
                    // For type 10, three per row: column 0 gets 15 dp on the left, column 1 gets
                    // 10 left, column 2 gets 5 left and 15 right, and each cell gets 7 dp below.
                    if (item.getRoomIndex() % 3 == 0) {
                        outRect.left = edgeSpacing;
                        outRect.right = 0;
                    } else if (item.getRoomIndex() % 3 == 1) {
                        outRect.left = innerSpacing;
                        outRect.right = 0;
                    } else if (item.getRoomIndex() % 3 == 2) {
                        outRect.left = innerSpacing / 2;
                        outRect.right = edgeSpacing;
                    }
                    outRect.bottom = verticalSpacing;
                } else {
                    isSet = false;
                }
            }
            outRect.top = 0; // 移除上边距
            // Full-width rows and null items get no left, right or bottom padding, and the top is
            // zero for every item.
            if (!isSet) {
                outRect.right = 0;
                outRect.left = 0;
                outRect.bottom = 0;
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);

        }
    }

}
