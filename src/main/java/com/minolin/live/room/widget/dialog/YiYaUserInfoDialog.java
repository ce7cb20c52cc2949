/*
 * Shows a bottom-anchored profile card for one user in a live room, built from a cached UserInfo
 * and several asynchronous requests. onViewCreated reads the uid argument, registers for EventBus,
 * and switches the controls between own-profile and other-user mode. It then calls bindUserInfo,
 * loadMedalCard and loadUserPet, and bindUserInfo starts the CP request in turn. Follow state
 * lives in praiseState and followed: checkStarLike sets it first, the PraiseEvent handlers update
 * it, and the follow button click reads it. Pet playback on petPag switches between a looping idle
 * or hunger clip and a one-shot caress clip, and caressEnabled keeps caress requests from
 * overlapping.
 */
package com.minolin.live.room.widget.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.language.MultiLanguages;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.minolin.core.Constants;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.cp.bean.CpInfo;
import com.minolin.core.cp.model.CpModel;
import com.minolin.core.initial.InitModel;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.pet.bean.PetInfo;
import com.minolin.core.pet.event.PetEvent;
import com.minolin.core.pet.model.PetModel;
import com.minolin.core.praise.IPraiseCore;
import com.minolin.core.praise.PraiseEvent;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.MedalModel;
import com.minolin.core.user.bean.TagInfo;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.core.user.bean.UserMedalInfo;
import com.minolin.core.user.event.UserEvent;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.framework.util.util.UrlUtils;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseTransparentDialogFragment;
import com.minolin.live.ui.common.widget.dialog.CommonDialog;
import com.minolin.live.ui.me.user.activity.ShowPetEffectActivity;
import com.minolin.live.ui.me.user.adapter.MedalAdapter;
import com.minolin.live.ui.me.user.adapter.TitleAdapter;
import com.minolin.live.ui.me.user.adapter.UserTagAdapter;
import com.minolin.live.ui.me.user.dialog.BadgeListDialog;
import com.minolin.live.ui.me.user.dialog.StarMarkDialog;
import com.minolin.live.ui.pet.activity.PetSpaceActivity;
import com.minolin.live.ui.widget.CpCardView;
import com.minolin.live.ui.widget.HeadWearImageView;
import com.minolin.live.ui.widget.NoScrollLinearLayoutManager;
import com.minolin.live.ui.widget.VipFlagView;
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.UserNavigator;
import com.minolin.live.utils.PrivateChatLauncher;
import com.minolin.live.utils.StringResUtil;
import com.minolin.live.utils.SvipResourceMapper;
import com.minolin.live.utils.UserTagUtils;
import com.minolin.live.utils.VipResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.libpag.PAGFile;
import org.libpag.PAGView;

public class YiYaUserInfoDialog extends BaseTransparentDialogFragment {
    @BindView(R.id.avatar)
    HeadWearImageView avatar;
    @BindView(R.id.iv_copy)
    ImageView ivCopy;
    @BindView(R.id.nick)
    AnimatedGradientTextView nick;
    @BindView(R.id.erban_id)
    TextView erbanId;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.iv_country)
    ImageView ivCountry;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.tv_select_he)
    TextView tv_select_he;
    @BindView(R.id.tv_send_gift)
    TextView tv_send_gift;
    @BindView(R.id.tv_private_msg)
    TextView tv_private_msg;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.tvIcon)
    TextView tvIcon;
    @BindView(R.id.svipTag)
    ImageView svipTag;
    @BindView(R.id.pet_view_left)
    PAGView petViewLeft;
    @BindView(R.id.pet_view_right)
    PAGView petViewRight;
    @BindView(R.id.badge_list_view)
    RecyclerView badgeListView;
    @BindView(R.id.badge_layout)
    View badgeLayout;
    @BindView(R.id.tv_badge_num)
    TextView tvBadgeNum;
    @BindView(R.id.tv_title_num)
    TextView tvTitleNum;
    @BindView(R.id.title_list_view)
    RecyclerView titleListView;
    @BindView(R.id.iv_badge_lv)
    ImageView ivBadgeLv;
    @BindView(R.id.cp_card)
    CpCardView cpCard;
    @BindView(R.id.llBtns)
    View llBtns;
    @BindView(R.id.pet_pag)
    PAGView petPag;
    @BindView(R.id.pet_click_area)
    View petClickArea;
    @BindView(R.id.flag_view)
    VipFlagView flagView;
    @BindView(R.id.iv_vip_bg)
    ImageView ivVipBg;
    @BindView(R.id.iv_vip_no_bg)
    ImageView ivVipNoBg;
    @BindView(R.id.iv_vip_tag)
    ImageView ivVipTag;
    @BindView(R.id.rvTagView)
    RecyclerView rvTagView;
    @BindView(R.id.flPet)
    View flPet;

    /**
     * Uid of the profile shown, read from the "KEY" argument; it stays 0 if the fragment has no
     * arguments.
     */
    private long targetUid;
    private int roomType;

    /**
     * Created lazily by getLoadingDialog; dismiss reads this field directly so that closing the
     * card never creates a dialog just to dismiss it.
     */
    private CommonDialog loadingDialog;

    /**
     * Set only through setListener and not kept in the arguments, so every call through it is
     * null-checked; dismiss clears it.
     */
    private UserInfoDialogListener listener;

    /**
     * Starts from the user cache and may be null until a matching UserEvent replaces it; the
     * select-him click also reloads it from the cache.
     */
    private UserInfo userInfo;
    /**
     * Chooses the follow-click branch: true opens the unfollow confirmation, false sends a follow
     * request.
     */
    private boolean followed;
    private long loginUid;

    private long lastCpUid = 0;
    private long lastMedalUid = 0;


    private MedalAdapter medalAdapter = new MedalAdapter(23, 23);
    private TitleAdapter titleAdapter = new TitleAdapter(65, 15);

    /**
     * Room snapshot taken once in onViewCreated; the avatar and home clicks do nothing while it is
     * null.
     */
    private RoomInfo roomInfo;
    /**
     * Follow state as the code uses it: 0 shows the unfollow icon, 1 the followed icon and 2 the
     * star-mark icon. States 1 and 2 both count as followed and, for a viewer with VIP level 6 or
     * higher, the follow click opens StarMarkDialog instead.
     */
    private int praiseState = 0;


    // ========== 宠物相关 ==========
    private long petId;
    /**
     * Looping idle clip; while it is empty, the end of a caress clip does not restart any idle
     * animation.
     */
    private String petPagUrl;
    /**
     * One-shot clip played after a successful caress request; if it is empty, caressing only sends
     * the request.
     */
    private String caressPagUrl;
    private String hungerPagUrl;
    /**
     * Guard against overlapping caress requests. caressPet clears it, and it is set again when the
     * request fails, when there is no clip to play, when the clip cannot be loaded, or when the
     * caress clip ends.
     */
    private boolean caressEnabled = true;
    /**
     * When true, the hunger clip replaces the idle clip, both on first load and after a caress
     * clip ends.
     */
    private boolean hungry = false;
    /**
     * True when the app language is Arabic; it decides which pet views are mirrored horizontally.
     */
    private boolean isRtl;
    private UserTagAdapter tagAdapter;

    @Override
    protected int getGravity() {
        // Anchors the card to the bottom edge of the screen.
        return Gravity.BOTTOM;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_yiya_user_info;
    }

    /**
     * Every method has an empty default, so a host overrides only the actions it handles;
     * unhandled buttons simply close the card.
     */
    public interface UserInfoDialogListener {
        default void onSendGift(long uid) {
        }

        default void onMore(UserInfo userInfo, int state) {
        }

        default void onSelectHe(long uid, String nick) {
        }
    }


    /**
     * Stores the uid under "KEY", the key onViewCreated reads back, so the uid survives fragment
     * recreation through the arguments.
     */
    public static YiYaUserInfoDialog newInstance(long uid) {
        Bundle args = new Bundle();
        args.putLong("KEY", uid);
        YiYaUserInfoDialog dialog = new YiYaUserInfoDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Returns this so that creation, listener assignment and showing can be chained.
     */
    public YiYaUserInfoDialog setListener(UserInfoDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments targetUid keeps 0, and every lookup below uses that value.
        if (getArguments() != null) {
            targetUid = getArguments().getLong("KEY");
        }
        Locale language = MultiLanguages.getAppLanguage(getContext());
        isRtl = MultiLanguages.equalsLanguage(language, Constants.LANG_AR);

        // The registration check avoids a duplicate-registration error if the view is created
        // again; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // May return null for a user not yet cached; onRequestUserInfo binds the user later when
        // the user event arrives.
        userInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(targetUid, true);
        loginUid = CoreManager.getCore(IAuthCore.class).getCurrentUid();

        roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo != null) {
            roomType = roomInfo.getType();
        }

        // On the viewer's own card, the more, action-row and follow controls are hidden and only
        // the home entry is shown; the follow-state request is sent only for other users.
        if (targetUid == loginUid) {
            tvMore.setVisibility(View.GONE);
            llBtns.setVisibility(View.GONE);
            tv_follow.setVisibility(View.GONE);
            tv_home.setVisibility(View.VISIBLE);
        } else {
            tvMore.setVisibility(View.VISIBLE);
            llBtns.setVisibility(View.VISIBLE);
            tv_follow.setVisibility(View.VISIBLE);
            tv_home.setVisibility(View.GONE);
            CoreManager.getCore(IPraiseCore.class).checkStarLike(targetUid, new RxNetClient.ResponseCallback<SafeJsonObject>() {
                @Override
                public void onResponse(SafeJsonObject response) {
                    // praiseState changes only when the data field is an Integer; any other value
                    // keeps the previous state, 0 on first load, and the button then shows
                    // unfollow.
                    if (response.readInt("code") == 200) {
                        Object data = response.readValue("data");
                        if (data instanceof Integer) {
                            praiseState = (Integer) data;
                        }
                        // States 1 and 2 both mark the user as followed; updateFollowButton picks
                        // the star-mark icon for 2. Values outside 0 to 2 leave the button as it
                        // is.
                        if (praiseState == 2) {
                            updateFollowButton(true);
                        } else if (praiseState == 0) {
                            updateFollowButton(false);
                        } else if (praiseState == 1) {
                            updateFollowButton(true);
                        }
                    } else {
                        SingleToast.showShort(response.readString("message"));
                    }
                }

                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                }
            });
        }

        // During a cross PK, sending a gift and selecting are hidden for a user whose mic position
        // is above 3 or who is the other side's MVP.
        if (AvRoomDataManager.get().isInCrossPk() && (AvRoomDataManager.get().getMicPosition(targetUid) > 3 || AvRoomDataManager.get().isOtherMvp(targetUid))) {
            tv_send_gift.setVisibility(View.GONE);
            tv_select_he.setVisibility(View.GONE);
        }

        ivCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies only the number: for an app number 12345 the built text "ID:12345" is cut
                // after its first colon, so "12345" goes to the clipboard.
                if (userInfo == null) return;
                String str = "ID:" + userInfo.getAppNoStr();
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

                cmb.setPrimaryClip(ClipData.newPlainText("Labeid", str.substring(str.indexOf(":") + 1)));
                SingleToast.showShort(getString(R.string.copy_to));
            }
        });

        tagAdapter = new UserTagAdapter();
        rvTagView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvTagView.setAdapter(tagAdapter);

        // Mirrors the pet art so that the two side views face each other; in Arabic layout the
        // left view and the main pet are flipped and the right view is not, and the reverse
        // otherwise.
        petViewLeft.setScaleX(isRtl ? -1f : 1f);
        petViewRight.setScaleX(isRtl ? 1f : -1f);
        petPag.setScaleX(isRtl ? -1f : 1f);
        petPag.setScaleMode(3);
        petPag.addListener(new PAGView.PAGViewListener() {
            @Override
            public void onAnimationStart(PAGView pagView) {
            }

            // The idle clip loops with repeat count -1, so in practice this end comes from the
            // one-shot caress clip. It re-enables caressing and goes back to the looping idle or
            // hunger clip.
            @Override
            public void onAnimationEnd(PAGView pagView) {
                caressEnabled = true;
                if (TextUtils.isEmpty(petPagUrl)) {
                    return;
                }
                String effectUrl = hungry ? hungerPagUrl : petPagUrl;

                PAGFile.LoadAsync(effectUrl, pagFile -> {
                    try {
                        // The file loads asynchronously, so the view is checked again before use,
                        // and a failed load (null file) is skipped.
                        if (petPag != null && pagFile != null) {
                            petPag.setComposition(pagFile);
                            petPag.setRepeatCount(-1);
                            petPag.play();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onAnimationCancel(PAGView pagView) {
            }

            @Override
            public void onAnimationRepeat(PAGView pagView) {
            }

            @Override
            public void onAnimationUpdate(PAGView pagView) {
            }
        });
        // onSingleTapConfirmed fires only once a double tap is ruled out, so one tap opens the pet
        // space for this uid and a double tap caresses the pet, with no overlap between them.
        GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (getContext() != null) {
                    Intent intent = new Intent(getContext(), PetSpaceActivity.class);
                    intent.putExtra("uid", targetUid);
                    startActivity(intent);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                caressPet();
                return true;
            }
        });
        petClickArea.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
        // User info binds first from the cache; the medal and pet requests do not depend on it and
        // run in parallel.
        bindUserInfo();
        loadMedalCard();
        loadUserPet();
    }

    private void caressPet() {
        // Caressing needs a known pet (petId above 0, filled by loadUserPet) and no caress already
        // in progress.
        if (caressEnabled && petId > 0) {
            caressEnabled = false;
            PetModel.getInstance().caressPet(petId, 0, new RxNetClient.ResponseCallback<SafeJsonObject>() {
                @Override
                public void onResponse(SafeJsonObject response) {
                    if (response.readInt("code") == 200) {
                        if (!TextUtils.isEmpty(caressPagUrl)) {
                            // The caress clip plays once with repeat count 1, so the end listener
                            // fires and brings back the idle clip.
                            PAGFile.LoadAsync(caressPagUrl, pagFile -> playCaressPag(pagFile));
                        } else {
                            caressEnabled = true;
                        }
                    } else {
                        caressEnabled = true;
                        SingleToast.showLong(response.readString("message"));
                    }
                }

                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    caressEnabled = true;
                }

                // If the view or file is missing, caressing is re-enabled straight away, because
                // no clip will end to re-enable it.
                private void playCaressPag(PAGFile pagFile) {
                    try {
                        if (petPag != null && pagFile != null) {
                            petPag.setComposition(pagFile);
                            petPag.setRepeatCount(1);
                            petPag.play();
                        } else {
                            caressEnabled = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Called when the view is created and again on each PetEvent asking for pet info; each call
     * overwrites all pet fields from the latest response.
     */
    private void loadUserPet() {
        PetModel.getInstance().getUserPetInfo(targetUid, new RxNetClient.ResponseCallback<ServiceResult<PetInfo>>() {
            @Override
            public void onResponse(ServiceResult result) {
                // The petPag check skips a response that arrives after the views are released.
                if (result != null && result.isSuccess() && result.getData() != null && petPag != null) {
                    petId = ((PetInfo) result.getData()).getUserPetId();
                    petPagUrl = ((PetInfo) result.getData()).getPetPagUrl();
                    hungerPagUrl = ((PetInfo) result.getData()).getHungerPagUrl();
                    caressPagUrl = ((PetInfo) result.getData()).getPetCaressPagUrl();
                    hungry = ((PetInfo) result.getData()).isHungerFlag();
                    // A pet the owner has hidden from the card removes the pet frame and stops any
                    // clip left over from an earlier load.
                    if (((PetInfo) result.getData()).isCardHideStatus()) {
                        flPet.setVisibility(View.GONE);
                        petPag.stop();
                        return;
                    }
                    flPet.setVisibility(View.VISIBLE);
                    // The idle or hunger clip loops forever; only the caress clip uses a finite
                    // repeat count.
                    petPag.setRepeatCount(-1);
                    String pagUrl = hungry ? hungerPagUrl : petPagUrl;

                    PAGFile.LoadAsync(pagUrl, pagFile -> playPetPag(pagFile));
                }
            }

            private void playPetPag(PAGFile pagFile) {
                try {
                    if (petPag != null && pagFile != null) {
                        petPag.setComposition(pagFile);
                        petPag.play();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void loadMedalCard() {
        MedalModel.getInstance().getMedalCard(targetUid, new RxNetClient.ResponseCallback<ServiceResult<UserMedalInfo>>() {
            @Override
            public void onResponse(ServiceResult result) {
                // Failures and responses that arrive after the views are gone are dropped without
                // any change to the UI.
                if (result == null || result.isSuccess() == false) return;
                if (badgeLayout == null) return;
                // The section shows only when the total is positive; with a medal count of 3, for
                // example, the label reads the badge string followed by "(3)".
                if (((UserMedalInfo) result.getData()).getTotal() > 0) {
                    ImageLoader.loadImageSized(((UserMedalInfo) result.getData()).getMedalLevelPic(), ivBadgeLv, 100, 100);
                    tvBadgeNum.setText(StringResUtil.getRawString(R.string.badge) + "(" + ((UserMedalInfo) result.getData()).getMedalCount() + ")");
                    tvTitleNum.setText(StringResUtil.getRawString(R.string.title) + "(" + ((UserMedalInfo) result.getData()).getTitleCount() + ")");

                    // Layout managers and adapters are attached on each response; the adapters
                    // themselves are created once per fragment and keep no data between responses.
                    badgeListView.setLayoutManager(new NoScrollLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                    badgeListView.setAdapter(medalAdapter);
                    medalAdapter.setNewData(((UserMedalInfo) result.getData()).getMedalList());

                    titleListView.setLayoutManager(new NoScrollLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                    titleListView.setAdapter(titleAdapter);
                    titleAdapter.setNewData(((UserMedalInfo) result.getData()).getTitleList());

                    badgeLayout.setVisibility(View.VISIBLE);
                } else {
                    badgeLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Called from every bindUserInfo, so each user update sends a fresh CP request.
     */
    private void loadCpCard(UserInfo userInfo) {
        //CP
        CpModel.getInstance().getUserCp(userInfo.getUid(), 1, 1, new RxNetClient.ResponseCallback<ServiceResult<List<CpInfo>>>() {
            @Override
            public void onResponse(ServiceResult result) {
                if (result == null) return;
                if (result.isSuccess()) {
                    if (cpCard != null) {
                        // Only the first CP entry is shown; an empty or missing list binds null so
                        // the card shows its empty state.
                        if (result.getData() != null && ((List) result.getData()).size() > 0) {
                            cpCard.bindData(userInfo, ((List<CpInfo>) result.getData()).get(0));
                        } else {
                            cpCard.bindData(userInfo, null);
                        }
                    }
                } else {
                    SingleToast.showLong("" + result.getMessage());
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Rebuilds the whole card from userInfo; called once at start and again on every matching
     * UserEvent, and does nothing while userInfo is null.
     */
    private void bindUserInfo() {
        if (userInfo != null) {
            avatar.setAvatar(userInfo.getAvatar(), 2, userInfo.getVipInfo());
            try {
                // The animated headwear URL is encoded first; when it comes back empty the static
                // headwear is used, and an exception during encoding leaves the headwear
                // unchanged.
                String headwearSvgaUrl = UrlUtils.encodeUrl(userInfo.getHeadwearVggUrl(), UrlUtils.DEFAULT_ENCODING);
                if (TextUtils.isEmpty(headwearSvgaUrl)) {
                    String headwear = userInfo.getHeadwearUrl();
                    avatar.setHeadWear(headwear);
                } else {
                    avatar.setSvgaHeadwear(headwearSvgaUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            nick.setText(userInfo.getNick());
            // Gender 1 shows the boy icon; any other value, including unknown, shows the girl
            // icon.
            int genderResId = userInfo.getGender() == 1 ? R.mipmap.ic_boy : R.mipmap.ic_girl;
            nick.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, genderResId, 0);

            // The ID style is chosen in order: pretty-number level 1 or 2 gets its own badge icon,
            // then a VIP whose id style is 1 gets the level icon, and otherwise plain text such as
            // "ID:12345" is shown. Only the plain style carries the "ID:" prefix.
            if (userInfo.getPrettyNoLevel() == 1) {
                erbanId.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_sid, 0, 0, 0);
                erbanId.setText(userInfo.getAppNoStr() + "");
            } else if (userInfo.getPrettyNoLevel() == 2) {
                erbanId.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_ssid, 0, 0, 0);
                erbanId.setText(userInfo.getAppNoStr() + "");
            } else if (userInfo.getVipInfo() != null && userInfo.getVipInfo().getExtraJson() != null && userInfo.getVipInfo().getExtraJson().getIdStyle() == 1) {
                int id = VipResourceUtils.getVipIdRes(userInfo.getVipInfo().getVipLevel());
                erbanId.setCompoundDrawablesRelativeWithIntrinsicBounds(id, 0, 0, 0);
                erbanId.setText(userInfo.getAppNoStr() + "");
            } else {
                erbanId.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                erbanId.setText("ID:" + userInfo.getAppNoStr());
            }
            if (userInfo.getRegionInfoVO() != null) {
                ImageLoader.loadImageSized(userInfo.getRegionInfoVO().getImgFileUrl(), ivCountry, 60, 60);
                tvCountry.setText("" + userInfo.getRegionInfoVO().getSimpleCode());
            }
            // An SVIP user gets the tag plus two looping side pets; the small-pet URL template has
            // "%ld" replaced by the level, so level 3 puts "3" there. Without the template the URL
            // stays empty.
            if (userInfo.getSvipLevel() > 0) {
                svipTag.setImageResource(SvipResourceMapper.getTabRes(userInfo.getSvipLevel()));
                svipTag.setVisibility(View.VISIBLE);
                petViewLeft.setRepeatCount(-1);
                petViewRight.setRepeatCount(-1);

                String url = "";
                if (InitModel.get().svipResConfig != null && InitModel.get().svipResConfig.svipPetSmallPagUrl != null) {
                    url = InitModel.get().svipResConfig.svipPetSmallPagUrl.replace("%ld", userInfo.getSvipLevel() + "");
                }

                PAGFile.LoadAsync(url, pagFile -> showPetPags(pagFile));
            } else {
                svipTag.setVisibility(View.GONE);
            }


            // Builds one "level" tag holding the experience and charm level pictures, each drawn
            // 33 by 15 dp; tvIcon is hidden when the builder stays empty.
            HashMap<String, UserTagUtils.LevelTagInfo> tagInfo = new HashMap<>();
            List<String> tags = new ArrayList<>();
            if (userInfo.getVipInfo() != null) {
                ivVipTag.setImageResource(VipResourceUtils.getIconVipRes(userInfo.getVipInfo().getVipLevel()));
                ivVipTag.setVisibility(View.VISIBLE);
            } else {
                ivVipTag.setVisibility(View.GONE);
            }
            tags.add("level");
            UserTagUtils.LevelTagInfo levelTagInfo = new UserTagUtils.LevelTagInfo();
            levelTagInfo.items = new ArrayList<>();
            levelTagInfo.items.add(userInfo.getExperLevelPic());
            levelTagInfo.items.add(userInfo.getCharmLevelPic());
            levelTagInfo.width = DensityUtil.dp2px(33);
            levelTagInfo.height = DensityUtil.dp2px(15);
            tagInfo.put("level", levelTagInfo);
            SpannableStringBuilder tagBuilder = new SpannableStringBuilder();
            tvIcon.setText(UserTagUtils.appendUserTags(tvIcon, tagBuilder, tags, tagInfo));
            if (TextUtils.isEmpty(tagBuilder.toString())) {
                tvIcon.setVisibility(View.GONE);
            } else {
                tvIcon.setVisibility(View.VISIBLE);
            }

            List<TagInfo> tagInfoList = new ArrayList<>();
            // An anchor type of 1 or 2 adds an agency tag with tag id 0 ahead of the identity
            // tags, followed by one tag for each identity id in order.
            if (userInfo.getAnchorType() == 1 || userInfo.getAnchorType() == 2) {
                TagInfo agent = new TagInfo();
                agent.setTagId(0);
                agent.setLaborId(userInfo.getLaborId());
                agent.setAnchorType(userInfo.getAnchorType());
                agent.setLaborName(userInfo.getLaborName());
                tagInfoList.add(agent);
            }
            if (userInfo.getUserIdentity() != null && userInfo.getUserIdentity().size() > 0) {
                for (int i = 0; i < userInfo.getUserIdentity().size(); i++) {
                    TagInfo tagInfo1 = new TagInfo();
                    tagInfo1.setTagId(userInfo.getUserIdentity().get(i));
                    tagInfoList.add(tagInfo1);
                }
            }
            tagAdapter.setNewData(tagInfoList);
            rvTagView.setVisibility(tagInfoList.size() > 0 ? View.VISIBLE : View.GONE);


            // Only a VIP level above 0 counts; a VIP info object with level 0 gets the non-VIP
            // background.
            boolean isVip = false;
            if (userInfo != null && userInfo.getVipInfo() != null && userInfo.getVipInfo().getVipLevel() > 0) {
                isVip = true;
            }

            ivVipNoBg.setVisibility(isVip ? View.GONE : View.VISIBLE);
            ivVipBg.setVisibility(isVip ? View.VISIBLE : View.GONE);

            if (isVip) {
                ivVipBg.setBackgroundResource(VipResourceUtils.getVipInfoBgRes(userInfo.getVipInfo().getVipLevel()));
                flagView.setFlagRes(userInfo.getVipInfo().getVipLevel());
                // Applies the VIP nickname style over the plain nickname text set earlier in this
                // method.
                VipResourceUtils.applyVipNickStyleFull(nick, userInfo.getVipInfo(), true, R.color.color_222222, userInfo.getNick(), true);
            }
            loadCpCard(userInfo);
        }
    }

    private void showPetPags(PAGFile pagFile) {
        try {
            // Each side view gets its own composition: the left view uses the loaded file and the
            // right view a separate copy from copyOriginal.
            if (petViewLeft == null || petViewRight == null || pagFile == null) return;
            petViewLeft.setComposition(pagFile);
            petViewLeft.play();
            petViewRight.setComposition(pagFile.copyOriginal());
            petViewRight.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow2();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // A dim amount of 0 keeps the room behind the card fully visible instead of darkened.
        windowParams.dimAmount = 0f;
        window.setAttributes(windowParams);
    }

    @Override
    public void dismiss() {
        // The listener is cleared before the card closes, so no host callback runs once dismissal
        // has started.
        listener = null;
        if (loadingDialog != null) {
            getLoadingDialog().dismissDialog();
        }
        super.dismiss();
    }

    @OnClick({R.id.cl_badge, R.id.avatar, R.id.pet_view_left, R.id.pet_view_right, R.id.tv_select_he, R.id.tv_send_gift, R.id.tv_private_msg, R.id.tv_follow, R.id.tv_more, R.id.tv_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_he:
                // Reads the user from the cache again; the card closes only when both a user and a
                // listener exist, otherwise the tap does nothing.
                userInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(targetUid);
                if (userInfo != null && listener != null) {
                    listener.onSelectHe(userInfo.getUid(), userInfo.getNick());
                    dismiss();
                }
                break;
            case R.id.tv_more:
                // The host receives the current follow state along with the user; the card closes
                // even without a listener.
                if (listener != null && userInfo != null) {
                    listener.onMore(userInfo, praiseState);
                }
                dismiss();
                break;
            case R.id.tv_send_gift:
                if (listener != null) {
                    listener.onSendGift(targetUid);
                }
                dismiss();
                break;
            case R.id.tv_private_msg:
                Map<String, String> map = new HashMap<>();
                map.put("进入房间", "8、私聊页");
                if (userInfo != null) {
                    PrivateChatLauncher.startPrivateChatByUid(getContext(), userInfo.getUid());
                    dismiss();
                }
                break;
            case R.id.tv_follow:
                UserInfo loginUser = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
                // Follow actions need both the viewed user and the logged-in user in the cache; if
                // either is missing the tap is ignored.
                if (userInfo == null || loginUser == null) {
                    return;
                }
                // A viewer with VIP level 6 or higher opens StarMarkDialog instead of toggling
                // follow, for state 2 and for state 1 with the star option shown. The companion
                // setters must run before show.
                if (praiseState == 2 && loginUser.getVipInfo() != null && loginUser.getVipInfo().getVipLevel() >= 6) {
                    if (getActivity() != null) {
                        StarMarkDialog.Companion.setMarkType(praiseState);
                        StarMarkDialog.Companion.setTargetUid(userInfo.getUid());
                        StarMarkDialog.Companion.show(getActivity());
                    }
                    return;
                }
                if (praiseState == 1 && loginUser.getVipInfo() != null && loginUser.getVipInfo().getVipLevel() >= 6) {
                    if (getActivity() != null) {
                        StarMarkDialog.Companion.setMarkType(praiseState);
                        StarMarkDialog.Companion.setTargetUid(userInfo.getUid());
                        StarMarkDialog.Companion.setShowStarOption(true);
                        StarMarkDialog.Companion.show(getActivity());
                    }
                    return;
                }
                // Unfollow asks for confirmation, then shows a non-cancelable progress dialog;
                // onCanceledPraise or onPraiseFaith closes that dialog.
                if (followed) {
                    String content = getString(R.string.umfollow_tips1);
                    getLoadingDialog().showOkCancelDialog(content, true, new CommonDialog.DialogListener() {
                        @Override
                        public void onConfirm() {
                            if (userInfo == null || getContext() == null) {
                                return;
                            }
                            getLoadingDialog().dismissDialog();
                            getLoadingDialog().showProgressDialog(getContext(), getString(R.string.waiting_text));
                            CoreManager.getCore(IPraiseCore.class).cancelPraise(userInfo.getUid(), true);
                        }

                        @Override
                        public void onCancel() {
                            getLoadingDialog().dismissDialog();
                        }
                    });
                } else {
                    // Follow shows the progress dialog at once; onPraise or onPraiseFaith closes
                    // it when the result event arrives.
                    getLoadingDialog().showProgressDialog(getContext(), getString(R.string.waiting_text));
                    CoreManager.getCore(IPraiseCore.class).praise(userInfo.getUid(), "YiYaUserInfoDialog");
                }
                break;
            case R.id.avatar:
            case R.id.tv_home:
                // Opening the full profile needs the room, because its owner uid, display id and
                // validity are passed on; outside a room these taps do nothing.
                if (userInfo != null && roomInfo != null) {
                    long ownerUid = roomInfo.getUid();
                    String roomId = AvRoomDataManager.get().roomOwnerDisplayId;
                    UserNavigator.openUserInfoWithDetails(getContext(), userInfo.getUid(), ownerUid, roomId, roomInfo.isValid());
                    dismiss();
                }
                break;

            case R.id.pet_view_left:
            case R.id.pet_view_right:
                //预览svip宠物
                if (userInfo != null && userInfo.getSvipLevel() > 0) {
                    String url = "";
                    // SVIP level 5 previews a clip bundled in the app assets; other levels fill
                    // the large-pet URL template with the level number.
                    if (userInfo.getSvipLevel() == 5) {
                        url = "assets://pag/svip_pet_5_sp.pag";
                    } else {
                        if (InitModel.get().svipResConfig != null && InitModel.get().svipResConfig.svipPetLargePagUrl != null) {
                            url = InitModel.get().svipResConfig.svipPetLargePagUrl.replace("%ld", userInfo.getSvipLevel() + "");
                        }
                    }
                    ShowPetEffectActivity.start(getContext(), url);
                }
                break;
            case R.id.cl_badge:
                if (getContext() != null) {
                    BadgeListDialog.Companion.show(getContext(), targetUid);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops events from reaching views that no longer exist; network
        // callbacks already sent still run and check their views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestUserInfo(UserEvent event) {
        // Only a user-info event for targetUid rebinds the card; events for other users are
        // ignored.
        if (event.getEvent() == UserEvent.EVENT_REQUEST_USER_INFO && event.getUserInfo() != null) {
            if (event.getUserInfo().getUid() == targetUid) {
                userInfo = event.getUserInfo();
                bindUserInfo();
            }
        }
    }


    private void updateFollowButton(Boolean b) {
        // followed is stored before the icon is chosen; in state 2 the star-mark icon is shown
        // whatever the flag, so the follow click still sees the user as followed.
        followed = b;
        if (praiseState == 2) {
            tv_follow.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_userinfo_star_mark, 0, 0);
            return;
        }
        if (b) {
            tv_follow.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_userinfo_card_followed, 0, 0);
        } else {
            tv_follow.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_userinfo_card_unfollow, 0, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraise(PraiseEvent event) {
        if (event.getEvent() == PraiseEvent.EVENT_PRAISE) {
            if (event.getUid() == targetUid) {
                // The new state comes from the event's like type, and the button always shows
                // followed; the progress dialog opened by the follow click is closed here.
                praiseState = event.getLikeType();
                updateFollowButton(true);
                getLoadingDialog().dismissDialog();
                SingleToast.showShort(getString(R.string.fan_success));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanceledPraise(PraiseEvent event) {
        if (event.getEvent() == PraiseEvent.EVENT_CANCELED_PRAISE) {
            if (event.getUid() == targetUid) {
                if (event.isShowNotice()) {
                    SingleToast.showShort(getString(R.string.follow_toast2));
                }
                getLoadingDialog().dismissDialog();
                // Cancelling from like type 2 drops to state 1 and keeps the user followed, so
                // removing a star mark does not also unfollow; any other type returns to state 0.
                if (event.getLikeType() == 2) {
                    praiseState = 1;
                    updateFollowButton(true);
                } else {
                    praiseState = 0;
                    updateFollowButton(false);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraiseFaith(PraiseEvent praiseEvent) {
        // Failure events are not filtered by uid, so any failed follow request closes this card's
        // progress dialog and shows its message.
        if (praiseEvent.getEvent() == PraiseEvent.EVENT_PRAISE_FAITH) {
            getLoadingDialog().dismissDialog();
            SingleToast.showShort(praiseEvent.getMessage());
        }
    }

    private CommonDialog getLoadingDialog() {
        // Built once and non-cancelable, so a progress dialog cannot be dismissed by the back key
        // while a request is pending.
        if (loadingDialog == null) {
            loadingDialog = new CommonDialog(getContext());
            loadingDialog.setCancelable(false);
        }
        return loadingDialog;
    }

    @Override
    public void onDestroy() {
        // Stops every animation still playing so that none keeps running after the fragment is
        // destroyed.
        if (petViewLeft != null && petViewLeft.isPlaying()) {
            petViewLeft.stop();
        }
        if (petViewRight != null && petViewRight.isPlaying()) {
            petViewRight.stop();
        }
        if (petPag != null && petPag.isPlaying()) {
            petPag.stop();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPetEvent(PetEvent event) {
        // Reloads the pet so that a change announced by a pet-info event shows on this card.
        if (event.getEvent() == PetEvent.EVENT_REQUEST_PET_INFO) {
            loadUserPet();
        }
    }

}
