/*
 * Watches one directory for files closed after writing and passes each to a listener as a file
 * URI. Events arrive only between startWatching and stopWatching, on FileObserver's own thread.
 */
package screenshot;

import android.net.Uri;
import android.os.FileObserver;

import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.live.utils.ScreenshotPathHelper;

import java.io.File;

public class ScreenshotObserver extends FileObserver {
    /**
     * Resolved once when the class loads, so every observer watches the same directory.
     */
    public static final String screenshotDir = ScreenshotPathHelper.getScreenshotDirectory(BasicConfig.INSTANCE.getAppContext());
    private ScreenshotListener listener;

    public ScreenshotObserver(ScreenshotListener listener) {
        // CLOSE_WRITE fires when a writer closes the file, so its content is complete.
        super(screenshotDir, FileObserver.CLOSE_WRITE);

        this.listener = listener;
        LogUtil2.log("ScreenshotObserver","dev PATH:" + screenshotDir);
    }

    @Override
    public void onEvent(int event, String path) {
        LogUtil2.log("ScreenshotObserver", "dev screenshot event:" + event + "\t" + path);
        // The event path is relative to the watched directory.
        File file = new File(screenshotDir + File.separator + path);

        listener.onScreenshot(Uri.fromFile(file));
    }

    @Override
    public void startWatching() {
        super.startWatching();
    }

    @Override
    public void stopWatching() {
        super.stopWatching();
    }


    public interface ScreenshotListener {
        /**
         * 截屏
         *
         * @param uri 指向了截屏图片的文件
         */
        public void onScreenshot(Uri uri);
    }
}
