/*
 * Fetches three pieces of server state with asynchronous GET requests through RxNetClient and
 * caches each in a field that its getter returns. Each callback overwrites its field only on a
 * successful response, and errors are ignored. Until a request succeeds, its getter returns the
 * earlier or initial value. The version check also stores its result in a static event and posts
 * it on the default EventBus.
 */
package com.minolin.core.user;

import com.minolin.core.UriProvider;
import com.minolin.core.user.bean.CheckUpdataBean;
import com.minolin.core.user.event.VersionEvent;
import com.minolin.framework.coremanager.AbstractCoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import org.greenrobot.eventbus.EventBus;

import params.RequestParams;

/**
 * The app's version check (its status: 1 up to date, 2 in review, 3 a forced update; -1 before
 * the check), the client configuration and the sensitive words of chat.
 */
public class VersionsCoreImpl extends AbstractCoreManager implements VersionsCore {

    /** The last upgrade offer, kept until MainActivity shows it. */
    public static VersionEvent versionEvent;

    /**
     * Stays -1 until a checkVersion response succeeds with non-null data.
     */
    private int checkStatus = -1;
    /**
     * Starts as an empty object, so checkKick and getConfigData have a non-null object to read
     * before getConfig succeeds.
     */
    private SafeJsonObject configData = new SafeJsonObject();
    /**
     * Null until requestSensitiveWord gets a successful response.
     */
    private String sensitiveWordData;

    @Override
    public void requestSensitiveWord() {
        RxNetClient.getInstance().get(UriProvider.getSensitiveWord(), RequestParams.create(), new RxNetClient.ResponseCallback<ServiceResult<String>>() {
            @Override
            public void onResponse(ServiceResult<String> response) {
                if (response.isSuccess()) {
                    sensitiveWordData = response.getData();
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    @Override
    public void getConfig() {
        RxNetClient.getInstance().get(UriProvider.getConfigUrl(), RequestParams.create(), new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onResponse(SafeJsonObject response) {
                // Success here is judged by the raw "code" field being 200, not by ServiceResult;
                // any other code leaves the previous configData in place.
                if (response.readInt("code") == 200) {
                    // Replaces the whole cached configuration instead of merging into it.
                    configData = response.getObjectOrEmpty("data");
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    @Override
    public void checkVersion() {
        RxNetClient.getInstance().get(UriProvider.checkUpdata(), RequestParams.create(), new RxNetClient.ResponseCallback<ServiceResult<CheckUpdataBean>>() {
            @Override
            public void onResponse(ServiceResult<CheckUpdataBean> response) {
                if (response.isSuccess() && response.getData() != null) {
                    checkStatus = response.getData().getStatus();
                    // The event is kept in the static field as well as posted, so it stays
                    // readable after the post; each successful check replaces it.
                    versionEvent = new VersionEvent(VersionEvent.EVENT_VERSION_UPGRADE_DIALOG).setCheckUpdataBean(response.getData());
                    EventBus.getDefault().post(versionEvent);
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    @Override
    public int getCheckStatus() {
        return checkStatus;
    }

    /** The minutes a kicked member stays out, from the client configuration. */
    @Override
    public int checkKick() {
        // Reads the current cached configuration on every call, so the result changes once a
        // getConfig response succeeds.
        return configData.readInt("kickMemberTimeLimit");
    }

    @Override
    public SafeJsonObject getConfigData() {
        return configData;
    }

    @Override
    public String getSensitiveWordData() {
        return sensitiveWordData;
    }
}
