/*
 * Binds each core service interface to its implementation class in CoreManager, the framework
 * registry keyed by interface class. registerCore is the only method and walks a fixed list of 28
 * pairs, adding each one only when hasCore reports the interface is not yet bound. Class objects
 * are handed over rather than instances, so construction is left to CoreManager. Because every add
 * is guarded, a binding made earlier, by another registrar or a previous call, wins over the one
 * listed here.
 */
package com.minolin.core;

import com.minolin.core.auth.AuthCoreImpl;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bills.BillsCoreImpl;
import com.minolin.core.bills.IBillsCore;
import com.minolin.core.file.FileCoreImpl;
import com.minolin.core.file.IFileCore;
import com.minolin.core.gift.GiftCoreImpl;
import com.minolin.core.gift.IGiftCore;
import com.minolin.core.im.friend.IIMFriendCore;
import com.minolin.core.im.friend.IMFriendCoreImpl;
import com.minolin.core.im.login.IIMLoginCore;
import com.minolin.core.im.login.IMLoginCoreImpl;
import com.minolin.core.im.message.IIMMessageCore;
import com.minolin.core.im.message.IMMessageCoreImpl;
import com.minolin.core.im.notification.INotificationCore;
import com.minolin.core.im.notification.NotificationCoreImpl;
import com.minolin.core.im.state.IPhoneCallStateCore;
import com.minolin.core.im.state.PhoneCallStateCoreImpl;
import com.minolin.core.im.sysmsg.ISysMsgCore;
import com.minolin.core.im.sysmsg.SysMsgCoreImpl;
import com.minolin.core.im.avroom.AVRoomCoreImpl;
import com.minolin.core.im.avroom.IAVRoomCore;
import com.minolin.core.im.room.IIMRoomCore;
import com.minolin.core.im.room.IMRoomCoreImpl;
import com.minolin.core.linked.ILinkedCore;
import com.minolin.core.linked.LinkedCoreImpl;
import com.minolin.core.pay.IPayCore;
import com.minolin.core.pay.PayCoreImpl;
import com.minolin.core.player.IPlayerCore;
import com.minolin.core.player.IPlayerDbCore;
import com.minolin.core.player.PlayerCoreImpl;
import com.minolin.core.player.PlayerDbCoreImpl;
import com.minolin.core.praise.IPraiseCore;
import com.minolin.core.praise.PraiseCoreImpl;
import com.minolin.core.realm.IRealmCore;
import com.minolin.core.realm.RealmCoreImpl;
import com.minolin.core.redpacket.IRedPacketCore;
import com.minolin.core.redpacket.RedPacketCoreImpl;
import com.minolin.core.room.IRoomCore;
import com.minolin.core.room.RoomCoreImpl;
import com.minolin.core.room.face.FaceCoreImpl;
import com.minolin.core.room.face.IFaceCore;
import com.minolin.core.share.IShareCore;
import com.minolin.core.share.ShareCoreImpl;
import com.minolin.core.user.AppInfoImpl;
import com.minolin.core.user.AttentionCore;
import com.minolin.core.user.AttentionCoreImpl;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.IUserDbCore;
import com.minolin.core.user.UserCoreImpl;
import com.minolin.core.user.UserDbCoreImpl;
import com.minolin.core.user.VersionsCore;
import com.minolin.core.user.VersionsCoreImpl;
import com.minolin.core.withdraw.IWithdrawCore;
import com.minolin.core.withdraw.WithdrawCoreImpl;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.coremanager.IChatCheckCore;

/**
 * 注册类,把每个core接口与其实现类注册进来,已注册的跳过
 */
public class CoreRegisterCenter {
    /**
     * Can be run more than once: on a second call every hasCore check is true and nothing is
     * added, so the registry stays exactly as the first call built it.
     */
    public static void registerCore() {
        // Each block repeats the same check-then-add step; to register a new service, append a
        // block with its interface and implementation, keeping the guard so an existing binding is
        // not replaced.
        if (!CoreManager.hasCore(IAuthCore.class)) {
            CoreManager.addCore(IAuthCore.class, AuthCoreImpl.class);
        }

        if (!CoreManager.hasCore(IRealmCore.class)) {
            CoreManager.addCore(IRealmCore.class, RealmCoreImpl.class);
        }

        // The IM login, friend and message cores follow auth and realm in this list; the only
        // ordering here is the sequence of addCore calls, with no check that one binding exists
        // before another is added.
        if (!CoreManager.hasCore(IIMLoginCore.class)) {
            CoreManager.addCore(IIMLoginCore.class, IMLoginCoreImpl.class);
        }

        if (!CoreManager.hasCore(IIMFriendCore.class)) {
            CoreManager.addCore(IIMFriendCore.class, IMFriendCoreImpl.class);
        }

        if (!CoreManager.hasCore(IIMMessageCore.class)) {
            CoreManager.addCore(IIMMessageCore.class, IMMessageCoreImpl.class);
        }

        if (!CoreManager.hasCore(IUserCore.class)) {
            CoreManager.addCore(IUserCore.class, UserCoreImpl.class);
        }

        // User data has two separate bindings, IUserCore and IUserDbCore, each guarded on its own,
        // so one may already be bound while the other is added here; the player cores further down
        // are split the same way.
        if (!CoreManager.hasCore(IUserDbCore.class)) {
            CoreManager.addCore(IUserDbCore.class, UserDbCoreImpl.class);
        }

        if (!CoreManager.hasCore(IFileCore.class)) {
            CoreManager.addCore(IFileCore.class, FileCoreImpl.class);
        }

        if (!CoreManager.hasCore(IGiftCore.class)) {
            CoreManager.addCore(IGiftCore.class, GiftCoreImpl.class);
        }

        if (!CoreManager.hasCore(IFaceCore.class)) {
            CoreManager.addCore(IFaceCore.class, FaceCoreImpl.class);
        }

        if (!CoreManager.hasCore(ISysMsgCore.class)) {
            CoreManager.addCore(ISysMsgCore.class, SysMsgCoreImpl.class);
        }

        if (!CoreManager.hasCore(IPraiseCore.class)) {
            CoreManager.addCore(IPraiseCore.class, PraiseCoreImpl.class);
        }

        if (!CoreManager.hasCore(IRedPacketCore.class)) {
            CoreManager.addCore(IRedPacketCore.class, RedPacketCoreImpl.class);
        }

        if (!CoreManager.hasCore(IPlayerCore.class)) {
            CoreManager.addCore(IPlayerCore.class, PlayerCoreImpl.class);
        }

        if (!CoreManager.hasCore(IPlayerDbCore.class)) {
            CoreManager.addCore(IPlayerDbCore.class, PlayerDbCoreImpl.class);
        }

        if (!CoreManager.hasCore(IRoomCore.class)) {
            CoreManager.addCore(IRoomCore.class, RoomCoreImpl.class);
        }

        if (!CoreManager.hasCore(IPhoneCallStateCore.class)) {
            CoreManager.addCore(IPhoneCallStateCore.class, PhoneCallStateCoreImpl.class);
        }

        if (!CoreManager.hasCore(INotificationCore.class)) {
            CoreManager.addCore(INotificationCore.class, NotificationCoreImpl.class);
        }

        if (!CoreManager.hasCore(AttentionCore.class)) {
            CoreManager.addCore(AttentionCore.class, AttentionCoreImpl.class);
        }

        if (!CoreManager.hasCore(VersionsCore.class)) {
            CoreManager.addCore(VersionsCore.class, VersionsCoreImpl.class);
        }

        if (!CoreManager.hasCore(IPayCore.class)) {
            CoreManager.addCore(IPayCore.class, PayCoreImpl.class);
        }

        if (!CoreManager.hasCore(IBillsCore.class)) {
            CoreManager.addCore(IBillsCore.class, BillsCoreImpl.class);
        }

        if (!CoreManager.hasCore(IWithdrawCore.class)) {
            CoreManager.addCore(IWithdrawCore.class, WithdrawCoreImpl.class);
        }

        if (!CoreManager.hasCore(ILinkedCore.class)) {
            CoreManager.addCore(ILinkedCore.class, LinkedCoreImpl.class);
        }

        // IAVRoomCore and IIMRoomCore are bound separately from IRoomCore, giving three distinct
        // room-related keys in the registry.
        if (!CoreManager.hasCore(IAVRoomCore.class)) {
            CoreManager.addCore(IAVRoomCore.class, AVRoomCoreImpl.class);
        }

        if (!CoreManager.hasCore(IIMRoomCore.class)) {
            CoreManager.addCore(IIMRoomCore.class, IMRoomCoreImpl.class);
        }

        if (!CoreManager.hasCore(IShareCore.class)) {
            CoreManager.addCore(IShareCore.class, ShareCoreImpl.class);
        }

        // IChatCheckCore comes from the framework coremanager package and is bound to AppInfoImpl
        // from core.user, so this implementation's name does not follow its interface; a lookup of
        // IChatCheckCore returns AppInfoImpl unless something bound it first.
        if (!CoreManager.hasCore(IChatCheckCore.class)) {
            CoreManager.addCore(IChatCheckCore.class, AppInfoImpl.class);
        }
    }
}
