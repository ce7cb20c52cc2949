/*
 * Shows a user's private photos in a two-column staggered grid, reading that user from the
 * fragment arguments. When the shown user is the logged-in one, an item of type 1 is put first.
 * Clicking it opens the user photos screen, while clicking a type-0 photo opens the photo viewer
 * on the list without that leading item, passed as JSON keyed by index. An EventBus subscriber
 * refreshes the grid when the current user's info changes, but only for the same uid.
 * initViewAndData creates the layout manager and adapter that updatePhotos relies on.
 */
package com.minolin.live.ui.me.user.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.core.user.bean.UserPhoto;
import com.minolin.core.user.event.UserEvent;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.ui.me.user.adapter.PhotoUserAdapter;
import com.minolin.live.ui.widget.TopSpacingItemDecoration;
import com.minolin.live.ui.widget.emptyView.DefaultEmptyEnum;
import com.minolin.live.utils.UserNavigator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserPhotoFragment extends BaseFragment {

    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;
    
    private StaggeredGridLayoutManager layoutManager;
    private PhotoUserAdapter photoAdapter;
    private UserInfo userInfo;

    /**
     * Stores the user as a Serializable under "KEY_USER_INFO", the same key initViewAndData reads
     * it back from.
     */
    public static UserPhotoFragment newInstance(UserInfo userInfo) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_USER_INFO", userInfo);
        UserPhotoFragment fragment = new UserPhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_photo;
    }

    @Override
    public void initViewAndData() {
        // With no arguments or no user, the layout manager and adapter are never created and the
        // list stays unset.
        if (getArguments() == null) {
            return;
        }
        userInfo = (UserInfo) getArguments().getSerializable("KEY_USER_INFO");
        if (userInfo == null) {
            return;
        }
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvPhotos.setLayoutManager(layoutManager);
        // Starts empty; updatePhotos fills it through setNewData, and the empty view shows
        // whenever the list has no items.
        photoAdapter = new PhotoUserAdapter(Collections.emptyList());
        photoAdapter.setEmptyView(getEmptyView(rvPhotos, DefaultEmptyEnum.EMPTY_USER_PHOTO));
        rvPhotos.setAdapter(photoAdapter);

        updatePhotos(userInfo);

        photoAdapter.setOnItemClickListener((adapter, view, position) -> onPhotoItemClick(adapter, view, position));
    }

    private void onPhotoItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<UserPhoto> data = adapter.getData();
        UserPhoto userPhoto = data.get(position);
        // Type 0 is a photo, and type 1 is the leading item that updatePhotos adds on the current
        // user's own profile.
        switch (userPhoto.getItemType()) {
            case 0:
                //查看图片
                List<UserPhoto> photoList = new ArrayList<>(data);
                // The list has at least the clicked item, so index 0 exists.
                UserPhoto firstPhoto = photoList.get(0);
                if (firstPhoto.getItemType() == 1) {
                    // Drops the leading item and shifts the index to match: for data [type 1, A,
                    // B], clicking B at position 2 gives [A, B] and position 1, so the viewer
                    // opens on B.
                    photoList.remove(0);
                    position --;
                }
                SafeJsonObject photoJson = buildPhotoMap(photoList);
                UserNavigator.openPhotoViewer(getContext(), position, photoJson);
                break;
            case 1:
                UserNavigator.openUserPhotos(getContext(), userInfo.getUid());
                break;
            default:
                break;
        }
    }

    /**
     * 构建图片查看用的JSON
     */
    private SafeJsonObject buildPhotoMap(List<UserPhoto> photoList) {
        // A null list gives null rather than an empty object.
        if (photoList == null) {
            return null;
        }

        SafeJsonObject photoJson = new SafeJsonObject();
        for (int i = 0; i < photoList.size(); i++) {
            UserPhoto userPhoto = photoList.get(i);
            SafeJsonObject photoInfo = new SafeJsonObject();
            photoInfo.storeLong("pid", userPhoto.getPid());
            photoInfo.storeString("photoUrl", userPhoto.getPhotoUrl());
            // Each photo becomes a nested JSON string under its index as key, so "0" holds the pid
            // and photoUrl of the first photo.
            photoJson.storeString("" + i, photoInfo.toString());
        }
        return photoJson;
    }

    /**
     * Adds a spacing of 4 through TopSpacingItemDecoration.
     */
    public void initItemDecoration() {
        rvPhotos.addItemDecoration(new TopSpacingItemDecoration(4));
    }

    @Override
    public void onLazyLoad() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoUpdate(UserEvent event) {
        // Ignores other event types and events with no user.
        if (event.getEvent() != UserEvent.EVENT_CURRENT_USERINFO_UPDATE || event.getUserInfo() == null) {
            return;
        }
        updatePhotos(event.getUserInfo());
    }

    /**
     * 刷新相册
     */
    private void updatePhotos(UserInfo userInfo) {
        // Only updates for the uid this fragment was created with are applied.
        if (userInfo == null || userInfo.getUid() != this.userInfo.getUid()) {
            return;
        }
        this.userInfo = userInfo;
        // Works on a new ArrayList, so inserting the leading item does not change the list held by
        // userInfo.
        List<UserPhoto> userPhotoList = new ArrayList<>(userInfo.getPrivatePhoto());
        if (CoreDispatcher.getCore(IAuthCore.class).getCurrentUid() == userInfo.getUid()) {
            //当前登入用户
            UserPhoto userPhoto = new UserPhoto(1);
            userPhotoList.add(0, userPhoto);
            layoutManager.setSpanCount(2);
        } else {
            // Another user's profile shows one column when there are no photos and two otherwise.
            layoutManager.setSpanCount(userPhotoList.isEmpty() ? 1 : 2);
        }
        photoAdapter.setNewData(userPhotoList);
    }

}
