package com.minolin.live.im.holder;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.im.AppP2PMessageActivityTest.find;
import static org.junit.Assert.assertEquals;

import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.minolin.core.gift.YOOYGiftReciveInfo;
import com.minolin.core.im.custom.bean.CustomAttachParser;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.im.AppP2PMessageActivity;
import com.minolin.live.im.AppP2PMessageActivityTest;
import com.netease.nimlib.sdk.msg.MsgService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A gift the other user sends in the chat on screen (the card loads the gift's picture through Glide, which takes its tag once a process: a class of its own). */
@RunWith(RobolectricTestRunner.class)
public class GiftCardTest {
    private LoggedInSession session;

    @Before
    public void setUp() throws Exception {
        session = new LoggedInSession("Me");
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void giftFromThePeerShowsItsCardAndPlaysItsEffect() {
        long peer = session.backend.addAccount("500000004", "pw1234", "Peer", "");
        AppP2PMessageActivity chat = AppP2PMessageActivityTest.openChat(peer);
        // The gift as the sender's GiftCoreImpl packs it: the gift, its sender, its receiver and the count.
        String gift = Base64.encodeToString(YOOYGiftReciveInfo.GiftReciveInfoObj.newBuilder()
                .setGift(YOOYGiftReciveInfo.giftInfo.newBuilder().setGiftId(7).setGiftUrl("").setHasMp4Pic(true).setMp4Url("rose.mp4"))
                .setSendUser(YOOYGiftReciveInfo.userInfo.newBuilder().setUid(peer).setNick("Peer").setAvatar(""))
                .addTargetUsers(YOOYGiftReciveInfo.userInfo.newBuilder().setUid(session.uid).setNick("Me").setAvatar(""))
                .setGiftNum(3).build().toByteArray(), Base64.NO_WRAP);
        MsgService.receive(String.valueOf(peer), new CustomAttachParser().parse(CustomAttachParser.packData(104, 1043, gift)));
        await(() -> find(chat.findViewById(R.id.message_fragment_container), v -> v.getId() == R.id.tv_gift_num
                && "x3".equals(((TextView) v).getText().toString())) != null);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.fl_effect).getVisibility());
    }
}
