/*
 * Fetches a family's home info for the id passed in the intent and fills the root view with one of
 * two fragments, chosen by the returned member type. onCreate, onNewIntent and the family event
 * handler each set familyId first and then call loadFamilyHome, so every request uses the latest
 * id. The index fragment is kept in familyFragment so that later events can push cover, name and
 * description changes into it without a reload.
 */
package com.minolin.live.ui.me.user.activity

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import com.minolin.core.family.bean.FamilyHomeInfo
import com.minolin.core.family.event.FamilyEvent
import com.minolin.core.family.model.FamilyModel
import com.minolin.framework.http_image.result.ServiceResult
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.activity.BaseActivity
import com.minolin.live.ui.me.user.fragment.FamilyDetailFragment
import com.minolin.live.ui.me.user.fragment.FamilyIndexFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows the family detail page or the family index page depending on the member type.
 */
class FamilyMainActivity : BaseActivity() {

    private var familyId = 0L
    private var familyFragment: FamilyIndexFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_main)
        // A missing extra or a null intent leaves familyId at 0, and that 0 is still sent to the
        // request.
        familyId = intent?.getLongExtra("familyId", 0L) ?: 0L
        loadFamilyHome()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        familyId = intent?.getLongExtra("familyId", 0L) ?: 0L
        // recreate fragment so new familyId is used
        val container = findViewById<ViewGroup>(R.id.root_view)
        // Emptying the container hides the old page while the new request runs; the replace in
        // loadFamilyHome then swaps the fragment itself.
        container.removeAllViews()
        loadFamilyHome()
    }

    private fun loadFamilyHome() {
        FamilyModel.getInstance().getFamilyHomeInfo(familyId, object : RxNetClient.ResponseCallback<ServiceResult<FamilyHomeInfo>>() {
            override fun onResponse(response: ServiceResult<FamilyHomeInfo>) {
                if (response.isSuccess && response.data != null) {
                    when (response.data.memberType) {
                        0 -> {
                            // Member type 0: show the family detail page
                            supportFragmentManager.beginTransaction().replace(R.id.root_view, FamilyDetailFragment.newInstance(response.data)).commitAllowingStateLoss()
                        }
                        else -> {
                            // Otherwise show the family index page
                            familyFragment = FamilyIndexFragment.newInstance(response.data)
                            // commitAllowingStateLoss lets the transaction run even if the
                            // response arrives after the activity has saved its state, though that
                            // change is then not restored. familyFragment is only set here, so
                            // event code 1 has an effect only once an index page has been shown.
                            supportFragmentManager.beginTransaction().replace(R.id.root_view, familyFragment!!).commitAllowingStateLoss()
                        }
                    }
                } else {
                    // A failed result, or a success with null data, closes the screen because
                    // neither page can be built.
                    finish()
                }
            }

            // Errors are logged and the screen is closed, as no page can be added.
            override fun onError(e: Exception?) {
                e?.printStackTrace()
                finish()
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFamilyEvent(ev: FamilyEvent) {
        if (ev.event == 1) {
            if (familyFragment != null) familyFragment!!.updateFamilyInfo(ev.frontCover, ev.familyName, ev.familyDesc)
        } else if (ev.event == 12) {
            // Reload with the family id from the event
            familyId = ev.familyId
            val container = findViewById<ViewGroup>(R.id.root_view)
            container.removeAllViews()
            loadFamilyHome()
        }
    }
}
