/*
 * Shows and edits the settings of the room held by AvRoomDataManager: title, password, cover,
 * background, small-gift effect, mic-taking mode and kick-out duration. onCreate loads that room,
 * fills the views and asks the presenter for the pay-background, take-mic, kick-out and
 * cover-check configs, which come back through the IRoomSettingView callbacks. Edits stay in
 * fields until saveRoomInfo compares them with the room and sends them to the presenter. The two
 * option dialogs save at once, while the title-bar Save also closes the screen on success. Cover
 * uploads go through the file core and come back as FileEvent bus events matched by upload id.
 */
package com.minolin.live.room.avroom.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.file.FileEvent;
import com.minolin.core.file.IFileCore;
import com.minolin.core.im.event.IMLoginEvent;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.room.presenter.RoomSettingPresenter;
import com.minolin.core.room.view.IRoomSettingView;
import com.minolin.framework.util.util.StringUtils;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.libcommon.utils.InvisibleCharFilter;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.room.avroom.other.RoomBackgroundRes;
import com.minolin.live.ui.me.user.adapter.UserPhotoAdapter;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.photo.PhotoBean;
import com.minolin.live.utils.photo.PhotoSelector;

import mvp.RequiresPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

import actionsheet.ActionSheetItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间设置
 *
 */
@RequiresPresenter(RoomSettingPresenter.class)
public class RoomSettingActivity extends BaseMvpActivity<IRoomSettingView, RoomSettingPresenter> implements View.OnClickListener, IRoomSettingView, CompoundButton.OnCheckedChangeListener, UserPhotoAdapter.PhotoActionListener {
    private static final String TAG = "RoomSettingActivity";
    private int payRoomDays;                 // 付费房间装扮天数
    private long payRoomPriceGold;           // 付费房间装扮价格
    /**
     * 0开启 other
     */
    private int giftEffect = -1;

    private EditText nameEdit;
    private EditText pwdEdit;
    private RelativeLayout managerLayout;
    private ImageView coverImage;            // 房间封面
    private TextView checkStatusText;
    private TextView checkTipsText;
    private ImageView bgImage;
    private SwitchButton giftEffectSwitch;   // 小礼物效果
    private TextView takeMicText;            // 申请上麦
    private TextView kickOutText;            // 踢出时长
    /**
     * Starts empty and becomes the room's cover in onCreate or the URL of a finished upload;
     * saveRoomInfo compares it with the room's cover.
     */
    private String frontCover = "";
    /**
     * Background index string sent to RoomSelectBgActivity and compared on save; set to "0" when
     * the room has none or the picker returns an empty selection.
     */
    private String backPic;
    /**
     * Only used to display the background image.
     */
    private String bgUrl = "";
    /**
     * Holds one of the "takeMic" values from the presenter's takeMicList; seeded from the room in
     * initViews.
     */
    private int takeMic;
    /**
     * 踢出时长
     */
    private int kickMemberTime;

    private RoomInfo roomInfo;

    /**
     * Title, password, background and cover stay null unless they differ from roomInfo, so the
     * presenter gets null for unchanged text. Gift effect, take-mic mode and kick time are always
     * sent but only compared against AvRoomDataManager's current room. With no room there, nothing
     * happens. The finish flag is passed to the presenter and comes back in updateRoomInfoSuccess.
     */
    private void saveRoomInfo(boolean finish) {
        if (roomInfo == null) {
            return;
        }
        String title = null;
        String pwd = null;
        String bg = null;
        String cover = null;
        if (!Objects.equals(nameEdit.getText().toString(), roomInfo.getTitle())) {
            title = nameEdit.getText().toString();
        }
        if (!Objects.equals(pwdEdit.getText().toString(), roomInfo.getRoomPwd())) {
            pwd = pwdEdit.getText().toString();
        }
        if (!Objects.equals(backPic, roomInfo.getBackPic())) {
            bg = backPic;
        }
        if (!Objects.equals(frontCover, roomInfo.getFrontCover())) {
            cover = frontCover;
        }
        RoomInfo localRoomInfo = AvRoomDataManager.get().getRoomInfo();
        if (localRoomInfo != null) {
            // Nothing changed: no request is made and the screen closes only when finish was asked
            // for. Example: toggling the gift switch off makes giftEffect 1 against a room value
            // of 0, so the else branch runs and sends all four strings as null.
            if (title == null && pwd == null && bg == null && giftEffect == localRoomInfo.getGiftEffectSwitch() && cover == null && takeMic == localRoomInfo.getTakeMic() && kickMemberTime == localRoomInfo.getKickMemberTime()) {
                getDialog().dismissDialog();
                if (finish) {
                    finish();
                }
            } else {
                hideKeyboard(nameEdit);
                getDialog().showProgressDialog(this, getString(R.string.waiting_text));
                // The fourth value is always null from this screen.
                getMvpPresenter().updateRoomInfo(localRoomInfo.getRoomId(), title, cover, null, pwd, bg, giftEffect, takeMic, kickMemberTime, finish);
            }
        }
    }


    /**
     * The camera path crops 1:1 and returns to onCoverPhotosChosen. The gallery path picks one
     * image, also at 1:1, and returns to onBgPhotosChosen. Both end in uploadCoverPhoto.
     */
    private void showPhotoPicker(boolean fromCamera) {
        if (fromCamera) {
            PhotoSelector.INSTANCE.openCamera(
                    this,
                    true,
                    1.0F,
                    1.0F,
                    false,
                    this::onCoverPhotosChosen
            );
        } else {
            // True only when the room's level sequence is at least 5.
            boolean isShowPhoto = AvRoomDataManager.get().getRoomInfo() != null && AvRoomDataManager.get().getRoomInfo().getRoomLevelInfo() != null && AvRoomDataManager.get().getRoomInfo().getRoomLevelInfo().getLevelSeq() >= 5;
            // An official room (getOfficialRoom() == 1) forces the flag true; otherwise the level
            // result stands. Example: a level 3 official room gives true.
            isShowPhoto = AvRoomDataManager.get().getRoomInfo() != null && AvRoomDataManager.get().getRoomInfo().getOfficialRoom() == 1 ? true : isShowPhoto;

            PhotoSelector.INSTANCE.openGallery(
                    this,
                    true,
                    1,
                    isShowPhoto,
                    true,
                    1.0F,
                    1.0F,
                    false,
                    new ArrayList<>(),
                    this::onBgPhotosChosen
            );
        }
    }


    /**
     * Adds one radio button per entry of the presenter's kickOutTimeList, each with a generated id
     * mapped in val to its minute value. The entry equal to kickMemberTime is pre-checked. If the
     * dialog window or its root view is missing, the dialog is dismissed and nothing is built.
     */
    private void showKickOutDialog() {
        getDialog().showCustomViewDialog(R.layout.layout_kick_out_time_dialog);
        Window window = getDialog().getCurrentDialog().getWindow();
        if (null == window) {
            getDialog().dismissDialog();
            return;
        }
        View view = window.findViewById(R.id.kick_out_dialog);
        if (null == view) {
            getDialog().dismissDialog();
            return;
        }
        RadioGroup rg = view.findViewById(R.id.rg);
        SparseArray<Integer> val = new SparseArray<>();
        if (getMvpPresenter() != null) {
            int time = kickMemberTime;
            for (int i = 0; i < getMvpPresenter().kickOutTimeList.size(); i++) {
                int id = View.generateViewId();
                RadioButton button = new RadioButton(rg.getContext());
                button.setButtonDrawable(R.drawable.selector_radiobutton);
                button.setText(getMvpPresenter().kickOutTimeList.get(i) + " " + getString(R.string.mins));
                button.setId(id);
                rg.addView(button);
                if (time == getMvpPresenter().kickOutTimeList.get(i)) {
                    rg.check(id);
                }
                val.put(id, getMvpPresenter().kickOutTimeList.get(i));
            }
        }

        view.findViewById(R.id.btn_ok).setOnClickListener((v -> {
            getDialog().dismissDialog();
            // With nothing checked, getCheckedRadioButtonId gives -1, which maps to null and
            // leaves kickMemberTime unchanged. Negative values are also ignored. The save then
            // runs without closing the screen.
            if (val.get(rg.getCheckedRadioButtonId()) != null && val.get(rg.getCheckedRadioButtonId()) >= 0) {
                kickMemberTime = val.get(rg.getCheckedRadioButtonId());
            }
            saveRoomInfo(false);
            updateKickOutText();
        }));
    }

    /**
     * Example: kickMemberTime 10 shows "10" followed by a space and the mins string.
     */
    private void updateKickOutText() {
        if (kickOutText == null) {
            return;
        }
        kickOutText.setText(kickMemberTime + " " + getString(R.string.mins));
    }

    /**
     * 上麦设置选择弹窗按钮
     */
    private void showTakeMicDialog() {
        // Same pattern as the kick-out dialog, but the options are entries of takeMicList read by
        // their "takeMic" value and "desc" label.
        getDialog().showCustomViewDialog(R.layout.layout_take_mic_dialog);
        Window window = getDialog().getCurrentDialog().getWindow();
        if (null == window) {
            getDialog().dismissDialog();
            return;
        }
        View view = window.findViewById(R.id.take_mic_dialog);
        if (null == view) {
            getDialog().dismissDialog();
            return;
        }
        RadioGroup rg = view.findViewById(R.id.rg);
        SparseArray<Integer> val = new SparseArray<>();
        if (getMvpPresenter() != null) {
            int mic = takeMic;
            for (int i = 0; i < getMvpPresenter().takeMicList.size(); i++) {
                int id = View.generateViewId();
                int value = getMvpPresenter().takeMicList.get(i).optInt("takeMic");
                RadioButton button = new RadioButton(rg.getContext());
                button.setButtonDrawable(R.drawable.selector_radiobutton);
                button.setText(getMvpPresenter().takeMicList.get(i).optString("desc"));
                button.setId(id);
                rg.addView(button);
                if (mic == value) {
                    rg.check(id);
                }
                val.put(id, value);
            }
        }

        view.findViewById(R.id.btn_ok).setOnClickListener((v -> {
            getDialog().dismissDialog();
            // Without a checked button takeMic keeps its value. The save runs without finishing,
            // and setTakeMic then relabels the row.
            if (val.get(rg.getCheckedRadioButtonId()) != null) {
                takeMic = val.get(rg.getCheckedRadioButtonId());
            }
            saveRoomInfo(false);
            setTakeMic();
        }));
    }

    /**
     * Opens an action sheet with camera and album entries plus cancel. The cover row calls it with
     * position 0, which is not read.
     */
    @Override
    public void onItemClick(int position) {
        getDialog().showActionSheet(new ArrayList<ActionSheetItem>(2) {
            {
                add(new ActionSheetItem(getString(R.string.takephoto), () -> onTakePhotoClick()));
                add(new ActionSheetItem(getString(R.string.album), () -> onAlbumClick()));
            }
        }, getString(R.string.cancel), false);
    }

    /**
     * Title-bar Save: saves and closes the screen once the update succeeds.
     */
    private void onSaveClick(View v) {
        saveRoomInfo(true);
    }

    private void onTakePhotoClick() {
        showPhotoPicker(true);
    }

    private void onAlbumClick() {
        showPhotoPicker(false);
    }

    /**
     * Kotlin callback from PhotoSelector; only photoBeans is read and the Unit result is returned
     * as null.
     */
    private Unit onCoverPhotosChosen(List<PhotoBean> photoBeans, List<?> croppedList) {
        uploadCoverPhoto(photoBeans);
        return null;
    }

    /**
     * Logs the count, then takes the same upload path as the camera result.
     */
    private Unit onBgPhotosChosen(List<PhotoBean> photoBeans, List<?> croppedList) {
        LogUtil2.info(TAG, "selectPhoto photoBeans.size = " + photoBeans.size());
        uploadCoverPhoto(photoBeans);
        return null;
    }

    /**
     * Only the first photo is uploaded, and an empty list does nothing without showing progress.
     * The progress dialog is closed by onUploadPhoto or onUploadPhotoFail.
     */
    private void uploadCoverPhoto(List<PhotoBean> photoBeans) {
        if (!photoBeans.isEmpty()) {
            File file = photoBeans.get(0).getFile();
            getDialog().showProgressDialog(this, getString(R.string.waiting_text));
            CoreDispatcher.getCore(IFileCore.class).uploadPhoto(uploadId, file, 5);
        }
    }

    /**
     * Hides the soft keyboard only when the input method manager exists and is active.
     */
    public void hideKeyboard(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * The isPermitRoom extra is copied into roomInfo in onCreate.
     */
    public static void launch(Context context, int isPermitRoom) {
        Intent intent = new Intent(context, RoomSettingActivity.class);
        intent.putExtra("isPermitRoom", isPermitRoom);
        context.startActivity(intent);
    }

    /**
     * Needs roomInfo to be non-null; onCreate returns before calling this when there is no room.
     */
    private void initViews() {
        nameEdit = findViewById(R.id.name_edit);
        pwdEdit = findViewById(R.id.pwd_edit);
        managerLayout = findViewById(R.id.manager_layout);
        RelativeLayout bgLayout = findViewById(R.id.bg_layout);
        RelativeLayout coverLayout = findViewById(R.id.cover_layout);
        coverImage = findViewById(R.id.iv_room_cover);
        checkStatusText = findViewById(R.id.tv_check_status);
        checkTipsText = findViewById(R.id.tv_check_tips);
        RelativeLayout blackLayout = findViewById(R.id.black_layout);
        bgImage = findViewById(R.id.iv_room_bg);
        RelativeLayout roomTip = findViewById(R.id.rl_room_tip);
        giftEffectSwitch = findViewById(R.id.sb_small_gift_effect);
        // A gift effect of 0 means the switch is checked; 1 also gets the unchecked background.
        giftEffect = roomInfo.getGiftEffectSwitch();
        giftEffectSwitch.setChecked(roomInfo.getGiftEffectSwitch() == 0);
        // The listener is attached after setChecked, so the initial state does not run
        // onCheckedChanged.
        giftEffectSwitch.setOnCheckedChangeListener(this);
        if (giftEffect == 1) {
            giftEffectSwitch.setBackDrawableRes(R.drawable.bg_switch_button_uncheck);
        }
        takeMicText = findViewById(R.id.tv_take_mic);
        kickOutText = findViewById(R.id.tv_kick_out);

        roomTip.setOnClickListener(this);
        managerLayout.setOnClickListener(this);
        blackLayout.setOnClickListener(this);
        bgLayout.setOnClickListener(this);
        coverLayout.setOnClickListener(this);
        findViewById(R.id.rl_take_mic).setOnClickListener(this);
        findViewById(R.id.rl_kick_out).setOnClickListener(this);

        // Swaps inserted text for its sanitized form only when sanitizing changed it; returning
        // null keeps the input as typed.
        InputFilter rmInvisibleCharFilter = (source, start, end, dest, dstart, dend) -> {
            String filter = InvisibleCharFilter.sanitize(String.valueOf(source));

            if (!Objects.equals(filter, String.valueOf(source))) {
                return filter;
            }
            return null;
        };
        // Filters run in array order, so the 15-character limit applies to text that has already
        // been sanitized.
        InputFilter emojiFilter = new InputFilter.LengthFilter(15);
        nameEdit.setFilters(new InputFilter[]{
            rmInvisibleCharFilter,
            emojiFilter,
        });

        nameEdit.setText(roomInfo.getTitle());
        pwdEdit.setText(roomInfo.getRoomPwd());
        // Seeding these from the room lets saveRoomInfo see no change until the user edits them.
        takeMic = roomInfo.getTakeMic();
        kickMemberTime = roomInfo.getKickMemberTime();
        updateKickOutText();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_room_setting);
        initTitleBar(getString(R.string.room_setting));

        // The Save view is added before the room check, so with no room it still shows but
        // saveRoomInfo returns at once.
        TextView save = new TextView(this);
        save.setTextColor(Color.parseColor("#1091FF"));
        save.setTextSize(16);
        save.setText(getString(R.string.save));
        save.setOnClickListener(this::onSaveClick);
        titleBar.rightLayout.addView(save);

        roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo == null) {
            return;
        }
        // -2 is the default when the extra is absent; any other value is written into roomInfo.
        int isPermitRoom = getIntent().getIntExtra("isPermitRoom", -2);
        if (isPermitRoom != -2) {
            roomInfo.setIsPermitRoom(isPermitRoom);
        }
        initViews();

        // Without a cover the avatar is shown, but frontCover stays empty.
        if (!TextUtils.isEmpty(roomInfo.getFrontCover())) {
            frontCover = roomInfo.getFrontCover();
            ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), frontCover, coverImage);
        } else {
            ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), roomInfo.getAvatar(), coverImage);
        }
        // An empty background is stored as "0", which saveRoomInfo then compares against the
        // room's value.
        backPic = TextUtils.isEmpty(roomInfo.getBackPic()) ? "0" : roomInfo.getBackPic();
        bgUrl = roomInfo.getDefBackpic();
        if (TextUtils.isEmpty(bgUrl)) {
            bgImage.setImageResource(RoomBackgroundRes.getDefaultBackground());
        } else {
            ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), bgUrl, bgImage);
        }
        getMvpPresenter().requestTagAll();
        // The manager list entry is visible only to the room owner.
        if (!AvRoomDataManager.get().isRoomOwner(String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()))) {
            managerLayout.setVisibility(View.GONE);
        } else {
            managerLayout.setVisibility(View.VISIBLE);
        }
        getMvpPresenter().getPayBgConfig();   // 获取付费房间装扮配置
        getMvpPresenter().getTakeMicConfig();   // 获取上麦方式配置等
        getMvpPresenter().getKickOutTimeLimit();  // 获取踢出时长配置
        getMvpPresenter().getRoomCheckInfo();  // 获取房间审核信息
    }

    @Override
    public void onDeleteClick(int position) {

    }

    /**
     * Kept only to pass as extras to RoomSelectBgActivity.
     */
    @Override
    public void onGetPayRoomBgConfig(int days, long price) {
        payRoomDays = days;
        payRoomPriceGold = price;
    }


    /**
     * The background row is blocked while an interactive game runs, and it opens the picker only
     * when themeId is 1; otherwise it shows a tip. Request code 2 is matched in onActivityResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.manager_layout:
                RoomManagerListActivity.start(this);
                break;
            case R.id.bg_layout:
                if (roomInfo == null) {
                    return;
                }
                // 是否在游戏进行中
                if (roomInfo.isHasInteractiveGame()) {
                    toast(getString(R.string.ludo_game_in_progress_cannot_modify));
                    return;
                }
                if (roomInfo.getThemeId() == 1) {
                    Intent intent = new Intent(this, RoomSelectBgActivity.class);
                    intent.putExtra("backPic", backPic);
                    intent.putExtra("days", payRoomDays);
                    intent.putExtra("priceGold", payRoomPriceGold);
                    startActivityForResult(intent, 2);
                } else {
                    toast(getString(R.string.change_room_bg_tips));
                }
                break;
            case R.id.cover_layout:
                onItemClick(0);
                break;
            case R.id.black_layout:
                RoomBlackListActivity.start(this);
                break;
            case R.id.rl_room_tip:
                RoomPlayTipActivity.start(this);
                break;
            case R.id.rl_kick_out:
                showKickOutDialog();
                break;
            case R.id.rl_take_mic:
                showTakeMicDialog();
                break;
        }
    }

    /**
     * Checked stores 0 and unchecked stores 1, and the switch background changes to match. Nothing
     * is saved until saveRoomInfo runs.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            giftEffect = 1;
            giftEffectSwitch.setBackDrawableRes(R.drawable.bg_switch_button_uncheck);
        } else {
            giftEffect = 0;
            giftEffectSwitch.setBackDrawableRes(R.drawable.bg_switch_button_check);
        }
    }

    /**
     * Event code 2 closes the screen. Code 12 closes it only when the current user no longer owns
     * the room.
     */
    @Override
    protected void onRoomEvent(RoomEvent event) {
        super.onRoomEvent(event);
        switch (event.getEvent()) {
            case 2:
                finish();
                break;
            case 12:
                // leave the settings once the current user is no longer the room owner
                long currentUid = CoreDispatcher.getCore(IAuthCore.class).getCurrentUid();
                if (!AvRoomDataManager.get().isRoomOwner(currentUid)) {
                    toast(R.string.you_remove_room_manager);
                    finish();
                }

                break;
        }
    }

    /**
     * Accepts the result only while the activity is valid and the upload id matches, so uploads
     * started elsewhere are ignored. The URL becomes frontCover for the next save, and the
     * check-status texts shown by setCoverCheckStatus are hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadPhoto(FileEvent event) {
        switch (event.getEvent()) {
            case FileEvent.EVENT_UPLOAD_PHOTO:
                LogUtil2.info(TAG, "onUploadPhoto url = " + event.getUrl());
                if (isValid() && Objects.equals(uploadId, event.getUploadId())) {
                    getDialog().dismissDialog();
                    frontCover = event.getUrl();
                    if (checkStatusText != null) {
                        ImageLoader.loadBitmapNoAnimate(this, event.getUrl(), coverImage);
                        checkStatusText.setVisibility(View.GONE);
                        checkTipsText.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Closes the progress dialog for any upload failure, without checking the upload id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadPhotoFail(FileEvent event) {
        switch (event.getEvent()) {
            case FileEvent.EVENT_UPLOAD_PHOTO_FAIL:
                getDialog().dismissDialog();
                break;
        }
    }

    /**
     * IM login event code 2 closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickedOut(IMLoginEvent event) {
        switch (event.getEvent()) {
            case 2:
                finish();
                break;
        }
    }


    /**
     * The finish flag is the one given to saveRoomInfo, so only the title-bar Save closes the
     * screen here.
     */
    @Override
    public void updateRoomInfoSuccess(RoomInfo roomInfo, boolean finish) {
        toast(getString(R.string.save_success));
        getDialog().dismissDialog();
        if (finish) {
            finish();
        }
    }

    @Override
    public void updateRoomInfoFail(String error) {
        getDialog().dismissDialog();
        toast(error);
    }

    /**
     * Applies only to request 2 with result code 2 and non-null data. selectIndex becomes backPic
     * ("0" when empty), and selectUrl is shown as the background.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (resultCode == 2) {
                if (data != null) {
                    String selected = data.getStringExtra("selectIndex");
                    bgUrl = data.getStringExtra("selectUrl");
                    backPic = StringUtils.isEmpty(selected) ? "0" : selected;
                    ImageLoader.loadBitmapNoAnimate(this, bgUrl, bgImage);
                }
            }
        }
    }

    @Override
    public void onResultRequestTagAllSuccess(List list) {

    }

    @Override
    public void onResultRequestTagAllFail(String error) {
        toast(error);
    }

    /**
     * Status 0 shows the check status and tips texts; any other status hides them. It returns
     * early if the views are not set up yet.
     */
    @Override
    public void setCoverCheckStatus(String cover, int status) {
        if (coverImage == null) {
            return;
        }
        LogUtil2.info("setCoverCheckStatus", "cover=" + cover + ", status=" + status);
        ImageLoader.loadBitmapNoAnimate(this, cover, coverImage);
        if (status == 0) {
            checkStatusText.setVisibility(View.VISIBLE);
            checkTipsText.setVisibility(View.VISIBLE);
        } else {
            checkStatusText.setVisibility(View.GONE);
            checkTipsText.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the desc of the first entry whose takeMic equals the field. If none matches, the label
     * stays unchanged.
     */
    @Override
    public void setTakeMic() {
        if (takeMicText != null && getMvpPresenter() != null) {
            for (int i = 0; i < getMvpPresenter().takeMicList.size(); i++) {
                int value = getMvpPresenter().takeMicList.get(i).optInt("takeMic");
                if (takeMic == value) {
                    takeMicText.setText(getMvpPresenter().takeMicList.get(i).optString("desc"));
                    break;
                }
            }
        }
    }
}
