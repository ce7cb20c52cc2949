/*
 * Declares decoding of one rectangle of an image file descriptor into a Bitmap, plus setters for a
 * result listener and a DecodeCallback.
 */
package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.FileDescriptor;

public interface BitmapRegionLoader {

    interface ResultListener {
        void onResult(String path, String info);
    }

    void setList(ResultListener listener);

    Bitmap decodeRegion(FileDescriptor fd, Rect rect, BitmapFactory.Options opts);

    void setCallback(DecodeCallback cb);
}
