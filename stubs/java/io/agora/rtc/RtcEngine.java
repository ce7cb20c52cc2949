// Stand-in for the Agora RTC 3 SDK's engine, as far as the app still uses it: the view video is drawn in.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

public class RtcEngine {
    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }
}
