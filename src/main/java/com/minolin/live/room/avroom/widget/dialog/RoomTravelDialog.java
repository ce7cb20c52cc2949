/*
 * Bottom sheet for a room's star travel draw. The three count labels post a draw request for the
 * current user and room, and a successful reply swaps the header image and title for an SVGA
 * animation and a three-column grid of the won gifts. After each success it asks IPayCore to
 * reload the wallet, and the IPayCoreClient-bound methods write the light amount into the
 * starlight label. Those methods are reached because onCreateView registers the fragment with
 * CoreManager. The room id is read once in onCreate and reused by every request, and the help icon
 * replaces this sheet with RoomTravelMoreDialog.
 */
package com.minolin.live.room.avroom.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import params.RequestParams;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.gift.GiftRecordInfo;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.pay.IPayCore;
import com.minolin.core.pay.IPayCoreClient;
import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseDialogFragment;
import com.minolin.live.room.avroom.adapter.RoomTraveGirdViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 直播间-星球旅行弹框
 */
public class RoomTravelDialog extends BaseDialogFragment {
    /**增加按钮*/
    private ImageView iv_add;
    /**减少按钮*/
    private ImageView iv_reduce;
    private TextView tv_content, tv_content1, tv_content2, tv_starlight;
    private ImageView iv_close;
    private SVGAImageView svga_start;
    private ImageView iv_img;
    private RecyclerView gift_lv;
    private ImageView iv_help, iv_more,iv_title;

    private RoomTraveGirdViewAdapter roomTraveGirdViewAdapter;
    private String starlight;
    /**
     * 房间id
     */
    private String roomId;

    /**
     * Index into travelCounts, not a count itself; onAddClick and onReduceClick keep it between 0
     * and travelCounts.size() - 1 and show the value stored at that index.
     */
    private int travelCount = 0;
    private List<Integer> travelCounts;

    private void initViews(View view) {
        iv_add = view.findViewById(R.id.iv_add);
        iv_reduce = view.findViewById(R.id.iv_reduce);
        tv_content = view.findViewById(R.id.tv_content);
        tv_content1 = view.findViewById(R.id.tv_content1);
        tv_content2 = view.findViewById(R.id.tv_content2);
        tv_starlight = view.findViewById(R.id.tv_starlight);
        iv_close = view.findViewById(R.id.iv_close);
        svga_start = view.findViewById(R.id.svga_start);
        iv_img = view.findViewById(R.id.iv_img);
        gift_lv = view.findViewById(R.id.gift_listview);
        iv_help = view.findViewById(R.id.iv_help);
        iv_more = view.findViewById(R.id.iv_more);
        iv_title=view.findViewById(R.id.iv_title);
        // The grid starts empty; requestTravel replaces its data with the gifts from each
        // successful draw.
        roomTraveGirdViewAdapter = new RoomTraveGirdViewAdapter(new ArrayList<>(),getContext());
        tv_starlight.setText(starlight);
        // Three gift cells per row.
        gift_lv.setLayoutManager(new GridLayoutManager(getContext(),3));
        gift_lv.setAdapter(roomTraveGirdViewAdapter);
        iv_close.setOnClickListener(v -> onCloseClick(v));
        iv_add.setOnClickListener(v -> onAddClick(v));
        iv_reduce.setOnClickListener(v -> onReduceClick(v));
        tv_content.setOnClickListener(v -> onContentClick(v));
        tv_content1.setOnClickListener(v -> onContent1Click(v));
        tv_content2.setOnClickListener(v -> onContent2Click(v));
        tv_starlight.setOnClickListener(v -> {

        });
        iv_help.setOnClickListener(v -> onHelpClick(v));
        iv_more.setOnClickListener(v -> onMoreClick(v));
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Moves one step up the option list: it increments first and steps back when the new index
     * falls off the end, so with three options the index stops at 2 and a fourth press only shows
     * the maximum toast. Does nothing while the list is null.
     */
    private void onAddClick(View v) {
        if (travelCounts == null) {
            return;
        }
        travelCount++;
        if(travelCount < travelCounts.size()){
            tv_content.setText("旅行 " + travelCounts.get(travelCount) + " 次");
        }
        else {
            travelCount--;
            SingleToast.showShort("已到最大值");
        }
    }

    private void onReduceClick(View v) {
        if (travelCounts == null) {
            return;
        }
        // Index 0 is the floor: instead of moving, the toast quotes the first option's value.
        if(travelCount == 0){
            SingleToast.showShort("不能低于 " + travelCounts.get(travelCount) + " 次");
        }
        else {
            travelCount--;
            tv_content.setText("旅行 " + travelCounts.get(travelCount) + " 次");
        }
    }

    /**
     * Each of the three labels sends a fixed stNum string (1, 10 or 50) for the current user and
     * room; travelCount is not read here.
     */
    private void onContentClick(View v) {
        requestTravel(CoreManager.getCore(IAuthCore.class).getCurrentUid(),roomId,"1");
    }

    private void onContent1Click(View v) {
        requestTravel(CoreManager.getCore(IAuthCore.class).getCurrentUid(),roomId,"10");
    }

    private void onContent2Click(View v) {
        requestTravel(CoreManager.getCore(IAuthCore.class).getCurrentUid(),roomId,"50");
    }

    /**
     * Dismisses first so only the menu sheet remains, then shows the menu through this fragment's
     * manager.
     */
    private void onHelpClick(View v) {
        this.dismiss();
        RoomTravelMoreDialog rtd = new RoomTravelMoreDialog();
        rtd.showDialog(getFragmentManager());
    }



    /**
     * Jumps the grid to its last item and hides the button; nothing in this class makes it visible
     * again.
     */
    private void onMoreClick(View v) {
        gift_lv.scrollToPosition(roomTraveGirdViewAdapter.getItemCount()-1);
        iv_more.setVisibility(View.GONE);
    }

    /**
     * Posts uid, roomId, stNum and the auth ticket to the star trek travel endpoint. A null
     * response is ignored and a success shows the result. Code 2112 opens ImgDialog in mode 2,
     * whose confirm also closes this dialog. Any other failure toasts the server message, and a
     * transport error toasts a fixed network message.
     */
    public void requestTravel(long uid,String roomId, String var) {
        Map<String, String> map = RequestParams.create();
        map.put("uid", String.valueOf(uid));
        map.put("roomId", roomId);
        map.put("stNum",var);
        map.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        RxNetClient.getInstance().post(UriProvider.getStarTrekTravel(), map, new RxNetClient.ResponseCallback<ServiceResult<TravelInfo>>() {
            @Override
            public void onResponse(ServiceResult<TravelInfo> response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        // Asks IPayCore to reload the current user's wallet; onGetStartInfo below
                        // renders such results into the starlight label.
                        CoreManager.getCore(IPayCore.class).getStart(CoreManager.getCore(IAuthCore.class).getCurrentUid());
                        iv_img.setVisibility(View.GONE);
                        svga_start.setVisibility(View.VISIBLE);
                        gift_lv.setVisibility(View.VISIBLE);
                        iv_title.setVisibility(View.GONE);
                        // Common gifts come first, then additional ones; null data or a null list
                        // contributes nothing, so a success without data empties the grid.
                        List<GiftRecordInfo> commonGiftVOS = new ArrayList<>();
                        if(response.getData() != null){
                            if(response.getData().getCommonGiftVOS() != null){
                                commonGiftVOS.addAll(response.getData().getCommonGiftVOS());
                            }

                            if(response.getData().getAdditionalGiftVOS() !=null)
                            {
                                commonGiftVOS.addAll(response.getData().getAdditionalGiftVOS());
                            }
                        }
                        roomTraveGirdViewAdapter.replaceData(commonGiftVOS);
                        roomTraveGirdViewAdapter.notifyDataSetChanged();
                        // Starts the SVGA only when a drawable is set and it is not already
                        // playing, so a repeated draw does not restart a running animation.
                        if (svga_start.getDrawable() != null && !svga_start.isAnimating()) {
                            svga_start.startAnimation();
                        }
                    } else if (response.getCode() == 2112) {
                        ImgDialog imgDialog = new ImgDialog();
                        imgDialog.showWithMode(getFragmentManager(),2);
                        imgDialog.setOnConfirmListener(new ImgDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                dismiss();
                            }
                        });
                    } else {
                        SingleToast.showShort(response.getMessage());
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                SingleToast.showShort("网络异常，请稍后重试");
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once at creation; every draw from this dialog uses this id.
        roomId = String.valueOf(AvRoomDataManager.get().getRoomInfo().getRoomId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers with CoreManager so the @CoreClientBinding methods below can receive
        // IPayCoreClient events.
        CoreManager.addClient(this);
        Window window = getDialog().getWindow();
        // Inflated against the window's content view for its layout params but not attached; the
        // fragment returns it as its view.
        View root = inflater.inflate(R.layout.dialog_room_travel, (ViewGroup) window.findViewById(android.R.id.content), false);
        //去掉背景
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Full width, content height, pinned to the bottom over the transparent background.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        setCancelable(true);
        return root;
    }
    /**
     * Response body of one draw; either list may be null, and requestTravel checks each before
     * merging.
     */
    private class TravelInfo  implements Serializable {
        List<GiftRecordInfo> commonGiftVOS;
        List<GiftRecordInfo> additionalGiftVOS;

        public List<GiftRecordInfo> getAdditionalGiftVOS() {
            return additionalGiftVOS;
        }

        public List<GiftRecordInfo> getCommonGiftVOS() {
            return commonGiftVOS;
        }

        public void setAdditionalGiftVOS(List<GiftRecordInfo> additionalGiftVOS) {
            this.additionalGiftVOS = additionalGiftVOS;
        }

        public void setCommonGiftVOS(List<GiftRecordInfo> commonGiftVOS) {
            this.commonGiftVOS = commonGiftVOS;
        }
    }
    @CoreClientBinding(coreClientClass = IPayCoreClient.class)
    public void onGetStartInfo(WalletInfo walletInfo) {
        // Whole light amounts are shown without a decimal part: 12.0 prints as 12 because rounding
        // leaves it unchanged, while 12.5 rounds to 13 and so prints as 12.5.
        if (Math.round(walletInfo.getLightNum())-walletInfo.getLightNum()==0) {
            tv_starlight.setText(String.valueOf((long) walletInfo.getLightNum()));
        }else {
            tv_starlight.setText(String.valueOf(walletInfo.getLightNum()));
        }
    }

    @CoreClientBinding(coreClientClass = IPayCoreClient.class)
    public void onGetStartInfoFail(String error) {
        SingleToast.showShort(error);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }


    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(this, tag).addToBackStack(null);
        return transaction.commitAllowingStateLoss();
    }
}
