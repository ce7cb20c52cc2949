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

    /**
     * false lets one member be picked at a time.
     */
    private boolean multiSelect = true;

    private OnAvatarSelectListener onAvatarSelectListener;
    private SelectListener selectListener;
    private OnSelectChangeListener onSelectChangeListener;
    private OnAvatarCheckListener onAvatarCheckListener;
    private GiftProvider giftProvider;

    public GiftAvatarAdapterNew(Context mContext) {
        super(R.layout.list_item_gift_avatar);
        this.mContext = mContext;
    }

    /**
     * Hooks for subclasses. The defaults report multi-select and unlocked, and ignore select-all,
     * reset and checkbox changes.
     */
    public boolean isSingleMode() {
        return !multiSelect;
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
     * Select All or none, the items' flags already set by the caller.
     */
    public void setAllSelected(boolean selected) {
        selectAll(selected);
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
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
        // In single mode, and for a draw gift (one member draws), picking a member drops the others.
        if (!item.isSelect() && (isSingleMode() || isDrawGiftSelected())) {
            for (MicMemberInfo member : getData()) {
                member.setSelect(false);
            }
            selectedCount = 0;
        }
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
        boolean selectedAll = selectedCount > 0 && selectedCount == getItemCount();
        if (onAvatarSelectListener != null) {
            onAvatarSelectListener.onAvatarSelectChanged(selectedAll, selectedCount, item.getNick());
        }
        if (selectListener != null) {
            selectListener.onAvatarSelectionChanged(selectedAll, selectedCount, item.getNick());
        }
        if (onSelectChangeListener != null) {
            onSelectChangeListener.onSelectChanged(selectedAll, selectedCount, item.getNick());
        }
        if (selectedAll) {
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

    /**
     * The gift panels' forms of OnMemberSelectListener: whether all are selected, how many, and
     * the nick of the member just tapped.
     */
    public interface OnAvatarSelectListener {
        void onAvatarSelectChanged(boolean selectedAll, int count, String nick);
    }

    public interface SelectListener {
        void onAvatarSelectionChanged(boolean selectedAll, int count, String nick);
    }

    public interface OnSelectChangeListener {
        void onSelectChanged(boolean selectedAll, int count, String nick);
    }

    /**
     * The panel's selected gift, which decides whether members are picked one at a time.
     */
    public interface OnAvatarCheckListener {
        int getSelectionGiftId();

        int getGiftType();
    }

    public interface GiftProvider {
        int getSelectedGiftId();

        int getGiftType();
    }

    public void setOnAvatarSelectListener(OnAvatarSelectListener onAvatarSelectListener) {
        this.onAvatarSelectListener = onAvatarSelectListener;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    public void setOnAvatarCheckListener(OnAvatarCheckListener onAvatarCheckListener) {
        this.onAvatarCheckListener = onAvatarCheckListener;
    }

    public void setGiftProvider(GiftProvider giftProvider) {
        this.giftProvider = giftProvider;
    }

    /**
     * A draw gift is gift 99999 or of type 11, as the gift panels treat them.
     */
    private boolean isDrawGiftSelected() {
        if (onAvatarCheckListener != null) {
            return onAvatarCheckListener.getSelectionGiftId() == 99999 || onAvatarCheckListener.getGiftType() == 11;
        }
        return giftProvider != null && (giftProvider.getSelectedGiftId() == 99999 || giftProvider.getGiftType() == 11);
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
