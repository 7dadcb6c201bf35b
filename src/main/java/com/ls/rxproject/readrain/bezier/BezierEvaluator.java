/*
 * Gives Android property animations points along a cubic Bézier curve. The two control points are
 * fixed at construction. Each evaluate call blends them with the animation's start and end values,
 * using the weights (1-t)^3, 3(1-t)^2 t, 3(1-t) t^2 and t^3.
 */
package com.ls.rxproject.readrain.bezier;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {
    private final PointF mPointF1;
    private final PointF mPointF2;

    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.mPointF1 = pointF1;
        this.mPointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        float oneMinusT = 1f - t;
        PointF pointF = new PointF();
        // Example: at t = 0.5 the weights are 0.125, 0.375, 0.375 and 0.125, so x values 0, 10, 20
        // and 30 give 3.75 + 7.5 + 3.75 = 15.
        pointF.x = oneMinusT * oneMinusT * oneMinusT * (startValue.x) + 3 * oneMinusT * oneMinusT * t * (mPointF1.x) + 3 * oneMinusT * t * t * (mPointF2.x) + t * t * t * (endValue.x);
        pointF.y = oneMinusT * oneMinusT * oneMinusT * (startValue.y) + 3 * oneMinusT * oneMinusT * t * (mPointF1.y) + 3 * oneMinusT * t * t * (mPointF2.y) + t * t * t * (endValue.y);
        return pointF;
    }

}
