/*
 * Builds a plain AlertDialog with two EditTexts prefilled from familyInfo. On OK it hands the
 * trimmed texts to save, which calls FamilyModel and reacts to the reply. No state is kept outside
 * the dialog's views and the values the callback captures.
 */
package com.minolin.live.ui.me.user.dialog

import android.app.AlertDialog
import android.content.Intent
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.minolin.core.family.bean.FamilyHomeInfo
import com.minolin.core.family.event.FamilyEvent
import com.minolin.core.family.model.FamilyModel
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.ui.me.user.activity.FamilyMainActivity
import org.greenrobot.eventbus.EventBus

/**
 * The family's name and introduction: a new family (FamilyModel.createFamily, then its page opens
 * and the family center closes through FamilyEvent 12) or an edit of the one given (updateFamily,
 * then FamilyEvent 1 carries the new texts to the open family page). The cover stays as it is.
 */
object CreateOrEditFamilyDialog {

    @JvmStatic
    fun show(activity: FragmentActivity, isCreate: Boolean, familyInfo: FamilyHomeInfo?) {
        val etName = EditText(activity).apply {
            setHint(R.string.family_name_hint)
            // Without familyInfo both fields start empty, as for a new family.
            setText(familyInfo?.familyTitle ?: "")
        }
        val etDesc = EditText(activity).apply {
            setHint(R.string.family_desc_hint)
            setText(familyInfo?.familyDesc ?: "")
        }
        val form = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(etName)
            addView(etDesc)
        }
        AlertDialog.Builder(activity)
            .setView(form)
            .setPositiveButton(R.string.ok) { _, _ ->
                val name = etName.text.toString().trim()
                val desc = etDesc.text.toString().trim()
                // A name that is blank after trimming saves nothing, though the dialog still
                // closes.
                if (name.isNotEmpty()) save(activity, isCreate, familyInfo, name, desc)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun save(activity: FragmentActivity, isCreate: Boolean, familyInfo: FamilyHomeInfo?, name: String, desc: String) {
        // Sent unchanged with both requests and with the update event.
        val cover = familyInfo?.frontCover ?: ""
        val callback = object : RxNetClient.ResponseCallback<SafeJsonObject>() {
            override fun onResponse(response: SafeJsonObject?) {
                // A null reply is ignored silently. Any code other than 200 shows the server's
                // message and stops there.
                if (response == null) return
                if (response.readInt("code") != 200) {
                    android.widget.Toast.makeText(activity, response.readString("message"), android.widget.Toast.LENGTH_SHORT).show()
                    return
                }
                if (isCreate) {
                    // Falls back to 0 when the reply has no data object or no familyId.
                    val familyId = response.getObjectOrNull("data")?.readLong("familyId") ?: 0L
                    activity.startActivity(Intent(activity, FamilyMainActivity::class.java).putExtra("familyId", familyId))
                    EventBus.getDefault().post(FamilyEvent(FamilyEvent.EVENT_JOIN_FAMILY_DIRECTLY).setFamilyId(familyId))
                } else {
                    // The event carries the new name and introduction together with the unchanged
                    // cover.
                    EventBus.getDefault().post(FamilyEvent(FamilyEvent.EVENT_UPDATE_FAMILY_INFO)
                        .setFrontCover(cover).setFamilyName(name).setFamilyDesc(desc))
                }
            }

            override fun onError(e: Exception?) {
                e?.printStackTrace()
                // Uses the localized message when there is one, otherwise the exception's text.
                android.widget.Toast.makeText(activity, e?.localizedMessage ?: e.toString(), android.widget.Toast.LENGTH_SHORT).show()
            }
        }
        if (isCreate) {
            FamilyModel.getInstance().createFamily(cover, name, desc, callback)
        } else {
            // Editing expects familyInfo; without it the id sent is 0.
            FamilyModel.getInstance().updateFamily(familyInfo?.familyId ?: 0L, cover, name, desc, callback)
        }
    }
}
