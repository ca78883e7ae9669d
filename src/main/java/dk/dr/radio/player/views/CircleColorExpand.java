/*
 * Draws a filled oval that grows from the centre of a target rectangle out to the full rectangle,
 * and can fade it to transparent. startAnim drives drawingRect with TRectFEvaluator and QuintOut
 * easing after startDelay, and calls AnimFinished when the growth ends. draw paints drawingRect
 * with the shared paint. fadeOut and fadeOutQuick animate that paint's alpha through the animator
 * field, and fadeOutQuick continues from a running fade's current value.
 */
package dk.dr.radio.player.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import dk.dr.radio.player.QuintOut;

public class CircleColorExpand implements CircleDrawable {
    RectF targetSize;
    RectF drawingRect;
    long startDelay;
    long animDuration;
    private Paint paint = new Paint();
    private ValueAnimator animator;
    private AnimFinished animFinishedListener;

    public void setAnimFinishedListener(final AnimFinished animFinishedListener) {
        this.animFinishedListener = animFinishedListener;
    }

    public interface AnimFinished {
        void onAnimFinished();
    }

    public CircleColorExpand(RectF targetSize, long startDelay, long animDuration, int color) {
        this.targetSize = targetSize;
        this.startDelay = startDelay;
        this.animDuration = animDuration;
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @Override
    public void startAnim() {
        // The start rectangle has zero size at the target's centre, so the oval grows evenly in
        // all directions.
        RectF sizeZero = new RectF(targetSize.centerX(), targetSize.centerY(), targetSize.centerX(), targetSize.centerY());
        // This local animator shadows the field, so the field only ever holds fades and
        // fadeOutQuick never cancels the growth.
        ValueAnimator animator = ValueAnimator.ofObject(new TRectFEvaluator(), sizeZero, targetSize);
        animator.setDuration(animDuration);
        animator.setInterpolator(new QuintOut());
        animator.setStartDelay(startDelay);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (animFinishedListener != null) {
                    animFinishedListener.onAnimFinished();
                }
            }
        });
        animator.addUpdateListener(animation -> drawingRect = (RectF) animation.getAnimatedValue());
        animator.start();
    }

    public void fadeOut(float startAlpha) {
        animator = ValueAnimator.ofFloat(startAlpha, 0f);
        animator.setDuration(animDuration);
        animator.setInterpolator(new QuintOut());
        animator.setStartDelay(startDelay);
        animator.addUpdateListener(animation -> {
            // The fraction is scaled to the 0 to 255 alpha range: 0.5 gives 127.5, which is cast
            // down to 127.
            paint.setAlpha((int) (255 * (Float) animation.getAnimatedValue()));
        });
        animator.start();
    }

    public void fadeOutQuick(float defaultStartAlpha) {
        float startAlpha = defaultStartAlpha;
        if (animator != null && animator.isStarted()) {
            // Within its start delay the fade has set no alpha yet, so the default is kept.
            if (animator.isRunning()) {
                // A running fade supplies its current fraction, so the quick fade starts where the
                // old one had got to and does not jump back.
                startAlpha = (float) animator.getAnimatedValue();
            }
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(startAlpha, 0f);
        // The quick fade takes a third of the duration by integer division: 1000 ms gives 333 ms.
        animator.setDuration(animDuration / 3);
        animator.setInterpolator(new QuintOut());
        animator.setStartDelay(startDelay);
        animator.addUpdateListener(animation -> {
            paint.setAlpha((int) (255 * (Float) animation.getAnimatedValue()));
        });
        animator.start();
    }


    @Override
    public void draw(Canvas canvas) {
        // drawingRect stays null until the grow animator's first update, so nothing is drawn
        // during the start delay.
        if (drawingRect != null) {
            canvas.drawOval(drawingRect, paint);
        }
    }
}
