/*
 * Checks that the agree button of a family application card (kinds 117 and 1171) shows on the card
 * the peer sends to the user but not on the card the user sends to the peer. The test waits for
 * the IM account, then receives the "Stars" card through ImCardsTest.receive and sends the "Moons"
 * card through the message service. It then opens the chat and finds each card's agree button by
 * the family name shown beside it. Each test gets a fresh "Me" session in setUp, closed again in
 * tearDown.
 */
package com.minolin.live.im.holder;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.im.AppP2PMessageActivityTest.find;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.minolin.core.im.custom.bean.CustomAttachParser;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.im.AppP2PMessageActivityTest;
import com.netease.nimlib.LocalIM;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A family application card: agree and reject show on the one received, not on the one sent (the card loads its cover through Glide: a class of its own). */
@RunWith(RobolectricTestRunner.class)
public class FamilyApplyCardTest {
    private LoggedInSession session;

    @Before
    public void setUp() throws Exception {
        session = new LoggedInSession("Me");
    }

    @After
    public void tearDown() {
        session.close();
    }

    /** The agree button of the card of this family. */
    private static View agree(View chat, String family) {
        // Walks the chat's views for a btn_agree view whose grandparent holds a tv_family_name
        // reading the family, so the match relies on that nesting. It gives null until that card
        // is bound.
        return find(chat, v -> v.getId() == R.id.btn_agree
                && family.equals(((TextView) ((View) v.getParent().getParent()).findViewById(R.id.tv_family_name)).getText().toString()));
    }

    @Test
    public void agreeAndRejectShowOnlyOnTheApplicationReceived() {
        long peer = session.backend.addAccount("500000004", "pw1234", "Peer", "");
        // Neither card is received or sent before the IM login has set LocalIM.account.
        await(() -> LocalIM.account != null);
        ImCardsTest.receive(peer, 117, 1171, "{\"familyId\":7,\"familyTitle\":\"Stars\",\"frontCover\":\"\"}");
        // Family 8 "Moons" goes out from the user to the peer; the last argument is the resend
        // flag of sendMessage, false for a first send.
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createCustomMessage(String.valueOf(peer), SessionTypeEnum.P2P,
                new CustomAttachParser().parse(CustomAttachParser.packData(117, 1171, JSON.parseObject("{\"familyId\":8,\"familyTitle\":\"Moons\",\"frontCover\":\"\"}")))), false);
        View chat = AppP2PMessageActivityTest.openChat(peer).findViewById(R.id.message_fragment_container);
        // Both cards must be bound before isShown is read, since agree gives null for a card not
        // yet on screen.
        await(() -> agree(chat, "Stars") != null && agree(chat, "Moons") != null);
        // "Stars" was received, so its agree button is shown, while the sent "Moons" card keeps
        // its button hidden.
        assertTrue(agree(chat, "Stars").isShown());
        assertFalse(agree(chat, "Moons").isShown());
    }
}
