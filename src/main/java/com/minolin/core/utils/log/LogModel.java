/*
 * Collects the app, RTC engine and NIM SDK logs plus crash dump files, zips them and uploads the
 * archive, reporting one Boolean result to a callback. uploadLog stores the callback and runs
 * UploadFileRunnable on a single-thread pool. The runnable gathers the files, compresses them into
 * logsZip.zip under logPath and hands the archive to IFileCore with the uploadId tag. The upload
 * result comes back as a FileEvent on the main thread: on success the file URL is posted to the
 * server. Every outcome goes through onUploadFinish, which clears the upload state before calling
 * the callback, so logPath must name a writable log directory before uploadLog is called.
 */
package com.minolin.core.utils.log;

import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.file.FileEvent;
import com.minolin.core.file.IFileCore;
import com.minolin.core.manager.AgoraRtcEngine;
import com.minolin.core.manager.BaseMvpModel;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;

import params.RequestParams;
import callback.ResultCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LogModel extends BaseMvpModel {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile LogModel instance = null;
    /**
     * Directory that is both scanned for dump files and used to hold the generated zip.
     */
    public static String logPath = "";
    /**
     * True from uploadLog until finishUpload runs; uploadLog itself does not check it before
     * starting.
     */
    public static boolean isUploading = false;

    /**
     * Tag passed to IFileCore.upload and matched in both event handlers, so FileEvents from other
     * uploads are ignored.
     */
    private String uploadId = "logUpload";
    private ResultCallback<Boolean> callBack;
    private ExecutorService mExecutorService;
    private UploadFileRunnable mRunnable;


    public static LogModel getInstance() {
        if (instance == null) {
            synchronized (LogModel.class) {
                if (instance == null) {
                    instance = new LogModel();
                }
            }
        }
        return instance;
    }

    private LogModel() {
        // 注册监听，文件上传结果通过事件返回 [1：上传成功 2：上传失败] [String uploadId]
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * finishUpload runs first, so isUploading is already false when the callback sees the result.
     */
    private void onUploadFinish(boolean isSucc) {
        finishUpload();
        if (callBack != null) {
            callBack.onSuccess(isSucc);
        }
    }

    //上传结束
    public void finishUpload() {
        if (mRunnable != null) {
            ThreadUtils.cancel(mExecutorService);
        }
        isUploading = false;
    }

    /**
     * 日志上传成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpload(FileEvent event) {
        // Both subscribers receive every FileEvent, so each one filters on the event type as well
        // as the uploadId.
        if (event.getEvent() == FileEvent.EVENT_UPLOAD && Objects.equals(uploadId, event.getUploadId())) {
            // 通知业务服务器上传成功
            Map<String, String> param = RequestParams.create();
            param.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
            param.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
            param.put("url", event.getUrl());// 文件地址
            param.put("sn", "");//SN码
            // The upload counts as successful only if the server also accepts the reported URL; a
            // server failure reports false.
            postRequest(UriProvider.uploadLogFile(), param, new RequestCallback2<Object>() {
                @Override
                public void onSuccess(String message, Object response) {
                    onUploadFinish(true);
                }

                @Override
                public void onFailure(int code, String msg) {
                    onUploadFinish(false);
                }
            });
        }
    }

    /**
     * 上传失败
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadFail(FileEvent event) {
        // Only a failed FileEvent for this model's uploadId ends the current log upload.
        if (event.getEvent() == FileEvent.EVENT_UPLOAD_FAIL && Objects.equals(uploadId, event.getUploadId())) {
            onUploadFinish(false);
        }

    }

    public void uploadLog(ResultCallback<Boolean> callBack, int day) {
        // callBack and isUploading are set before the executor is started, so an early result
        // reaches the new callback.
        this.callBack = callBack;
        isUploading = true;
        mRunnable = new UploadFileRunnable(day);
        // On the compression failure path, onUploadFinish runs on this pool thread, so the
        // callback is not on the main thread then.
        mExecutorService = ThreadUtils.getSinglePool();
        mExecutorService.execute(mRunnable);
    }

    private class UploadFileRunnable implements Runnable {
        private int mDay = 0;

        public UploadFileRunnable(int day) {
            mDay = day;
        }

        private File compressFile(List<File> srcFiles) {
            // An empty list returns null, which run treats as a failed upload.
            if (srcFiles.size() <= 0) {
                return null;
            }
            File saveFile = null;
            byte[] buffer = new byte[1024];
            try {
                //1.创建压缩文件
                String zipName = "logsZip.zip";
                String zipPath = String.format("%s/%s", logPath, zipName);
                LogUtil2.info("compressFile", "zipPath = " + zipPath);

                saveFile = new File(zipPath);
                // Any previous archive is removed so that each upload zips only the current files.
                if (saveFile.exists()) {
                    saveFile.delete();
                }
                saveFile.createNewFile();
                try (FileOutputStream fos = new FileOutputStream(zipPath);
                     ZipOutputStream zipOut = new ZipOutputStream(fos)) {
                //2.遍历文件列表，将每个文件放入压缩文件中
                for (File srcFile : srcFiles) {
                    if (srcFile == null || !srcFile.exists()) {
                        continue;
                    }
                    // Entries use bare file names, so two sources with the same name make
                    // putNextEntry throw and the method returns null.
                    ZipEntry zipEntry = new ZipEntry(srcFile.getName());
                    zipOut.putNextEntry(zipEntry);
                    try (FileInputStream fis = new FileInputStream(srcFile)) {
                    int len = 0;
                    // Copies in chunks the size of the buffer, e.g. a 2500-byte file is written as
                    // 1024, 1024 and 452 bytes.
                    while ((len = fis.read(buffer)) > 0) {
                        zipOut.write(buffer, 0, len);
                    }
                    fis.close();
                    }
                }
                zipOut.closeEntry();
                zipOut.close();
                }
            } catch (Exception e) {
                LogUtil2.error("compressFile", "compress logs file error = " + e.getMessage());
                return null;
            }
            return saveFile;
        }

        /**
         * 从本地磁盘中查找日志文件并压缩
         */
        public File getLogFile(boolean xlogOnly, List<String> extFiles) {
            try {
                List<File> srcFiles = new ArrayList<>();
                Pattern xlogPattern = null;
                if (extFiles != null) {
                    // Explicit paths are kept only when non-empty and existing, so a null path
                    // from an SDK is skipped.
                    for (String logPath : extFiles) {
                        if (TextUtils.isEmpty(logPath)) {
                            continue;
                        }
                        File logFile = new File(logPath);
                        if (logFile.exists()) {
                            srcFiles.add(logFile);
                        }
                    }
                }
                if (xlogOnly) {
                    // The format yields a pattern that matches names ending in .xlog, e.g.
                    // app.xlog but not app.xlog.bak.
                    xlogPattern = Pattern.compile(
                            String.format("^.*(\\%s$)", ".xlog"));
                }

                // 从日志目录收集 xlog 与 dmp 文件
                File logsDir = new File(logPath);
                // listFiles returns null when logPath is not a readable directory, leaving only
                // the explicit paths.
                File[] arrLogFile = logsDir.listFiles();
                if (arrLogFile != null) {
                    for (File logFile : arrLogFile) {
                        if (xlogPattern != null && xlogPattern.matcher(logFile.getName()).matches()) {
                            srcFiles.add(logFile);
                        } else if (logFile.isFile() && logFile.getName().contains(".dmp")) {
                            srcFiles.add(logFile);
                        }
                    }
                }
                return compressFile(srcFiles);
            } catch (Exception e) {
                LogUtil2.error("getLog", "compress logs file error = " + e);
                return null;
            }
        }

        @Override
        public void run() {
            List<String> logList = new ArrayList<>();
            if (!TextUtils.isEmpty(LogUtil2.getInstance().logFilePath)) {
                logList.add(LogUtil2.getInstance().logFilePath);
            }
            logList.add(AgoraRtcEngine.get().getLogFilePath());
            logList.add(NIMClient.getSdkStorageDirPath() + "/log/nim_sdk.log");


            // false disables the xlog pattern, so only the listed logs and the .dmp files from
            // logPath are zipped.
            File logFile = getLogFile(false, logList);
            if (logFile != null && logFile.exists()) {
                // 开始上传文件
                CoreManager.getCore(IFileCore.class).upload(uploadId, logFile.getAbsoluteFile(), 6);
            } else {
                // 压缩失败
                onUploadFinish(false);
            }
        }
    }
}
