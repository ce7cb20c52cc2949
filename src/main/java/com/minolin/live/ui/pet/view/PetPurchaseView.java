/*
 * Lets a user choose a pet from a horizontal strip and buy it under a typed name and description.
 * setData rebuilds the strip with one tappable picture-and-price tile per pet and preselects the
 * first. The selected field always names the pet whose tile is highlighted. buy sends that pet's
 * id with the trimmed texts to PetModel.buyPet. On a success carrying data, it closes the
 * keyboard, stores a PetInfo converted from the returned DTO, and posts the buy event with the new
 * coin balance.
 */
package com.minolin.live.ui.pet.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.hjq.gson.factory.GsonFactory;
import com.minolin.core.pet.bean.PetInfo;
import com.minolin.core.pet.bean.PetSpaceInfo;
import com.minolin.core.pet.bean.PetVo;
import com.minolin.core.pet.event.PetEvent;
import com.minolin.core.pet.model.PetModel;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Shown to a user without a pet: the pets on sale (picture and price, a tap picks one), a name
 * and a description; buying keeps the new pet as the user's own (PetModel.myPetInfo, which the feed list and
 * the main screen read) and announces it as PetEvent(1).
 */
public class PetPurchaseView extends LinearLayout {
    /**
     * This holds exactly one tile per pet from the last setData, in list order, so child i matches
     * pets.get(i).
     */
    private final LinearLayout petRow;
    private final EditText nameEdit;
    private final EditText descEdit;
    private Activity activity;
    /**
     * This is null after an empty or null list, and buy then does nothing.
     */
    private PetVo selected;

    public PetPurchaseView(Context context) {
        this(context, null);
    }

    public PetPurchaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        petRow = new LinearLayout(context);
        scroll.addView(petRow);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        nameEdit = new EditText(context);
        nameEdit.setSingleLine(true);
        addView(nameEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        descEdit = new EditText(context);
        addView(descEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Button buyButton = new Button(context);
        buyButton.setText(R.string.confirm);
        buyButton.setOnClickListener(v -> buy());
        addView(buyButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The screen whose keyboard is closed after buying. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call discards the previous tiles and selection first, so calling it twice never stacks
     * tiles.
     */
    public void setData(List<PetVo> pets) {
        petRow.removeAllViews();
        selected = null;
        if (pets == null) {
            return;
        }
        // The tile picture is 72 dp converted to pixels and rounded: density 2.0 gives 144 px,
        // 2.625 gives 189 px.
        int size = Math.round(72 * getResources().getDisplayMetrics().density);
        for (PetVo pet : pets) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            ImageView picture = new ImageView(getContext());
            Glide.with(getContext()).load(pet.getPicUrl()).into(picture);
            item.addView(picture, new LayoutParams(size, size));
            TextView price = new TextView(getContext());
            // The price goes through String.valueOf so the number is shown as text rather than
            // read by setText as a resource id.
            price.setText(String.valueOf(pet.getPetPrice()));
            item.addView(price);
            // Each tile's listener captures its own pet and view, so a tap selects exactly that
            // pair.
            item.setOnClickListener(v -> select(pet, item));
            petRow.addView(item);
        }
        // There are children only when the list was non-empty, so pets.get(0) is present whenever
        // this branch runs.
        if (petRow.getChildCount() > 0) {
            select(pets.get(0), petRow.getChildAt(0));
        }
    }

    /**
     * Records the pet and repaints every tile: the matching one light grey, all others
     * transparent, so only one tile is highlighted at a time.
     */
    private void select(PetVo pet, android.view.View item) {
        selected = pet;
        for (int i = 0; i < petRow.getChildCount(); i++) {
            petRow.getChildAt(i).setBackgroundColor(petRow.getChildAt(i) == item ? Color.LTGRAY : Color.TRANSPARENT);
        }
    }

    private void buy() {
        // With no selection (an empty or null list), a tap on confirm sends nothing.
        if (selected == null) {
            return;
        }
        PetModel.getInstance().buyPet(selected.getId(), nameEdit.getText().toString().trim(),
                descEdit.getText().toString().trim(),
                new RxNetClient.ResponseCallback<ServiceResult<PetSpaceInfo>>() {
                    @Override
                    public void onResponse(ServiceResult<PetSpaceInfo> result) {
                        // getData is also required here, because its pet DTO and coin value are
                        // read below.
                        if (result != null && result.isSuccess() && result.getData() != null) {
                            if (activity != null) {
                                KeyboardUtils.hideSoftInput(activity);
                            }
                            // Serialising the DTO to JSON and parsing it back builds a new PetInfo
                            // from the fields whose names match in both types.
                            PetModel.getInstance().myPetInfo = GsonFactory.getSingletonGson().fromJson(
                                    GsonFactory.getSingletonGson().toJson(result.getData().getPetInfoDTO()), PetInfo.class);
                            EventBus.getDefault().post(new PetEvent(PetEvent.EVENT_BUY_PET_SUCCESS)
                                    .setPetCoinValue(result.getData().getPetCoinValue())
                                    .setPetDetailInfo(result.getData().getPetInfoDTO()));
                        } else {
                            // A null result gives an empty toast, as does a success without data;
                            // the form and its texts stay as they were.
                            SingleToast.showShort(result == null ? "" : result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // On a network error the selection and texts are kept for another try.
                        SingleToast.showShort(e.getMessage());
                    }
                });
    }
}
