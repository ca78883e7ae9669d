/*
 * Collapses and expands the fullscreen player's main container between a fixed collapsed height
 * and the expanded height measured after layout, uncovering the radio guide below it. Touches
 * outside the scrub bar go to a gesture detector; scrolls drive a looping ValueAnimator that
 * writes a tracked target height each frame, and on release a spring animator snaps to one end.
 * Every height change passes through setMainContainerHeight, which turns height into a 0 to 1
 * progress and hands it to the ViewTransitioners that fade and move the child views. The radio
 * guide button and the back-press listener reuse the same snap path.
 */
package dk.dr.radio.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.GestureDetectorCompat;

import dk.dr.radio.R;
import dk.dr.radio.io.signals.NavigationControlSignal;
import dk.dr.radio.io.storage.IOPreferences;
import dk.dr.radio.player.views.TouchDispatchingRelativeLayout;
import dk.dr.radio.player.views.ViewTransitioner;
import dk.dr.radio.player.views.radioguide.RadioGuideView;

import java.util.ArrayList;
import java.util.List;

class FullscreenPlayerCollapser {
	/**
	 * Spring settings for the snap animation; higher tension pulls to the target faster and
	 * friction damps the overshoot.
	 */
	private final static int SNAP_TENSION = 140;
	private final static int SNAP_FRICTION = 16;

	private final IOPreferences preferences;
	private TouchDispatchingRelativeLayout mainContainer;
	private RadioGuideView radioGuide;
	private View radioGuideButton;
	private View scrubBarContainer;
	private View scrubBar;
	private View titleExpanded;
	private View playheadIndicator;
	private View playTime;
	private View description;
	private View showTime;
	private View chromecastInfo;
	private View titleCollapsed;
	private View districtPicker;
	private FrameLayout backgroundContainer;

	private int expandedHeight;
	private int collapsedHeight;
	/**
	 * Distance between expanded and collapsed heights, the divisor for progress; set only once
	 * layout has given expandedHeight.
	 */
	private int collapseRange;
	private int collapseRangeDistrictPicker;
	private boolean isSwiping;
	/**
	 * Sum of scroll distanceY since the last release, compared against swipeThreshold to decide
	 * when a swipe begins.
	 */
	private float accumulatedVerticalDistance;
	private final float accumulatedDirectionThreshold;
	private final float snapProximityThreshold;
	private final float swipeThreshold;
	private final float scrubBarTranslation;
	private final float titleTranslation;
	private boolean isSwipeLocked;
	private float mainContentHeightTarget;

	private ValueAnimator swipeAnimator = ValueAnimator.ofInt(0);
	/**
	 * Given a value at construction so cancel and isRunning can be called before the first snapTo
	 * replaces it.
	 */
	private ReboundObjectAnimator snapAnimator = new ReboundObjectAnimator(this, "", 0, 0);
	private List<ViewTransitioner> transitioners = new ArrayList<>();
	/**
	 * Length of the current run of upward and downward scrolling; each is zeroed when the opposite
	 * run reaches accumulatedDirectionThreshold, and the two are compared on release.
	 */
	private float contiguousUp = 0;
	private float contiguousDown = 0;

	private boolean isClosing;

	private View rootView;
	/**
	 * When the guide is at least partly open, a press cancels any swipe, snaps back to expanded
	 * and is consumed; it falls through if the player is already expanded or if a snap toward
	 * expanded is still running.
	 */
	private NavigationControlSignal.BackPressedListener backPressedListener = () -> {
		if (mainContainer.getHeight() < expandedHeight) {
			if (!snapAnimator.isRunning() || !isClosing) {
				isSwiping = false;
				swipeAnimator.cancel();
				radioGuide.onCollapseStart();
				snapTo(expandedHeight);
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	};

	FullscreenPlayerCollapser(final View rootView, final IOPreferences preferences) {
		this.preferences = preferences;
		mainContainer = rootView.findViewById(R.id.fullscreen_player_main_container);
		radioGuide = rootView.findViewById(R.id.player_fullscreen_radioguide);
		radioGuideButton = rootView.findViewById(R.id.player_fullscreen_radioguide_button);
		scrubBarContainer = rootView.findViewById(R.id.scrubBarContainer);
		scrubBar = rootView.findViewById(R.id.fullscreenScrubBar);
		titleExpanded = rootView.findViewById(R.id.player_fullscreen_title_expanded);
		playheadIndicator = rootView.findViewById(R.id.player_fullscreen_scrub_bar_playhead_indicator);
		playTime = rootView.findViewById(R.id.player_fullscreen_playtime_container);
		description = rootView.findViewById(R.id.player_fullscreen_description);
		showTime = rootView.findViewById(R.id.player_fullscreen_show_time);
		chromecastInfo = rootView.findViewById(R.id.player_fullscreen_chromecast_info_expanded);
		titleCollapsed = rootView.findViewById(R.id.player_fullscreen_title_collapsed);
		districtPicker = rootView.findViewById(R.id.player_fullscreen_district_picker_container);
		backgroundContainer = rootView.findViewById(R.id.player_fullscreen_background_container);

		Resources res = rootView.getContext().getResources();
		collapsedHeight = (int) res.getDimension(R.dimen.fullscreen_player_height_when_collapsed);
		accumulatedDirectionThreshold = res.getDimension(R.dimen.fullscreen_player_collapser_contiguous_scroll_threshold);
		snapProximityThreshold = res.getDimension(R.dimen.fullscreen_player_collapser_snap_threshold);
		swipeThreshold = res.getDimension(R.dimen.fullscreen_player_collapser_swipe_threshold);
		// Converts 74 dp to pixels; at density 3 this is 222 px.
		scrubBarTranslation = 74 * res.getDisplayMetrics().density;
		titleTranslation = 140 * res.getDisplayMetrics().density;

		radioGuideButton.setOnClickListener(v -> toggleSnap());

		// setupSwipe must run before any layout callback can fire, and afterInitialLayout may run
		// at once here if the root already has a height.
		setupSwipe(rootView);
		getLayoutValues(rootView);
		setupTransitioners();

		this.rootView = rootView;
	}

	NavigationControlSignal.BackPressedListener getBackPressListener() {
		return backPressedListener;
	}


	void lockSwipe() {
		isSwipeLocked = true;
	}

	void unlockSwipe() {
		isSwipeLocked = false;
	}

	/**
	 * Any height above collapsed, partial or full, counts as open player and goes to collapsed,
	 * which opens the guide; only a fully collapsed player expands again.
	 */
	private void toggleSnap() {
		final float snapTarget;
		if (mainContainer.getHeight() > collapsedHeight) {
			snapTarget = collapsedHeight;
			radioGuide.onExpandStart();
		} else {
			snapTarget = expandedHeight;
			radioGuide.onCollapseStart();
		}

		snapTo(snapTarget);
	}

	public void closeRadioGuide() {
		// Acts only when fully collapsed; a partly open state is left for the running gesture or
		// snap to finish.
		if (mainContainer.getHeight() <= collapsedHeight) {
			toggleSnap();
		}
	}

	private void setupSwipe(final View rootView) {
		createMainAnimator();

		final GestureDetectorCompat detector = new GestureDetectorCompat(rootView.getContext(), new ScrollListener());
		mainContainer.setDelegateTouchEventDispatcher(event -> {
			//check if touch in scrubBar.
			//If so: do nothing and don't swipe anything.
			Rect frame = new Rect();
			scrubBarContainer.getGlobalVisibleRect(frame);
			// Raw screen coordinates are used because getGlobalVisibleRect gives screen
			// coordinates; touches on the scrub bar, or any touch while locked, are not claimed.
			if (!isSwipeLocked && !frame.contains((int) event.getRawX(), (int) event.getRawY())) {
				return onTouch(detector, event);
			} else {
				return false;
			}
		});
	}

	private void getLayoutValues(final View rootView) {
		// A height of 0 means the root has not been laid out yet, so measuring waits for the first
		// layout pass and the listener removes itself to run only once.
		if (rootView.getHeight() > 0) afterInitialLayout(rootView);
		else rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				v.removeOnLayoutChangeListener(this);
				afterInitialLayout(v);
			}
		});
	}

	private void setupTransitioners() {
		View[] transView = new View[]{scrubBar, titleExpanded, playheadIndicator, playTime, description, showTime, chromecastInfo};
		// All transitioners get the same progress; the interpolator remaps it, so with axis .5
		// these views start fading in only above half progress, and progress .75 gives alpha .5.
		transitioners.add(new ViewTransitioner(new FadeOut(), transView).setInterpolator(new ContractHighEnd(.5f)));
		transitioners.add(new ViewTransitioner(new Drift(), transView));

		transitioners.add(new ViewTransitioner(new TitleTranslater(), titleCollapsed).setInterpolator(new ContractHighEnd(.4f)));
		transitioners.add(new ViewTransitioner(new TitleFader(), titleCollapsed).setInterpolator(new InvertAndContractLowEnd(.4f)));

		transitioners.add(new ViewTransitioner(new DropDown(), scrubBar, playheadIndicator, playTime));

		transitioners.add(new ViewTransitioner(new DistrictPickerTranslater(), districtPicker, chromecastInfo));
		transitioners.add(new ViewTransitioner(new FadeOut(), districtPicker).setInterpolator(new ContractHighEnd(.5f)));
	}

	private void createMainAnimator() {
		swipeAnimator = ValueAnimator.ofInt(0);
		// Infinite repeat keeps update callbacks firing every frame for the whole swipe; the
		// animator's own value is ignored and the latest target height is applied instead, until
		// snapTo ends it.
		swipeAnimator.setRepeatCount(ValueAnimator.INFINITE);
		swipeAnimator.addUpdateListener(animation -> setMainContainerHeight(mainContentHeightTarget));
	}

	private boolean onTouch(final GestureDetectorCompat detector, final MotionEvent event) {
		// The detector runs first so the last scroll of the gesture is applied before the release
		// triggers a snap.
		detector.onTouchEvent(event);

		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			// Runs on every release, including taps, so the container always settles on one end.
			onSwipeEnd();
		}

		return isSwiping;
	}

	private void afterInitialLayout(final View rootView) {
		expandedHeight = mainContainer.getHeight();
		collapseRange = expandedHeight - collapsedHeight;
		// With expanded 1600 and collapsed 300, collapseRange is 1300 and the district picker
		// range is 325.
		collapseRangeDistrictPicker = (expandedHeight - collapsedHeight) / 4;
		// The guide fills the root minus the strip the collapsed player keeps.
		radioGuide.getLayoutParams().height = rootView.getHeight() - collapsedHeight;
		radioGuide.requestLayout();
	}

	private void onSwipe(final float verticalDistance) {
		// The first scroll only starts the animator and captures the current height; its distance
		// is not applied.
		if (!swipeAnimator.isStarted()) {
			startSwipe();
		} else {
			doSwipe(verticalDistance);
		}
	}

	private void onSwipeEnd() {
		accumulatedVerticalDistance = 0;
		isSwiping = false;
		snapTo(getSnapTarget());
	}

	private void startSwipe() {
		// A running snap is cancelled so it does not fight the finger, and the base height is read
		// from the container as it stands.
		snapAnimator.cancel();
		mainContentHeightTarget = mainContainer.getHeight();
		contiguousDown = 0;
		contiguousUp = 0;
		swipeAnimator.start();
	}

	private void doSwipe(final float verticalDistance) {
		// GestureDetector reports distanceY as previous minus current position, so moving the
		// finger up is positive and shrinks the height; target 1000 with distance 30 becomes 970,
		// clamped to the two ends.
		mainContentHeightTarget = MathHelper.clampF(collapsedHeight, expandedHeight, mainContentHeightTarget - verticalDistance);
		if (verticalDistance > 0) {
			contiguousUp += verticalDistance;
			// Once an upward run reaches the threshold the downward run is forgotten, so small
			// jitter does not flip the direction chosen on release.
			if (contiguousUp >= accumulatedDirectionThreshold) contiguousDown = 0;
		} else if (verticalDistance < 0) {
			contiguousDown -= verticalDistance;
			if (contiguousDown >= accumulatedDirectionThreshold) contiguousUp = 0;
		}
	}

	private void snapTo(final float snapTarget) {
		// Reaching collapsed opens the guide, which is recorded in preferences; isClosing stays
		// true only while a snap heads to expanded and is cleared when the spring ends.
		if (snapTarget == collapsedHeight) {
			preferences.setHasOpenedRadioGuide();
			isClosing = false;
		} else if (snapTarget == expandedHeight) {
			isClosing = true;
		}
		swipeAnimator.end();
		snapAnimator.cancel();
		// The property string matches the public setMainContainerHeight setter, following the
		// ObjectAnimator naming convention.
		snapAnimator = new ReboundObjectAnimator(this, "MainContainerHeight", mainContainer.getHeight(), snapTarget)
				.setTension(SNAP_TENSION)
				.setFriction(SNAP_FRICTION);
		snapAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				isClosing = false;
			}
		});
		snapAnimator.start();
	}

	public void setExpandedHeight(int newExpandedHeight) {
		expandedHeight = newExpandedHeight;
		collapseRange = expandedHeight - collapsedHeight;
		collapseRangeDistrictPicker = (expandedHeight - collapsedHeight) / 4;
		// The guide height here comes from the root's parent rather than the root itself.
		radioGuide.getLayoutParams().height = ((View) rootView.getParent()).getHeight() - collapsedHeight;
		// A fully collapsed player keeps the guide open; otherwise it re-snaps to the new expanded
		// height.
		if (mainContainer.getHeight() > collapsedHeight) {
			snapTo(newExpandedHeight);
		}
	}

	private float getSnapTarget() {
		// Near either end it snaps there, expanded checked first; with threshold 50 and expanded
		// 1600, a height of 1570 returns expanded.
		if (expandedHeight - mainContainer.getHeight() < snapProximityThreshold) return expandedHeight;
		if (mainContainer.getHeight() - collapsedHeight < snapProximityThreshold) return collapsedHeight;

		// Mid-range, the latest dominant direction wins: more upward scrolling collapses the
		// player.
		return contiguousUp > contiguousDown ? collapsedHeight : expandedHeight;
	}

	public void setMainContainerHeight(final float val) {
		mainContainer.getLayoutParams().height = (int) val;
		mainContainer.requestLayout();
		// Progress is 1 when expanded and 0 when collapsed; collapsed 300, range 1300 and height
		// 950 give 0.5.
		final float value = (val - collapsedHeight) / collapseRange;
		for (ViewTransitioner viewTransitioner : transitioners) {
			viewTransitioner.update(value);
		}

		// Bottom padding of the background grows with progress up to the full dimension value.
		backgroundContainer.setPadding(0, 0, 0, (int) (value * backgroundContainer.getResources().getDimension(R.dimen.fullscreen_background_image_bottom_padding)));
	}

	private class ScrollListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			accumulatedVerticalDistance += distanceY;

			// The sign of the accumulated distance at the crossing picks which guide callback
			// runs, and only the first crossing per gesture does so.
			if (!isSwiping && Math.abs(accumulatedVerticalDistance) > swipeThreshold) {
				isSwiping = true;

				if (accumulatedVerticalDistance > 0) {
					radioGuide.onExpandStart();
				} else {
					radioGuide.onCollapseStart();
				}
			}
			// The container follows from the first scroll, before the threshold is crossed, though
			// events are claimed only once isSwiping is true.
			onSwipe(distanceY);
			return true;
		}
	}

	private static class ContractHighEnd implements TimeInterpolator {
		private final float axis;

		private ContractHighEnd(float axis) {
			this.axis = axis;
		}

		@Override
		public float getInterpolation(float t) {
			// Maps axis to 1 onto 0 to 1 and holds 0 below axis; axis .5 and t .75 give .5.
			return Math.max(0, (t - axis) / (1 - axis));
		}
	}

	private static class InvertAndContractLowEnd implements TimeInterpolator {
		private final float axis;

		private InvertAndContractLowEnd(float axis) {
			this.axis = axis;
		}

		@Override
		public float getInterpolation(float t) {
			float maxNumber = 1 - axis;
			// Gives 1 at t 0, falls linearly to 0 at t equal to 1 minus axis and stays 0 after;
			// axis .4 and t .3 give .5, so the collapsed title shows only near collapsed.
			return Math.max(0, (maxNumber - t) / maxNumber);
		}
	}

	private class FadeOut implements ViewTransitioner.Delegate {
		@Override
		public void updateView(View view, float value) {
			view.setAlpha(value);
		}
	}

	private class Drift implements ViewTransitioner.Delegate {
		@Override
		public void updateView(View view, float value) {
			// Pushes views down by up to 35 percent of collapseRange at collapsed; range 1300
			// gives 455 px at progress 0.
			view.setTranslationY((1 - value) * collapseRange * .35f);
		}
	}


	private class TitleFader implements ViewTransitioner.Delegate {
		@Override
		public void updateView(View view, float value) {
			view.setAlpha(value);
		}
	}

	private class DistrictPickerTranslater implements ViewTransitioner.Delegate {
		@Override
		public void updateView(View view, float value) {
			// Same drift as above but over a quarter of the range, so the picker moves less.
			view.setTranslationY((1 - value) * collapseRangeDistrictPicker * .35f);
		}
	}

	private class DropDown implements ViewTransitioner.Delegate {
		@Override
		public void updateView(View view, float value) {
			// The full scrubBarTranslation at collapsed, none when expanded.
			view.setTranslationY((1 - value) * scrubBarTranslation);
		}
	}

	private class TitleTranslater implements ViewTransitioner.Delegate {
		@Override
		public void updateView(View view, float value) {
			// Moves the collapsed title down by titleTranslation when expanded and back to 0 when
			// collapsed.
			view.setTranslationY(value * titleTranslation);
		}
	}
}
