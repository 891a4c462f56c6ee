package com.agrawalsuneet.loaderspack.loaders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * Stand-in for loaderspack's CurvesLoader (no registry serves the library): concentric arcs in one
 * colour, turning once per animDuration while the view is shown.
 */
public class CurvesLoader extends View {
  private final int noOfCurves;
  private final int outermostCurveRadius;
  private final int curveWidth;
  private final int distanceBetweenCurves;
  private final float curveSweepAngle;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private int animDuration = 1000;
  private Interpolator interpolator = new LinearInterpolator();

  public CurvesLoader(Context context, int noOfCurves, int outermostCurveRadius, int curveWidth,
      int distanceBetweenCurves, float curveSweepAngle, int curveColor) {
    super(context);
    this.noOfCurves = noOfCurves;
    this.outermostCurveRadius = outermostCurveRadius;
    this.curveWidth = curveWidth;
    this.distanceBetweenCurves = distanceBetweenCurves;
    this.curveSweepAngle = curveSweepAngle;
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(curveWidth);
    paint.setColor(curveColor);
  }

  public int getAnimDuration() { return animDuration; }

  public void setAnimDuration(int animDuration) { this.animDuration = animDuration; }

  public Interpolator getInterpolator() { return interpolator; }

  public void setInterpolator(Interpolator interpolator) { this.interpolator = interpolator; }

  @Override
  protected void onDraw(Canvas canvas) {
    float cx = getWidth() / 2f, cy = getHeight() / 2f;
    for (int i = 0; i < noOfCurves; i++) {
      float r = outermostCurveRadius - i * (curveWidth + distanceBetweenCurves) - curveWidth / 2f;
      if (r <= 0) break;
      RectF box = new RectF(cx - r, cy - r, cx + r, cy + r);
      canvas.drawArc(box, i % 2 == 0 ? 0 : 180, curveSweepAngle, false, paint);
    }
  }

  @Override
  protected void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    if (visibility == VISIBLE) {
      RotateAnimation turn = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
          RotateAnimation.RELATIVE_TO_SELF, 0.5f);
      turn.setDuration(animDuration);
      turn.setInterpolator(interpolator);
      turn.setRepeatCount(RotateAnimation.INFINITE);
      startAnimation(turn);
    } else {
      clearAnimation();
    }
  }
}
