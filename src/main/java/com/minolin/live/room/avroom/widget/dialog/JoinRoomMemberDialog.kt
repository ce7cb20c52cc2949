/*
 * Bottom popup that offers room membership: the rule icon opens a web page through JumpUtils, and
 * the confirm button asks RoomMemberModel to join. The static show method builds the popup and
 * hands it to XPopup. Click handlers are attached in onCreate, after the base class has created
 * the binding.
 */
package com.minolin.live.room.avroom.widget.dialog

import android.content.Context
import callback.ResultCallback
import cc.nortevex.singleclick.onSingleClick
import com.minolin.core.room.model.RoomMemberModel
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseBottomPopupView
import com.minolin.live.databinding.RuleConfirmBinding
import com.minolin.live.utils.JumpUtils
import com.lxj.xpopup.XPopup
import app.urls.WebUrls

class JoinRoomMemberDialog(context: Context) : BaseBottomPopupView<RuleConfirmBinding>(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_room_member_join
    }
    override fun getViewBinding(): RuleConfirmBinding =
       RuleConfirmBinding.bind(popupImplView)

    override fun onCreate() {
        super.onCreate()
        initClicks()
    }
    private fun initClicks() {
        // If dialogBinding is null, neither click handler is attached.
        dialogBinding?.let { binding ->

            binding.ivRule.onSingleClick {
                JumpUtils.jumpByUrl(context, "web/uri?uri=${WebUrls.ROOM_LEVEL_MEMBER}?from=2&type=5&sizeType=2")
            }

            binding.btnConfirm.onSingleClick {
               RoomMemberModel.getInstance().joinRoomMember(object :
                    ResultCallback<String>() {
                    override fun onSuccess(data: String?) {
                        dismiss()
                    }

                })
            }

        }
    }


    companion object{
        fun show(context: Context) = JoinRoomMemberDialog(context).also {
            XPopup.Builder(context)
                    .asCustom(it)
                    .show()
        }
    }


}
