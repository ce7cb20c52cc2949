/*
 * Drives the account screen's actions. Each public method starts one request through AccountModel,
 * the api client, LogModel or RxNetClient directly, and its callback turns the reply into a call
 * on the AuthCallbacks view. Before using the view, the callbacks check that getMvpView() or
 * mMvpView is still non-null, since replies arrive after the request method has returned. Success
 * is judged per endpoint: some use ServiceResult.isSuccess(), and checkPassword and exchangeCode
 * compare a code with 200. verifyBoundPhone and resetPassword pass the raw code on to the view.
 * onDestroyPresenter finishes any log upload that uploadLog started.
 */
package com.minolin.live.ui.me;

import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.ExchangeResult;
import com.minolin.core.user.IUserCore;
import com.minolin.core.utils.log.LogModel;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;

import callback.ResultCallback;
import params.RequestParams;
import app.callbacks.AuthCallbacks;

import java.util.Map;

public class MePresenter extends BasePresenter<AuthCallbacks> {
    /**
     * Created lazily by uploadLog from LogModel.getInstance(). It stays null if no upload was
     * started, and then onDestroyPresenter skips finishUpload.
     */
    private LogModel logModel;
    /**
     * Builds and sends the account requests whose callbacks are defined in the methods below.
     */
    private AccountModel accountModel = new AccountModel();
    private datamodel.DataModel dataModel = new datamodel.DataModel();
    private api.ApiClient serviceModel = new api.ApiClient();

    /**
     * On success, IUserCore is asked to re-request the cached login user's info by uid so the
     * stored profile can pick up the bound phone, and then onLoadComplete runs. A null or failed
     * result sends its message, or null, to onWarning.
     */
    public void bindPhone(int i11, String str, String str2) {
        this.accountModel.bindPhone(i11, str, str2, new RxNetClient.ResponseCallback<ServiceResult>() {
            @Override // com.minolin.libcommon.net.rxnet.RxNetClient.ResponseCallback
            public void onError(Exception exc) {
                if (MePresenter.this.getMvpView() != null) {
                    MePresenter.this.getMvpView().onWarning(exc.getMessage());
                }
            }

            @Override // com.minolin.libcommon.net.rxnet.RxNetClient.ResponseCallback
            public void onResponse(ServiceResult serviceResult) {
                if (serviceResult != null && serviceResult.isSuccess()) {
                    IUserCore iUserCore = CoreDispatcher.getCore(IUserCore.class);
                    // Both the core and the cached user must be present. Without a cached login
                    // user no refresh is requested, but onLoadComplete still runs.
                    if (iUserCore != null && iUserCore.getCacheLoginUserInfo() != null) {
                        iUserCore.requestUserInfo(iUserCore.getCacheLoginUserInfo().getUid());
                    }
                    if (MePresenter.this.getMvpView() != null) {
                        MePresenter.this.getMvpView().onLoadComplete();
                    }
                } else if (MePresenter.this.getMvpView() != null) {
                    MePresenter.this.getMvpView().onWarning(serviceResult != null ? serviceResult.getMessage() : null);
                }
            }
        });
    }

    public void verifyBoundPhone(int i11, String str, String str2) {
        this.accountModel.verifyBoundPhone(i11, str, str2, new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override // com.minolin.libcommon.net.rxnet.RxNetClient.ResponseCallback
            public void onError(Exception exc) {
                if (MePresenter.this.getMvpView() != null) {
                    MePresenter.this.getMvpView().onShowDialog(exc.getMessage());
                }
            }

            @Override // com.minolin.libcommon.net.rxnet.RxNetClient.ResponseCallback
            public void onResponse(SafeJsonObject response) {
                if (MePresenter.this.getMvpView() != null) {
                    int code = response.readInt("code");
                    boolean isBoolean = response.readBoolean("data");
                    MePresenter.this.getMvpView().onPageChanged(code, isBoolean);
                }
            }
        });
    }

    public void checkPassword() {
        this.accountModel.checkPassword(new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override // com.minolin.libcommon.net.rxnet.RxNetClient.ResponseCallback
            public void onError(Exception exc) {
                if (MePresenter.this.getMvpView() != null) {
                    MePresenter.this.getMvpView().onTip(exc.getMessage());
                }
            }

            @Override // com.minolin.libcommon.net.rxnet.RxNetClient.ResponseCallback
            public void onResponse(SafeJsonObject response) {
                // A null response or any code other than 200, say 401, shows the message field
                // through onTip. Only a 200 reply passes the data boolean to onRefresh.
                if (response == null || response.readInt("code") != 200) {
                    if (MePresenter.this.getMvpView() != null) {
                        MePresenter.this.getMvpView().onTip(response != null ? response.readString("message") : null);
                    }
                } else if (MePresenter.this.getMvpView() != null) {
                    MePresenter.this.getMvpView().onRefresh(response.readBoolean("data"));
                }
            }
        });
    }

    public void submitFeedback(String str, String str2) {
        this.accountModel.submitFeedback(str, str2, new RxNetClient.ResponseCallback<ServiceResult>() {
            @Override // com.minolin.libcommon.net.rxnet.RxNetClient.ResponseCallback
            public void onError(Exception exc) {
                if (MePresenter.this.getMvpView() != null) {
                    MePresenter.this.getMvpView().onInfo(exc.getMessage());
                }
            }

            @Override // com.minolin.libcommon.net.rxnet.RxNetClient.ResponseCallback
            public void onResponse(ServiceResult serviceResult) {
                if (serviceResult != null) {
                    if (serviceResult.isSuccess()) {
                        if (MePresenter.this.getMvpView() != null) {
                            MePresenter.this.getMvpView().onFeedbackSubmitted();
                            return;
                        }
                        return;
                    }
                    if (MePresenter.this.getMvpView() != null) {
                        MePresenter.this.getMvpView().onInfo(serviceResult.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Builds its own parameter map and posts through the RxNetClient singleton instead of
     * AccountModel, using the same uid and ticket fields plus the code to redeem.
     */
    public void exchangeCode(String str) {
        Map<String, String> create = RequestParams.create();
        create.put("uid", String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()));
        create.put("exchangeCode", str);
        create.put("ticket", CoreDispatcher.getCore(IAuthCore.class).getTicket());
        RxNetClient.getInstance().postRequest(UriProvider.getExchangeCode(), create, new RxNetClient.ResponseCallback<ExchangeResult>() {
            @Override // com.minolin.libcommon.net.rxnet.RxNetClient.ResponseCallback
            public void onResponse(ExchangeResult exchangeResult) {
                // Only a code of 200 delivers the whole ExchangeResult to onExchangeResult. Any
                // other code shows the result's message through onNotice, the same call a
                // transport error makes.
                if (exchangeResult.getCode() == 200) {
                    if (MePresenter.this.getMvpView() != null) {
                        MePresenter.this.getMvpView().onExchangeResult(exchangeResult);
                    }
                } else if (MePresenter.this.getMvpView() != null) {
                    MePresenter.this.getMvpView().onNotice(exchangeResult.getMessage());
                }
            }

            @Override // com.minolin.libcommon.net.rxnet.RxNetClient.ResponseCallback
            public void onError(Exception exc) {
                if (MePresenter.this.getMvpView() != null) {
                    MePresenter.this.getMvpView().onNotice(exc.getMessage());
                }
            }
        });
    }

    public void sendSmsCode(String str) {
        // Only failures reach the view: the failure message is passed to onSmsCodeFailed, and the
        // int given to onFailure is not forwarded.
        this.accountModel.sendSmsCode(str, new RequestCallback2<SafeJsonObject>() {
            @Override // com.minolin.libcommon.net.rxnet.callback.RequestCallback2
            public void onSuccess(String str2, SafeJsonObject safeJsonObject) {
            }

            @Override // com.minolin.libcommon.net.rxnet.callback.RequestCallback2
            public void onFailure(int i11, String str2) {
                if (MePresenter.this.getMvpView() != null) {
                    MePresenter.this.getMvpView().onSmsCodeFailed(str2);
                }
            }
        });
    }

    public void loadCustomerService() {
        this.serviceModel.getServiceConfig(new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override // com.minolin.libcommon.net.rxnet.RxNetClient.ResponseCallback
            public void onError(Exception exc) {
            }

            @Override // com.minolin.libcommon.net.rxnet.RxNetClient.ResponseCallback
            public void onResponse(SafeJsonObject jsonObject) {
                // Uses the mMvpView field directly rather than getMvpView(). The update is skipped
                // when the view, the response or its data value is missing.
                if (MePresenter.this.mMvpView == null || jsonObject == null || jsonObject.readValue("data") == null) {
                    return;
                }
                // Both service ID strings are read from the same data object and handed to
                // onUpdate in one call, the custom-service ID first.
                MePresenter.this.mMvpView.onUpdate(jsonObject.getObjectOrNull("data").readString("weChatCustomServiceID"), jsonObject.getObjectOrNull("data").readString("weChatOpenServiceID"));
            }
        });
    }

    public void queryPhones() {
        this.accountModel.queryPhones(new RxNetClient.ResponseCallback<ServiceResult>() {
            @Override // com.minolin.libcommon.net.rxnet.RxNetClient.ResponseCallback
            public void onError(Exception exc) {
                if (MePresenter.this.getMvpView() != null) {
                    MePresenter.this.getMvpView().onSuccessMessage(exc.getMessage());
                }
            }

            @Override // com.minolin.libcommon.net.rxnet.RxNetClient.ResponseCallback
            public void onResponse(ServiceResult serviceResult) {
                // A failed or null result sends its message to onSuccessMessage, and transport
                // errors go there too. Only success calls onRetry, with no data.
                if (serviceResult == null || !serviceResult.isSuccess()) {
                    if (MePresenter.this.getMvpView() != null) {
                        MePresenter.this.getMvpView().onSuccessMessage(serviceResult != null ? serviceResult.getMessage() : null);
                    }
                } else if (MePresenter.this.getMvpView() != null) {
                    MePresenter.this.getMvpView().onRetry();
                }
            }
        });
    }

    public void uploadLog() {
        // The log model is fetched once and kept so that onDestroyPresenter can reach the same
        // instance to finish the upload.
        if (this.logModel == null) {
            this.logModel = LogModel.getInstance();
        }
        this.logModel.uploadLog(new ResultCallback<Boolean>() {
            @Override // callback.ResultCallback
            public void onSuccess(Boolean bool) {
                if (MePresenter.this.getMvpView() != null) {
                    // The toast shows only when the upload reports true. The dialog is dismissed
                    // and the view finished either way, as long as the view is still attached.
                    if (bool.booleanValue()) {
                        MePresenter.this.getMvpView().toast("\u062a\u0645 \u0627\u0644\u0625\u0631\u0633\u0627\u0644 \u0628\u0646\u062c\u0627\u062d");
                    }
                    MePresenter.this.getMvpView().dismissDialog();
                    MePresenter.this.getMvpView().finish();
                }
            }
        }, -1);
    }

    /**
     * The parameter order matches AccountModel.resetPassword: phone, password, confirmation, then
     * code.
     */
    public void resetPassword(String str, String str2, String str3, String str4) {
        this.accountModel.resetPassword(str, str2, str3, str4, new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override // com.minolin.libcommon.net.rxnet.RxNetClient.ResponseCallback
            public void onError(Exception exc) {
                if (MePresenter.this.getMvpView() != null) {
                    // A transport error goes to onItemSelected with -1 as the int argument beside
                    // the exception message. Replies go through onProgress with the server's code
                    // and message.
                    MePresenter.this.getMvpView().onItemSelected(-1, exc.getMessage());
                }
            }

            @Override // com.minolin.libcommon.net.rxnet.RxNetClient.ResponseCallback
            public void onResponse(SafeJsonObject response) {
                // A null response produces no view call, so in that case the view receives neither
                // a code nor a message.
                if (MePresenter.this.getMvpView() == null || response == null) {
                    return;
                }
                MePresenter.this.getMvpView().onProgress(response.readInt("code"), response.readString("message"));
            }
        });
    }

    @Override // com.minolin.libcommon.base.BasePresenter
    public void onDestroyPresenter() {
        // The base teardown runs first. Then finishUpload is called on the log model, but only if
        // uploadLog ever created it.
        super.onDestroyPresenter();
        LogModel logModel = this.logModel;
        if (logModel != null) {
            logModel.finishUpload();
        }
    }
}
