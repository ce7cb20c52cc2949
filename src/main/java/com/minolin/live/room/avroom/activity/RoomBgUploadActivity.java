/*
 * Lets the user name and upload a custom room background at a price per day for a number of days.
 * Tapping the add image with no photo first checks the wallet through GoldCheckCallback. That
 * either opens the camera or album chooser after permissions, or opens recharge. A picked photo
 * plus a typed name enables upload, which sends the file through the file core and waits for a
 * matching FileEvent on the main thread. It then calls buyRoomBg with the uploaded URL and the
 * trimmed name, while the uploading flag and progress dialog cover both steps.
 */
package com.minolin.live.room.avroom.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.language.MultiLanguages;
import com.luck.picture.lib.entity.LocalMedia;
import com.minolin.core.Constants;
import com.minolin.core.file.FileEvent;
import com.minolin.core.file.IFileCore;
import com.minolin.core.room.model.RoomSettingModel;
import com.minolin.core.user.bean.UserPhoto;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.util.util.ActivityUtils;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.common.permission.PermissionActivity;
import com.minolin.live.ui.me.user.activity.ShowPhotoActivity;
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity;
import com.minolin.live.ui.me.wallet.model.WalletModel;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.photo.PhotoBean;
import com.minolin.live.utils.photo.PhotoSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

import actionsheet.ActionSheetItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("SetTextI18n")
public class RoomBgUploadActivity extends BaseActivity {

  private EditText nameEdit;

  private ImageView addBgImage, delImage;

  private View uploadButton;

  /**
   * Local path of the picked photo. Null or empty means no photo, which sends the add button to
   * the wallet check instead of the preview.
   */
  private String photoUrl;

  /**
   * Price and days come from the launch intent and default to 0 when absent.
   */
  private long priceGold;

  private int days;

  private final WalletModel walletModel = new WalletModel();

  /**
   * Blocks a second upload while one is in flight. It is cleared by the upload success or failure
   * event.
   */
  private boolean uploading = false;

  public static void start(Context context, long priceGold, int days) {
    Intent intent = new Intent(context, RoomBgUploadActivity.class);
    intent.putExtra("priceGold", priceGold);
    intent.putExtra("days", days);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    priceGold = getIntent().getLongExtra("priceGold", 0);
    days = getIntent().getIntExtra("days", 0);
    boolean isAR = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(this),
        Constants.LANG_AR);

    setContentView(R.layout.activity_room_bg_upload);
    initTitleBar(getString(R.string.room_bg));

    nameEdit = findViewById(R.id.name_edt);
    addBgImage = findViewById(R.id.btn_add_roombg);  
    delImage = findViewById(R.id.btn_del);
    uploadButton = findViewById(R.id.btn_upload);
    TextView mGold = findViewById(R.id.tv_coin);

    // For a price of 100 and 7 days, Arabic shows 7/700 and other languages show 700/7, each
    // followed by the days label.
    if(isAR){
      mGold.setText(days + "/" + (priceGold * days) + getString(R.string.days));
    }else{
      mGold.setText(priceGold * days + "/" + days + getString(R.string.days));
    }

    nameEdit.addTextChangedListener(textWatcher);
    addBgImage.setOnClickListener(this::onAddBgClick);
    delImage.setOnClickListener(this::onDelBgClick);
    // Upload stays disabled until both a photo and a non-blank name exist. The text watcher and
    // showPickedPhoto each re-check this from their own side.
    uploadButton.setEnabled(false);
    uploadButton.setOnClickListener(this::onUploadClick);
  }

  /**
   * Returns null to meet the picker's Unit-returning callback, and the LocalMedia list is ignored.
   */
  private Unit onCameraPicked(List<PhotoBean> photos, List<LocalMedia> str) {
    showPickedPhoto(photos);
    return null;
  }

  private Unit onAlbumPicked(List<PhotoBean> photos, List<LocalMedia> str) {
    showPickedPhoto(photos);
    return null;
  }

  private void openCamera() {
    pickPhoto(true);
  }

  private void openAlbum() {
    pickPhoto(false);
  }

  private void showPickDialog() {
    ActionSheetItem camera = new ActionSheetItem(getString(R.string.takephoto), this::openCamera);
    ActionSheetItem gallery = new ActionSheetItem(getString(R.string.album), this::openAlbum);

    List<ActionSheetItem> items = new ArrayList<>();
    items.add(camera);
    items.add(gallery);

    getDialog().showActionSheet(items, getString(R.string.cancel),false);
  }

  private void requestPickPermissions(PermissionActivity.PermissionCallback callback) {
    // From Android 13 the media read permissions replace the storage ones, and the camera is
    // requested on every version.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      requestPermissionsWithCallback(callback, R.string.ask_again,
          Manifest.permission.READ_MEDIA_AUDIO,
          Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
      return;
    }

    requestPermissionsWithCallback(callback, R.string.ask_again,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
  }

  /**
   * Both pickers deliver their photo list to showPickedPhoto.
   */
  private void pickPhoto(boolean camera) {
    if (camera) {
      PhotoSelector.INSTANCE.openCamera(
          this,
          true,
          750,
          1624,
          false,
          this::onCameraPicked);
    } else {
      PhotoSelector.INSTANCE.openGallery(
          this,
          true,
          1,
          false,
          true,
          750,
          1624,
          false,
          new ArrayList<>(),
          this::onAlbumPicked);
    }
  }

  private void showPickedPhoto(List<PhotoBean> photos) {
    // An empty result leaves the current state untouched, and only the first photo is used.
    if (!photos.isEmpty()) {
      photoUrl = photos.get(0).getPath();
      ImageLoader.loadImageNoCache(photoUrl, addBgImage);
      delImage.setVisibility(View.VISIBLE);

      // Enables upload here only if a name is already typed; otherwise the text watcher enables it
      // later.
      if (!TextUtils.isEmpty(photoUrl) && !TextUtils.isEmpty((nameEdit.getText() + "").trim())) {
        uploadButton.setEnabled(true);
      }
    }
  }

  private void checkPermissionAndPick() {
    requestPickPermissions(this::showPickDialog);
  }

  long getPriceGold() {
    return priceGold;
  }

  int getDays() {
    return days;
  }

  // Used by GoldCheckCallback once the balance is enough
  static void startPicking(RoomBgUploadActivity activity) {
    // Goes through the permission request, whose callback shows the camera or album chooser.
    activity.checkPermissionAndPick();
  }

  private final TextWatcher textWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      // A name of only spaces counts as empty, and a real name enables upload only once a photo is
      // picked.
      if (s.length() > 0 && !TextUtils.isEmpty(s.toString().trim())) {
        uploadButton.setEnabled(!TextUtils.isEmpty(photoUrl));
      } else {
        uploadButton.setEnabled(false);
      }
    }
  };

  private void onAddBgClick(View v) {
    // With no photo, the balance must cover price times days before picking is allowed. With a
    // photo, the tap previews it full screen instead.
    if (TextUtils.isEmpty(photoUrl)) {
      walletModel.requestWalletInfo(true, new GoldCheckCallback(this));
    } else {
      ArrayList<UserPhoto> photos = new ArrayList<>();
      UserPhoto photo = new UserPhoto();
      photo.setPhotoUrl(photoUrl);
      photos.add(photo);
      Intent intent = new Intent(RoomBgUploadActivity.this, ShowPhotoActivity.class);
      intent.putExtra("position", 0);
      intent.putExtra("photoList", photos);
      startActivity(intent);
    }
  }

  private void onDelBgClick(View v) {
    // Uses an empty string, which TextUtils.isEmpty also treats as no photo.
    photoUrl = "";
    addBgImage.setImageResource(R.drawable.btn_add_roombg);
    uploadButton.setEnabled(false);
    delImage.setVisibility(View.GONE);
  }

  private void onUploadClick(View v) {
    String name = (nameEdit.getText() + "").trim();
    // Re-checks the enable rules and the in-flight flag, so a quick second tap does not start
    // another upload.
    if (TextUtils.isEmpty(photoUrl) || TextUtils.isEmpty(name) || uploading) {
      return;
    }

    uploading = true;
    getDialog().showProgressDialog(this, getString(R.string.waiting_text));
    // The result arrives as a FileEvent handled by onUploadPhoto or onUploadPhotoFail. uploadId
    // ties the success event to this request.
    CoreDispatcher.getCore(IFileCore.class)
        .uploadPhoto(uploadId, new File(photoUrl), 7);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUploadPhoto(FileEvent event) {
    // Both subscriber methods receive every FileEvent, so each filters by event type. Success also
    // requires this screen on top and the same upload id.
    if (event.getEvent() == FileEvent.EVENT_UPLOAD_PHOTO && ActivityUtils.isActivityTopmost(this) && Objects.equals(
        uploadId, event.getUploadId())) {
      // The flag clears once the file is up, but the progress dialog stays until the purchase
      // replies.
      uploading = false;
      RoomSettingModel.getInstance()
          .buyRoomBg((nameEdit.getText() + "").trim(), event.getUrl(),
              new RxNetClient.ResponseCallback<SafeJsonObject>() {
                @Override
                public void onError(Exception e) {
                  e.printStackTrace();
                  getDialog().dismissDialog();
                }

                @Override
                public void onResponse(SafeJsonObject result) {
                  getDialog().dismissDialog();
                  if (result != null) {
                    final int code = result.readInt("code");
                    switch (code) {
                      // Code 200 is success: the record screen opens and this one closes.
                      case 200:
                        toast(getString(R.string.image_uploaded_success_wait));
                        RoomBgUploadRecordActivity.start(RoomBgUploadActivity.this);
                        finish();
                        break;
                      // Code 2103 opens recharge for price times days, and any other code shows
                      // the server's message.
                      case 2103:
                        NewRechargeActivity.start(RoomBgUploadActivity.this, "dark_theme",
                            priceGold * days);
                        break;
                      default:
                        toast(result.readString("message"));
                        break;
                    }
                  }
                }
              });
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUploadPhotoFail(FileEvent event) {
    // Any upload failure event clears the dialog and the flag, with no upload id check.
    if (event.getEvent() == FileEvent.EVENT_UPLOAD_PHOTO_FAIL) {
      getDialog().dismissDialog();
      uploading = false;
    }
  }
}
