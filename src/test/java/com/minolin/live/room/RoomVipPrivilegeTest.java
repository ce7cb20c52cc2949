/*
 * Drives the live room's menu against the session's backend and checks the VIP-gated features. The
 * gift-banner switch keeps its value when the settings are reopened. A user without VIP gets a
 * toast with the level needed instead of the dialog. A pinned room moves ahead of a busier room on
 * Home, and a seated VIP carries its up-mic effect. Each test assigns its own session, which
 * tearDown closes. The vip helper must run after that session exists, because it writes to the
 * session's backend and then waits for the app's refreshed user info.
 */
package com.minolin.live.room;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.room.RoomSteps.findShown;
import static com.minolin.live.room.RoomSteps.seat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kyleduo.switchbutton.SwitchButton;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.RoomFunctionEnum;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.model.VipModel;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.home.fragment.YYHomeFragment;
import com.minolin.live.ui.me.user.dialog.RoomBannerSettingFragment;
import com.minolin.live.ui.me.user.dialog.RoomPinTopDialog;
import com.minolin.live.ui.me.user.dialog.VipBannerSettingDialog;
import com.minolin.live.utils.StringResUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** A VIP's privileges from the room's menu: the banner settings, pinning the room to Home's top, the up-mic effect; the gate for others. */
@RunWith(RobolectricTestRunner.class)
public class RoomVipPrivilegeTest {

    private LoggedInSession session;

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void aVipTurnsTheRoomGiftBannerOffAndSeesItOffWhenTheSettingsOpenAgain() throws IOException {
        session = new LoggedInSession("Owner");
        LiveRoomActivity room = RoomSteps.enterOwnRoom(vip(6));
        RoomSteps.menu(room, RoomFunctionEnum.BANNER_SETTING);
        // Collects the banner pages already looked up, so the lookup after reopening returns the
        // reopened dialog's page and not the first one.
        Set<Fragment> pages = new HashSet<>();
        SwitchButton gift = roomGiftSwitch(room, pages);
        // A fresh VIP starts with the room gift banner shown, so the hide switch is off.
        assertFalse(gift.isChecked());
        gift.performClick();
        // Waits until the tap has reached the server as a changeSwitch request before closing, so
        // the reopen has a stored value to read.
        await(() -> session.backend.requests.stream().anyMatch(r -> r.startsWith("/user/banner/switch/changeSwitch")));
        findShown(room, VipBannerSettingDialog.class).dismiss();

        // The menu reads the switches again from the server before it opens.
        RoomSteps.menu(room, RoomFunctionEnum.BANNER_SETTING);
        // Waits for the reread to set the hidden flag before checking the new page's switch.
        await(VipModel::isHideRoomGiftBanner);
        assertTrue(roomGiftSwitch(room, pages).isChecked());
    }

    @Test
    public void withoutVipTheBannerSettingsTellTheLevelNeeded() throws IOException {
        session = new LoggedInSession("Owner");
        LiveRoomActivity room = RoomSteps.enterOwnRoom(session);
        RoomSteps.menu(room, RoomFunctionEnum.BANNER_SETTING);
        // The toast formats the required level, 6, into require_vip_level; this owner never got
        // VIP, so no settings dialog is shown.
        assertEquals(StringResUtil.getFormattedString(R.string.require_vip_level, "6"), LoggedInSession.latestToast());
        assertNull(findShown(room, VipBannerSettingDialog.class));
    }

    @Test
    public void aPinnedRoomComesFirstOnHome() throws IOException {
        session = new LoggedInSession("Owner");
        // The busy room gets its owner plus two members, A and B, so before any pin it is the
        // first room on Home.
        long busy = session.backend.addAccount("500000012", "pw", "Busy", "");
        session.backend.openRoom(busy, "Busy room");
        session.backend.enterRoomAs(session.backend.addAccount("500000013", "pw", "A", ""), busy);
        session.backend.enterRoomAs(session.backend.addAccount("500000014", "pw", "B", ""), busy);
        assertEquals("Busy room", firstOnHome());

        LiveRoomActivity room = RoomSteps.enterOwnRoom(vip(9));
        RoomSteps.menu(room, RoomFunctionEnum.ROOM_PIN_TOP);
        // A one-element holder, because the await lambda can only write through an effectively
        // final reference.
        RoomPinTopDialog[] pin = new RoomPinTopDialog[1];
        await(() -> (pin[0] = findShown(room, RoomPinTopDialog.class)) != null);
        View button = pin[0].findViewById(R.id.btn_pin_top);
        // The pin label on an enabled button is the state of a room not yet pinned.
        await(() -> room.getString(R.string.pin).contentEquals(((android.widget.TextView) button).getText()) && button.isEnabled());
        // The button takes taps a second apart, on a clock that starts near 0 here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        button.performClick();
        // The label flips to unpin once the server has accepted the pin.
        await(() -> room.getString(R.string.unpin).contentEquals(((android.widget.TextView) button).getText()));
        // The pin's hour counts down from the server's clock.
        shadowOf(Looper.getMainLooper()).idle();
        String left = ((android.widget.TextView) pin[0].findViewById(R.id.tv_count_down)).getText().toString();
        // The countdown's last line is a full hour or just under it: 01:00:00 right after pinning,
        // or 00:59:ss once a second has passed; the message shows the text if it fails.
        assertTrue(left, left.endsWith("\n01:00:00") || left.contains("\n00:59:"));
        // With the pin, the owner's room leads Home even though the busy room has more members.
        assertEquals("My room", firstOnHome());
    }

    @Test
    public void aVipTakingASeatPlaysItsUpMicEffect() throws Exception {
        session = LiveRoomActivityTest.startWithRoom();
        // The VIP is bought and the user info refreshed before the room is entered, so the member
        // that joins carries VIP level 8.
        vip(8);
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        RoomSteps.menu(room, RoomFunctionEnum.SPECIAL_MIC);
        // The special-mic menu sets VipModel.upMicAnimation to 1, the value the seated member is
        // later expected to carry.
        await(() -> VipModel.upMicAnimation == 1);

        // Taps the up image of the first seat; isOnMic then confirms the user is seated before mic
        // position 0 is read.
        seat(room, 1, R.id.up_image).performClick();
        await(() -> AvRoomDataManager.get().isOnMic(session.uid));
        // The seat plays the effect once for the member that just took it (the player is a stand-in).
        IMChatRoomMember seated = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(0).mChatRoomMember;
        // Waits for isUpMicSelf to clear, which happens once the room has handled the effect for
        // this seating.
        await(() -> !seated.isUpMicSelf());
        // The level bought above and the effect flag set from the menu both arrive on the seated
        // member.
        assertEquals(8, seated.getVipInfo().getVipLevel());
        assertEquals(1, seated.getUpMicAnimation());
    }

    /** The user buys VIP of this level (as its purchase gives it) and the app fetches its info again. */
    private LoggedInSession vip(int level) {
        // Adds the VIP on the backend, then asks the user core to fetch the user again, because
        // the app only sees the VIP through its cached login info.
        session.backend.addVip(session.uid, level, 30);
        CoreManager.getCore(IUserCore.class).requestUserInfo(session.uid);
        // Returns only once the cached user has VIP info, and returns the session so that
        // enterOwnRoom(vip(n)) reads as one step.
        await(() -> CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo().getVipInfo() != null);
        return session;
    }

    /** The room gift banner's switch of the banner settings opened last (their room page, not among pages, which it joins). */
    private static SwitchButton roomGiftSwitch(LiveRoomActivity room, Set<Fragment> pages) {
        // Polls the fragment manager for a banner-setting page that has a view and is not yet in
        // pages; the match is added to pages, so a later call with the same set finds only a newer
        // page.
        Fragment[] page = new Fragment[1];
        await(() -> (page[0] = room.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof RoomBannerSettingFragment
                && f.getView() != null && !pages.contains(f)).findFirst().orElse(null)) != null);
        pages.add(page[0]);
        // The await guaranteed getView is not null, so the switch is read from the page's own
        // view.
        return page[0].getView().findViewById(R.id.sb_gift_banner);
    }

    /** The title of the first room of Home's recommended list (tab "0"), as the home page opens it. */
    private static String firstOnHome() {
        // Home is hosted in a bare FragmentActivity apart from the room, so each call loads the
        // list afresh from the backend.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        YYHomeFragment home = YYHomeFragment.newInstance("0", true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // Items without a room are skipped; the await polls until a room item has arrived and
        // stores its title in the one-element holder.
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) home.recyclerView.getAdapter();
        String[] first = new String[1];
        await(() -> list.getData().stream().filter(i -> ((YYHomeFragment.HomeRoomItem) i).getRoom() != null).findFirst()
                .map(i -> first[0] = ((YYHomeFragment.HomeRoomItem) i).getRoom().getTitle()).isPresent());
        return first[0];
    }
}
