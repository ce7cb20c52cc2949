// Stand-in for libpag (its AAR renders PAG files with native code, which cannot load on the JVM): the image view flavour, of which the app uses only the listener.
package org.libpag;

import android.content.Context;
import android.view.View;

public class PAGImageView extends View {
    public interface PAGImageViewListener {
        void onAnimationStart(PAGImageView view);

        void onAnimationEnd(PAGImageView view);

        void onAnimationCancel(PAGImageView view);

        void onAnimationRepeat(PAGImageView view);

        void onAnimationUpdate(PAGImageView view);
    }

    public PAGImageView(Context context) {
        super(context);
    }
}
