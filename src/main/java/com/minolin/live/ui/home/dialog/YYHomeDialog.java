/*
 * Shows a dialog where the user picks from 1 to 24 hours on a wheel and buys that many hours
 * through a network request, then reports the outcome through an ImgDialog in a mode chosen by the
 * result. onCreateView inflates the layout into a transparent, wrap-content window. onViewCreated
 * then calls initViews, which fills the wheel and wires the button. The wheel listener keeps
 * selectedHour current, and the button sends that value to purchaseHotRoom. The overridden
 * show(FragmentTransaction, String) adds the dialog to the back stack and commits even after state
 * has been saved.
 */
package com.minolin.live.ui.home.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import params.RequestParams;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseDialogFragment;
import com.minolin.live.room.avroom.widget.dialog.ImgDialog;
import com.minolin.live.ui.home.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YYHomeDialog extends BaseDialogFragment {
    /**
     * Holds the integers 1 to 24; each selection is copied into selectedHour, so the purchase
     * never reads the wheel directly.
     */
    private WheelView<Integer> hourPicker;
    private ImageView purchaseButton;
    //默认选择1小时
    private int selectedHour = 1;

    /**
     * 购买热门房间
     *
     * @param hour 购买时长
     */
    private void purchaseHotRoom(final int hour) {
        // The request carries the auth core's current uid and ticket together with the hour, all
        // sent as strings.
        Map<String, String> params = RequestParams.create();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("hour", String.valueOf(hour));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());

        RxNetClient.getInstance().request(UriProvider.getPurseHotRoom(), params, new RxNetClient.ResponseCallback<ServiceResult<String>>() {
            @Override
            public void onResponse(ServiceResult<String> response) {
                // On success this dialog closes first, and only then does mode 3 of a new
                // ImgDialog open, using this fragment's manager.
                if (response.isSuccess()) {
                    YYHomeDialog.this.dismiss();
                    ImgDialog usr = new ImgDialog();
                    usr.showWithMode(getFragmentManager(),3);
                } else {
                    // Codes 405, 408 and 2103 each open their own ImgDialog mode (5, 6 and 7) and
                    // return early, so this purchase dialog stays open behind it.
                    if (response.getCode() == 405) {
                        ImgDialog usr = new ImgDialog();
                        usr.showWithMode(getFragmentManager(),5);
                        return;
                    }

                    if (response.getCode() == 408) {
                        ImgDialog usr = new ImgDialog();
                        usr.showWithMode(getFragmentManager(),6);
                        return;
                    }

                    if (response.getCode() == 2103) {
                        ImgDialog usr = new ImgDialog();
                        usr.showWithMode(getFragmentManager(),7);
                        return;                    }

                    //其他错误
                    YYHomeDialog.this.dismiss();
                    // Any other failure closes this dialog, shows mode 4 and toasts the server
                    // message; the "" + concatenation turns a null message into the text "null"
                    // rather than throwing.
                    ImgDialog usr = new ImgDialog();
                    usr.showWithMode(getFragmentManager(),4);
                    SingleToast.show(BasicConfig.INSTANCE.getAppContext(), "" + response.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Exception error) {
            }
        });

    }

    private void initViews(View view) {
        hourPicker = (WheelView<Integer>) view.findViewById(R.id.scrollPickerview);
        List<Integer> hoursList = new ArrayList<>();
        purchaseButton = (ImageView) view.findViewById(R.id.iv_purchase);

        // The bounds 1 and 25 with < give exactly 24 entries, from 1 to 24.
        for (int i = 1; i < 25; i++) {
            hoursList.add(i);
        }
        hourPicker.setData(hoursList);
        hourPicker.setOnItemSelectedListener(new WheelView.OnWheelItemSelectedListener<Integer>() {
            @Override
            public void onItemSelected(WheelView<Integer> view, Integer data, int position) {
                // The Integer is unboxed here; if the user never moves the wheel, selectedHour
                // keeps its default of 1.
                selectedHour = data;
            }
        });

        purchaseButton.setOnClickListener(view1 -> onPurchaseClick(view1));
    }

    private void onPurchaseClick(View view) {
        // Sends whatever hour the wheel last reported, not a value read at click time.
        purchaseHotRoom(selectedHour);
    }

    /**
     * Passes a null tag, so the dialog cannot later be looked up by tag.
     */
    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() already exists when onCreateView runs in a DialogFragment, so its window can
        // be configured here.
        Window window = getDialog().getWindow();
        View parent = window.findViewById(android.R.id.content);
        // Inflating against the window's content view with attachToRoot false lets the root's
        // layout params resolve without adding the view twice.
        View view = inflater.inflate(R.layout.dialog_home_recommend, (ViewGroup) parent, false);
        // A transparent window background lets the layout's own shape show, and wrap-content
        // sizing makes the window fit the inflated view instead of the default dialog width.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置触摸外围是否取消
        setCancelable(true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Adding to the back stack lets Back pop the dialog; commitAllowingStateLoss does not
        // throw after onSaveInstanceState, but the add can be lost on restore. The returned int is
        // the transaction's back-stack id.
        transaction.setTransition(4097);
        transaction.add(this, tag).addToBackStack(null);
        return transaction.commitAllowingStateLoss();
    }
}
