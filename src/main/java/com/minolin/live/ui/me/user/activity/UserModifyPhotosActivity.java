/*
 * Keeps the wall in photos, which loadPhotos replaces with the server's list and passes to
 * UserPhotoAdapter. Adding runs through an action sheet, a permission request, a picker, a file
 * upload and an add-photo request. The last two steps report back as FileEvent and UserEvent over
 * EventBus, not as callbacks. Deleting is one request whose result also arrives as a UserEvent.
 * Each finished add or delete reloads the whole list, and a progress dialog stays up until that
 * event arrives.
 */
package com.minolin.live.ui.me.user.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.GridView;

import com.minolin.core.file.IFileCore;
import com.minolin.core.file.FileEvent;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserPhoto;
import com.minolin.core.user.event.UserEvent;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.me.user.adapter.UserPhotoAdapter;
import com.minolin.live.utils.photo.PhotoBean;
import com.minolin.live.utils.photo.PhotosSelectManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import actionsheet.ActionSheetItem;
import kotlin.Unit;

/**
 * The user's own photo wall ("userId") to edit: the add tile first while there is room, then each
 * photo with its delete button. A picked photo is uploaded (type 3) and added to the wall; a tap on
 * a photo shows it.
 */
public class UserModifyPhotosActivity extends BaseActivity implements UserPhotoAdapter.PhotoActionListener {

    private long userId;
    private UserPhotoAdapter adapter;
    /**
     * The list is replaced, not updated, on each load; grid positions map into it through
     * photoIndex.
     */
    private List<UserPhoto> photos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_modify_photos);
        userId = getIntent().getLongExtra("userId", 0L);
        adapter = new UserPhotoAdapter(this, photos, this);
        adapter.setShowAddButton(true);
        adapter.setShowDelete(true);
        ((GridView) findViewById(R.id.photo_list)).setAdapter(adapter);
        loadPhotos();
    }

    private void loadPhotos() {
        CoreManager.getCore(IUserCore.class).queryUserPhoto(userId, new RxNetClient.ResponseCallback<ServiceResult<List<UserPhoto>>>() {
            @Override
            public void onResponse(ServiceResult<List<UserPhoto>> response) {
                // A failed or empty answer keeps the photos already shown.
                if (response.isSuccess() && response.getData() != null) {
                    photos = response.getData();
                    adapter.setPhotos(photos);
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }
        });
    }

    /** The photo at a grid position: past the add tile while it shows. */
    private int photoIndex(int position) {
        // While the wall holds fewer than maxDisplayCount photos, grid position 0 is the add tile,
        // so position 3 is photo 2. Once the wall is full there is no tile, and positions match
        // photo indexes.
        return photos.size() < UserPhotoAdapter.maxDisplayCount ? position - 1 : position;
    }

    @Override
    public void onItemClick(int position) {
        // This is the same test photoIndex uses to decide whether position 0 is the add tile, so
        // both must change together.
        if (photos.size() < UserPhotoAdapter.maxDisplayCount && position == 0) {
            List<ActionSheetItem> items = new ArrayList<>();
            items.add(new ActionSheetItem(getString(R.string.takephoto), () -> pick(true)));
            items.add(new ActionSheetItem(getString(R.string.album), () -> pick(false)));
            getDialogManager().showCommonPopupDialog(items, getString(R.string.cancel), false);
            return;
        }
        Intent intent = new Intent(this, ShowPhotoActivity.class);
        intent.putExtra("position", photoIndex(position));
        // A copy of the list goes in the Intent, where ShowPhotoActivity reads it as photoList and
        // opens it at the same index.
        intent.putExtra("photoList", new ArrayList<>(photos));
        startActivity(intent);
    }

    @Override
    public void onDeleteClick(int position) {
        // Only onPhotosChanged dismisses this dialog, when the delete result arrives.
        getDialogManager().showProgressDialog(this, getString(R.string.waiting_text));
        CoreManager.getCore(IUserCore.class).requestDeletePhoto(photos.get(photoIndex(position)).getPid());
    }

    private void pick(boolean camera) {
        // From Android 13 the media permissions replace the storage ones.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Either picker opens only from the grant callback.
        requestPermissionsWithCallback(() -> {
            if (camera) {
                PhotosSelectManager.INSTANCE.openCamera(this, true, -1f, -1f, false, (picked, media) -> upload(picked));
            } else {
                PhotosSelectManager.INSTANCE.openGallery(this, true, 1, false, true, -1f, -1f, false,
                        new ArrayList<>(), (picked, media) -> upload(picked));
            }
        }, R.string.ask_again, permissions);
    }

    /**
     * Returns Unit because the picker callbacks are Kotlin lambdas. Only the first picked photo is
     * uploaded, and an empty pick shows no dialog.
     */
    private Unit upload(List<PhotoBean> picked) {
        if (!picked.isEmpty()) {
            getDialogManager().showProgressDialog(this, getString(R.string.waiting_text));
            CoreManager.getCore(IFileCore.class).uploadPhoto(uploadId, picked.get(0).getFile(), 3);
        }
        return Unit.INSTANCE;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadPhoto(FileEvent event) {
        // Upload events for other ids are ignored. The add request made here keeps the progress
        // dialog open until onPhotosChanged runs.
        if (event.getEvent() == FileEvent.EVENT_UPLOAD_PHOTO && Objects.equals(uploadId, event.getUploadId())) {
            CoreManager.getCore(IUserCore.class).requestAddPhoto(event.getUrl());
        } else if (event.getEvent() == FileEvent.EVENT_UPLOAD_PHOTO_FAIL) {
            getDialogManager().dismissDialog();
        }
    }

    /** The wall changed (a photo added or deleted): shown again; a failure shows the server's message. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotosChanged(UserEvent event) {
        if (event.getEvent() == UserEvent.EVENT_REQUEST_ADD_PHOTO || event.getEvent() == UserEvent.EVENT_REQUEST_DELETE_PHOTO) {
            getDialogManager().dismissDialog();
            loadPhotos();
        } else if (event.getEvent() == UserEvent.EVENT_REQUEST_ADD_PHOTO_FAIL || event.getEvent() == UserEvent.EVENT_REQUEST_DELETE_PHOTO_FAIL) {
            getDialogManager().dismissDialog();
            toast(event.getMessage());
        }
    }
}
