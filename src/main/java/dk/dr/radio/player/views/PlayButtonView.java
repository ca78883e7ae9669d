/*
 * A play button that shows one of two Lottie animations for the playing and stopped states, and
 * keeps a click listener and a content description per state. It can also bounce on click and grow
 * a ripple circle from the button radius until it covers the parent. setPlaybackState and
 * animateToPlaybackState switch the visible animation and then call updatePlaybackState, which
 * rebinds the click listener through setListener. When bounce or ripple is enabled, a click first
 * runs those animations, and only their end calls the state's listener. The attribute-reading
 * constructors read attributes before init, because init depends on isDark.
 */
package dk.dr.radio.player.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;

import dk.dr.radio.R;
import dk.dr.radio.io.player.IOPlayButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

import static dk.dr.radio.io.player.IOPlayButton.State.LOADING;
import static dk.dr.radio.io.player.IOPlayButton.State.PLAYING;
import static dk.dr.radio.io.player.IOPlayButton.State.STOPPED;

/**
 * Play button view with animated state changes.
 */
public class PlayButtonView extends RelativeLayout implements IOPlayButton {
    /**
     * Given in dp; it is scaled by display density when no diameter attribute is set, so at
     * density 2.0 it becomes 80 px and the radius is 40.
     */
    public static final int DEFAULT_DIAMETER = 40;

    private View  clickArea;
    /**
     * Shown for PLAYING; pauseAnimation is shown otherwise, and the activate methods keep exactly
     * one of the two visible.
     */
    LottieAnimationView playAnimation    = null;
    LottieAnimationView pauseAnimation = null;
    
    /**
     * Starts as STOPPED, so an early setPlaybackState(STOPPED) returns without doing anything.
     */
    State         state        = STOPPED;
    /**
     * Both rects share a centre: mainRect bounds the button circle, and rippleRect bounds the
     * ripple circle around it.
     */
    private RectF mainRect     = new RectF();
    private RectF rippleRect   = new RectF();

    private int   radius;
    /**
     * Stays 0 until parent size is known, and while it is 0 createRippleAnimators builds nothing.
     */
    private float maxRippleRadius;
    private boolean isDark;
    private boolean isBounceOnClickEnabled;
    private boolean isPersistentRippleEnabled;

    private Paint      loaderPaint     = new Paint();
    private Paint      backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator clickAnimator;

    /**
     * Uses ClickListenersMap, so a state with no listener, or a null one, resolves to a no-op and
     * listener.onClick never meets null.
     */
    private Map<State, View.OnClickListener> clickListeners         = new ClickListenersMap(State.values().length);
    private Map<State, CharSequence>       contentDescriptions = new HashMap<>(State.values().length);
    /**
     * Zero-duration placeholders; getRippleAnimator treats a duration of 0 as meaning the real
     * ripple animators have not been built yet.
     */
    private ValueAnimator rippleExpandAnimator   = ValueAnimator.ofFloat(0).setDuration(0);
    private ValueAnimator rippleCollapseAnimator = ValueAnimator.ofFloat(0).setDuration(0);

    private static class ClickListenersMap extends HashMap<State, View.OnClickListener> {
        ClickListenersMap(int length) {
            super(length);
        }

        @Override
        public View.OnClickListener get(Object key) {
            return super.get(key) == null ? (view) -> {
            } : super.get(key);
        }
    }

    public PlayButtonView(Context context) {
        // No attributes are read here, so isDark and both effect flags stay false and radius stays
        // 0.
        super(context);
        init(context);
    }

    public PlayButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttributes(context, attrs);
        init(context);
    }

    public PlayButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttributes(context, attrs);
        init(context);
    }

    public PlayButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        extractAttributes(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated into this view before the two Lottie children are looked up by
        // id.
        inflate(context, R.layout.player_play_button_view, this);
        loaderPaint.setAlpha(0);
        createAnimators();

        playAnimation = findViewById(R.id.play_pause_animation);
        pauseAnimation = findViewById(R.id.pause_play_animation);

        // In dark mode both views load the same asset, and the pause view plays it backwards at
        // speed -1; otherwise each view has its own asset.
        if(isDark) {
            playAnimation.setAnimation(R.raw.play_pause);
            pauseAnimation.setAnimation(R.raw.play_pause);
            pauseAnimation.setSpeed(-1F);
        }else {
            playAnimation.setAnimation(R.raw.play_pause_white);
            pauseAnimation.setAnimation(R.raw.pause_play_white);
        }

    }

    public void clearOnClickListeners() {
        // Puts null for every state and then clears the map, so afterwards every state resolves to
        // the no-op listener.
        setOnClickListener(null);
        clickListeners.clear();
    }

    public void setClickArea(View clickArea) {
        this.clickArea = clickArea;
        // Forwards clicks to performClick, so the larger area triggers whatever this view has
        // registered, including the animated wrapper.
        clickArea.setOnClickListener(view -> PlayButtonView.this.performClick());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Centres mainRect in the measured size: 200x100 with radius 40 gives (60,10,140,90).
        // rippleRect is reset only when it is not larger, so an expanded ripple survives a
        // remeasure.
        float cx = getMeasuredWidth() / 2f;
        float cy = getMeasuredHeight() / 2f;
        mainRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (rippleRect.width() <= mainRect.width()) {
            rippleRect.set(mainRect);
        }

        // Computed once; after it is positive, later measures skip it.
        if (maxRippleRadius <= 0) {
            calculateRippleRadiusToCoverParent();
        }
    }

    private void calculateRippleRadiusToCoverParent() {
        if (getParent() instanceof View) {
            View parent = (View) getParent();

            // A width of 0 means the parent has not been laid out yet; the listener removes itself
            // at the first layout with a non-zero width.
            if (parent.getWidth() > 0) {
                calculateMaxRippleRadius(parent.getWidth(), parent.getHeight());
            } else {
                // Wait until the parent has been laid out
                parent.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        if (view.getWidth() > 0) {
                            view.removeOnLayoutChangeListener(this);
                            calculateMaxRippleRadius(view.getWidth(), view.getHeight());
                        }
                    }
                });
            }
        }
    }

    private void calculateMaxRippleRadius(int widthPixels, int heightPixels) {
        // Finds the distance from the button centre, in parent coordinates, to the farthest parent
        // corner. In a 300x200 parent with the centre at (100,50), the offsets are 200 and 150, so
        // the radius is 250.
        int centerX = getLeft() + getWidth() / 2;
        int centerY = getTop() + getHeight() / 2;
        int xOffset = Math.max(centerX, widthPixels - centerX);
        int yOffset = Math.max(centerY, heightPixels - centerY);
        maxRippleRadius = (float) Math.sqrt(Math.pow(xOffset, 2) + Math.pow(yOffset, 2));
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The same listener is used for every state, and the current binding is then refreshed.
        for (State state : State.values()) {
            clickListeners.put(state, listener);
        }
        setListener();
    }

    public void setOnClickListener(State state, View.OnClickListener listener) {
        clickListeners.put(state, listener);
        setListener();
    }

    public void setContentDescription(State state, CharSequence description) {
        contentDescriptions.put(state, description);
        // Stored for later, and applied now only if it belongs to the current state.
        if (this.state == state) {
            setContentDescription(description);
            if (clickArea != null)
                clickArea.setContentDescription(description);
        }
    }

    public void animateToPlaybackState(State state) {
        if (state == this.state) {
            return;
        }

        // getRippleAnimator picks a direction from the old state, so it must run before
        // updatePlaybackState changes this.state.
        if (isPersistentRippleEnabled && isRippleInWrongState(state)) {
            getRippleAnimator().start();
        }

        togglePlayButtonAnimation(state);
        updatePlaybackState(state);
    }

    @Override
    public void setPlaybackState(State state) {
        if (state == this.state) {
            return;
        }
        if (isPersistentRippleEnabled) {
            // Jumps the ripple straight to its end size with no animation: the button radius for
            // STOPPED, full coverage otherwise.
            onRippleUpdate(state == STOPPED ? radius : maxRippleRadius);
        }
        togglePlayButtonAnimation(state);
        updatePlaybackState(state);
    }

    private void updatePlaybackState(State state) {
        this.state = state;
        setListener();
        // Can set null when no description was registered for the new state.
        setContentDescription(contentDescriptions.get(state));
        if (clickArea != null)
            clickArea.setContentDescription(contentDescriptions.get(state));
    }

    private boolean isRippleInWrongState(State state) {
        boolean rippleNotRunning = !rippleExpandAnimator.isRunning();
        boolean collapseNotRunning = !rippleCollapseAnimator.isRunning();
        // Compares diameters. With maxRippleRadius 250 and an idle ripple 80 wide, moving to
        // PLAYING gives 80 < 500, so an expand is needed.
        boolean rippleBelowMax = rippleRect.width() < maxRippleRadius * 2;
        boolean rippleAboveMain = rippleRect.width() > mainRect.width();
        boolean expandingAnimationShouldBeStarted = (state == LOADING || state == PLAYING)
                && rippleNotRunning && rippleBelowMax;
        boolean collapseAnimationShouldBeStarted = state == STOPPED
                && collapseNotRunning && rippleAboveMain;

        return expandingAnimationShouldBeStarted || collapseAnimationShouldBeStarted;
    }

    public void activatePlayAnimation() {
        activatePlayAnimation(true);
    }

    public void activatePlayAnimation(boolean shouldAnimate) {
        pauseAnimation.setVisibility(GONE);
        playAnimation.setVisibility(VISIBLE);
        if(shouldAnimate)
            playAnimation.playAnimation();
    }

    public void activatePauseAnimation() {
        activatePauseAnimation(true);
    }

    public void activatePauseAnimation(boolean shouldAnimate) {
        playAnimation.setVisibility(GONE);
        pauseAnimation.setVisibility(VISIBLE);
        if(shouldAnimate)
            pauseAnimation.playAnimation();
    }

    public void togglePlayButtonAnimation(State state) {
        // LOADING changes neither animation view.
        if (state == PLAYING) {
            activatePlayAnimation();
        } else if (state == STOPPED) {
            activatePauseAnimation();
        }
    }

    /**
     * Cancels running animations and shows the matching view without playing it. Unlike
     * updatePlaybackState, it does not rebind the listener or the content description.
     */
    public void clearToState(State state) {
        playAnimation.cancelAnimation();
        pauseAnimation.cancelAnimation();
        this.state = state;
        if(state == PLAYING) {
            activatePlayAnimation(false);
        }else {
            activatePauseAnimation(false);
        }
    }

    private void createAnimators() {
        // Click animator
        clickAnimator = ValueAnimator.ofFloat(1, 1.3f, 1);
        clickAnimator.setDuration(250);
        clickAnimator.addUpdateListener(valueAnimator -> {
            float scale = radius * (float) valueAnimator.getAnimatedValue();
            mainRect.set(mainRect.centerX() - scale, mainRect.centerY() - scale,
                    mainRect.centerX() + scale, mainRect.centerY() + scale);
            invalidate();
        });
        clickAnimator.setInterpolator(input -> {
                    // This cubic maps 0, 0.5 and 1 to themselves and 0.25 to 0.4375, so it moves
                    // fast at both ends and flattens near the middle.
                    double x = (input - 0.5) * 2;    // x is scaled to [-1..1] range
                    double normalizedPathX = 0.5 + 0.5 * Math.pow(x, 3);  // normalize to [0..1] range
                    return (float) (normalizedPathX);
                }
        );
    }

    /**
     * Reads attributes by index from R.styleable.PlayButtonView. Any exception is logged and
     * leaves the defaults, and the array is recycled in every case.
     */
    private void extractAttributes(Context context, AttributeSet attrs) {
        Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.PlayButtonView, 0, 0);
        try {
            DisplayMetrics dm = getResources().getDisplayMetrics();

            // isDark must be read before extractColors, because it chooses the default background
            // colour.
            isDark = typedArray.getBoolean(2, false);
            isBounceOnClickEnabled = typedArray.getBoolean(1, false);
            isPersistentRippleEnabled = typedArray.getBoolean(4, false);

            int diameter = typedArray.getDimensionPixelSize(3,
                    (int) (DEFAULT_DIAMETER * dm.density));
            radius = diameter / 2;

            extractColors(typedArray);
        } catch (Exception e) {
            Timber.e(e, "Failed to configure PlayButtonView");
        } finally {
            typedArray.recycle();
        }
    }

    private void extractColors(TypedArray typedArray) {
        int defaultBackgroundColor = isDark
                ? getResources().getColor(R.color.transparent)
                : getResources().getColor(R.color.black_20pct_opaque);
        backgroundPaint.setColor(typedArray.getColor(
                0,
                defaultBackgroundColor));
    }

    private ValueAnimator getRippleAnimator() {
        if (rippleExpandAnimator.getDuration() == 0) {
            createRippleAnimators();
        }

        // Leaving STOPPED expands the ripple, and any other state collapses it. If maxRippleRadius
        // is still 0, the zero-duration placeholder is returned and building is tried again on the
        // next call.
        return state == STOPPED ? rippleExpandAnimator : rippleCollapseAnimator;
    }

    private void createRippleAnimators() {
        if (maxRippleRadius > 0) {
            // The end values are fixed here, so a later change to maxRippleRadius does not affect
            // animators that already exist.
            rippleExpandAnimator = ValueAnimator.ofFloat(radius, maxRippleRadius);
            rippleExpandAnimator.setDuration(500);
            rippleExpandAnimator.setInterpolator(new DecelerateInterpolator(2));
            rippleExpandAnimator.addUpdateListener(animation ->
                    onRippleUpdate((Float) animation.getAnimatedValue())
            );

            rippleCollapseAnimator = ValueAnimator.ofFloat(maxRippleRadius, radius);
            rippleCollapseAnimator.setDuration(500);
            rippleCollapseAnimator.setInterpolator(new AccelerateInterpolator(2));
            rippleCollapseAnimator.addUpdateListener(animation ->
                    onRippleUpdate((Float) animation.getAnimatedValue())
            );
        }
    }

    private void onRippleUpdate(float radius) {
        // The ripple is centred on mainRect, so it follows the button during the bounce.
        rippleRect.set(mainRect.centerX() - radius, mainRect.centerY() - radius,
                mainRect.centerX() + radius, mainRect.centerY() + radius);
        invalidate();
    }

    private void setListener() {
        View.OnClickListener listener = clickListeners.get(state);

        // The view can take focus only when the current state has a description.
        setFocusable(contentDescriptions.get(state) != null);

        AnimatorSet onClickAnimator = getOnClickAnimator(listener);

        // When any click animation is configured, the wrapper unregisters itself on the first
        // click so repeat clicks are ignored. The animator set then calls the real listener and
        // rebinds through setListener.
        if (onClickAnimator.getChildAnimations().size() > 0) {
            super.setOnClickListener(v -> {
                super.setOnClickListener(null);
                onClickAnimator.start();
            });
        } else {
            super.setOnClickListener(listener);
        }
    }

    /**
     * A new set is built at each binding, so the ripple direction is chosen from the state at bind
     * time, while clickAnimator itself is shared.
     */
    private AnimatorSet getOnClickAnimator(View.OnClickListener listener) {
        List<Animator> animators = new ArrayList<>();
        if (isBounceOnClickEnabled) {
            animators.add(clickAnimator);
        }

        if (isPersistentRippleEnabled) {
            animators.add(getRippleAnimator());
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                listener.onClick(PlayButtonView.this);
                setListener();
            }
        });
        return animatorSet;
    }
}
