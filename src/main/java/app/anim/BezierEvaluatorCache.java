/*
 * Hands out Bezier evaluators. Each of the first 100 requests builds and stores a new one; every
 * later request returns a randomly picked stored one. clearEvaluators drops the stored set, so the
 * next request starts counting from one again.
 */
package app.anim;

import android.animation.TypeEvaluator;
import android.graphics.PointF;
import android.util.SparseArray;

import java.util.Random;

/**
 * 贝塞尔动画缓存
 */
public class BezierEvaluatorCache {

    private final Random random = new Random();
    private int counter;
    private SparseArray evaluators;
    {
        evaluators = new SparseArray();
    }

    private TypeEvaluator createEvaluator(PointF pointF2, PointF pointF3) {
        return new BezierEvaluator(pointF2, pointF3);
    }

    public void clearEvaluators() {
        if (evaluators != null) {
            evaluators.clear();
            evaluators = null;
        }
    }

    public TypeEvaluator getEvaluator(PointF pointF2, PointF pointF3) {
        if (evaluators == null) {
            evaluators = new SparseArray();
            counter = 0;
        }
        counter++;
        // Past the hundredth call, the given points are ignored. For example, nextInt -257 gives
        // -257 % 100 = -57, abs 57, plus one, which is key 58, so keys 1 to 100 are reachable.
        if (counter > 100) {
            int nextInt = random.nextInt();
            return (TypeEvaluator) evaluators.get(Math.abs(nextInt % 100) + 1);
        }

        TypeEvaluator createEvaluator = createEvaluator(pointF2, pointF3);
        evaluators.put(counter, createEvaluator);
        return createEvaluator;
    }
}
