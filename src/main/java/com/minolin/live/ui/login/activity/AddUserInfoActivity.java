/*
 * Collects a new account's nickname, gender, birthday and avatar, then submits them as the
 * completed user profile. On creation it writes a timestamped default nickname, overwrites fields
 * from any third-party login info, and prepares a birth date picker. Camera and gallery avatars
 * come through the photo-taking base class, whose success callback sets avatarFile. Confirming
 * validates the fields and, when a local avatar exists, uploads it first; the bound upload
 * callback then calls submitUserInfo. The bound profile-complete callback clears the third-party
 * info and closes the screen, so results arrive through these bound methods rather than return
 * values.
 */
package com.minolin.live.ui.login.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.android.material.snackbar.Snackbar;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.auth.ThirdUserInfo;
import com.minolin.core.file.IFileCore;
import com.minolin.core.file.IFileCoreClient;
import com.minolin.core.linked.ILinkedCore;
import com.minolin.core.linked.LinkedInfo;
import com.minolin.core.user.IUserClient;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.file.FileUtil;
import com.minolin.framework.util.util.StringUtils;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.live.R;
import com.minolin.live.databinding.AddInfoBinding;
import com.minolin.live.ui.common.permission.PermissionActivity;
import com.minolin.live.ui.common.widget.dialog.ActionSheetDialog;
import com.minolin.live.utils.ImageLoader;
import actionsheet.ActionSheetItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddUserInfoActivity extends TakePhotoActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener{

    /**
     * Set in onCreate before anything else runs; all view access in this class goes through it.
     */
    private AddInfoBinding binding;

    /**
     * Local image from the camera, the gallery or a bundled resource; when non-null, the confirm
     * click uploads it in preference to either URL.
     */
    private File avatarFile;
    /**
     * Both this name and cameraPhotoFile are assigned anew each time camera permission is granted.
     */
    private String photoFileName;
    private File cameraPhotoFile;
    /**
     * Avatar URL from third-party login info; copied into avatarUrl at confirm time when no local
     * file was chosen.
     */
    private String thirdAvatarUrl;
    /**
     * URL actually sent with the profile, set either by a successful upload or from
     * thirdAvatarUrl.
     */
    private String avatarUrl;
    /**
     * 生日时间对话框
     */
    private DatePickerDialog birthDialog;
    /**
     * 0 means not chosen and blocks submission; gender taps and third-party info set it to 1 or 2,
     * and it is sent as is.
     */
    private int gender = 0;// 性别
    /**
     * yyyy-MM-dd text built in onDateSet; it stays null until a date is picked, which blocks
     * submission.
     */
    private String birthDate;// 生日

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands this activity to the layout as its click handler, so taps arrive in onClick.
        binding = DataBindingUtil.setContentView(this,R.layout.activity_addinfo_xc);
        binding.setClick(this);

        setSwipeBackEnable(false);
        // The default nickname is written first so that third-party info can overwrite it.
        initNickname();
        loadThirdUserInfo();
        initBirthPicker();
    }

    /**
     * 初始化昵称
     */
    private void initNickname() {
        // 默认昵称
        binding.nickEdit.setText("hd" + System.currentTimeMillis());
        // Moves the cursor to the end of the generated name.
        binding.nickEdit.setSelection(binding.nickEdit.getText().toString().length());
    }

    /**
     * 检查是否存在第三方的个人信息，如果存在则填充
     */
    private void loadThirdUserInfo() {
        // Null when there is no third-party profile; the else branch then writes a bundled avatar
        // into avatarFile. Otherwise the remote avatar is only displayed and avatarFile stays
        // null, so confirming submits thirdAvatarUrl.
        ThirdUserInfo thirdUserInfo = CoreManager.getCore(IAuthCore.class).getThirdUserInfo();
        if (thirdUserInfo != null){
            thirdAvatarUrl = thirdUserInfo.getUserIcon();
            //gender
            if (!StringUtil.isEmpty(thirdUserInfo.getUserGender())) {
                if (thirdUserInfo.getUserGender().equals("m")) {
                    gender = 1;
                    binding.manView.setImageResource(2131232075);
                } else {
                    gender = 2;
                    binding.ladyView.setImageResource(2131232073);
                }
            }else {
                //无性别默认为男
                gender = 1;
                binding.manView.setImageResource(2131232075);
            }

            // nickname
            String name = thirdUserInfo.getUserName();
            // Names longer than 15 characters keep only their first 15; for example, a
            // 20-character name keeps characters 0 to 14. Null or shorter names are set unchanged.
            if (!StringUtil.isEmpty(name) && name.length() > 15){
                binding.nickEdit.setText(name.substring(0,15));
            }else {
                binding.nickEdit.setText(name);
            }

            // avatar
            ImageLoader.loadImage(this, thirdAvatarUrl, binding.avatarView, R.drawable.nim_avatar_default);
        }else {
            //无头像默认为男
            setAvatarFromResource(R.drawable.avatar_man);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each gender tap sets the field and swaps the images on both views, so the two views
            // always change together.
            case R.id.im_man_xc:
                gender = 1;
                binding.ladyView.setImageResource(2131232072);
                binding.manView.setImageResource(2131232075);
                break;
            case R.id.im_man_lady_xc:
                gender = 2;
                binding.ladyView.setImageResource(2131232073);
                binding.manView.setImageResource(2131232074);
                break;
            case R.id.tv_birth:
                // The same view both opens and closes the picker: an attached dialog is dismissed,
                // and any exception from dismissing is printed rather than thrown.
                if (birthDialog.isAdded()) {
                    if (getWindow() != null) {
                        try {
                            birthDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    birthDialog.setVibrate(true);
                    // Limits which years can be chosen; the initial date of 1995-01-01 was set in
                    // initBirthPicker.
                    birthDialog.setYearRange(1945, 2018);
                    birthDialog.show(getSupportFragmentManager(), "DATEPICKER_TAG");
                }
                break;
            case R.id.ok_btn:
                // Checks run in the order nickname, gender, birthday. The first failure shows a
                // snackbar and returns, so the avatar is only examined once all three pass. A
                // nickname of only spaces counts as empty.
                if (binding.nickEdit.getText().toString().trim().isEmpty()) {
                    Snackbar.make(binding.getRoot(), "昵称不能为空！", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                if (gender == 0) {
                    Snackbar.make(binding.getRoot(), "请选择性别", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(birthDate)) {
                    Snackbar.make(binding.getRoot(), "请选择生日", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                // Avatar priority: a local file is uploaded and submission continues in onUpload;
                // otherwise the third-party URL, then any existing avatarUrl, is submitted
                // directly.
                if (avatarFile!=null) {// 头像是相册或拍照
                    getDialogManager().showProgressDialog(this, "正在上传请稍后...");
                    CoreManager.getCore(IFileCore.class).upload("", avatarFile, 2);
                } else if(thirdAvatarUrl!=null) {// 头像为第三方
                    avatarUrl = thirdAvatarUrl;
                    submitUserInfo();
                }else if(!StringUtils.isEmpty(avatarUrl)){
                    submitUserInfo();
                }else{
                    Snackbar.make(binding.getRoot(), "请上传头像！", Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_change_avatar:
                AddUserInfoActivity activity = this;
                // The camera path asks for permissions first, while the gallery path starts
                // picking immediately.
                ActionSheetItem takePhotoItem = new ActionSheetItem("拍照上传", () -> {
                    activity.requestCameraPermission();
                });
                ActionSheetItem albumItem = new ActionSheetItem("本地相册", () -> {
                    activity.pickPhotoFromGallery();
                });
                List<ActionSheetItem> actions = new ArrayList<>();
                actions.add(takePhotoItem);
                actions.add(albumItem);

                getDialogManager().showActionSheet(actions, "取消", true, new ActionSheetDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        setAvatarFromResource(position);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Decodes the raw resource whose id is passed as position and encodes it as PNG into a new
     * file named picture_<millis>.jpg, creating parent directories when needed. It then makes that
     * file the avatar and shows it; an IOException thrown before that assignment is printed and
     * avatarFile keeps its old value.
     */
    private void setAvatarFromResource(int position) {
        InputStream in = getResources().openRawResource(position);
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        File imgFile = FileUtil.getFile("picture_" + System.currentTimeMillis() + ".jpg");
        // 判断是否存在
        if (!imgFile.getParentFile().exists()) {// 判断父目录是否存在，不存在则新建
            imgFile.getParentFile().mkdirs();
        }
        try {
            imgFile.createNewFile();
            try (FileOutputStream out = new FileOutputStream(imgFile)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            avatarFile = imgFile;
            //更新UI
            ImageLoader.loadImage(this, avatarFile.getAbsolutePath(), binding.avatarView, R.drawable.nim_avatar_default);

            out.flush();
            out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化生日选择器
     */
    private void initBirthPicker() {
        // The toolbar back button logs out before closing, so leaving this way also ends the login
        // session.
        binding.toolbar.setOnBackBtnListener(view -> logoutAndFinish(view));

        Calendar.getInstance();

        // The month argument is zero-based, so 0 is January and the picker opens at 1995-01-01.
        birthDialog = DatePickerDialog.newInstance(this, 1995, 0, 1, true);
    }

    private void logoutAndFinish(View view) {
        CoreManager.getCore(IAuthCore.class).logout();
        finish();
    }

    /**
     * Builds birthDate as yyyy-MM-dd with a zero-padded month and day, and shows the same parts
     * with 年/月/日 suffixes. For example, year 1995, monthOfYear 0 and dayOfMonth 5 give
     * "1995-01-05" and display 1995年01月05日.
     */
    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        String dateText = String.valueOf(year) + "-";
        // The picker's month is zero-based, so one is added before padding.
        int month = monthOfYear + 1;
        String monthText;
        if (month < 10) {
            monthText = "0" + month;
        } else {
            monthText = String.valueOf(month);
        }
        dateText += monthText;
        dateText += "-";
        String dayText;
        if (dayOfMonth < 10) {
            dayText = "0" + dayOfMonth;
        } else {
            dayText = String.valueOf(dayOfMonth);
        }
        dateText += dayText;
        binding.birthText.setText(year + "年" + monthText + "月" + dayText + "日");
        birthDate = dateText;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        birthDialog = null;
    }

    /*****************************************************************
     * 上传服务器
     *****************************************************************/
    @CoreClientBinding(coreClientClass = IFileCoreClient.class)
    public void onUpload(String url) {
        // The URL becomes avatarUrl before submitUserInfo reads it. The upload progress dialog is
        // closed here because submitUserInfo opens its own.
        avatarUrl = url;
        getDialogManager().dismissDialog();
        // update view
        ImageLoader.loadImage(this, avatarUrl, binding.avatarView, R.drawable.nim_avatar_default);
        submitUserInfo();
    }

    @CoreClientBinding(coreClientClass = IFileCoreClient.class)
    public void onUploadFail() {
        // The user stays on the screen, and confirming again uploads avatarFile anew.
        toast("上传失败");
        getDialogManager().dismissDialog();
    }

    /*****************************************************************
     * 保存用户信息
     *****************************************************************/
    @CoreClientBinding(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoComplete(UserInfo userInfo) {
        // Success result of requestCompleteUserInfo; it closes the progress dialog that
        // submitUserInfo opened.
        getDialogManager().dismissDialog();
        if (userInfo != null) {
            String birthStr = userInfo.getBirth();
            String birth = TimeUtil.getDateTimeString(birthStr, "yyyy-MM-dd", null);
            int age = TimeUtil.calAge(birth);
            JSONObject obj = new JSONObject();
            try {
                obj.put("age", age);
                obj.put("gender", userInfo.getGender());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Clears the stored third-party info so that loadThirdUserInfo no longer finds it.
        CoreManager.getCore(IAuthCore.class).setThirdUserInfo(null);
        finish();
    }



    @CoreClientBinding(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoCompleteFaith(String error) {
        // All entered values stay in place, so the user can correct them and confirm again.
        getDialogManager().dismissDialog();
        toast(error);
    }

    /**
     * Reads the nickname at submit time, so edits made while an upload was running are included.
     * Callers must set avatarUrl first.
     */
    private void submitUserInfo() {
        String nick = binding.nickEdit.getText().toString();

        UserInfo userInfo = new UserInfo();
        userInfo.setUid(CoreManager.getCore(IAuthCore.class).getCurrentUid());
        userInfo.setNick(nick);
        userInfo.setAvatar(avatarUrl);
        userInfo.setGender(gender);
        userInfo.setBirthStr(birthDate);

        // 请求服务器
        getDialogManager().showProgressDialog(this, "请稍后...");

        // Linked info is optional; without it, channel, uid and roomUid are sent as empty strings.
        LinkedInfo linkedInfo = CoreManager.getCore(ILinkedCore.class).getLinkedInfo();
        String channel = "";
        String roomUid = "";
        String uid = "";
        if (linkedInfo != null) {
            channel = linkedInfo.getChannel();
            roomUid = linkedInfo.getRoomUid();
            uid = linkedInfo.getUid();
        }
        CoreManager.getCore(IUserCore.class).requestCompleteUserInfo(userInfo, channel, uid, roomUid, "");
    }

    /**
     * 处理返回的昵称
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Called before the result check so the base class sees every result, including photo
        // results.
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil2.printLog(this, "PictureTaskerAct.onActivityResult, resultCode = " + resultCode);
        if (resultCode != RESULT_OK) {// 如果不成功则结束
            LogUtil2.printLog(this, "return is not ok,resultCode=%d", resultCode);
            return;
        }
        // Only request code 2 with data carries a nickname, which is read from the contentNick
        // extra.
        if (requestCode == 2 && data != null) {
            String nickname = data.getStringExtra("contentNick");
            binding.nickEdit.setText(nickname);
        }
    }


    @Override
    public void takeSuccess(TResult result) {
        // Reads the compressed path, which both picking paths fill because they enable compression
        // before starting.
        String imagePath = result.getImage().getCompressPath();
        avatarFile = new File(imagePath);
        ImageLoader.loadImage(AddUserInfoActivity.this, avatarFile.getAbsolutePath(), binding.avatarView, R.drawable.nim_avatar_default);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        toast(msg);
    }

    /**
     * 检测权限拍照
     */
    private void requestCameraPermission() {
        // The capture itself starts in cameraPermissionCallback once the permissions are granted.
        requestPermissionsWithCallback(cameraPermissionCallback, R.string.ask_camera, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 有权限拍照
     */
    PermissionActivity.PermissionCallback cameraPermissionCallback = new PermissionActivity.PermissionCallback() {
        @Override
        public void onGranted() {
            // A new timestamped file per capture serves as the capture target. Compression is
            // enabled before capturing so that takeSuccess gets a compressed path.
            photoFileName = "picture_" + System.currentTimeMillis() + ".jpg";
            cameraPhotoFile = FileUtil.getFile(photoFileName);
            if (!cameraPhotoFile.getParentFile().exists()) {// 判断父目录是否存在，不存在则新建
                cameraPhotoFile.getParentFile().mkdirs();
            }
            Uri imageUri = Uri.fromFile(cameraPhotoFile);
            getTakePhoto().onEnableCompress(CompressConfig.ofDefaultConfig(), true);
            getTakePhoto().onPickFromCapture(imageUri);
        }
    };

    /**
     * 点击相册，使用takephoto自带相册
     */
    private void pickPhotoFromGallery() {
        // Output file for the cropped gallery image; setWithOwnCrop selects the library's own crop
        // screen.
        File tempFile = FileUtil.getFile("picture_" + System.currentTimeMillis() + ".jpg");
        if (!tempFile.getParentFile().exists()) {// 判断父目录是否存在，不存在则新建
            tempFile.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(tempFile);
        CompressConfig config = new CompressConfig.Builder()
                .create();
        getTakePhoto().onEnableCompress(config, true);
        CropOptions options = new CropOptions.Builder()
                .setWithOwnCrop(true)
                .create();
        getTakePhoto().onPickFromGalleryWithCrop(imageUri, options);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves the whole task to the background instead of finishing, so the back key cannot
        // skip this screen. The toolbar button, which logs out, is the way to leave it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
