/*
 * Moves a view from a start point to an end point along a parabola in 500 ms, using 100 keyframes
 * each for translationX and translationY. X advances linearly from start to end. Y is read from a
 * quadratic that computeCurveCoefficients fits through the start point, a control point and the
 * end point, and evaluateCurve evaluates. Keyframe values are offsets from the start point, so the
 * view should sit at startPoint when the animation begins. A listener set beforehand is attached
 * before start.
 */
package com.telnotix.util;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Keyframe;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

public class ParabolaAnimator {

    private static final int STEP_COUNT = 100; // 平分步数
    private static final int DURATION_MS = 500; // 动画时长, 单位为毫秒

    private static final float CONTROL_RATIO_X = 0.3f; // 控制点横坐标相对于起始点和终点横坐标差值的比例
    private static final float CONTROL_RATIO_Y = 0.1f; // 控制点纵坐标相对于终点纵坐标的比例

    private Animator.AnimatorListener animationListener;

    public void setAnimationListener(Animator.AnimatorListener listener) {
        this.animationListener = listener;
    }

    public void animateAlongCurve(View targetView, int[] startPoint, int[] endPoint) {

        // 每一步的比例
        final float stepSize = (float) 1 / STEP_COUNT;

        // 表示水平方向移动的关键帧序列
        Keyframe[] xvAlues = new Keyframe[STEP_COUNT];

        float fraction = stepSize;

        for (int i = 0; i < STEP_COUNT; i++) {

            // Keyframe fractions run 0.01, 0.02 and so on up to about 1.0. Each x value is the
            // linear position at that fraction, rounded to the nearest pixel and stored relative
            // to startPoint[0].
            int currentX = startPoint[0] + (int)(-(startPoint[0] - endPoint[0]) * fraction + 0.5f);

            xvAlues[i] = Keyframe.ofFloat(fraction, (float) (currentX - startPoint[0]));
            fraction += stepSize;

        }

        // 表示水平方向移动的动画
        PropertyValuesHolder animatorX = PropertyValuesHolder.ofKeyframe("translationX", xvAlues);

        // 获取二次多项式的系数序列
        float[] equationParams = computeCurveCoefficients(startPoint, endPoint);

        // 表示竖直方向移动的关键帧序列
        Keyframe[] yvAlues = new Keyframe[STEP_COUNT];
        fraction = stepSize;

        for (int i = 0; i < STEP_COUNT; i++) {

            // The x fed to the curve is truncated, not rounded, so it can differ by one pixel from
            // the x used for translationX.
            int currentX = (int) (startPoint[0] - (startPoint[0] - endPoint[0]) * fraction);

            yvAlues[i] = Keyframe.ofFloat(fraction, (float)(evaluateCurve(equationParams, currentX) - startPoint[1]));

            fraction += stepSize;

        }

        // 表示竖直方向移动的动画
        PropertyValuesHolder animatorY = PropertyValuesHolder.ofKeyframe("translationY", yvAlues);

        // 使用这两个关键值创建一个动画
        ObjectAnimator alongCurve = ObjectAnimator
                .ofPropertyValuesHolder(targetView, animatorX, animatorY)
                .setDuration(DURATION_MS);
        if (this.animationListener != null) {
            alongCurve.addListener(animationListener);
        }
        alongCurve.start();
    }

    /**
     * 计算二次方程的值
     *
     * @param equationParams array, where index 0 is component for x^2,
     *                       index 1 is for x^1 and index 2 is for x^0 (absolute component).
     * @param x              function variable
     * @return result
     */
    private int evaluateCurve(float[] equationParams, int x) {

        // Each term is truncated to int on its own before summing, so the result can be a pixel or
        // two off. At x = 30 with the example coefficients it gives 17 - 27 + 0 = -10.
        int part1 = (int) (equationParams[0] * x * x);
        int part2 = (int) (equationParams[1] * x);
        int part3 = (int) equationParams[2];

        return part1 + part2 + part3;

    }

    /**
     * 生成二次方程的系数
     *
     * @param startPoint 起始点
     * @param endPoint   终点
     * @return 系数序列, 索引 0, 1, 2 分别为二次多项式中 x 的 2, 1, 0 次幂的系数
     */
    private float[] computeCurveCoefficients(int[] startPoint, int[] endPoint) {

        int[] controlPoint = new int[2];

        // The control point lies 30% of the way across in x, and its y is startPoint[1] minus a
        // tenth of endPoint[1]. For example, start (0,0) and end (100,100) give control (30,-10).
        int controlX = startPoint[0] - (int) ( (startPoint[0] - endPoint[0]) * CONTROL_RATIO_X );
        int controlY = startPoint[1] - (int) ( endPoint[1] * CONTROL_RATIO_Y );

        controlPoint[0] = controlX;
        controlPoint[1] = controlY;

        float x1 = startPoint[0];
        float y1 = startPoint[1];

        float x2 = controlPoint[0];
        float y2 = controlPoint[1];

        float x3 = endPoint[0];
        float y3 = endPoint[1];

        float[] equationParams = new float[3];

        float diffX12 = x1 - x2;
        float diffY13 = y1 - y3;
        float diffX13 = x1 - x3;
        float x1Square = x1 * x1;
        float squareDiff13 = x1Square - x3 * x3;

        // Solves the three-point system y = a x^2 + b x + c by elimination. The three x values
        // must all differ, or the divisors become zero. For (0,0), (30,-10) and (100,100): a =
        // 4000 / 210000 ≈ 0.019, b ≈ -0.905 and c = 0.
        float a = (diffX12 * diffY13 - (y1 - y2) * diffX13) / (diffX12 * squareDiff13 - (x1Square - x2 * x2) * diffX13);
        float b = (diffY13 - squareDiff13 * a) / diffX13;
        float c = y1 - x1Square * a - x1 * b;

        equationParams[0] = a;
        equationParams[1] = b;
        equationParams[2] = c;

        return equationParams;

    }

}
