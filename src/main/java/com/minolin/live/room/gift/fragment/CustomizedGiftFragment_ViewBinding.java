/*
 * Looks up the four search views by id when the fragment binds its layout, after the base binding
 * has bound its own views, and clears them again on unbind. findRequiredViewAsType fails when an
 * id is missing or of another type, so the layout must contain all four.
 */
package com.minolin.live.room.gift.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.minolin.live.R;

import butterknife.internal.Utils;

public class CustomizedGiftFragment_ViewBinding extends GiftFragment_ViewBinding {
  private CustomizedGiftFragment target;

  public CustomizedGiftFragment_ViewBinding(CustomizedGiftFragment target, View source) {
    super(target, source);

    this.target = target;

    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    target.ivSearchCancel = Utils.findRequiredViewAsType(source, R.id.iv_search_cancel, "field 'ivSearchCancel'", ImageView.class);
    target.ivSearchQuit = Utils.findRequiredViewAsType(source, R.id.iv_search_quit, "field 'ivSearchQuit'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomizedGiftFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearch = null;
    target.edtSearch = null;
    target.ivSearchCancel = null;
    target.ivSearchQuit = null;

    // The base class's fields are cleared after these.
    super.unbind();
  }
}
