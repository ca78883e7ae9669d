/*
 * Holds a final reference to each view of the fullscreen player controls layout, plus the
 * ControlsViewModel bound to it. A subclass passes the views into the protected constructor and
 * implements setViewModel, which stores the model in mViewModel. getViewModel only reads that
 * field back. Apart from the model field, nothing here changes after construction.
 */
package dk.dr.radio.databinding;

import androidx.annotation.Nullable;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import dk.dr.radio.ui.player.ControlsViewModel;
import dk.dr.radio.view.ToggleableLottieButton;
import dk.dr.radio.view.recycler.RecyclerViewWConsumeTouches;

public abstract class PlayerFullscreenPlayerControlBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton backBtn;

    @NonNull
    public final TextView districtLabel;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout dynamicIndicator;

    @NonNull
    public final TextView endTime;

    @NonNull
    public final TextView externalUnitText;

    @NonNull
    public final MaterialButton forwardBtn;

    /**
     * The three guidelines are layout anchors that other views are positioned against; they are
     * not drawn.
     */
    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineHorizontalCenter;

    @NonNull
    public final Guideline guidelineStart;

    /**
     * imageContent and playerMiniLogo are both plain ImageView references; nothing in this class
     * decides what either one shows.
     */
    @NonNull
    public final ImageView imageContent;

    @NonNull
    public final MaterialButton interactionBtn;

    @NonNull
    public final CircularProgressIndicator loadingIndicator;

    /**
     * Wraps a view stub, so the media route view and any binding for it exist only once the stub
     * has been inflated.
     */
    @NonNull
    public final ViewStubProxy mediaRouter;

    /**
     * A ConstraintLayout Flow helper: it arranges the views it references and has no content of
     * its own.
     */
    @NonNull
    public final androidx.constraintlayout.helper.widget.Flow metadata;

    @NonNull
    public final MaterialButton moreBtn;

    @NonNull
    public final ToggleableLottieButton playPauseButton;

    /**
     * Kept as a plain View, so only View methods are available through this field without a cast.
     */
    @NonNull
    public final View playerDistrictSelector;

    @NonNull
    public final ImageView playerMiniLogo;

    @NonNull
    public final TextView playerTimeIndicator;

    @NonNull
    public final TextView playerTimeSlotIndicator;

    @NonNull
    public final RecyclerViewWConsumeTouches scrubBar;

    @NonNull
    public final View scrubbarCursor;

    @NonNull
    public final MaterialButton seekToLiveButton;

    @NonNull
    public final MaterialButton sleepBtn;

    @NonNull
    public final MaterialButton sleepBtnActive;

    @NonNull
    public final MaterialButton speedBtn;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final MaterialButton supertitle;

    @NonNull
    public final TextView title;

    /**
     * Written by the subclass in setViewModel. It stays null until a model is set, and
     * getViewModel returns whatever was stored last.
     */
    @Bindable
    protected ControlsViewModel mViewModel;

    /**
     * The view arguments must come in this exact order; each is stored unchanged in the field of
     * the same name. _localFieldCount tells the base class how many observed-field slots the
     * subclass will register.
     */
    protected PlayerFullscreenPlayerControlBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton backBtn, TextView districtLabel, androidx.constraintlayout.widget.ConstraintLayout dynamicIndicator
        , TextView endTime, TextView externalUnitText, MaterialButton forwardBtn
        , Guideline guidelineEnd, Guideline guidelineHorizontalCenter, Guideline guidelineStart
        , ImageView imageContent, MaterialButton interactionBtn, CircularProgressIndicator loadingIndicator
        , ViewStubProxy mediaRouter, androidx.constraintlayout.helper.widget.Flow metadata, MaterialButton moreBtn
        , ToggleableLottieButton playPauseButton, View playerDistrictSelector, ImageView playerMiniLogo
        , TextView playerTimeIndicator, TextView playerTimeSlotIndicator, RecyclerViewWConsumeTouches scrubBar
        , View scrubbarCursor, MaterialButton seekToLiveButton, MaterialButton sleepBtn, MaterialButton sleepBtnActive
        , MaterialButton speedBtn, TextView subtitle, MaterialButton supertitle, TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.districtLabel = districtLabel;
        this.dynamicIndicator = dynamicIndicator;
        this.endTime = endTime;
        this.externalUnitText = externalUnitText;
        this.forwardBtn = forwardBtn;
        this.guidelineEnd = guidelineEnd;
        this.guidelineHorizontalCenter = guidelineHorizontalCenter;
        this.guidelineStart = guidelineStart;
        this.imageContent = imageContent;
        this.interactionBtn = interactionBtn;
        this.loadingIndicator = loadingIndicator;
        this.mediaRouter = mediaRouter;
        this.metadata = metadata;
        this.moreBtn = moreBtn;
        this.playPauseButton = playPauseButton;
        this.playerDistrictSelector = playerDistrictSelector;
        this.playerMiniLogo = playerMiniLogo;
        this.playerTimeIndicator = playerTimeIndicator;
        this.playerTimeSlotIndicator = playerTimeSlotIndicator;
        this.scrubBar = scrubBar;
        this.scrubbarCursor = scrubbarCursor;
        this.seekToLiveButton = seekToLiveButton;
        this.sleepBtn = sleepBtn;
        this.sleepBtnActive = sleepBtnActive;
        this.speedBtn = speedBtn;
        this.subtitle = subtitle;
        this.supertitle = supertitle;
        this.title = title;
    }

  /**
   * Returns null before any model has been stored, or after null was stored.
   */
  @Nullable
  public ControlsViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable dk.dr.radio.ui.player.ControlsViewModel viewModel);
}
