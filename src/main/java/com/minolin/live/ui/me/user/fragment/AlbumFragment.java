/*
 * Shows one user's photo album in a grid and, when that user is the signed-in one, lets them add a
 * photo from the camera or the gallery. The album is fetched on the first resume and again after
 * each add or delete success event. Adding runs as a chain: action sheet, media permission
 * request, picker, then upload of the first picked file through IFileCore. A matching upload event
 * then asks IUserCore to add the returned URL, and the resulting UserEvent reloads the grid. The
 * adapter, grid and empty text are created in initView.
 */
package com.minolin.live.ui.me.user.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.minolin.core.auth.IAuthCore;
import com.minolin.core.file.FileEvent;
import com.minolin.core.file.IFileCore;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserPhoto;
import com.minolin.core.user.event.UserEvent;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.ActivityUtils;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.ui.common.permission.PermissionActivity;
import com.minolin.live.ui.me.user.activity.ShowPhotoActivity;
import com.minolin.live.ui.me.user.adapter.UserPhotoAdapter;
import com.minolin.live.utils.UserNavigator;
import com.minolin.live.utils.photo.PhotoBean;
import com.minolin.live.utils.photo.PhotosSelectManager;

import java.io.File;
import java.util.ArrayList;
import com.luck.picture.lib.entity.LocalMedia;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

import actionsheet.ActionSheetItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p> 相册 </p>
 */
public class AlbumFragment extends BaseFragment implements UserPhotoAdapter.PhotoActionListener {

    private GridView photoGrid;
    private TextView emptyTips;
    private UserPhotoAdapter adapter;
    private long userId;
    /**
     * True when the shown uid equals the signed-in uid; it turns on the edit button, the add cell
     * and the grid for an empty album.
     */
    private boolean isSelf = false;
    /**
     * Last list from the server; null until the first successful response, and item clicks are
     * ignored while it is null.
     */
    private List photos;

    /**
     * 是否已加载过相册数据, 防止重复加载.
     */
    private boolean hasLoaded = false;

    private void onEditClick(View view) {
        UserNavigator.openUserPhotos(mContext, userId);
    }

    private void picker(boolean fromCameraOnly) {
        // The picker opens from the permission callback, not directly.
        requestMediaPermission(() -> openPhotoPicker(fromCameraOnly));
    }

    private void selPicFromCamera() {
        picker(true);
    }

    private void selPicFormGallery() {
        picker(false);
    }


    /**
     * Both picker callbacks ignore the compressed copies and upload only the first original file.
     */
    private Unit onCameraPicked(List<PhotoBean> originPicPath, List<LocalMedia> compressorPath) {
        uploadFirstPhoto(originPicPath);
        return null;
    }

    private Unit onAlbumPicked(List<PhotoBean> originPicPath, List<LocalMedia> compressorPath) {
        uploadFirstPhoto(originPicPath);
        return null;
    }

    private void openPhotoPicker(boolean fromCameraOnly) {
        if (fromCameraOnly) {
            PhotosSelectManager.INSTANCE.openCamera(getActivity(), true, -1.0F, -1.0F,
                    false, this::onCameraPicked);
        } else {
            PhotosSelectManager.INSTANCE.openGallery(getActivity(), true, 1, false,
                    true, -1.0F, -1.0F, false, new ArrayList<>(), this::onAlbumPicked);
        }
    }

    public static AlbumFragment newInstance(long uid) {
        AlbumFragment fragment = new AlbumFragment();
        Bundle args = new Bundle();
        args.putLong("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 请求用户的相册
     */
    private void loadPhotos(long uid) {
        CoreManager.getCore(IUserCore.class).queryUserPhoto(uid, new RxNetClient.ResponseCallback<ServiceResult<List<UserPhoto>>>() {

            @Override
            public void onError(Exception e) {
                // Errors are only printed, and the grid keeps its previous state.
                e.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult<List<UserPhoto>> response) {
                // Responses are dropped while the adapter does not exist yet.
                if (response.isSuccess() && adapter != null) {
                    photos = response.getData();
                    if (photos != null && photos.size() > 0) {
                        adapter.setPhotos(photos);
                        photoGrid.setVisibility(View.VISIBLE);
                        emptyTips.setText("");
                    } else {
                        // The owner still sees the grid when the album is empty, because the
                        // adapter was told to show an add cell for them; others see the
                        // empty-album text instead.
                        if (isSelf) {
                            adapter.setPhotos(photos);
                            photoGrid.setVisibility(View.VISIBLE);
                            emptyTips.setText("");
                        } else {
                            photoGrid.setVisibility(View.GONE);
                            emptyTips.setText(R.string.have_not_album_yet);
                        }
                    }
                }
            }
        });
    }

    /**
     * 上传第一张图片
     */
    private void uploadFirstPhoto(List<PhotoBean> originPicPath) {
        // An empty pick does nothing, and no progress dialog is shown.
        if (!originPicPath.isEmpty()) {
            File imgFile = originPicPath.get(0).getFile();
            getDialogManager().showProgressDialog(mContext, getString(R.string.waiting_text));
            // mUploadId tags this upload so onUploadPhoto can tell this fragment's completion
            // event from other uploads.
            CoreManager.getCore(IFileCore.class).uploadPhoto(mUploadId, imgFile, 3);
        }
    }

    /**
     * 申请相机、录音及媒体读写权限, Android 13 起改用分类媒体权限
     */
    private void requestMediaPermission(PermissionActivity.PermissionCallback callback) {
        // From API 33 (TIRAMISU), image and audio reading use the granular media permissions;
        // older versions ask for external storage read and write. Camera and audio recording are
        // requested in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkPermission(callback, R.string.ask_again, "android.permission.READ_MEDIA_AUDIO",
                    "android.permission.READ_MEDIA_IMAGES", "android.permission.RECORD_AUDIO",
                    "android.permission.CAMERA");
            return;
        }
        checkPermission(callback, R.string.ask_again, "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO",
                "android.permission.CAMERA");
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            // Without arguments, userId stays 0.
            userId = getArguments().getLong("uid");
        }

        isSelf = userId == CoreManager.getCore(IAuthCore.class).getCurrentUid();

        View viewMore = mView.findViewById(R.id.btn_edit);
        // For other users, the edit button keeps the layout's visibility and gets no click
        // handler.
        if (isSelf) {
            viewMore.setVisibility(View.VISIBLE);
            viewMore.setOnClickListener(v -> onEditClick(v));
        }
        photoGrid = mView.findViewById(R.id.photo_list);
        emptyTips = mView.findViewById(R.id.album_empty_tips);

        // Starts with no photos; loadPhotos fills it later.
        adapter = new UserPhotoAdapter(mContext, null, this);
        adapter.setShowAddButton(isSelf);
        adapter.setShowDelete(false);

        photoGrid.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album;
    }

    public void onRetry() {
    }

    @Override
    public void onDeleteClick(int position) {
    }

    public void onDismiss() {
    }

    @Override
    public void onItemClick(int position) {
        if (photos == null) {
            return;
        }

        // Position 0 is the add cell only for the owner while below
        // UserPhotoAdapter.maxDisplayCount; the same condition shifts the index when viewing.
        if (isSelf && position == 0 && photos.size() < UserPhotoAdapter.maxDisplayCount) {
            // 添加照片
            final List<ActionSheetItem> typeList = new ArrayList<>();
            ActionSheetItem item1 = new ActionSheetItem(getString(R.string.takephoto),
                    this::selPicFromCamera);

            ActionSheetItem item2 = new ActionSheetItem(getString(R.string.album),
                    this::selPicFormGallery);
            typeList.add(item1);
            typeList.add(item2);
            getDialogManager().showCommonPopupDialog(typeList, getString(R.string.cancel), false);
        } else {
            // 查看照片
            ArrayList photoList = new ArrayList<>();
            photoList.addAll(photos);
            Intent intent = new Intent(mContext, ShowPhotoActivity.class);
            // Example: an owner with 3 photos, under the limit, taps position 2, which opens photo
            // index 1; for other users or a full album, the position is used as is.
            intent.putExtra("position", isSelf && photos.size() < UserPhotoAdapter.maxDisplayCount ?
                    position - 1 : position);
            intent.putExtra("photoList", photoList);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestAddPhoto(UserEvent event) {
        // Every UserEvent reaches each of the three handlers, so each one filters on its own event
        // code.
        if (event.getEvent() == UserEvent.EVENT_REQUEST_ADD_PHOTO) {
            // 添加照片成功
            toast(getString(R.string.image_uploaded_success_wait));
            getDialogManager().dismissDialog();
            // Reloads so the new photo appears; the fetch replaces the whole list.
            loadPhotos(userId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestAddPhotoFaith(UserEvent event) {
        if (event.getEvent() == UserEvent.EVENT_REQUEST_ADD_PHOTO_FAIL) {
            // 添加照片失败
            toast(event.getMessage());
            getDialogManager().dismissDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestDeletePhoto(UserEvent event) {
        if (event.getEvent() == UserEvent.EVENT_REQUEST_DELETE_PHOTO) {
            // 删除照片成功
            getDialogManager().dismissDialog();
            loadPhotos(userId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 首次显示时加载相册
        if (!hasLoaded) {
            hasLoaded = true;
            loadPhotos(userId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadPhoto(FileEvent event) {
        // 图片上传完成
        if (event.getEvent() == FileEvent.EVENT_UPLOAD_PHOTO && ActivityUtils
                .isActivityTopmost(this.getActivity()) && Objects.equals(mUploadId, event.getUploadId())) {
            // Reached only when the activity is on top and the upload id matches this fragment's,
            // so uploads started elsewhere are ignored; the add result arrives later as a
            // UserEvent.
            CoreManager.getCore(IUserCore.class).requestAddPhoto(event.getUrl());
            getDialogManager().dismissDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadPhotoFail(FileEvent event) {

        // 图片上传失败
        if (event.getEvent() == FileEvent.EVENT_UPLOAD_PHOTO_FAIL) {
            // Unlike success, failure is not matched by upload id, so any failed upload closes
            // this fragment's progress dialog.
            getDialogManager().dismissDialog();
        }
    }
}
