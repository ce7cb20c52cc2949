package com.minolin.live.room.gift.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.room.queue.bean.MicMemberInfo;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

/**
 * common gift avatar adapter
 */
public class GiftAvatarAdapterNew  extends BaseQuickAdapter<MicMemberInfo, BaseViewHolder> {

    /**
     * selectedCount must match the number of items whose isSelect is true. It is never recomputed
     * from the data, so new data or setSelectedCount must keep the two in step.
     */
    protected OnMemberSelectListener listener;
    protected int selectedCount = 0;

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    protected boolean showCheckBox = true;

    public GiftAvatarAdapterNew(Context mContext) {
        super(R.layout.list_item_gift_avatar);
        this.mContext = mContext;
    }

    /**
     * Hooks for subclasses. The defaults report multi-select and unlocked, and ignore select-all,
     * reset and checkbox changes.
     */
    public boolean isSingleMode() {
        return false;
    }

    public boolean isLocked() {
        return false;
    }

    public void onSelectAllChanged(boolean selected) {
    }

    public void onSelectionReset() {
    }

    public void onCheckBoxChanged(boolean showCheckBox) {
    }


    /**
     * Set Select All
     *
     * @param selected
     */
    public void selectAll(boolean selected) {
        // Only the counter changes here; callers must set each item's isSelect and refresh the
        // list themselves.
        selectedCount = selected ? getItemCount() : 0;
    }

    /**
     * set whether the checkbox is visible
     *
     * @param showCheckBox
     */
    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    /**
     * avatar select
     *
     * @param item item
     * @param view view
     */
    private void onItemSelected(MicMemberInfo item, View view) {
        // Toggles the flag and moves the counter by one in the same direction.
        if (item.isSelect()) {
            item.setSelect(false);
            selectedCount--;
        } else {
            item.setSelect(true);
            selectedCount++;
        }

        // "All selected" needs at least one item with every item counted, so an empty list is
        // never all selected. With 3 items and 3 selected it is true.
        if (selectedCount > 0 && selectedCount == getItemCount()) {
            if (listener != null) {
                // nick is that of the item just toggled, whether it was selected or deselected.
                listener.onSelectChanged(true, isLocked(),isSingleMode(),
                        selectedCount,item.getNick());
            }
        } else {
            if (listener != null) {
                listener.onSelectChanged(false, isLocked(),isSingleMode(),
                        selectedCount,item.getNick());
            }
        }

        // Full refresh so checkboxes and backgrounds match the new flags.
        notifyDataSetChanged();
    }




    public interface OnMemberSelectListener {
        /**
         * mic member select status
         *
         * @param selectedAll   selectedAll
         * @param isLocked      isLocked
         * @param isSingleMode  isSingleMode
         * @param count         count
         * @param nick          nick
         */
        void onSelectChanged(boolean selectedAll, boolean isLocked, boolean isSingleMode, int count,String nick);
    }

    public void setOnSelectListener(OnMemberSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MicMemberInfo item) {
        //head photograph
        ImageView avatarView = helper.getView(R.id.avatar);
        ConstraintLayout avatar_container = helper.getView(R.id.avatar_container);
        //set up avatar
        ImageLoader.loadCircleImage(item.getAvatar(), avatarView, false, 80, 80);

        //checkbox
        CheckBox cbSelect = helper.getView(R.id.cb_member_select);
        // The label is micPosition + 2, so position 0 shows "2".
        cbSelect.setText(String.valueOf(item.getMicPosition()+2));
        //set checkbox visible
        cbSelect.setVisibility(showCheckBox ? View.VISIBLE : View.INVISIBLE);
        //background
        ImageView background = helper.getView(R.id.iv_bg);
        background.setSelected(item.isSelect());
        //set avatar status
        cbSelect.setChecked(item.isSelect());
        // Clicking anywhere on the avatar container toggles the item; the checkbox only mirrors
        // the state.
        avatar_container.setOnClickListener((v) -> onItemSelected(item,v));
    }

}
