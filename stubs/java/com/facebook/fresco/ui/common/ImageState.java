// Stand-in for Fresco (its image pipeline decodes and renders with native code, and only AARs are served): the changing
// state of one image (status, size and times), which the perf listeners fill in.
package com.facebook.fresco.ui.common;

public class ImageState {
    final ImageRenderingInfra infra;
    String controllerId;
    ImageLoadStatus status = ImageLoadStatus.UNKNOWN;
    int width = -1;
    int height = -1;
    long submitTime = -1;
    long finishTime = -1;

    public ImageState(ImageRenderingInfra infra) {
        this.infra = infra;
    }

    public void setControllerId(String controllerId) {
        this.controllerId = controllerId;
    }

    public void setStatus(ImageLoadStatus status) {
        this.status = status;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public ImageStateSnapshot snapshot() {
        return new ImageStateSnapshot(this);
    }

    public void reset() {
        controllerId = null;
        status = ImageLoadStatus.UNKNOWN;
        width = height = -1;
        submitTime = finishTime = -1;
    }
}
