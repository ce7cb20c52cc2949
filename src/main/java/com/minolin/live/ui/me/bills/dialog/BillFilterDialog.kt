/*
 * Shows a bottom popup with two linked single-choice grids, one for income/expense type and one
 * for account, and reports the chosen pair through onConfirm. show copies the caller's lists and
 * first selections into the dialog before the popup content is built. initPopupContent then marks
 * each grid's selection and limits the other grid to options whose supportID contains the selected
 * typeId. Each later click on a selectable cell repeats that mark-then-limit step for its grid and
 * refreshes the title; the beans are changed in place, so the caller's objects carry the dialog's
 * selectType values.
 */
package com.minolin.live.ui.me.bills.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.lxj.xpopup.XPopup
import cc.nortevex.singleclick.onSingleClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.minolin.core.bills.bean.BillFilterUIBean
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseBottomPopupView
import com.minolin.live.databinding.FilterDialogBinding
import com.minolin.live.ui.me.bills.adapter.BillFilterSelectAdapter

@SuppressLint("SetTextI18n")
class BillFilterDialog(
    context: Context
) : BaseBottomPopupView<FilterDialogBinding>(context) {

    companion object DialogFactory {
        fun show(
            activity: FragmentActivity,
            selectIE: BillFilterUIBean,
            selectAccount: BillFilterUIBean,
            listIE: List<BillFilterUIBean>,
            listAccount: List<BillFilterUIBean>,
            onConfirm: ((BillFilterUIBean?, BillFilterUIBean?) -> Unit)?
        ): BillFilterDialog {
            val dialog = BillFilterDialog(activity)

            // Copying into the dialog's own lists means later changes to the caller's list
            // structure do not affect the grids, although the bean objects themselves are shared.
            dialog.listIE.clear()
            dialog.listIE.addAll(listIE)

            dialog.listAccount.clear()
            dialog.listAccount.addAll(listAccount)

            // initPopupContent() reads these lists and selections when marking states, so they are assigned
            // before PopupBuilder is used below.
            dialog.selectedIE = selectIE
            dialog.selectedAccount = selectAccount

            dialog.onConfirm = onConfirm

            XPopup.Builder(activity).asCustom(dialog).show()
            return dialog
        }
    }

    /**
     * These hold the current choices; they are what onConfirm receives, and cancel never invokes
     * it.
     */
    private var selectedIE: BillFilterUIBean? = null
    private var selectedAccount: BillFilterUIBean? = null

    private var onConfirm: ((BillFilterUIBean?, BillFilterUIBean?) -> Unit)? = null

    private val listIE: MutableList<BillFilterUIBean> = mutableListOf()
    private val listAccount: MutableList<BillFilterUIBean> = mutableListOf()

    /**
     * Created lazily on first access from initIEList or initAccountList, so each grid keeps one
     * adapter for the dialog's whole life.
     */
    private val mIEAdapter by lazy { createIEAdapter() }
    private val mAccountAdapter by lazy { createAccountAdapter() }

    override fun getViewBinding(): FilterDialogBinding {
        return FilterDialogBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_bill_filter
    }

    override fun initPopupContent() {
        super.initPopupContent()
        dialogBinding ?: return

        initButtons()

        //IE
        initIEList()

        //Account
        initAccountList()

        // Order matters: each list's own selection is marked before the other list is limited by
        // it, so the account grid is first narrowed by the IE choice and the IE grid then by the
        // account choice.
        updateSelection(listIE, selectedIE)
        mIEAdapter.setNewData(listIE)
        updateOtherList(mAccountAdapter, listAccount, selectedIE)

        updateSelection(listAccount, selectedAccount)
        mAccountAdapter.setNewData(listAccount)
        updateOtherList(mIEAdapter, listIE, selectedAccount)

        updateTitle()
    }

    private fun initButtons() {
        val binding = this.dialogBinding ?: return

        binding.tvCancel.onSingleClick {
            onCancelClick(it)
        }

        binding.tvConfirm.onSingleClick {
            onConfirmClick(it)
        }
    }

    /**
     * 初始化收入/支出筛选列表
     */
    private fun initIEList() {
        val binding = this.dialogBinding ?: return

        binding.rvIeType.run {
            // IE options lay out three per row, and accounts two per row.
            layoutManager = GridLayoutManager(this@BillFilterDialog.context, 3)
            adapter = mIEAdapter
        }

        mIEAdapter.setOnItemClickListener { adapter, view, i ->
            onIEItemClick(adapter, view, i)
        }
    }

    /**
     * 初始化账户筛选列表
     */
    private fun initAccountList() {
        val binding = this.dialogBinding ?: return

        binding.rvAccountType.run {
            layoutManager = GridLayoutManager(this@BillFilterDialog.context, 2)
            adapter = mAccountAdapter
        }

        mAccountAdapter.setOnItemClickListener { adapter, view, i ->
            onAccountItemClick(adapter, view, i)
        }
    }

    //Callback
    private fun onCancelClick(v: View) {
        m()
    }

    private fun onConfirmClick(v: View) {
        onConfirm?.invoke(selectedIE, selectedAccount)
        m()
    }

    private fun onIEItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Positions past the list end are ignored.
        if (listIE.size > position) {
            val item = listIE[position]
            // only selectable items (2) react to clicks
            if (item.selectType == 2) {
                // updateSelection turns the previously selected item back to 2 and the clicked one
                // to 1. For example, clicking B while A is selected leaves A selectable and B
                // selected.
                updateSelection(listIE, item)

                selectedIE = item
                mIEAdapter.setNewData(listIE)

                // The account grid is then filtered again by the new IE choice, which may disable
                // account options that were selectable a moment ago.
                updateOtherList(mAccountAdapter, listAccount, item)
                updateTitle()
            }
        }
    }

    private fun onAccountItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (listAccount.size > position) {
            val item = listAccount[position]
            if (item.selectType == 2) {
                // Mirrors the IE click handling, with the roles of the two lists swapped.
                updateSelection(listAccount, item)

                selectedAccount = item
                mAccountAdapter.setNewData(listAccount)

                updateOtherList(mIEAdapter, listIE, item)
                updateTitle()
            }
        }
    }


    /**
     * 构造adapter
     */
    private fun createAccountAdapter(): BillFilterSelectAdapter {
        return BillFilterSelectAdapter()
    }

    private fun createIEAdapter(): BillFilterSelectAdapter {
        return BillFilterSelectAdapter()
    }

    /**
     * Matches by typeId and sets state 1 on selectedItem itself, while every other item that was
     * selected drops to 2; items in state 3 are left as they are.
     */
    private fun updateSelection(list: MutableList<BillFilterUIBean>, selectedItem: BillFilterUIBean?) {
        list.forEach {
            if (selectedItem != null && selectedItem.typeId == it.typeId) {
                selectedItem.selectType = 1
            } else if (it.selectType == 1) {
                it.selectType = 2
            }
        }
    }

    /**
     * 更新另一列表的可选状态：支持所选项的设为可选，其余设为不可选
     *
     * @param listOther    更新的目标数据
     * @param selectedItem 选择的项目
     */
    private fun updateOtherList(
        adapter: BillFilterSelectAdapter,
        listOther: MutableList<BillFilterUIBean>,
        selectedItem: BillFilterUIBean?
    ) {
        // Worked case: with typeId 5 selected, an option whose supportID is [5, 6] and whose state
        // is 3 becomes 2. One with [6] becomes 3 whatever its state, and one with [5] already in
        // state 1 stays 1.
        listOther.forEach {
            if (!it.supportID.contains(selectedItem?.typeId)) {
                it.selectType = 3
            } else if (it.supportID.contains(selectedItem?.typeId) && it.selectType == 3) {
                it.selectType = 2
            }
        }
        adapter.setNewData(listOther)
    }

    private fun updateTitle() {
        // A missing selection or text shows as null in the title, since string templates render
        // null that way.
        dialogBinding?.tvFilterTitle?.text = "${selectedIE?.text} - ${selectedAccount?.text}"
    }
}
