/*
 * An image view that plays a splash intro when it is given a bitmap. First two coloured ovals
 * expand from the centre. Then the bitmap, cropped to a centred square and clipped to a circle,
 * pops out with an overshoot and a thin border. If the view has no width yet, the bitmap is held
 * in pendingBitmap and the intro starts at the next pre-draw, once measured sizes exist. The
 * circles list is shared by setImageBitmap, doSplashIntro and onDraw. Each new bitmap clears it,
 * which is what lets doSplashIntro build a fresh set.
 */
package dk.dr.radio.player.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import dk.dr.radio.R;

import java.util.ArrayList;
import java.util.List;

public class CircularImageView extends AppCompatImageView {
    private List<CircleDrawable> circles = new ArrayList<>();
    public static final int SPLASHES_ANIM_DURATION = 1000;
    public static final int BITMAP_ANIM_DURATION = 600;
    public static final int FIRST_CIRCLE_START_DELAY = 100;
    public static final int SECOND_CIRCLE_START_DELAY = 210;
    public static final int THIRD_CIRCLE_START_DELAY = 750;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    // Latest bitmap awaiting the first pre-draw.
    private Bitmap pendingBitmap;


    public CircularImageView(final Context context) {
        super(context);
    }

    public CircularImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageResource(final int resId) {
        // Resource images are decoded here and take the same splash path; super.setImageBitmap is
        // not called, so the bitmap appears only through the circle layers.
        setImageBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    @Override
    public void setImageBitmap(final Bitmap bitmap) {
        // Clearing removes the old layers at once and lets doSplashIntro build a new set, because
        // it does nothing while the list is non-empty.
        circles.clear();
        if (getWidth() == 0) {
            // Several bitmaps set before layout each add a listener, but all of them read this
            // field, so the latest bitmap wins. The first listener builds the circles, and later
            // ones find the list non-empty and do nothing.
            pendingBitmap = bitmap;
            getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // The listener removes itself, so each listener starts the intro at
                            // most once.
                            CircularImageView.this.getViewTreeObserver().removeOnPreDrawListener(this);
                            doSplashIntro(pendingBitmap);
                            return true;
                        }
                    });
        } else {
            doSplashIntro(bitmap);
        }
    }

    private void doSplashIntro(final Bitmap bitmap) {
        if (circles.size() == 0) {
            RectF targetSize = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            // This rectangle is one pixel larger on every side: a 100x100 view gives -1,-1 to
            // 101,101.
            RectF targetSizeBigger = new RectF(-1, -1, getMeasuredWidth() + 1, getMeasuredHeight() + 1);
            // Layers are drawn in list order: the accent oval first, the background-coloured oval
            // over it, and the bitmap on top.
            circles.add(new CircleColorExpand(targetSize, FIRST_CIRCLE_START_DELAY, SPLASHES_ANIM_DURATION, getResources().getColor(R.color.base_theme_accent)));
            circles.add(new CircleColorExpand(targetSizeBigger, SECOND_CIRCLE_START_DELAY, SPLASHES_ANIM_DURATION, getResources().getColor(R.color.miniplayer_background_color)));
            circles.add(new CircleBitmapExpand(targetSize, THIRD_CIRCLE_START_DELAY, BITMAP_ANIM_DURATION, bitmap));
            for (CircleDrawable circle : circles) {
                circle.startAnim();
            }
            // The animator runs 750 + 600 = 1350 ms, the bitmap's delay plus its duration, and
            // invalidates on each frame. This also covers the colour ovals, which end at 100 +
            // 1000 = 1100 ms and 210 + 1000 = 1210 ms. ofInt(0) holds a single value, so only its
            // timing matters.
            ValueAnimator va = ValueAnimator.ofInt(0).setDuration(THIRD_CIRCLE_START_DELAY + BITMAP_ANIM_DURATION);
            va.addUpdateListener(animation -> invalidate());
            va.start();
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // Any drawable the ImageView holds is painted first, and the layers are painted over it.
        super.onDraw(canvas);
        for (CircleDrawable circle : circles) {
            circle.draw(canvas);
        }
    }

    /**
     * An inner class, so it uses the outer view's resources, measured size and filtering paint.
     */
    public class CircleBitmapExpand implements CircleDrawable {
        Bitmap bitmap;
        RectF targetSize;
        RectF drawingRect;
        long startDelay;
        long animDuration;
        private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public CircleBitmapExpand(RectF targetSize, long startDelay, long animDuration, Bitmap bitmap) {
            this.targetSize = targetSize;
            this.startDelay = startDelay;
            this.animDuration = animDuration;
            // Cropping and clipping happen once, at construction, so each draw only scales the
            // prepared bitmap.
            this.bitmap = GetBitmapClippedCircle(bitmap);
            borderPaint.setStyle(Paint.Style.STROKE);
            // The stroke is one density-independent pixel wide, converted to pixels.
            borderPaint.setStrokeWidth(1 * getResources().getDisplayMetrics().density);
            borderPaint.setColor(getResources().getColor(R.color.miniplayer_background_color));
        }

        public Bitmap GetBitmapClippedCircle(Bitmap bitmap) {
            // The result is a square of dstSize side, holding the centred square of the source,
            // scaled and masked to a circle of radius dstSize/2.
            Sizes sizes = getSizes(bitmap);
            final Bitmap outputBitmap = Bitmap.createBitmap(sizes.dstSize, sizes.dstSize, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(outputBitmap);
            setClipCircle(canvas, sizes.dstSize / 2);
            drawBitmap(bitmap, sizes, canvas);
            return outputBitmap;
        }

        private Sizes getSizes(final Bitmap bitmap) {
            final int srcWidth = bitmap.getWidth();
            final int srcHeight = bitmap.getHeight();
            final int srcSize;
            final int dstSize;
            final int dx;
            final int dy;
            // The shorter side sets the square and the longer side is centred. A 400x300 source
            // gives srcSize 300, dx (400-300)/2 = 50 and dy 0, with the target size taken from the
            // view height.
            if (srcWidth > srcHeight) {
                srcSize = srcHeight;
                dstSize = getDestinationSize(srcSize, getMeasuredHeight());
                dx = (srcWidth - srcHeight) / 2;
                dy = 0;
            } else {
                srcSize = srcWidth;
                dstSize = getDestinationSize(srcSize, getMeasuredWidth());
                dx = 0;
                dy = (srcHeight - srcWidth) / 2;
            }
            return new Sizes(srcSize, dstSize, dx, dy);
        }

        // Keeps the source size if it exceeds the view, otherwise rounds the view size to a power of two.
        private int getDestinationSize(final int srcSize, final int viewSize) {
            // A 300 view with a 200 source halves 300 through 150, 75, 37, 18, 9, 4 and 2, so
            // power ends at 8 and the result is 256. A 500 view ends at 512, a view of 2 gives 2,
            // and a 0 view with a 300 source returns 300.
            int dstSize = viewSize;
            if (dstSize < srcSize) {
                return srcSize;
            }
            int power = 1;
            while (dstSize > 2) {
                dstSize /= 2;
                power += 1;
            }
            return (int) Math.pow(2, power);
        }

        private void drawBitmap(final Bitmap bitmap, final Sizes sizes, final Canvas canvas) {
            final Rect srcRect = new Rect(sizes.dx, sizes.dy, sizes.dx + sizes.srcSize, sizes.dy + sizes.srcSize);
            final Rect dstRect = new Rect(0, 0, sizes.dstSize, sizes.dstSize);
            // The outer paint has FILTER_BITMAP_FLAG set, so scaling from srcSize to dstSize is
            // filtered.
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        }

        private class Sizes {
            final int srcSize;
            final int dstSize;
            final int dx;
            final int dy;

            public Sizes(final int srcSize, final int dstSize, final int dx, final int dy) {
                this.srcSize = srcSize;
                this.dstSize = dstSize;
                this.dx = dx;
                this.dy = dy;
            }
        }

        private void setClipCircle(final Canvas canvas, final int radius) {
            final Path path = new Path();
            // A circle centred at (radius, radius) just fills the dstSize square, so the clip
            // masks everything outside the inscribed circle.
            path.addCircle(radius, radius, radius, Path.Direction.CCW);
            canvas.clipPath(path);
        }


        @Override
        public void startAnim() {
            RectF sizeZero = new RectF(targetSize.centerX(), targetSize.centerY(), targetSize.centerX(), targetSize.centerY());
            // drawingRect is set at once to the zero-size rectangle, so during the start delay
            // draw has a rectangle but paints nothing visible.
            drawingRect = sizeZero;
            ValueAnimator animator = ValueAnimator.ofObject(new TRectFEvaluator(), sizeZero, targetSize);
            animator.setDuration(animDuration);
            // The overshoot briefly grows the bitmap beyond targetSize before it settles at the
            // target.
            animator.setInterpolator(new OvershootInterpolator());
            animator.setStartDelay(startDelay);
            animator.addUpdateListener(animation -> drawingRect = (RectF) animation.getAnimatedValue());
            animator.start();
        }

        @Override
        public void draw(Canvas canvas) {
            if (drawingRect != null) {
                // A null source rectangle scales the whole clipped bitmap into drawingRect, and
                // the border is then stroked along the same oval.
                canvas.drawBitmap(bitmap, null, drawingRect, null);
                canvas.drawOval(drawingRect, borderPaint);
            }

        }
    }
}
