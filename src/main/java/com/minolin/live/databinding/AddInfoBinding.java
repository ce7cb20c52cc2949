/*
 * Binds the add-info layout's seven id-tagged views and applies one click listener to five of
 * them. A dirty-flag word tracks pending work: the constructor and invalidateAll set it to 2,
 * setClick ORs in 1, and each of them requests a rebind. executeBindings clears the word and then
 * sets the current listener on the man, lady, birthday, avatar and ok views. The toolbar and the
 * nickname field never get the listener.
 */
package com.minolin.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.live.R;

/**
 * Binding of the add-info screen: its views, and the click listener given to the gender, birthday,
 * avatar and ok views.
 */
public class AddInfoBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.et_nick, 2);
        sViewsWithIds.put(R.id.im_man_xc, 3);
        sViewsWithIds.put(R.id.im_man_lady_xc, 4);
        sViewsWithIds.put(R.id.tv_birth, 5);
        sViewsWithIds.put(R.id.rl_change_avatar, 6);
        sViewsWithIds.put(R.id.ok_btn, 7);
    }

    public final AppToolBar toolbar;
    public final EditText nickEdit;
    public final ImageView manView;
    public final ImageView ladyView;
    public final TextView birthText;
    public final ImageView avatarView;
    public final View okBtn;

    private View.OnClickListener click;
    /**
     * Starts with every bit set; the constructor's call to invalidateAll replaces that with 2
     * before any binding runs.
     */
    private long mDirtyFlags = -1L;

    public AddInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private AddInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        toolbar = (AppToolBar) bindings[1];
        nickEdit = (EditText) bindings[2];
        manView = (ImageView) bindings[3];
        ladyView = (ImageView) bindings[4];
        birthText = (TextView) bindings[5];
        avatarView = (ImageView) bindings[6];
        okBtn = (View) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    public void setClick(View.OnClickListener click) {
        this.click = click;
        synchronized (this) {
            // Bit 1 marks the listener as changed, although executeBindings reads no bit and
            // reapplies the listener on every pass.
            mDirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 1 is overwritten; the word stays non-zero,
            // which is all hasPendingBindings checks.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the listeners are set, so a setClick that arrives
            // meanwhile sets bit 1 again and schedules another pass.
            mDirtyFlags = 0;
        }
        for (View v : new View[]{manView, ladyView, birthText, avatarView, okBtn}) {
            if (v != null) {
                // A null click, which is the state before setClick is first called, removes any
                // listener from these views.
                v.setOnClickListener(click);
            }
        }
    }
}
