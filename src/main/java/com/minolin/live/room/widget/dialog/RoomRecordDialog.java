/*
 * Shows a full-screen bottom dialog that lists room records in pages of 20, with pull-to-refresh
 * and load-more. loadRecords(0) fetches the first page and replaces the list; any other id fetches
 * the page after that id and appends it. Each parsed response stores hasMore and lastId, which
 * loadMore uses for the next request. show() loads from lastRecordId and dismiss() resets it to 0,
 * so reopening after a dismiss starts again from the first page.
 */
package com.minolin.live.room.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.minolin.core.room.bean.RoomRecord;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.room.model.RoomMicModel;

import java.util.List;
import java.util.TimeZone;

public class RoomRecordDialog extends Dialog implements View.OnClickListener {
  private Context context;
  @BindView(R.id.cl_content)
  View clContent;
  @BindView(R.id.record_list_view)
  RecyclerView recordListView;
  @BindView(R.id.refresh_layout)
  SwipeRefreshLayout refreshLayout;
  @BindView(R.id.no_data_view)
  TextView noDataView;

  private boolean hasMore;
  /**
   * The id sent back as lastId by the most recent parsed response; 0 asks for the first page.
   */
  private long lastRecordId;
  private RoomRecordAdapter adapter;
  private RoomMicModel model = new RoomMicModel();

  public RoomRecordDialog(Context context) {
    super(context, R.style.GiftBottomSheetDialog);
    this.context = context;
  }

  private void initViews() {
    refreshLayout.setOnRefreshListener(() -> refresh());
    recordListView.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter = new RoomRecordAdapter();
    recordListView.setAdapter(adapter);
    adapter.setOnLoadMoreListener(() -> loadMore(), recordListView);
  }

  private void refresh() {
    loadRecords(0);
  }

  private void loadMore() {
    // When there are no more pages, the footer switches to its end state and no request is sent.
    if (hasMore) {
      loadRecords(lastRecordId);
    } else {
      adapter.loadMoreEnd(true);
    }
  }

  private void loadRecords(long recordId) {
    model.loadRoomRecord(recordId, 20, new RxNetClient.ResponseCallback<SafeJsonObject>() {
      @Override
      public void onError(Exception e) {
        e.printStackTrace();
        if (refreshLayout != null) {
          refreshLayout.setRefreshing(false);
        }
        // A failed first page only stops the spinner; a failed later page puts the load-more
        // footer into its retry state.
        if (recordId != 0 && adapter != null) {
          adapter.loadMoreFail();
        }
      }

      @Override
      public void onResponse(SafeJsonObject response) {
        if (refreshLayout != null) {
          refreshLayout.setRefreshing(false);
        }
        // On a failed or non-200 response, stop the refresh spinner and mark a load-more as failed.
        if (response == null || response.readInt("code") != 200 || adapter == null) {
          if (recordId != 0 && adapter != null) {
            adapter.loadMoreFail();
          }
          return;
        }
        SafeJsonObject data = response.getObjectOrNull("data");
        if (data == null) {
          if (recordId != 0) {
            adapter.loadMoreFail();
          }
          return;
        }
        hasMore = data.readBoolean("hasMore");
        String listJson = data.readString("list");
        List<RoomRecord> list = GsonFactory.getSingletonGson().fromJson(listJson,
            new TypeToken<List<RoomRecord>>() {
            }.getType());
        // Example: the first call (id 0) gets 12 rows, which replace the list, and since 12 is
        // fewer than 20, load-more is turned off. A later call with id 500 appends its rows
        // instead.
        if (list != null && list.size() > 0) {
          if (recordId == 0) {
            noDataView.setVisibility(View.GONE);
            adapter.setNewData(list);
            if (list.size() < 20) {
              adapter.setEnableLoadMore(false);
            }
          } else {
            adapter.addData(list);
          }
          adapter.loadMoreComplete();
        } else {
          // An empty first page clears the list and shows the empty view; an empty later page
          // marks the end of the list.
          if (recordId == 0) {
            adapter.setNewData(null);
            noDataView.setVisibility(View.VISIBLE);
          } else {
            adapter.loadMoreEnd(true);
          }
        }
        // Stored even when the page was empty, so the next loadMore continues from whatever id the
        // server sent.
        lastRecordId = data.readLong("lastId");
      }
    });
  }

  @Override
  public void dismiss() {
    // Resetting here makes the next show() ask for the first page again.
    lastRecordId = 0;
    hasMore = false;
    super.dismiss();
  }

  @OnClick({R.id.btn_close, R.id.out_side})
  @Override
  public void onClick(View v) {
    int id = v.getId();
    // The close button and the outside area, both bound by @OnClick, close the dialog the same
    // way.
    if (id == R.id.btn_close || id == R.id.out_side) {
      dismiss();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setCanceledOnTouchOutside(true);
    setCancelable(true);
    setContentView(R.layout.dialog_room_record);
    if (getWindow() == null) {
      return;
    }
    Window window = getWindow();
    WindowManager.LayoutParams attributes = window.getAttributes();
    // The window fills the screen with no dim behind it, and bottom gravity anchors the content.
    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
    attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
    attributes.dimAmount = 0.0f;
    getWindow().setAttributes(attributes);
    getWindow().setGravity(Gravity.BOTTOM);
    // Binding needs the content view set above, and initViews needs the bound views.
    ButterKnife.bind(this);
    initViews();
  }

  @Override
  public void show() {
    super.show();
    loadRecords(lastRecordId);
  }

  public static class RoomRecordAdapter extends BaseQuickAdapter<RoomRecord, BaseViewHolder> {

    public RoomRecordAdapter() {
      super(R.layout.item_room_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomRecord item) {
      TextView tvDate = helper.getView(R.id.tv_date);
      TextView tvContent = helper.getView(R.id.tv_content);

      // createTime is shown as yyyy-MM-dd HH:mm:ss in the device's default time zone.
      tvDate.setText(TimeUtil.getDateTimeString(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss",
          TimeZone.getDefault().getID()));

      tvContent.setText(item.getI18Msg() + "");
    }
  }
}
