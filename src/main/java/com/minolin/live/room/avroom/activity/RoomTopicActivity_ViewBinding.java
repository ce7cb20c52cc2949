/*
 * Binds the toolbar and the two edit fields of RoomTopicActivity from a root view, failing at once
 * through findRequiredViewAsType when an id is missing. unbind nulls these fields so the activity
 * stops referencing its views.
 */
package com.minolin.live.room.avroom.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.live.R;

public class RoomTopicActivity_ViewBinding implements Unbinder {
  private RoomTopicActivity target;

  public RoomTopicActivity_ViewBinding(RoomTopicActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'titleBar'", AppToolBar.class);
    target.edtTopicTitle = Utils.findRequiredViewAsType(source, R.id.edt_topic_title, "field 'edtTopicTitle'", EditText.class);
    target.edtTopicContent = Utils.findRequiredViewAsType(source, R.id.edt_topic_content, "field 'edtTopicContent'", EditText.class);
  }

  @Override
  public void unbind() {
    RoomTopicActivity target = this.target;
    // Unbinding twice throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.edtTopicTitle = null;
    target.edtTopicContent = null;
  }
}
