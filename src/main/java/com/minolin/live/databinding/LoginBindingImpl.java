/*
 * Data binding for the login layout. It maps the inflated views into an array, hands them to
 * LoginBindingBase, and sets clickListener on both buttons when bindings run. A dirty-flag word,
 * guarded by this object's lock, records whether a rebind is pending: invalidateAll sets it and
 * requests a rebind, and executeBindings consumes it.
 */
package com.minolin.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.live.R;

public class LoginBindingImpl extends LoginBindingBase {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  /**
   * Maps view ids to slots in the bindings array. Slot 0 is the root, slots 1 and 2 are the two
   * buttons and are not in this map, and slots 3 to 9 come from these entries.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
      sViewsWithIds.put(R.id.toolbar, 3);
      sViewsWithIds.put(R.id.til_phone, 4);
      sViewsWithIds.put(R.id.et_phone, 5);
      sViewsWithIds.put(R.id.code_layout, 6);
      sViewsWithIds.put(R.id.et_code, 7);
      sViewsWithIds.put(R.id.et_password, 8);
      sViewsWithIds.put(R.id.login, 9);
  }
  private final LinearLayout rootLayout;
  private long dirtyFlags = -1L;

  public LoginBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, sViewsWithIds));
  }

  private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (Button) bindings[1], (Button) bindings[2], (LinearLayout) bindings[6], (EditText) bindings[7], (EditText) bindings[8], (EditText) bindings[5], (TextView) bindings[9], (TextInputLayout) bindings[4], (AppToolBar) bindings[3]);
    // The buttons' and the root layout's tags are reset to null. setRootTag then records this
    // binding on root.
    this.primaryButton.setTag(null);
    this.secondaryButton.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // The value 2 sets the bit tested by the 0x3 mask in executeBindings, so the next pass
        // re-applies the click listener.
        dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are read and cleared under the lock, so an invalidateAll that arrives after this
      // point is kept for the next pass rather than lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    android.view.View.OnClickListener clickListener = this.clickListener;

    // With dirtyFlags 2, 2 & 3 = 2, which is nonzero, so both buttons receive clickListener as it
    // stands, including when it is null.
    if ((dirtyFlags & 0x3L) != 0) {
        this.primaryButton.setOnClickListener(clickListener);
        this.secondaryButton.setOnClickListener(clickListener);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
