/*
 * Maps a small integer result to a drawable resource id for three face animations: a finger
 * gesture, a seven-number face and a dice face. Each method switches on the number and falls back
 * to a fixed first frame when the value has no case, so callers always get a usable id and never
 * an error.
 */
package com.minolin.live.utils;

import com.minolin.live.R;

public class FaceResourceUtils {

    public static int getFingerRes(int n) {
        // Values other than 2 or 3, including 1, 0 and negatives, return this frame; e.g.
        // getFingerRes(5) gives face_finger_1.
        int defaultFrameRes = R.drawable.face_finger_1;
        switch (n) {
            case 2:
                return R.drawable.face_finger_2;
            case 3:
                return R.drawable.face_finger_3;
        }
        return defaultFrameRes;
    }

    public static int getSevenRes(int n) {
        // Values 1 to 9 each map to their own frame; 0 and anything out of range, e.g. 10 or -1,
        // return face_seven_0.
        int defaultFrameRes = R.drawable.face_seven_0;
        switch (n) {
            case 1:
                return R.drawable.face_seven_1;
            case 2:
                return R.drawable.face_seven_2;
            case 3:
                return R.drawable.face_seven_3;
            case 4:
                return R.drawable.face_seven_4;
            case 5:
                return R.drawable.face_seven_5;
            case 6:
                return R.drawable.face_seven_6;
            case 7:
                return R.drawable.face_seven_7;
            case 8:
                return R.drawable.face_seven_8;
            case 9:
                return R.drawable.face_seven_9;
        }
        return defaultFrameRes;
    }

    public static int getDiceRes(int n) {
        // Only 2 to 6 have cases; 1 and every other value yield face_touzi_1.
        int defaultFrameRes = R.drawable.face_touzi_1;
        switch (n) {
            case 2:
                return R.drawable.face_touzi_2;
            case 3:
                return R.drawable.face_touzi_3;
            case 4:
                return R.drawable.face_touzi_4;
            case 5:
                return R.drawable.face_touzi_5;
            case 6:
                return R.drawable.face_touzi_6;
        }
        return defaultFrameRes;
    }

}
