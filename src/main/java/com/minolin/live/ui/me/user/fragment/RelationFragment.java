/*
 * Shows a user's relationship profile area: a CP card, a grid of close relationships, agency
 * details and family details, each filled or hidden by the callback of its own asynchronous
 * network call. The target uid comes from the arguments set by newInstance, and onFindViews
 * compares it with the logged-in uid to set isMySelf, which changes how the relationship grid is
 * built. Agency details load in initiate, relationships and family reload on every onResume, and
 * loadCp must be called from outside with a UserInfo. Taps open web pages, copy the agency ID, or
 * open the family screen with the last loaded familyId.
 */
package com.minolin.live.ui.me.user.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.cp.bean.CpInfo;
import com.minolin.core.cp.model.CpModel;
import com.minolin.core.family.bean.FamilyHomeInfo;
import com.minolin.core.family.model.FamilyModel;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.AgencyInfo;
import com.minolin.core.user.bean.SpecialInfo;
import com.minolin.core.user.bean.SpecialResult;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.ui.me.user.activity.FamilyMainActivity;
import com.minolin.live.ui.me.user.adapter.SpecialAdapter;
import com.minolin.live.ui.web.CommonWebViewActivity;
import com.minolin.live.ui.widget.CpCardView;
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView;
import com.minolin.live.utils.VipUtils;
import com.minolin.live.utils.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

import app.urls.WebUrls;

/**
 * Implements OnClickListener itself so onSetListener can register one handler for every clickable
 * view, with onClick choosing the action by view id.
 */
public class RelationFragment extends BaseFragment  implements View.OnClickListener {

    /**
     * Stays 0 when the fragment has no arguments; loadSpecial and loadAgencyInfo then return
     * without a request because they skip any uid <= 0.
     */
    private long uid;

    /**
     * Set once in onFindViews; it decides whether loadSpecial shows four fixed slots or only the
     * relationships that exist.
     */
    private boolean isMySelf;

    //当前主题
    private int theme = 0;

    // cp
    private TextView tvCp;
    private CpCardView cpCardView;

    // 亲密关系
    private View llSpecial;
    private TextView tvSpecial;
    private RecyclerView specialListView;
    /**
     * Built with the fragment, not in onFindViews, so the adapter exists even before the grid is
     * bound.
     */
    private SpecialAdapter specialAdapter = new SpecialAdapter();

    // 公会
    private View llAgency;
    private TextView tvAgency;
    private ImageView ivAgencyHead;
    private TextView tvAgencyName;
    private TextView tvId;
    private ImageView ivCopy;
    private TextView tvAnchorNum;
    private ImageView ivCountry;
    private TextView tvCountry;

    // 家族信息
    private View llFamily;
    private TextView tvFamily;
    private View clFamilyInfo;
    private ImageView ivFamilyCover;
    private TextView tvFamilyName;
    private TextView tvFamilyDesc;
    private ImageView ivChiefAvatar;
    private TextView tvChiefId;
    private ImageView ivChiefCountry;
    private AnimatedGradientTextView tvChiefNick;
    private TextView tvMemberNum;
    private View divide1;
    private View divide2;
    /**
     * 0 until loadFamilyInfo receives a positive family id; the family click passes whatever value
     * is stored here.
     */
    private long familyId;

    @Override
    public void onFindViews() {

        // Without arguments uid keeps its default 0, so isMySelf is true only if the current uid
        // is also 0.
        if (getArguments() != null) {
            uid = getArguments().getLong("uid");
        }
        isMySelf = uid == CoreManager.getCore(IAuthCore.class).getCurrentUid();

        tvCp = mView.findViewById(R.id.tv_cp);
        cpCardView = mView.findViewById(R.id.cp_card);

        llSpecial = mView.findViewById(R.id.ll_special);
        tvSpecial = mView.findViewById(R.id.tv_special);
        specialListView = mView.findViewById(R.id.special_list_view);

        llAgency = mView.findViewById(R.id.ll_agency);
        tvAgency = mView.findViewById(R.id.tv_agency);
        ivAgencyHead = mView.findViewById(R.id.iv_agency_head);
        tvAgencyName = mView.findViewById(R.id.tv_agency_name);
        tvId = mView.findViewById(R.id.tv_id);
        ivCopy = mView.findViewById(R.id.iv_copy);
        tvAnchorNum = mView.findViewById(R.id.tv_anchor_num);
        ivCountry = mView.findViewById(R.id.iv_country);
        tvCountry = mView.findViewById(R.id.tv_country);

        //家族信息
        llFamily = mView.findViewById(R.id.ll_family);
        tvFamily = mView.findViewById(R.id.tv_family);
        clFamilyInfo = mView.findViewById(R.id.cl_family_info);
        ivFamilyCover = mView.findViewById(R.id.iv_family_cover);
        tvFamilyName = mView.findViewById(R.id.tv_family_name);
        tvFamilyDesc = mView.findViewById(R.id.tv_family_desc);
        ivChiefAvatar = mView.findViewById(R.id.iv_chief_avatar);
        tvChiefId = mView.findViewById(R.id.tv_chief_id);
        ivChiefCountry = mView.findViewById(R.id.iv_chief_country);
        tvChiefNick = mView.findViewById(R.id.tv_chief_nick);
        tvMemberNum = mView.findViewById(R.id.tv_member_num);
        divide1 = mView.findViewById(R.id.divide_1);
        divide2 = mView.findViewById(R.id.divide_2);

        // Four columns match the four relationship types 1 to 4, so the self view's four slots
        // fill exactly one row.
        specialListView.setLayoutManager(new GridLayoutManager(mContext, 4));
        specialListView.setAdapter(specialAdapter);
        specialAdapter.setOnItemClickListener(this::onItemClick);

        // Reapplies a theme that setTheme may have stored before the views existed, when it only
        // saved the value.
        setTheme(theme);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_relation;
    }

    @Override
    public void onSetListener() {
        tvCp.setOnClickListener(this);
        tvSpecial.setOnClickListener(this);
        ivCopy.setOnClickListener(this);
        llFamily.setOnClickListener(this);
    }

    @Override
    public void initiate() {
        // Agency details load only here, while relationships and family reload in onResume.
        loadAgencyInfo(uid);
    }

    public static RelationFragment newInstance(long uid) {
        RelationFragment fragment = new RelationFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A slot holding a real user (uid > 0) opens the tab of that item's type; an empty or
        // placeholder slot falls back to position + 1. For example, if another user has only a bff
        // and a buddy, they sit at positions 0 and 1 with types 2 and 4, so tapping position 1
        // opens tab=4. In the self view a placeholder at position 2 has type 3, so the fallback
        // also gives tab=3.
        if (position < specialAdapter.getItemCount() && specialAdapter.getItem(position) != null && specialAdapter.getItem(position).getUid() > 0) {
            CommonWebViewActivity.start(mContext, WebUrls.RELATION_PAGE_URL + "?queryUid=" +
                    uid + "&tab=" + specialAdapter.getItem(position).getType());
        } else {
            CommonWebViewActivity.start(mContext, WebUrls.RELATION_PAGE_URL + "?queryUid=" +
                    uid + "&tab=" + (position + 1));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cp:
                CommonWebViewActivity.start(mContext, WebUrls.CP_PAGE_URL);
                break;
            case R.id.tv_special:
                CommonWebViewActivity.start(mContext, WebUrls.RELATION_PAGE_URL + "?queryUid=" + uid);
                break;
            case R.id.iv_copy:
                // The text has the form "ID:<id>" set by loadAgencyInfo; the substring after the
                // first colon drops that prefix, so "ID:12345" copies "12345". If there is no
                // colon, indexOf gives -1 and the whole text is copied.
                String id = tvId.getText().toString();
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Labeid", id.substring(id.indexOf(":") + 1)));
                toast(getString(R.string.copy_to));
                break;
            case R.id.ll_family:
                // familyId is written by loadFamilyInfo when it shows the family block, so a
                // visible block carries the id of the family it displays.
                Intent intent = new Intent(mContext, FamilyMainActivity.class);
                intent.putExtra("familyId", familyId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The card animation runs only between onResume and onPause, started here and stopped
        // before super.onPause.
        if (cpCardView != null) {
            cpCardView.startCardAnimation();
        }
        // Relationships and family are fetched again on every resume, including when returning
        // from the pages opened by taps here.
        loadSpecial(uid);
        loadFamilyInfo();
    }

    @Override
    public void onPause() {
        if (cpCardView != null) {
            cpCardView.stopCardAnimation();
        }
        super.onPause();
    }

    /**
     * cp
     */
    public void loadCp(UserInfo userInfo) {
        // Only the first element of the returned list is shown; a null or empty list binds null
        // together with the user.
        CpModel.getInstance().getUserCp(userInfo.getUid(), 1, 1, new RxNetClient.ResponseCallback<ServiceResult<List<CpInfo>>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult<List<CpInfo>> response) {
                // A null response is ignored and a failed one only shows its message as a toast;
                // "" + turns a null message into the text "null". Errors are just printed.
                if (response != null) {
                    if (response.isSuccess()) {
                        if (cpCardView != null) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                cpCardView.bindData(userInfo, response.getData().get(0));
                            } else {
                                cpCardView.bindData(userInfo, null);
                            }
                        }
                    } else {
                        toast("" + response.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 用户关系
     */
    public void loadSpecial(long uid) {
        // Non-positive uids, such as the 0 left by missing arguments, skip the request.
        if (uid <= 0) {
            return;
        }
        CoreManager.getCore(IUserCore.class).getUserSpaceSpecial(uid, new RxNetClient.ResponseCallback<ServiceResult<SpecialResult>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult<SpecialResult> response) {
                if (response != null && response.isSuccess()) {
                    // b records whether any of the four relationship items came back, which
                    // decides visibility for another user's profile.
                    boolean b = false;
                    List<SpecialInfo> datas = new ArrayList<>();

                    // For the own profile, four placeholders with types 1 to 4 fix each
                    // relationship to its own index; received items then replace them with set()
                    // at indexes 0 to 3.
                    if (isMySelf) {
                        datas.add(new SpecialInfo(1));
                        datas.add(new SpecialInfo(2));
                        datas.add(new SpecialInfo(3));
                        datas.add(new SpecialInfo(4));
                    }

                    // The items come back without their slot type, so each one is given it here:
                    // soulmate 1, bff 2, bro 3, buddy 4. For another user only present items are
                    // appended, in that same order, so the list is compacted.
                    if (response.getData().getSoulmateItem() != null) {
                        if (isMySelf) {
                            datas.set(0, response.getData().getSoulmateItem());
                            // The type is set after replacing the placeholder because the server
                            // item replaces the placeholder object and carries none of its fields.
                            datas.get(0).setType(1);
                        } else {
                            response.getData().getSoulmateItem().setType(1);
                            datas.add(response.getData().getSoulmateItem());
                        }
                        b = true;
                    }

                    if (response.getData().getBffItem() != null) {
                        if (isMySelf) {
                            datas.set(1, response.getData().getBffItem());
                            datas.get(1).setType(2);
                        } else {
                            response.getData().getBffItem().setType(2);
                            datas.add(response.getData().getBffItem());
                        }
                        b = true;
                    }

                    if (response.getData().getBroItem() != null) {
                        if (isMySelf) {
                            datas.set(2, response.getData().getBroItem());
                            datas.get(2).setType(3);
                        } else {
                            response.getData().getBroItem().setType(3);
                            datas.add(response.getData().getBroItem());
                        }
                        b = true;
                    }

                    if (response.getData().getBuddyItem() != null) {
                        if (isMySelf) {
                            datas.set(3, response.getData().getBuddyItem());
                            datas.get(3).setType(4);
                        } else {
                            response.getData().getBuddyItem().setType(4);
                            datas.add(response.getData().getBuddyItem());
                        }
                        b = true;
                    }

                    // The own profile always shows four slots and never changes the section's
                    // visibility; another user's section is hidden when none of the four items
                    // exists.
                    if (isMySelf) {
                        specialAdapter.setNewData(datas);
                    } else {
                        if (!b) {
                            llSpecial.setVisibility(View.GONE);
                        } else {
                            specialAdapter.setNewData(datas);
                            llSpecial.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * 公会人员信息
     */
    private void loadAgencyInfo(long uid) {
        if (uid <= 0) {
            return;
        }
        CoreManager.getCore(IUserCore.class).getLaborUnionInfo(uid, new RxNetClient.ResponseCallback<ServiceResult<AgencyInfo>>() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(ServiceResult<AgencyInfo> response) {
                        // Skips all updates if the agency views were never bound.
                        if (llAgency == null) {
                            return;
                        }
                        if (response != null && response.isSuccess() && response.getData() != null) {
                            // Avatar is loaded at 80x80 with the VIP level parsed from the
                            // response's VIP info.
                            ImageLoadUtils.loadVipAvatar(ivAgencyHead, response.getData().getAvatar(), 0, VipUtils.parseVip(response.getData().getVipInfo()), 80, 80);
                            tvAgencyName.setText("" + response.getData().getName());
                            // The "ID:" prefix is what the copy handler strips before copying.
                            tvId.setText("ID:" + response.getData().getId());
                            tvAnchorNum.setText("" + response.getData().getAnchorNum());
                            ImageLoadUtils.loadCornerImage(response.getData().getRegionPic(), ivCountry, 40, 40, 0, 0);
                            // An empty region code leaves the country text unchanged instead of
                            // blanking it.
                            if (!TextUtils.isEmpty(response.getData().getRegionCode())) {
                                tvCountry.setText("" + response.getData().getRegionCode());
                            }
                            llAgency.setVisibility(View.VISIBLE);
                        } else {
                            // Any failure, null response or null data hides the whole agency
                            // block.
                            llAgency.setVisibility(View.GONE);
                        }
                    }
                }
        );
    }

    /**
     * 获取家族信息
     */
    private void loadFamilyInfo() {

        FamilyModel.getInstance()
                .getFamilyPageInfo(uid, new RxNetClient.ResponseCallback<ServiceResult<FamilyHomeInfo>>() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(ServiceResult<FamilyHomeInfo> response) {
                        // A non-success response leaves the family block as it was; null data or a
                        // family id of 0 or less hides it and returns before any field is filled.
                        if (response.isSuccess() && llFamily != null) {
                            if (response.getData() == null || response.getData().getFamilyId() <= 0) {
                                llFamily.setVisibility(View.GONE);
                                return;
                            } else {
                                // Stored before the views are filled so a tap on the block opens
                                // this family.
                                familyId = response.getData().getFamilyId();
                                llFamily.setVisibility(View.VISIBLE);
                            }
                            ImageLoadUtils.loadSizedImage(response.getData().getFrontCover(), ivFamilyCover, 140, 140);
                            tvFamilyName.setText("" + response.getData().getFamilyTitle());
                            tvFamilyDesc.setText("" + response.getData().getFamilyDesc());
                            if (response.getData().getFamilyOwnerVo() != null) {
                                // The avatar flag passed to loadAvatar is true only for VIP level
                                // 5 or higher, so level 5 gives true and level 4 gives false.
                                ImageLoadUtils.loadAvatar(response.getData().getFamilyOwnerVo().getAvatar(), ivChiefAvatar, response.getData().getFamilyOwnerVo().getVipLevel() >= 5, 50, 50);
                                tvChiefId.setText("ID:" + response.getData().getFamilyOwnerVo().getAppNoStr());
                                ImageLoadUtils.loadImage(response.getData().getFamilyOwnerVo().getCountryIcon(), ivChiefCountry);
                                // The nickname base color follows the theme: any theme above 0
                                // uses color_fff6e0, otherwise color_60331c, matching the family
                                // text colors that setTheme applies.
                                VipUtils.setVipNick(tvChiefNick, response.getData().getFamilyOwnerVo().getVipLevel(), theme > 0 ? R.color.color_fff6e0 : R.color.color_60331c, response.getData().getFamilyOwnerVo().getNick() + "");
                                // Restarts the gradient animation after setVipNick has set the new
                                // nickname.
                                tvChiefNick.resumeAnimation();
                            }
                            // The member count is set whenever data is shown, even if the owner
                            // details are missing.
                            tvMemberNum.setText("" + response.getData().getMemberNum());
                        }
                    }
                });
    }

    /**
     * Any theme above 0 selects the light text palette and the SVIP family background; 0 or below
     * selects dark text.
     */
    public void setTheme(int theme) {
        this.theme = theme;
        // All views are bound together in onFindViews, so a null tvCp means none are ready; the
        // value is kept and applied there later.
        if(tvCp == null){
            return;
        }
        if (theme > 0) {
            tvCp.setTextColor(Color.parseColor("#ffffff"));
            tvSpecial.setTextColor(Color.parseColor("#ffffff"));
            tvAgency.setTextColor(Color.parseColor("#ffffff"));
            tvFamily.setTextColor(Color.parseColor("#ffffff"));

            // Besides text colors, the family card background and the member icon drawable switch
            // with the theme.
            clFamilyInfo.setBackgroundResource(R.drawable.bg_svip_family_info);
            tvMemberNum.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_member_light, 0, 0, 0);
            tvFamilyName.setTextColor(Color.parseColor("#FFF6E0"));
            tvFamilyDesc.setTextColor(Color.parseColor("#FFF6E0"));
            tvChiefId.setTextColor(Color.parseColor("#FFF6E0"));
            tvMemberNum.setTextColor(Color.parseColor("#FFF6E0"));
            divide1.setBackgroundColor(Color.parseColor("#FFF6E0"));
            divide2.setBackgroundColor(Color.parseColor("#FFF6E0"));
        } else {
            tvCp.setTextColor(Color.parseColor("#222222"));
            tvSpecial.setTextColor(Color.parseColor("#222222"));
            tvAgency.setTextColor(Color.parseColor("#222222"));
            tvFamily.setTextColor(Color.parseColor("#222222"));

            clFamilyInfo.setBackgroundResource(R.drawable.bg_family_info);
            tvMemberNum.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_member_dark, 0, 0, 0);
            tvFamilyName.setTextColor(Color.parseColor("#60331C"));
            tvFamilyDesc.setTextColor(Color.parseColor("#60331C"));
            tvChiefId.setTextColor(Color.parseColor("#60331C"));
            tvMemberNum.setTextColor(Color.parseColor("#60331C"));
            // In the default theme the dividers use a separate accent color, while in the light
            // theme they share the family text color.
            divide1.setBackgroundColor(Color.parseColor("#AE8347"));
            divide2.setBackgroundColor(Color.parseColor("#AE8347"));
        }
    }
}
