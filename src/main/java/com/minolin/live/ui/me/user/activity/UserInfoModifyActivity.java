/*
 * Lets the current user edit their profile: avatar, birthday, nickname, signature, country and
 * private album photos. Each edit sends IUserCore a UserInfo that holds only the uid and the
 * changed field. Results come back as EventBus UserEvent and FileEvent callbacks on the main
 * thread. Image edits run as a chain: an action sheet, a permission request, the camera or gallery
 * picker, then an upload keyed by uploadId, and the upload's completion event triggers the profile
 * or album request. The fields userInfo, photoList, birthChanged and waitingCheck carry state
 * between these asynchronous steps, and showUserInfo redraws the screen whenever a newer UserInfo
 * for userId arrives.
 */
package com.minolin.live.ui.me.user.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import actionsheet.ActionSheetItem;
import callback.ResultCallback;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.juxiao.library_ui.widget.AppToolBar;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.CountryInfo;
import com.minolin.core.file.FileEvent;
import com.minolin.core.file.IFileCore;
import com.minolin.core.gif_compress.GifCompressManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.RegionInfo;
import com.minolin.core.user.bean.UserCheckInfo;
import com.minolin.core.user.bean.UserCheckVo;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.core.user.event.UserEvent;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.AccountUtils;
import com.minolin.framework.util.util.DateUtils;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.MainActivity;
import com.minolin.live.ui.common.permission.PermissionActivity;
import com.minolin.live.ui.login.activity.CountryActivity;
import com.minolin.live.ui.me.user.adapter.UserPhotoAdapter;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.PreferenceStore;
import com.minolin.live.utils.StatusBarUtils;
import com.minolin.live.utils.UserNavigator;
import com.minolin.live.utils.VipResourceUtils;
import com.minolin.live.utils.photo.PhotoBean;
import com.minolin.live.utils.photo.PhotosSelectManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click handler for the rows wired in findViews, the listener for the birthday
 * picker and the action listener for the album grid, so all three kinds of input are handled by
 * methods of this one class.
 */
public class UserInfoModifyActivity extends BaseActivity implements View.OnClickListener, OnDatePickedListener, UserPhotoAdapter.PhotoActionListener {

    private TextView birthView;
    private TextView nickView;
    private TextView sexView;
    private ImageView countryFlagView;
    private ImageView avatarView;
    private TextView checkStatusView;
    private TextView countryView;
    private AppToolBar toolBar3;
    /**
     * Uid whose profile is shown, read from the "userId" intent extra, with 0 when the extra is
     * absent; user events for any other uid are ignored.
     */
    private long userId;
    /**
     * Latest known profile: first the cached copy from onCreate, later replaced by event payloads.
     * It stays null until one is available, and several handlers return early while it is null.
     */
    private UserInfo userInfo;
    private UserPhotoAdapter photoAdapter;
    private TextView photoTitleView;
    /**
     * Raw list of album photos from the last check-info response; it is null until that response
     * arrives, and onItemClick does nothing while it is null.
     */
    private List photoList;
    /**
     * Set by onDatePicked and cleared by the next successful update event, which then passes the
     * returned user to sendAgeAndGender.
     */
    private boolean birthChanged = false;
    
    // 标记是否等待审核
    private boolean waitingCheck = false;

    /**
     * Applies a country chosen in CountryActivity. It stores the country name and region number in
     * PreferenceStore and shows the flag and short code at once. It then sends only the region id
     * to the server.
     */
    private void updateCountry(CountryInfo country) {
        if (country == null) return;
        PreferenceStore.putValue("country_name", country.getCountryName());
        PreferenceStore.putValue("country_code", country.getRegionNo());
        ImageLoader.loadBitmapNoAnimate(this, country.getCountryPic(), this.countryFlagView);
        this.countryView.setText(country.getSimpleCode());
        
        // 更新RegionInfo
        int regionId = country.getCountryId();
        RegionInfo regionInfo = new RegionInfo();
        regionInfo.setRegionId(regionId);
        
        // 更新用户信息
        UserInfo user = new UserInfo();
        // The uid comes from the auth core, not from the userId field, so this update and the
        // others built the same way target the signed-in account.
        user.setUid(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid());
        user.setRegionInfoVO(regionInfo);
        updateUserInfo(user);
    }

    /**
     * Redraws the avatar, birthday, nickname, gender and region from the given user, then reloads
     * the check info, so each redraw also refreshes the album grid and the check label. A null
     * user leaves the screen unchanged.
     */
    private void showUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        
        // 显示头像
        ImageLoader.loadImage(userInfo.getAvatar(), avatarView, VipResourceUtils.isVipQualified(userInfo.getVipInfo()));
        
        // 显示生日
        String birthDate = TimeUtil.getDateTimeString(userInfo.getBirth(), "yyyy-MM-dd", null);
        // The picker in onClick treats an empty birth label as having no birthday and then starts
        // the wheel at 2000-01-01.
        birthView.setText(birthDate);
        
        // 显示昵称
        nickView.setText(userInfo.getNick());
        
        // 显示性别
        if (userInfo.getGender() == 1) {
            // Gender 1 shows the male label; every other value, including 0, shows the female
            // label.
            sexView.setText(getString(R.string.male));
        } else {
            sexView.setText(getString(R.string.female));
        }
        
        // 显示国家信息
        if (userInfo.getRegionInfoVO() != null) {
            ImageLoader.loadBitmapNoAnimate(this, userInfo.getRegionInfoVO().getImgFileUrl(), countryFlagView);
            // The flag loads whenever a region is present, but the code text is replaced only when
            // it is non-empty, so an empty simple code keeps the text shown before.
            if (!TextUtils.isEmpty(userInfo.getRegionInfoVO().getSimpleCode())) {
                countryView.setText(userInfo.getRegionInfoVO().getSimpleCode());
            }
        }
        loadUserCheckInfo(userInfo.getUid());
    }

    /**
     * 拍照添加相册照片
     */
    private void takePhotoForAlbum() {
        // Album path: isAvatar is false, so pickImage gets cropType false and the result goes to
        // uploadAlbumPhoto.
        requestPermissionAndPick(false, true);
    }

    /**
     * 从相册选择照片
     */
    private void pickPhotoFromAlbum() {
        requestPermissionAndPick(false, false);
    }

    private void finishActivity(View view) {
        finish();
    }

    /**
     * Camera callback. Cropped avatar shots go to uploadAvatar with allowGif false, so a camera
     * photo never takes the GIF path; album shots go to uploadAlbumPhoto. It returns null because
     * the Kotlin callback expects a Unit result.
     */
    private Unit onCropResult(boolean isCrop, List<PhotoBean> photoList, List<?> files) {
        if (isCrop) {
            uploadAvatar(photoList, false);
        } else {
            uploadAlbumPhoto(photoList);
        }
        return null;
    }
    
    /**
     * Gallery callback with the same split as onCropResult, except that avatar picks keep the
     * allowGif decision made in pickImage, so a VIP user's GIF can reach the compression path in
     * uploadAvatar.
     */
    private Unit onPhotosPicked(boolean isCrop, boolean allowGif, List<PhotoBean> photos, List<?> fileList) {
        if (isCrop) {
            uploadAvatar(photos, allowGif);
        } else {
            uploadAlbumPhoto(photos);
        }
        return null;
    }

    /**
     * 选择或拍摄图片
     * cropType == true: 用于头像（1:1 裁切）；false: 用于相册照片
     */
    private void pickImage(boolean useCamera, boolean cropType) {
        // Both branches pass a 1:1 ratio for avatars and -1 for album photos, and the crop flag
        // equals cropType.
        if (useCamera) {
            PhotosSelectManager.INSTANCE.openCamera(
                    this,
                    true,
                    cropType ? 1f : -1f,
                    cropType ? 1f : -1f,
                    cropType,
                    (photoList, files) -> onCropResult(cropType, photoList, files)
            );
        } else {
            // GIFs are offered only for avatar picks by a cached VIP user; album picks never allow
            // them.
            boolean allowGif = cropType && VipResourceUtils.isCacheUserVip();
            PhotosSelectManager.INSTANCE.openGallery(
                    this, true, 1, allowGif, true, cropType ? 1f : -1f, cropType ? 1f : -1f, cropType, new ArrayList<>(),
                    (photos, fileList) -> onPhotosPicked(cropType, allowGif, photos, fileList)
            );
        }
    }

    /**
     * 处理头像选择 - 拍照
     */
    private void takeAvatarPhoto() {
        // Avatar path by camera: isAvatar true becomes cropType true in pickImage.
        requestPermissionAndPick(true, true);
    }

    /**
     * 处理头像选择 - 从相册
     */
    private void pickAvatarFromAlbum() {
        requestPermissionAndPick(true, false);
    }

    private void setBackListener() {
        toolBar3.setOnBackBtnListener(v -> finishActivity(v));
    }

    /**
     * Fetches the user's check info and fills the album grid and title from it. Errors are only
     * printed, so the previous grid and title stay as they were. Nothing is drawn unless the
     * response succeeds and findViews has already created the adapter and the title view.
     */
    private void loadUserCheckInfo(long uid) {
        CoreDispatcher.getCore(IUserCore.class).userCheckInfo(new RxNetClient.ResponseCallback<ServiceResult<UserCheckInfo>>() {
            @Override
            public void onError(Exception error) {
                error.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult<UserCheckInfo> response) {

                if (response.isSuccess() && photoAdapter != null && photoTitleView != null) {
                    photoList = response.getData().getPrivatePhotoList();
                    if (photoList != null) {
                        // The title shows the photo count against a fixed 8; for example, three
                        // photos give the album string followed by " (3/8)". A null list shows 0/8
                        // and is still handed to the adapter.
                        photoTitleView.setText(getString(R.string.album) + " (" + photoList.size() + "/8" + ")");
                    } else {
                        photoTitleView.setText(getString(R.string.album) + " (0/8" + ")");
                    }
                    photoAdapter.setPhotos(photoList);

                    UserCheckVo userCheckVO = response.getData().getUserCheckVO();
                    if (userCheckVO != null && userInfo != null) {
                        // The avatar from the check record is drawn over the one showUserInfo
                        // loaded. The check label is visible only when the record's status is 0.
                        ImageLoader.loadImage(userCheckVO.getAvatar(), avatarView, VipResourceUtils.isVipQualified(userInfo.getVipInfo()));

                        checkStatusView.setVisibility(userCheckVO.getStatus() != 0 ? View.GONE : View.VISIBLE);
                    }
                }
            }
        });

    }

    @Override
    public void onDatePicked(int year, int monthOfYear, int dayOfMonth) {
        String month = "";
        String day = "";
        if (monthOfYear < 10)
            month = "0";
        month = month + monthOfYear;

        if (dayOfMonth < 10)
            day = "0" + dayOfMonth;
        else
            day = day + dayOfMonth;
        String birth = year + "-" + month + "-" + day;
        // 更新用户信息
        UserInfo user = new UserInfo();
        user.setUid(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid());
        user.setBirthStr(birth);
        birthChanged = true;
        updateUserInfo(user);
    }

    @Override
    public void onDeleteClick(int position) {

    }

    @Override
    public void onItemClick(int position) {
        if (userInfo == null || photoList == null) {
            return;
        }

        if (position == 0 && photoList.size() < UserPhotoAdapter.maxDisplayCount) {
            ActionSheetItem item1 = new ActionSheetItem(getString(R.string.takephoto), this::takePhotoForAlbum);
            ActionSheetItem item2 = new ActionSheetItem(getString(R.string.album), this::pickPhotoFromAlbum);
            List<ActionSheetItem> items = new ArrayList<>();
            items.add(item1);
            items.add(item2);
            getDialog().showActionSheet(items, getString(R.string.cancel), false);
        } else {
            ArrayList path = new ArrayList<>();
            path.addAll(photoList);
            Intent intent = new Intent(this, ShowPhotoActivity.class);
            intent.putExtra("position", photoList.size() < UserPhotoAdapter.maxDisplayCount ? position - 1 : position);
            intent.putExtra("photoList", path);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            LogUtil2.printLog(this, "return is not ok,resultCode=%d", resultCode);
            return;
        }

        if (requestCode == 3) {
            String nick = data.getStringExtra("contentNick");
            UserInfo user = new UserInfo();
            user.setUid(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid());
            user.setNick(nick);
            CoreDispatcher.getCore(IUserCore.class).requestUpdateUserInfo(user, new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    if (nickView != null) {
                        // The nickname label and the toast update only in the success callback, so
                        // a failed request leaves the old nickname on screen.
                        nickView.setText(nick);
                        toast(getString(R.string.modify_successfully));
                    }
                }

            });
        }

        if (requestCode == 11001
                && data.getSerializableExtra("data") != null) {
            updateCountry((CountryInfo) data.getSerializableExtra("data"));
        }

        if (requestCode == 4) {
            // Unlike the nickname, the signature request has no callback here, and the toast
            // follows the send directly; the signature is not drawn on this screen.
            String signture = data.getStringExtra("content");

            UserInfo user = new UserInfo();
            user.setUid(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid());
            user.setSignture(signture);
            CoreDispatcher.getCore(IUserCore.class).requestUpdateUserInfo(user);
            toast(getString(R.string.modify_successfully));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_avatar:
                showAvatarDialog();
                break;
            case R.id.layout_birth:

                if (userInfo == null) {
                    break;
                }

                // The stored birth is converted with AccountUtils.toLong and split into year,
                // month and day. These preselect the wheel only when the birth label is non-empty;
                // otherwise the wheel starts at 2000-01-01.
                int year = DateUtils.getYear(AccountUtils.toLong(userInfo.getBirth()));
                int month = DateUtils.getMonth(AccountUtils.toLong(userInfo.getBirth()));
                int day = DateUtils.getDayOfMonth(AccountUtils.toLong(userInfo.getBirth()));
                DateEntity today = DateEntity.today();
                DateEntity birthDay = DateEntity.target(2000, 1, 1);
                if (!TextUtils.isEmpty(birthView.getText().toString())) {
                    birthDay = DateEntity.target(year, month, day);
                }

                DatePicker datePickerDialog = new DatePicker(UserInfoModifyActivity.this);
                datePickerDialog.setBodyHeight(300);

                DateWheelLayout wheelLayout = datePickerDialog.getWheelLayout();
                wheelLayout.setDateMode(0);
                // Arguments are start, end and preselected date: selection runs from 1970-01-01 to
                // today, so a birthday later than today cannot be chosen.
                wheelLayout.setRange(
                        DateEntity.target(1970, 1, 1),
                        DateEntity.target(today.getYear(), today.getMonth(), today.getDay()),
                        birthDay
                );
                wheelLayout.setCurtainEnabled(false);
                wheelLayout.setCurtainColor(0xFFCC0000);
                wheelLayout.setIndicatorEnabled(false);
                wheelLayout.setTextColor(0x50222222);
                wheelLayout.setTextSize(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(16.0F));
                wheelLayout.setSelectedTextColor(0xFF222222);
                wheelLayout.setSelectedTextSize(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(23.0F));
                wheelLayout.getYearLabelView().setTextColor(0xFF222222);
                wheelLayout.getMonthLabelView().setTextColor(0xFF222222);
                wheelLayout.getDayLabelView().setTextColor(0xFF222222);

                datePickerDialog.getWheelLayout().setResetWhenLinkage(false);
                // Confirming the dialog calls onDatePicked on this activity. The cancel button's
                // text is cleared and a close icon is shown in its place.
                datePickerDialog.setOnDatePickedListener(this);
                datePickerDialog.getCancelView().setText("");
                datePickerDialog.getCancelView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dialog_close, 0, 0, 0);
                datePickerDialog.getOkView().setTextColor(Color.parseColor("#1091FF"));
                datePickerDialog.getOkView().setTextSize(16);
                datePickerDialog.getOkView().setText(getString(R.string.save));
                datePickerDialog.getTitleView().setTextColor(Color.parseColor("#222222"));
                datePickerDialog.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                datePickerDialog.getTitleView().setTextSize(18);
                datePickerDialog.getTitleView().setText(getString(R.string.birthday));
                datePickerDialog.getContentView().setBackgroundResource(R.drawable.dialog_corner17_white);

                datePickerDialog.show();
                break;

            case R.id.layout_country:
                // Opens country selection; the chosen CountryInfo is read in onActivityResult.
                CountryActivity.startForResult(this, 1);
                break;
            case R.id.to_edit_photo:
                UserNavigator.openUserPhotosFromActivity(this, userId);
                break;
            case R.id.layout_desc:
                UserNavigator.openModifyInfoForResult(this, 4, getString(R.string.signature));
                break;
            case R.id.layout_nick:
                UserNavigator.openModifyInfoForResult(this, 3, getString(R.string.nick));
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_modify_xc);
        setStatusBar();
        findViews();
        setBackListener();
        // 预先请求存储/媒体与相机权限
        requestStoragePermission(() -> {

        });
        userId = getIntent().getLongExtra("userId", 0);
        userInfo = CoreDispatcher.getCore(IUserCore.class).getCacheUserInfoByUid(userId);
        if (userInfo != null) {
            sendAgeAndGender(userInfo);
            showUserInfo(userInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoUpdate(UserEvent event) {
        if (event.getEvent() == UserEvent.EVENT_CURRENT_USERINFO_UPDATE) {
            if (event.getUserInfo() != null && event.getUserInfo().getUid() == userId) {
                getDialog().dismiss();
                
                // 对比新旧 secondPartitionId，如果不一致且已切换分区则跳转到 MainActivity 并刷新分区
                if (this.userInfo != null && 
                    this.userInfo.getSecondPartitionId() != event.getUserInfo().getSecondPartitionId()) {
                    boolean isSwitched = CoreDispatcher.getCore(IUserCore.class).isPartitionSwitch();
                    if (isSwitched) {
                    Intent intent = new Intent(this, MainActivity.class);
                    // CLEAR_TASK together with NEW_TASK drops this
                    // screen and everything under it, so MainActivity starts fresh for the new
                    // partition.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                    // 发送事件通知刷新分区
                    EventBus.getDefault().post(new RoomEvent().setEvent(18));
                        return;
                    }
                }
                
                userInfo = event.getUserInfo();
                showUserInfo(userInfo);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDialog().dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestAddPhotoFaith(UserEvent event) {
        if (event.getEvent() == UserEvent.EVENT_REQUEST_ADD_PHOTO_FAIL) {
            toast(event.getMessage());
            getDialog().dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestUserInfo(UserEvent event) {
        if (event.getEvent() == UserEvent.EVENT_REQUEST_USER_INFO) {
            if (event.getUserInfo() != null && event.getUserInfo().getUid() == userId) {
                UserInfo userInfo = event.getUserInfo();

                this.userInfo = userInfo;

                showUserInfo(this.userInfo);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestUserInfoUpdate(UserEvent event) {
        if (event.getEvent() == UserEvent.EVENT_REQUEST_USER_INFO_UPDATE) {
            if (event.getUserInfo() != null) {
                // 检查是否等待审核
                if (waitingCheck) {
                    toast(getString(R.string.modify_success_wait_check));
                    waitingCheck = false;
                }
                // 生日修改成功后处理年龄和性别
                if (birthChanged) {
                    birthChanged = false;
                    sendAgeAndGender(event.getUserInfo());
                }
                // 刷新用户信息
                CoreDispatcher.getCore(IUserCore.class).getCacheUserInfoByUid(userId, true);
            }
        }
    }

    /**
     * 构建包含年龄和性别的 JSON 数据
     */
    private void sendAgeAndGender(UserInfo userInfo) {

        final org.json.JSONObject openJsonObj = new org.json.JSONObject();
        try {
            openJsonObj.put("age", userInfo.getAge());
            openJsonObj.put("gender", userInfo.getGender());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestUserInfoUpdateError(UserEvent event) {
        if (event.getEvent() == UserEvent.EVENT_REQUEST_USER_INFO_UPDATE_FAIL) {
            getDialog().dismiss();
            toast(event.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpload(FileEvent event) {
        if (isActivityVisible()) {
            if (event.getEvent() == FileEvent.EVENT_UPLOAD) {
                if (event.getUrl() != null && !event.getUrl().isEmpty() && Objects.equals(uploadId, event.getUploadId())) {
                    UserInfo user = new UserInfo();
                    user.setUid(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid());
                    user.setAvatar(event.getUrl());
                    CoreDispatcher.getCore(IUserCore.class).requestUpdateUserInfo(user);
                    // 标记为等待审核状态
                    waitingCheck = true;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadFail(FileEvent event) {
        if (event.getEvent() == FileEvent.EVENT_UPLOAD_FAIL) {
            getDialog().dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadPhoto(FileEvent event) {
        if (event.getEvent() == FileEvent.EVENT_UPLOAD_PHOTO) {
            if (isActivityVisible() && Objects.equals(uploadId, event.getUploadId())) {
                CoreDispatcher.getCore(IUserCore.class).requestAddPhoto(event.getUrl());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadPhotoFail(FileEvent event) {
        if (event.getEvent() == FileEvent.EVENT_UPLOAD_PHOTO_FAIL) {
            getDialog().dismiss();
        }
    }

    /**
     * 请求存储/媒体与相机权限（Android 13 起请求媒体权限）
     */
    private void requestStoragePermission(PermissionActivity.PermissionCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            String[] pp = new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA};
            requestPermissionsWithCallback(callback, R.string.ask_again, pp);
        } else {
            String[] pp = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            requestPermissionsWithCallback(callback, R.string.ask_again, pp);
        }
    }

    private void updateUserInfo(UserInfo user) {
        // Sends a partial UserInfo without a callback; the outcome arrives as the update success
        // or failure UserEvent.
        CoreDispatcher.getCore(IUserCore.class).requestUpdateUserInfo(user);
    }

    private void uploadAlbumPhoto(List<PhotoBean> photoList) {
        // Uploads only the first picked file and shows the loading dialog, which the photo-upload
        // failure and album-add failure events close. An empty list does nothing.
        if (!photoList.isEmpty()) {
            File file = photoList.get(0).getFile();
            getDialog().showLoading(this, getString(R.string.waiting_text));
            CoreDispatcher.getCore(IFileCore.class).uploadPhoto(uploadId, file, 3);
        }
    }

    private void uploadAvatar(List<PhotoBean> photoList, boolean allowGif) {
        // Uploads the first picked image as the new avatar and opens UploadAvatarLoadingActivity.
        // A GIF goes to GifCompressManager only when allowGif is true; any other file, or a GIF
        // when GIFs are not allowed, goes straight to IFileCore.upload. Both calls are keyed by
        // uploadId, which onUpload compares with the finished event.
        if (!photoList.isEmpty()) {
            String path = photoList.get(0).getPath();
            UploadAvatarLoadingActivity.start(this);
            if (StatusBarUtils.isGifFile(StatusBarUtils.getFilePath(this, Uri.fromFile(photoList.get(0).getFile()))) && allowGif) {
                GifCompressManager.get().onCompress(uploadId, path);
            } else {
                CoreDispatcher.getCore(IFileCore.class).upload(uploadId, photoList.get(0).getFile(), 2);
            }
        }
    }

    /**
     * 请求权限并执行图片选择/拍摄
     *
     * @param isAvatar true - 用于拍摄/选择头像；false - 用于上传相册照片
     * @param useCamera true - 调用相机；false - 调用相册
     */
    private void requestPermissionAndPick(boolean isAvatar, boolean useCamera) {
        // The arguments are reordered: isAvatar becomes pickImage's cropType and useCamera its
        // first parameter. The pick runs only inside the permission callback.
        requestStoragePermission(() -> pickImage(useCamera, isAvatar));
    }

    private void showAvatarDialog() {
        // Same camera-or-album sheet as the album add slot, but its actions lead to the avatar
        // path.
        ActionSheetItem item1 = new ActionSheetItem(getString(R.string.takephoto), this::takeAvatarPhoto);
        ActionSheetItem item2 = new ActionSheetItem(getString(R.string.album), this::pickAvatarFromAlbum);
        List<ActionSheetItem> items = new ArrayList<>();
        items.add(item1);
        items.add(item2);
        getDialog().showActionSheet(items, getString(R.string.cancel), false);
    }

    private void findViews() {
        // Looks up the views and wires the six profile rows to onClick. The adapter starts with no
        // photos and shows the add button without delete buttons; loadUserCheckInfo fills it
        // later. The local photoList here is the GridView, not the field of the same name.
        photoTitleView = findViewById(R.id.tv_photo_title);
        GridView photoList = findViewById(R.id.photo_list);
        avatarView = findViewById(R.id.civ_avatar);
        checkStatusView = findViewById(R.id.tv_check_status);
        birthView = findViewById(R.id.tv_birth);
        nickView = findViewById(R.id.tv_nick);
        sexView = findViewById(R.id.tv_sex);
        countryFlagView = findViewById(R.id.iv_country);
        countryView = findViewById(R.id.tv_country);
        findViewById(R.id.to_edit_photo).setOnClickListener(this);
        findViewById(R.id.layout_avatar).setOnClickListener(this);
        findViewById(R.id.layout_birth).setOnClickListener(this);
        findViewById(R.id.layout_nick).setOnClickListener(this);
        findViewById(R.id.layout_country).setOnClickListener(this);
        findViewById(R.id.layout_desc).setOnClickListener(this);
        toolBar3 = findViewById(R.id.toolbar);
        toolBar3.getTvTitle().getPaint().setFakeBoldText(true);
        photoAdapter = new UserPhotoAdapter(this, null, this);
        photoAdapter.setShowAddButton(true);
        photoAdapter.setShowDelete(false);
        photoList.setAdapter(photoAdapter);
    }

}
