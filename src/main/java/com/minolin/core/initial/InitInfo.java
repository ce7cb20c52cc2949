/*
 * Carries a SplashComponent and a FaceComponent through plain getters and setters with no checks,
 * both null until set. Serializing an instance needs each non-null component to be Serializable,
 * and toString prints faceJson before splashVo.
 */
package com.minolin.core.initial;

import java.io.Serializable;

public class InitInfo implements Serializable {

    /**
     * 闪屏图
     */
    private SplashComponent splashVo;

    public FaceComponent getFaceJson() {
        return faceJson;
    }

    private FaceComponent faceJson;

    public SplashComponent getSplashVo() {
        return splashVo;
    }

    public void setFaceJson(FaceComponent faceJson) {
        this.faceJson = faceJson;
    }

    public void setSplashVo(SplashComponent splashVo) {
        this.splashVo = splashVo;
    }

    @Override
    public String toString() {
        return "InitInfo{" +
                "faceJson=" + faceJson +
                ", splashVo=" + splashVo +
                '}';
    }
}
