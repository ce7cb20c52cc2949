// Stand-in for BGAPhotoPicker (cn.bingoogolapple; not served by Maven Central): the picker is the system's own (ACTION_GET_CONTENT, several images);
// getSelectedPhotos reads the chosen photos back from its result, or the list a preview returned.
package cn.bingoogolapple.photopicker.activity;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

public class BGAPhotoPickerActivity {
    static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";

    /** The paths (or content URIs) in a picker or preview result. */
    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        ArrayList<String> photos = new ArrayList<>();
        if (intent == null) return photos;
        ArrayList<String> selected = intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        if (selected != null) return selected;
        ClipData clip = intent.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) photos.add(path(clip.getItemAt(i).getUri()));
        } else if (intent.getData() != null) {
            photos.add(path(intent.getData()));
        }
        return photos;
    }

    private static String path(Uri uri) {
        return "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
    }

    public static class IntentBuilder {
        private final Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);

        public IntentBuilder(Context context) {
        }

        /** The system picker keeps its own files. */
        public IntentBuilder cameraFileDir(File cameraFileDir) {
            return this;
        }

        /** More than one allows several. */
        public IntentBuilder maxChooseCount(int maxChooseCount) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxChooseCount > 1);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
            return this;
        }

        public IntentBuilder pauseOnScroll(boolean pauseOnScroll) {
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
