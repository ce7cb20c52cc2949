/*
 * Fills fifteen SquareFragment fields with views found by id under the given root view, and nulls
 * the same fifteen fields on unbind. Every lookup goes through findRequiredViewAsType, which
 * throws with the quoted field name if an id is absent from the layout or the view is of another
 * type. The class offers no constructor taking only the fragment, so the caller must pass the root
 * view.
 */
package com.minolin.live.ui.square.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.minolin.live.R;
import com.minolin.live.ui.common.widget.CircleImageView;
import com.minolin.live.ui.find.view.PublicMessageView;
import com.minolin.live.ui.home.view.MedalView;

import butterknife.internal.Utils;

public class SquareFragment_ViewBinding implements Unbinder {
  private SquareFragment target;

  /**
   * source must be the inflated root that contains every listed id, or the first missing one
   * throws.
   */
  public SquareFragment_ViewBinding(SquareFragment target, View source) {
    this.target = target;

    target.mMessageView = Utils.findRequiredViewAsType(source, R.id.message_view, "field 'mMessageView'", PublicMessageView.class);
    target.mInputEdit = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'mInputEdit'", EditText.class);
    target.mInputSend = Utils.findRequiredViewAsType(source, R.id.input_send, "field 'mInputSend'", ImageView.class);
    target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
    target.Avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'Avatar'", CircleImageView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.ivGoldLive = Utils.findRequiredViewAsType(source, R.id.iv_gold_live, "field 'ivGoldLive'", ImageView.class);
    target.ivMeiliLive = Utils.findRequiredViewAsType(source, R.id.iv_meili_live, "field 'ivMeiliLive'", ImageView.class);
    target.ivToRob = Utils.findRequiredViewAsType(source, R.id.iv_torob, "field 'ivToRob'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvGlod = Utils.findRequiredViewAsType(source, R.id.tv_glod, "field 'tvGlod'", TextView.class);
    target.ivShangTouTiao = Utils.findRequiredViewAsType(source, R.id.iv_shangtoutiao, "field 'ivShangTouTiao'", ImageView.class);
    target.ivNewUser = Utils.findRequiredViewAsType(source, R.id.iv_newuser, "field 'ivNewUser'", ImageView.class);
    target.medalView = Utils.findRequiredViewAsType(source, R.id.medalview, "field 'medalView'", MedalView.class);
  }

  @Override
  public void unbind() {
    SquareFragment target = this.target;
    // Once unbind has nulled target, any later call throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled in the same order they were bound, so the fragment holds no view
    // references after unbind.
    target.mMessageView = null;
    target.mInputEdit = null;
    target.mInputSend = null;
    target.mTvCountDown = null;
    target.Avatar = null;
    target.iv1 = null;
    target.ivGoldLive = null;
    target.ivMeiliLive = null;
    target.ivToRob = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvGlod = null;
    target.ivShangTouTiao = null;
    target.ivNewUser = null;
    target.medalView = null;
  }
}
