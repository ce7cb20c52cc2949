/*
 * Bottom-sheet filter dialog for a bill list. It restores an earlier BillSelectorBean from its
 * arguments into two radio groups, a people field and two date labels. One shared time picker sets
 * both the start and end dates. On confirm it writes the choices back into that bean and passes it
 * to the registered listener. Dates are kept as millisecond timestamps in fields, with 0 meaning
 * unset.
 */
package com.minolin.live.ui.me.wallet.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.minolin.core.bean.BillSelectorBean;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseDialogFragment;
import com.minolin.live.utils.TaskToastHelper;
import com.minolin.live.utils.SafeClickListener;
import com.minolin.framework.util.util.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import picker.TimeSelectListener;

public class BillSelectorDialog extends BaseDialogFragment implements TimeSelectListener {

    /**
     * Radio ids in index order. The bean stores a position in this array, so restoring uses
     * giftIds[index] and confirming looks up the checked id's index. Reordering changes what saved
     * indices mean.
     */
    private int[] giftIds = {R.id.rb_bill_selector_gift_default, R.id.rb_bill_selector_gift_random, R.id.rb_bill_selector_gift_normal, R.id.rb_bill_selector_gift_box};
    /**
     * Same index mapping for the type group, so saved type indices must be 0 to 2.
     */
    private int[] typeIds = {R.id.rb_bill_selector_type_default, R.id.rb_bill_selector_type_gold, R.id.rb_bill_selector_type_charm};
    private RadioGroup giftGroup;
    private RadioGroup typeGroup;
    private EditText peopleEdit;
    private TextView startDateView;
    private TextView endDateView;
    private BillSelectListener listener;
    /**
     * Kept as a builder, so each date click builds and shows a fresh picker with the same settings
     * and callback.
     */
    private TimePickerDialog.Builder datePicker;
    /**
     * Picked dates, 0 when unset. On confirm these fields are copied into the bean; the label text
     * is not read back.
     */
    private long startDate;
    private long endDate;
    private BillSelectorBean selectedBean;

    // 0开始时间;1结束时间
    private int pickerTarget = 0;

    /**
     * Returns an empty string for 0, so an unset date shows as a blank label. Otherwise it formats
     * zero-padded year.month.day in the default time zone, with a fixed English locale.
     */
    private String formatDate(long date) {
        if (date == 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
        return sdf.format(new Date(date));
    }

    /**
     * 可供外调，进行Bill 弹框调起
     */
    public static BillSelectorDialog newInstance(int pageType, BillSelectorBean selectedBean) {
        // The page type goes under "type" and the earlier selection under "selected".
        // onViewCreated reads both, and a null bean starts a fresh selection.
        BillSelectorDialog dialog = new BillSelectorDialog();

        Bundle bundle = new Bundle();
        bundle.putInt("type",pageType);
        bundle.putParcelable("selected", selectedBean);
        dialog.setArguments(bundle);

        return dialog;
    }

    public BillSelectorDialog() {

    }

    private void onStartDateClick(View view) {
        // The target must be set before showing, because onTimeSelected uses it to decide which
        // date the picked time goes to.
        pickerTarget = 0;
        datePicker.build().show(getChildFragmentManager(), TimePickerDialog.class.getSimpleName());
    }

    private void onEndDateClick(View view) {
        // Sends the next picker result to the end date.
        pickerTarget = 1;
        datePicker.build().show(getChildFragmentManager(), TimePickerDialog.class.getSimpleName());
    }

    public interface BillSelectListener {
        void onSelected(BillSelectorBean bean);
    }

    public void setListener(BillSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTimeSelected(TimePickerDialog timePickerView, long millis) {
        // Only 1 means the end date; any other target value updates the start date.
        if (pickerTarget == 1) {
            endDate = millis;
            endDateView.setText(formatDate(endDate));
        } else {
            startDate = millis;
            startDateView.setText(formatDate(startDate));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // The content view is passed only to supply layout params. attachToRoot is false, so the
        // returned view is not attached to that parent here.
        View view = inflater.inflate(R.layout.dialog_bill_selector,
                window.findViewById(android.R.id.content), false);
        Context context = getContext();
        // A transparent background, full screen width, wrap-content height and bottom gravity make
        // the dialog sit as a sheet at the bottom of the screen.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.ErbanCommonWindowAnimationStyle);
        window.setLayout(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        setCancelable(true);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (datePicker != null) {
            // Drops the builder's reference to this fragment so the destroyed dialog is no longer
            // its callback.
            datePicker.setCallBack(null);
            datePicker = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View giftLayout = view.findViewById(R.id.ll_bill_selector_gift);
        View typeLayout = view.findViewById(R.id.ll_bill_selector_type);
        View peopleLayout = view.findViewById(R.id.ll_bill_selector_people);
        TextView resetBtn = view.findViewById(R.id.btn_bill_selector_reset);
        Bundle arguments = getArguments();
        int pageType = arguments.getInt("type", 0);
        // Both handled page types show the people row; any other type leaves it as the layout
        // defines it.
        switch (pageType) {
            case 0:
                peopleLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                peopleLayout.setVisibility(View.VISIBLE);
                break;
        }
        giftGroup = view.findViewById(R.id.rg_bill_selector_gift);
        typeGroup = view.findViewById(R.id.rg_bill_selector_type);
        peopleEdit = view.findViewById(R.id.et_bill_selector_people);
        startDateView = view.findViewById(R.id.et_bill_selector_date_start);
        endDateView = view.findViewById(R.id.et_bill_selector_date_end);
        // 上次选中数据回执
        selectedBean = arguments.getParcelable("selected");
        if (selectedBean != null) {
            // Saved indices are used directly as array positions. giftSel must be 0 to 3 and
            // typeSel 0 to 2, or this throws.
            giftGroup.check(giftIds[selectedBean.getGiftSel()]);
            typeGroup.check(typeIds[selectedBean.getTypeSel()]);
            peopleEdit.setText(selectedBean.getPeopleInput());
            startDate = selectedBean.getDateStart();
            startDateView.setText(formatDate(startDate));
            endDate = selectedBean.getDateEnd();
            endDateView.setText(formatDate(endDate));
        } else {
            // 初始化，返回新对象
            selectedBean = new BillSelectorBean();
            // 开始时间回执
            if (startDate != 0) {
                // startDate is nonzero here only if this same instance picked a date before its
                // view was re-created. A new instance starts at 0 and skips this.
                startDateView.setText(formatDate(startDate));
                selectedBean.setDateStart(startDate);
            }
            // 结束时间回执
            if (endDate != 0) {
                endDateView.setText(formatDate(endDate));
                selectedBean.setDateEnd(endDate);
            }
        }
        // 日期选择器
        datePicker = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setTitleStringId("\u0627\u062e\u062a\u064a\u0627\u0631 \u0627\u0644\u062a\u0627\u0631\u064a\u062e")
                .setYearText("")
                .setMonthText("")
                .setDayText("")
                .setCancelStringId(getString(R.string.cancel))
                .setSureStringId(getString(R.string.confirm))
                .setThemeColor(getResources().getColor(R.color.black))
                .setCallBack(this);
        startDateView.setOnClickListener(view5 -> {
            onStartDateClick(view5);
        });
        endDateView.setOnClickListener(view4 -> {
            onEndDateClick(view4);
        });
        // Reset only clears the controls and date fields. selectedBean keeps its old values until
        // confirm copies the cleared state into it.
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 自动选择第一项
                giftGroup.check(R.id.rb_bill_selector_gift_default);
                typeGroup.check(R.id.rb_bill_selector_type_default);
                // 清空文本
                peopleEdit.setText("");
                endDateView.setText("");
                startDateView.setText("");
                // 清空开始结束时间
                startDate = 0L;
                endDate = 0L;
            }
        });
        // All work happens in onValidClick; the empty onFastClick override does nothing.
        view.findViewById(R.id.btn_bill_selector_confirm).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                // With no listener set, nothing is read or saved.
                if (listener != null) {
                    // 获取当前选中的赠送方式
                    int selectedGiftId = giftGroup.getCheckedRadioButtonId();
                    for (int i = 0; i < giftIds.length; i++) {
                        if (giftIds[i] == selectedGiftId) {
                            selectedBean.setGiftSel(i);
                            break;
                        }
                    }
                    // 获取当前选中的金币类型
                    int selectedTypeId = typeGroup.getCheckedRadioButtonId();
                    for (int i = 0; i < typeIds.length; i++) {
                        if (typeIds[i] == selectedTypeId) {
                            selectedBean.setTypeSel(i);
                            break;
                        }
                    }
                    // The bean is updated before the date check, so even a rejected confirm leaves
                    // the new values in it.
                    selectedBean.setDateStart(startDate);
                    selectedBean.setDateEnd(endDate);
                    selectedBean.setPeopleInput(peopleEdit.getText().toString());
                    // The check applies only when both dates are set. Start 2000 with end 1000
                    // shows a toast and the listener is not called. Start 1000 with end 0 passes.
                    if (startDate > 0 && endDate != 0 && startDate > endDate) {
                        TaskToastHelper.getInstance().showTaskToast(getContext(), "يجب ألا يكون وقت البدء أكبر من وقت الانتهاء");
                    } else {
                        // The same bean instance is handed over each time, and the dialog does not
                        // dismiss itself here.
                        listener.onSelected(selectedBean);
                    }
                }
            }

            @Override
            protected void onFastClick() {

            }
        });
    }
}
