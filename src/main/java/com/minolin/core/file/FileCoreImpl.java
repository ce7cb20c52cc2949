/*
 * Uploads a file to the fileUpload endpoint through RxNetClient and reports the outcome only by
 * posting a FileEvent on the default EventBus, tagged with the caller's uploadId so listeners can
 * match it. upload and uploadPhoto share one flow: a file of sizeLimit bytes or more gets a toast
 * and a fail event, otherwise busType is sent with the file. A response code of 200 posts the
 * returned data.url, and any other code or an error posts a fail event. The two differ in their
 * event codes and in the size check, which upload applies only when busType is 2.
 */
package com.minolin.core.file;

import com.minolin.core.UriProvider;
import com.minolin.framework.coremanager.AbstractCoreManager;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import params.RequestParams;
import res.AppResources;

import java.io.File;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FileCoreImpl extends AbstractCoreManager implements IFileCore {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes; a file of exactly this length is already rejected,
     * because both checks use >=.
     */
    private long sizeLimit = 1024 * 1024 * 10;

    @Override
    public void upload(final String uploadId, File file, int busType) {

        // Only busType 2 is size-checked here; a null file skips the check and goes on to the
        // request.
        if( busType == 2 && file != null && file.length() >= sizeLimit){
            SingleToast.showLong(BasicConfig.INSTANCE.getAppContext().getString(AppResources.upload_file_too_large));
            // "" + uploadId turns a null id into the string "null".
            EventBus.getDefault().post(new FileEvent(FileEvent.EVENT_UPLOAD_FAIL).setUploadId("" + uploadId));
            return;
        }
        Map<String, String> param = RequestParams.create();
        param.put("busType", "" + busType);
        RxNetClient.getInstance().upload(UriProvider.fileUpload(), file, param, new RxNetClient.ResponseCallback<SafeJsonObject>() {

            @Override
            public void onError(Exception e) {
                LogUtil2.log("upload","onError = " + e.getMessage());
                EventBus.getDefault().post(new FileEvent(FileEvent.EVENT_UPLOAD_FAIL).setUploadId("" + uploadId));
            }

            @Override
            public void onResponse(SafeJsonObject response) {
                // Success is decided by the JSON code field being 200.
                if (response.readInt("code") == 200) {
                    SafeJsonObject date = response.getObjectOrNull("data");
                    String url = date.readString("url");
                    // 上传成功
                    EventBus.getDefault().post(new FileEvent(FileEvent.EVENT_UPLOAD).setUrl(url).setUploadId("" + uploadId));

                } else {
                    // 上传失败
                    LogUtil2.log("upload fail",response.readString("message"));
                    // The server's message is both logged and shown to the user before the fail
                    // event goes out.
                    SingleToast.showLong(response.readString("message"));
                    EventBus.getDefault().post(new FileEvent(FileEvent.EVENT_UPLOAD_FAIL).setUploadId("" + uploadId));
                }
            }

        });
    }

    @Override
    public void uploadPhoto(String uploadId, File file, int busType) {
        // Unlike upload, every busType is size-checked here.
        if( file != null && file.length() >= sizeLimit){
            SingleToast.showLong(BasicConfig.INSTANCE.getAppContext().getString(AppResources.upload_file_too_large));
            EventBus.getDefault().post(new FileEvent(FileEvent.EVENT_UPLOAD_PHOTO_FAIL).setUploadId("" + uploadId));
            return;
        }
        Map<String, String> param = RequestParams.create();
        param.put("busType", "" + busType);
        RxNetClient.getInstance().upload(UriProvider.fileUpload(), file, param, new RxNetClient.ResponseCallback<SafeJsonObject>() {

            @Override
            public void onError(Exception e) {
                LogUtil2.log("uploadPhoto","onError = " + e.getMessage());
                EventBus.getDefault().post(new FileEvent(FileEvent.EVENT_UPLOAD_PHOTO_FAIL).setUploadId("" + uploadId));
            }

            @Override
            public void onResponse(SafeJsonObject response) {
                if (response.readInt("code") == 200) {
                    SafeJsonObject date = response.getObjectOrNull("data");
                    String url = date.readString("url");
                    // 上传成功
                    EventBus.getDefault().post(new FileEvent(FileEvent.EVENT_UPLOAD_PHOTO).setUrl(url).setUploadId("" + uploadId));

                } else {
                    // 上传失败
                    LogUtil2.log("uploadPhoto fail",response.readString("message"));
                    SingleToast.showLong(response.readString("message"));
                    EventBus.getDefault().post(new FileEvent(FileEvent.EVENT_UPLOAD_PHOTO_FAIL).setUploadId("" + uploadId));
                }
            }

        });
    }
}
