package ru.obmenia.scales.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Loading indicator of the prediction cards: a grid of squares (numberOfSquaresOnMinSide on the
 * shorter side) in squareColor, filled or hollow, fading in and out while shown when that
 * animation is on.
 */
public class PuzzleProgressView extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private boolean hollowStyle = false;
  private int squareColor = Color.GRAY;
  private int numberOfSquaresOnMinSide = 3;
  private long fadeInDuration = 500;
  private long fadeOutDuration = 500;
  private boolean fadeInFadeOut = true;

  public PuzzleProgressView(Context context) {
    super(context);
  }

  public boolean isHollowStyle() { return hollowStyle; }
  public boolean getHollowStyle() { return hollowStyle; }

  public void setHollowStyle(boolean hollowStyle) { this.hollowStyle = hollowStyle; invalidate(); }

  public int getSquareColor() { return squareColor; }

  public void setSquareColor(int squareColor) { this.squareColor = squareColor; invalidate(); }

  public int getNumberOfSquaresOnMinSide() { return numberOfSquaresOnMinSide; }

  public void setNumberOfSquaresOnMinSide(int number) { numberOfSquaresOnMinSide = number; invalidate(); }

  public long getFadeInDuration() { return fadeInDuration; }

  public void setFadeInDuration(long duration) { fadeInDuration = duration; }

  public long getFadeOutDuration() { return fadeOutDuration; }

  public void setFadeOutDuration(long duration) { fadeOutDuration = duration; }

  public void useFadeInFadeOutAnimation(boolean use) { fadeInFadeOut = use; }

  @Override
  protected void onDraw(Canvas canvas) {
    int n = Math.max(1, numberOfSquaresOnMinSide);
    float side = Math.min(getWidth(), getHeight()) / (float) n;
    if (side <= 0) return;
    paint.setColor(squareColor);
    paint.setStyle(hollowStyle ? Paint.Style.STROKE : Paint.Style.FILL);
    float gap = side / 10f;
    for (float y = 0; y + side <= getHeight(); y += side) {
      for (float x = 0; x + side <= getWidth(); x += side) {
        canvas.drawRect(x + gap, y + gap, x + side - gap, y + side - gap, paint);
      }
    }
  }

  @Override
  protected void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    if (visibility == VISIBLE && fadeInFadeOut) {
      AlphaAnimation fade = new AlphaAnimation(0.2f, 1f);
      fade.setDuration(Math.max(1, fadeInDuration));
      fade.setRepeatMode(Animation.REVERSE);
      fade.setRepeatCount(Animation.INFINITE);
      fade.setAnimationListener(new Animation.AnimationListener() {
        private boolean fadingOut = false;

        @Override
        public void onAnimationStart(Animation animation) {}

        @Override
        public void onAnimationEnd(Animation animation) {}

        @Override
        public void onAnimationRepeat(Animation animation) {
          fadingOut = !fadingOut;
          animation.setDuration(Math.max(1, fadingOut ? fadeOutDuration : fadeInDuration));
        }
      });
      startAnimation(fade);
    } else {
      clearAnimation();
    }
  }
}
