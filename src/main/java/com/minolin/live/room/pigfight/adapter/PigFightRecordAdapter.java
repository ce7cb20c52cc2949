/*
 * Fills each pig fight record row by turning the winning pig number into a field name on
 * PigBackgroundResources. It then shows the drawable id read from that field.
 */
package com.minolin.live.room.pigfight.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.room.bean.PigRecordInfo;
import com.minolin.live.R;
import com.minolin.live.PigBackgroundResources;

import java.lang.reflect.Field;

public class PigFightRecordAdapter extends BaseQuickAdapter<PigRecordInfo, BaseViewHolder> {
  public PigFightRecordAdapter() {
    super(R.layout.item_pig_fight_record);
  }

  /**
   * Reads an int field by name through reflection; any failure, such as there being no field with
   * that name, returns -1.
   */
  private int getResourceId(String resName, Class<?> class_) {
    Field field = null;
    try {
      field = class_.getDeclaredField(resName);
      return field.getInt(field);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return -1;
  }

  @Override
  protected void convert(BaseViewHolder helper, PigRecordInfo item) {
    if (item == null) {
      return;
    }

    // For a winning number of 2, the key is bg_pig_2.
    String key = "bg_pig_" + item.getWiningPidNum();

    int resourceId = getResourceId(key, PigBackgroundResources.class);
    if (resourceId != -1) {
      helper.setImageResource(R.id.iv_pig, resourceId);
    }
  }
}
