/*
 * Implements the red packet module by sending HTTP requests through the shared RxNetClient and
 * relaying each outcome to IRedPacketCoreClient listeners by callback name. Every method starts
 * from RequestParams default params, adds its own fields, and picks a URL from UriProvider. The
 * uid and ticket come from the IAuthCore module at call time. Success sends the response data to
 * an onX callback. A network error or a non-success result sends a message string to the matching
 * onXError. A null response sends nothing.
 */
package com.minolin.core.redpacket;

import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.redpacket.bean.ActionDialogInfo;
import com.minolin.core.redpacket.bean.RedDrawListInfo;
import com.minolin.core.redpacket.bean.RedPacketInfo;
import com.minolin.core.redpacket.bean.WithdrawRedListInfo;
import com.minolin.core.redpacket.bean.WithdrawRedSucceedInfo;
import com.minolin.framework.coremanager.AbstractCoreManager;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.List;
import java.util.Map;

import params.RequestParams;

public class RedPacketCoreImpl extends AbstractCoreManager implements IRedPacketCore {
    /**
     * Registers this instance with CoreManager as a client as soon as it is built.
     */
    public RedPacketCoreImpl(){
        CoreManager.addClient(this);
    }
    @Override
    public void getRedPacketInfo() {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        RxNetClient.getInstance().get(UriProvider.getRedPacket(), params, new RxNetClient.ResponseCallback<ServiceResult<RedPacketInfo>>() {

            @Override
            public void onError(Exception e) {
                // Transport failures report only the exception message, which may be null.
                notifyClients(IRedPacketCoreClient.class, "onGetRedInfoError", e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<RedPacketInfo> response) {
                // A null response notifies no listener, so callers waiting on onGetRedInfo or its
                // error callback get neither.
                if (response != null) {
                    if (response.isSuccess()) {
                        notifyClients(IRedPacketCoreClient.class, "onGetRedInfo", response.getData());
                    } else {
                        // A server-side rejection carries the server's message rather than an
                        // exception, so both error paths hand listeners a String.
                        notifyClients(IRedPacketCoreClient.class, "onGetRedInfoError", response.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 获取红包抽奖列表
     */
    @Override
    public void getRedDrawList() {
        // Unlike getRedPacketInfo, no uid is added here; the request carries only the default
        // params.
        Map<String, String> params = RequestParams.getDefaultParams();
        RxNetClient.getInstance().get(UriProvider.getRedDrawList(), params, new RxNetClient.ResponseCallback<ServiceResult<List<RedDrawListInfo>>>() {

            @Override
            public void onError(Exception e) {
                notifyClients(IRedPacketCoreClient.class, "onGetRedDrawListError", e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<List<RedDrawListInfo>> response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        // The list is passed on as is, so an empty list still reaches
                        // onGetRedDrawList rather than the error callback.
                        notifyClients(IRedPacketCoreClient.class, "onGetRedDrawList", response.getData());
                    } else {
                        notifyClients(IRedPacketCoreClient.class, "onGetRedDrawListError", response.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 获取红包记录
     */
    @Override
    public void getRedList() {
        // Loads withdrawal records from the red bag list URL with default params only; results go
        // to onGetRedList or onGetRedListError.
        Map<String, String> params = RequestParams.getDefaultParams();
        RxNetClient.getInstance().get(UriProvider.getRedBagList(), params, new RxNetClient.ResponseCallback<ServiceResult<List<WithdrawRedListInfo>>>() {

            @Override
            public void onError(Exception e) {
                notifyClients(IRedPacketCoreClient.class, "onGetRedListError", e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<List<WithdrawRedListInfo>> response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        notifyClients(IRedPacketCoreClient.class, "onGetRedList", response.getData());
                    } else {
                        notifyClients(IRedPacketCoreClient.class, "onGetRedListError", response.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void getRedWithdraw(long uid, int packetId) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("uid", String.valueOf(uid));
        params.put("packetId", String.valueOf(packetId));
        // The ticket is read fresh on each call, so it follows the signed-in session at the moment
        // of the request.
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());

        RxNetClient.getInstance().post(UriProvider.getRedWithdraw(), params, new RxNetClient.ResponseCallback<ServiceResult<WithdrawRedSucceedInfo>>() {

            @Override
            public void onError(Exception e) {
                notifyClients(IRedPacketCoreClient.class, "onGetWithdrawError", e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<WithdrawRedSucceedInfo> response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        // All three withdrawal overloads report through the same onGetWithdraw and
                        // onGetWithdrawError pair, so listeners cannot tell which overload ran.
                        notifyClients(IRedPacketCoreClient.class, "onGetWithdraw", response.getData());
                    } else {
                        notifyClients(IRedPacketCoreClient.class, "onGetWithdrawError", response.getMessage());
                    }
                }
            }
        });

    }

    @Override
    public void getRedWithdraw(long uid, int packetId, int type) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("uid", String.valueOf(uid));
        params.put("packetId", String.valueOf(packetId));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("type", String.valueOf(type));

        RxNetClient.getInstance().post(UriProvider.getRedWithdraw(), params, new RxNetClient.ResponseCallback<ServiceResult<WithdrawRedSucceedInfo>>() {

            @Override
            public void onError(Exception e) {
                notifyClients(IRedPacketCoreClient.class, "onGetWithdrawError", e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<WithdrawRedSucceedInfo> response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        notifyClients(IRedPacketCoreClient.class, "onGetWithdraw", response.getData());
                    } else {
                        notifyClients(IRedPacketCoreClient.class, "onGetWithdrawError", response.getMessage());
                    }
                }
            }
        });

    }

    @Override
    public void getRedWithdraw(long uid, int packetId, int type, String weixinName, String openId) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("uid", String.valueOf(uid));
        params.put("packetId", String.valueOf(packetId));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("type", String.valueOf(type));
        // type 1: withdraw to WeChat, otherwise to Alipay
        if (type == 1) {
            params.put("weixinName", weixinName);
            params.put("openId", openId);
        } else {
            // The roles cross over here: openId fills aliPayAccount and weixinName fills
            // aliPayAccountName. For example, type 0 with weixinName "Li" and openId "acct1" sends
            // aliPayAccount=acct1 and aliPayAccountName=Li.
            params.put("aliPayAccount", openId);
            params.put("aliPayAccountName", weixinName);
        }
        RxNetClient.getInstance().post(UriProvider.getRedWithdraw(), params, new RxNetClient.ResponseCallback<ServiceResult<WithdrawRedSucceedInfo>>() {

            @Override
            public void onError(Exception e) {
                notifyClients(IRedPacketCoreClient.class, "onGetWithdrawError", e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<WithdrawRedSucceedInfo> response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        notifyClients(IRedPacketCoreClient.class, "onGetWithdraw", response.getData());
                    } else {
                        notifyClients(IRedPacketCoreClient.class, "onGetWithdrawError", response.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void getActionDialog(int type) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("type",String.valueOf(type));
        params.put("uid", "" + CoreManager.getCore(IAuthCore.class).getCurrentUid());

        RxNetClient.getInstance().get(UriProvider.getRedBagDialogType(), params, new RxNetClient.ResponseCallback<ServiceResult<List<ActionDialogInfo>>>() {
            @Override
            public void onError(Exception e) {
                notifyClients(IRedPacketCoreClient.class, "onGetActionDialogError",e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<List<ActionDialogInfo>> response) {
                if (response != null){
                    if (response.isSuccess()){
                        // Delivers the ActionDialogInfo list, possibly empty, to
                        // onGetActionDialog.
                        notifyClients(IRedPacketCoreClient.class,"onGetActionDialog",response.getData());
                    }else{
                        notifyClients(IRedPacketCoreClient.class, "onGetActionDialogError", response.getMessage());
                    }
                }
            }
        });

    }


}
