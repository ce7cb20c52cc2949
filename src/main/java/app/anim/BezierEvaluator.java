/*
 * Computes points on a cubic Bezier curve for an Android property animation. The two control
 * points are fixed at construction, while the animator supplies the start point, the end point and
 * the fraction t on each frame.
 */
package app.anim;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 贝塞尔动画
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {

    private final PointF endControl;
    private final PointF startControl;

    public BezierEvaluator(PointF startControl, PointF endControl) {
        this.startControl = startControl;
        this.endControl = endControl;
    }

    /**
     * t---时间百分比
     * result---t=fraction时，返回的点坐标
     * startValue---点坐标，t=0的时候
     * endValue---点坐标，t=1的时候
     */
    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        // A new point is allocated on every call. At t=0 only the first term survives, so the
        // result equals startValue; at t=1 it equals endValue.
        PointF result = new PointF();
        // 计算t时刻点的坐标
        result.x = startValue.x * (float) Math.pow((1 - t), 3) + 3 * startControl.x * t * (float) Math.pow((1 - t), 2)
                + 3 * endControl.x * (1 - t) * (float) Math.pow(t, 2) + endValue.x * (float) Math.pow(t, 3);
        result.y = startValue.y * (float) Math.pow((1 - t), 3) + 3 * startControl.y * t * (float) Math.pow((1 - t), 2)
                + 3 * endControl.y * t * t * (1 - t) + endValue.y * (float) Math.pow(t, 3);
        return result;
    }
}
