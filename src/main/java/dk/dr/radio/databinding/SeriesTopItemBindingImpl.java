/*
 * Binds a TopElementItemViewModel to a header layout with a title, cover image, markdown metadata,
 * an expandable description, and follow, notification, comment and share buttons. Changes are
 * tracked in a long bit mask. Bits 0x1 to 0x8 stand for the four observed state flows, 0x10 for
 * the view model itself, and 0x20 for the one-time setup. Setters and flow-change handlers OR bits
 * into the mask. executeBindings later takes a snapshot of the mask, clears it, reads only the
 * values whose bits are set, and pushes them into the views. Clicks and checked changes come back
 * through numbered callback objects made in the constructor, and the two _internalCallback methods
 * route them to the view model by number.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.dr.radio.R;

/**
 * Implements both callback listener interfaces so that every callback object made in the
 * constructor can forward its events here, tagged with a source id.
 */
public class SeriesTopItemBindingImpl extends SeriesTopItemBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener, dk.dr.radio.generated.callback.OnCheckedChangeListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expressions are placed in the bindings array by
        // mapBindings at fixed slots: overlay at 10, actions at 11 and space at 12. Slots 0 to 9
        // hold the root and the views that are bound.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.overlay, 10);
        sViewsWithIds.put(R.id.actions, 11);
        sViewsWithIds.put(R.id.space, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Each callback field wraps this binding with a source id. The number in a field's name does
     * not match its id: mCallback35 carries id 5 and mCallback31 carries id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback35;
    @Nullable
    private final android.view.View.OnClickListener mCallback36;
    @Nullable
    private final dk.dr.radio.generated.callback.OnCheckedChangeListener mCallback32;
    @Nullable
    private final android.view.View.OnClickListener mCallback31;
    @Nullable
    private final android.view.View.OnClickListener mCallback33;
    @Nullable
    private final android.view.View.OnClickListener mCallback34;

    public SeriesTopItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 13 slots, indices 0 to 12, which covers the highest fixed index,
        // 12, in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private SeriesTopItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local observable slots, matching the flow registrations 0 to 3
        // that onFieldChange switches on. The casts must follow the superclass parameter order,
        // and each array index must match the layout's numbering for that view.
        super(bindingComponent, root, 4
            , (android.view.View) bindings[4]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (se.drametor.markdownview.MarkdownMaterialTextView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (android.view.View) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (android.widget.Space) bindings[12]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tag on each captured view. mboundView0 is assigned from slot 0 before its own
        // tag is cleared, and setRootTag then attaches this binding to the root.
        this.accessibilityGroupTop.setTag(null);
        this.body.setTag(null);
        this.commentAction.setTag(null);
        this.cover.setTag(null);
        this.followAction.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.metadata.setTag(null);
        this.notificationAction.setTag(null);
        this.shareButton.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback35 = new dk.dr.radio.generated.callback.OnClickListener(this, 5);
        mCallback36 = new dk.dr.radio.generated.callback.OnClickListener(this, 6);
        mCallback32 = new dk.dr.radio.generated.callback.OnCheckedChangeListener(this, 2);
        mCallback31 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        mCallback33 = new dk.dr.radio.generated.callback.OnClickListener(this, 3);
        mCallback34 = new dk.dr.radio.generated.callback.OnClickListener(this, 4);
        // Runs last, after the listeners exist, because the 0x20 setup pass attaches them to the
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which replaces the field's all-ones start value. 0x20
                // is enough on its own: every later test (0x3f, 0x30, 0x31, 0x32, 0x34, 0x38)
                // includes that bit, so every value is read and applied again.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left unconsumed by executeBindings, including the one-time setup bit, counts
            // as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the viewModel id is accepted. Any other id leaves state untouched and returns false
        // so the caller knows the layout has no such variable.
        boolean variableSet = true;
        // BR.viewModel is the variable id of viewModel
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.ui.series.TopElementItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable dk.dr.radio.ui.series.TopElementItemViewModel ViewModel) {
        // The reference is stored before the 0x10 bit is marked, and executeBindings reads
        // mViewModel only when the rebind runs. Two calls before a rebind therefore bind only the
        // second model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateStateFlowRegistration in executeBindings: 0 for
        // isBodyExpanded, 1 for notificationChecked, 2 for favoriteState and 3 for followText.
        // Returning true reports that the change affects this binding, and unknown slots return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsBodyExpanded((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelNotificationChecked((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelFavoriteState((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelFollowText((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsBodyExpanded(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> ViewModelIsBodyExpanded, int fieldId) {
        // Only fieldId 0, the flow's value as a whole, marks the bit. Any other id is ignored and
        // returns false. The three handlers that follow use the same pattern.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNotificationChecked(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelNotificationChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFavoriteState(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelFavoriteState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFollowText(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> ViewModelFollowText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the mask under the lock. A flow emission that arrives during this pass
        // then sets fresh bits for the next pass instead of being wiped out by a clear at the end.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelFavoriteStateGetValue2 = null;
        java.lang.String viewModelTitle = null;
        boolean viewModelIsBodyExpandedGetValue = false;
        java.lang.Boolean viewModelNotificationCheckedGetValue = null;
        boolean viewModelNotificationCheckedGetValue1 = false;
        java.lang.String androidStringNotificationsUnsubscribeAct = null;
        java.lang.String viewModelMetadataAsTextActivitySe = null;
        java.lang.CharSequence viewModelMetadataAsText = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelIsBodyExpanded = null;
        dk.dr.radio.resource.TextResource viewModelContentDescriptionHeader = null;
        java.lang.CharSequence viewModelFollowTextAsTextActivitySeries = null;
        dk.dr.radio.ui.series.TopElementItemViewModel viewModel = mViewModel;
        java.lang.CharSequence contentDescriptionHeaderAsTextActivitySe = null;
        java.lang.String stringAccessibilityEpisodeDescriptionSeriesDescription = null;
        java.lang.String viewModelRectImageId = null;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelNotificationChecked = null;
        java.lang.String seriesDescription = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelOnInterActionClicked = null;
        boolean viewModelOnInterActionClickedJavaLangObjectNull = false;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelFavoriteState = null;
        dk.dr.radio.resource.TextResource viewModelMetadata = null;
        dk.dr.radio.resource.TextResource viewModelFollowText = null;

        // 0x3f covers all six tracked bits. A null view model still enters this block, and each
        // value stays null or false, which clears the views below.
        if ((dirtyFlags & 0x3fL) != 0) {

                // Title, metadata, image id, header description and interaction callback are plain
                // getters rather than flows. They are read again only when the view model is
                // replaced (0x10) or everything is invalidated (0x20).
                if ((dirtyFlags & 0x30L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getMetadata()
                        viewModelMetadata = viewModel.getMetadata();
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                        // read viewModel.getContentDescriptionHeader()
                        viewModelContentDescriptionHeader = viewModel.getContentDescriptionHeader();
                        // read viewModel.getOnInterActionClicked()
                        viewModelOnInterActionClicked = viewModel.getOnInterActionClicked();
                        // read viewModel.getRectImageId()
                        viewModelRectImageId = viewModel.getRectImageId();
                    }

                    // Text resources are turned into text with the root view's context. A null
                    // metadata leaves the markdown text null, and the toString step below is
                    // skipped.
                    if (viewModelMetadata != null) {
                        // read viewModel.getMetadata().asText(context)
                        viewModelMetadataAsText = viewModelMetadata.asText(getRoot().getContext());
                    }
                    if (viewModelContentDescriptionHeader != null) {
                        // read viewModel.getContentDescriptionHeader().asText(context)
                        contentDescriptionHeaderAsTextActivitySe = viewModelContentDescriptionHeader.asText(getRoot().getContext());
                    }
                    // read viewModel.getOnInterActionClicked() != null
                    viewModelOnInterActionClickedJavaLangObjectNull = (viewModelOnInterActionClicked) != (null);
                    if (viewModelMetadataAsText != null) {
                        // read viewModel.getMetadata().asText(context).toString()
                        viewModelMetadataAsTextActivitySe = viewModelMetadataAsText.toString();
                    }
                }
                // Runs when the view model changes or isBodyExpanded emits. seriesDescription is
                // read here as well because the root click handler further down needs both the
                // flag and the text.
                if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isBodyExpanded
                        viewModelIsBodyExpanded = viewModel.isBodyExpanded();
                        // read viewModel.seriesDescription
                        seriesDescription = viewModel.getSeriesDescription();
                    }
                    // Registers slot 0 with the current flow. After a view model swap, observation
                    // moves to the new model's flow, and a null flow leaves the slot with nothing
                    // to observe.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelIsBodyExpanded);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isBodyExpanded.getValue())
                    viewModelIsBodyExpandedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsBodyExpanded != null ? viewModelIsBodyExpanded.getValue() : null);

                    // The spoken description of the body depends only on seriesDescription, so it
                    // is rebuilt only for 0x10 or 0x20. For example, a mask of just 0x1 gives 0x1
                    // & 0x30 = 0 and keeps the previous description.
                    if ((dirtyFlags & 0x30L) != 0) {
                        // read body.getResources().getString(R.string.accessibility_episode_description, viewModel.seriesDescription)
                        stringAccessibilityEpisodeDescriptionSeriesDescription = body.getResources().getString(R.string.accessibility_episode_description, seriesDescription);
                    }
                }
                if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.notificationChecked
                        viewModelNotificationChecked = viewModel.getNotificationChecked();
                    }
                    // Moves slot 1's observation to the current notificationChecked flow. The
                    // boxed value is kept for setChecked2, and the unboxed copy picks the tooltip.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelNotificationChecked);

                    if (viewModelNotificationChecked != null) {
                        // read viewModel.notificationChecked.getValue()
                        viewModelNotificationCheckedGetValue = viewModelNotificationChecked.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.notificationChecked.getValue())
                    viewModelNotificationCheckedGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNotificationCheckedGetValue);
                // The 0x80 and 0x40 bits record which tooltip branch applies. They are set on the
                // local snapshot only and never reach mDirtyFlags.
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelNotificationCheckedGetValue1) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.notificationChecked.getValue()) ? notificationAction.getResources().getString(R.string.notifications__unsubscribe__action) : notificationAction.getResources().getString(R.string.notifications__subscribe__action)
                    androidStringNotificationsUnsubscribeAct = ((viewModelNotificationCheckedGetValue1) ? (notificationAction.getResources().getString(R.string.notifications__unsubscribe__action)) : (notificationAction.getResources().getString(R.string.notifications__subscribe__action)));
                }
                // favoriteState is kept boxed, so a null flow or a null value reaches setChecked2
                // as null rather than false.
                if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.favoriteState
                        viewModelFavoriteState = viewModel.getFavoriteState();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelFavoriteState);

                    if (viewModelFavoriteState != null) {
                        // read viewModel.favoriteState.getValue()
                        viewModelFavoriteStateGetValue2 = viewModelFavoriteState.getValue();
                    }
                }
                // followText emits a TextResource. It is unwrapped and turned into text here, and
                // a null flow or a null value leaves the follow label null.
                if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.followText
                        viewModelFollowText = viewModel.getFollowText();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelFollowText);
                    dk.dr.radio.resource.TextResource viewModelFollowTextGetValue1 = null;

                    if (viewModelFollowText != null) {
                        // read viewModel.followText.getValue()
                        viewModelFollowTextGetValue1 = viewModelFollowText.getValue();
                    }

                    if (viewModelFollowTextGetValue1 != null) {
                        // read viewModel.followText.getValue().asText(context)
                        viewModelFollowTextAsTextActivitySeries = viewModelFollowTextGetValue1.asText(getRoot().getContext());
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x20L) != 0) {
            // One-time setup that runs only when 0x20 is set, which happens at construction or on
            // invalidateAll, never on a view model swap. It attaches listeners, tooltips, button
            // roles and the follow icon, none of which depend on view model data.
            ViewBindingAdapterKt.onAccessibilityReady(this.accessibilityGroupTop, true);
            ViewBindingAdapterKt.setOnClickListener(this.body, null, null, null, mCallback31);
            ViewBindingAdapterKt.setTooltipCompat(this.commentAction, this.commentAction.getResources().getString(R.string.comment__series));
            ViewBindingAdapterKt.setAccessibilityLabels(this.commentAction, null, null, null, null, ConvertersKt.convertCharSequenceToResource(WidgetNames.BUTTON));
            ViewBindingAdapterKt.setOnClickListener(this.commentAction, null, null, null, mCallback34);
            // The follow icon is a Lottie drawable built from a raw animation and tinted with a
            // theme color. _internalCallbackOnCheckedChanged casts the icon back to
            // LottieDrawable, so it relies on this icon being the one in place.
            MaterialButtonBindingAdapterKt.bindIcon(this.followAction, dk.dr.radio.lottie.Lottie.lottieDrawable(getRoot().getContext(), R.raw.ic_star_24dp, dk.dr.radio.resource.ColorResource.fromThemeRes(R.attr.colorDRTextButtonSecondary), 0, 2));
            // followAction gets two listeners: the click callback (id 3) here and, on the next
            // line, the checked-change callback (id 2).
            ViewBindingAdapterKt.setOnClickListener(this.followAction, 1, 2, null, mCallback33);
            MaterialButtonBindingAdapterKt.setListeners(this.followAction, mCallback32, null);
            ViewBindingAdapterKt.setAccessibilityLabels(this.notificationAction, null, null, null, null, ConvertersKt.convertCharSequenceToResource(WidgetNames.BUTTON));
            ViewBindingAdapterKt.setOnClickListener(this.notificationAction, null, null, null, mCallback35);
            ViewBindingAdapterKt.setTooltipCompat(this.shareButton, this.shareButton.getResources().getString(R.string.share__episode));
            ViewBindingAdapterKt.setAccessibilityLabels(this.shareButton, null, null, null, null, ConvertersKt.convertCharSequenceToResource(WidgetNames.BUTTON));
            ViewBindingAdapterKt.setOnClickListener(this.shareButton, null, null, null, mCallback36);
        }
        // Applies the plain getter values read in the 0x30 block. With a null view model, every
        // text is set to null, the image id is null and the comment action is told it is not
        // visible.
        if ((dirtyFlags & 0x30L) != 0) {
            // Content descriptions are set only when the build SDK level is at least 4. The text
            // and image updates below run regardless.
            if(getBuildSdkInt() >= 4) {
                this.accessibilityGroupTop.setContentDescription(contentDescriptionHeaderAsTextActivitySe);
                this.body.setContentDescription(stringAccessibilityEpisodeDescriptionSeriesDescription);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.body, seriesDescription);
            // The comment action is shown only when the view model supplies an interaction
            // callback. The same callback is what click id 4 invokes.
            VisibilityBindingAdapters.setVisibleTransitions(this.commentAction, viewModelOnInterActionClickedJavaLangObjectNull, null, null, null, null);
            ImageViewBindingAdapterKt.setRemoteImageId(this.cover, null, viewModelRectImageId, null, null, null);
            this.metadata.setMarkdown(viewModelMetadataAsTextActivitySe);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // Only the favoriteState bit or a full rebind moves the follow button's checked state.
            // A follow text emission alone leaves it as is.
            MaterialButtonBindingAdapterKt.setChecked2(this.followAction, viewModelFavoriteStateGetValue2);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            if(getBuildSdkInt() >= 4) {
                // The same resolved follow text serves as both the spoken description and the
                // visible label, so the two stay in step on each emission.
                this.followAction.setContentDescription(viewModelFollowTextAsTextActivitySeries);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.followAction, viewModelFollowTextAsTextActivitySeries);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // The root layout's expand handling receives the current expanded flag and description
            // together. Both are read under the same 0x31 test, so they always come from the same
            // pass.
            dk.dr.radio.ui.series.BindingAdapterKt.setOnSeriesTextViewClick(this.mboundView0, viewModelIsBodyExpandedGetValue, seriesDescription);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // The tooltip becomes the unsubscribe action when notifications are checked and the
            // subscribe action otherwise. A null value unboxes to false and shows the subscribe
            // string.
            ViewBindingAdapterKt.setTooltipCompat(this.notificationAction, androidStringNotificationsUnsubscribeAct);
            MaterialButtonBindingAdapterKt.setChecked2(this.notificationAction, viewModelNotificationCheckedGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        dk.dr.radio.ui.series.TopElementItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.getOnInterActionClicked()
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelOnInterActionClicked = null;
        // viewModel.getOnNotificationClick()
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelOnNotificationClick = null;
        // viewModel.getOnFollowToggled()
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelOnFollowToggled = null;

        // mViewModel is read once into a local so that every branch uses the same model. Each case
        // checks it for null again because events can arrive before a model is set or after it is
        // cleared, in which case nothing happens.
        switch(sourceId) {
            // Notification button click: calls the view model's optional notification function if
            // one is present.
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.getOnNotificationClick()
                    viewModelOnNotificationClick = viewModel.getOnNotificationClick();
                    if (viewModelOnNotificationClick != null) {
                        // viewModel.getOnNotificationClick().invoke()
                        viewModelOnNotificationClick.invoke();
                    }
                }
                break;
            }
            // Share button click: calls a method directly on the view model instead of an optional
            // function, so the only check is the view model null check.
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onShareSelected()
                    viewModel.onShareSelected();
                }
                break;
            }
            // Follow button click (id 3). The checked-state animation is handled separately
            // through id 2.
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.getOnFollowToggled()
                    viewModelOnFollowToggled = viewModel.getOnFollowToggled();
                    if (viewModelOnFollowToggled != null) {
                        // viewModel.getOnFollowToggled().invoke()
                        viewModelOnFollowToggled.invoke();
                    }
                }
                break;
            }
            // Body click: asks the view model to expand the description. The expanded state then
            // comes back through the isBodyExpanded flow (bit 0x1).
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onExpandDescriptionListener()
                    viewModel.onExpandDescriptionListener();
                }
                break;
            }
            // Comment button click. It uses the same optional interaction function whose presence
            // decides the button's visibility during binding.
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.getOnInterActionClicked()
                    viewModelOnInterActionClicked = viewModel.getOnInterActionClicked();
                    if (viewModelOnInterActionClicked != null) {
                        // viewModel.getOnInterActionClicked().invoke()
                        viewModelOnInterActionClicked.invoke();
                    }
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , com.google.android.material.button.MaterialButton callbackArg_0, boolean callbackArg_1, boolean callbackArg_2) {
        // localize variables for thread safety
        // followAction
        com.google.android.material.button.MaterialButton followAction = this.followAction;
        // followAction.getIcon()
        android.graphics.drawable.Drawable followActionIcon = null;
        float exp = 0;
        // follow ? 1.0f : -1.0f
        float follow1_0f__1_0f = 0;

        // When the third argument is false, the icon animation plays toward the new state. When it
        // is true, the icon's progress is set directly instead.
        if (!callbackArg_2) {
            if (followAction != null) {
                // followAction.getIcon()
                followActionIcon = followAction.getIcon();

                // The direction comes from the new checked state: 1.0 plays forward when checked,
                // and -1.0 plays in reverse when unchecked. Both branches below make the same play
                // call with that value.
                follow1_0f__1_0f = callbackArg_1 ? 1.0f : -1.0f;
                if (callbackArg_1) {
                    // dk.dr.radio.lottie.Lottie.play(((com.airbnb.lottie.LottieDrawable) followAction.getIcon()), follow ? 1.0f : -1.0f)
                    dk.dr.radio.lottie.Lottie.play(((com.airbnb.lottie.LottieDrawable) followActionIcon), follow1_0f__1_0f);
                }
                else {
                    // dk.dr.radio.lottie.Lottie.play(((com.airbnb.lottie.LottieDrawable) followAction.getIcon()), follow ? 1.0f : -1.0f)
                    dk.dr.radio.lottie.Lottie.play(((com.airbnb.lottie.LottieDrawable) followActionIcon), follow1_0f__1_0f);
                }
            }
        }
        else {
            if (followAction != null) {
                // followAction.getIcon()
                followActionIcon = followAction.getIcon();
                // The direct path sets the progress to 1 for checked and 0 for unchecked, which
                // matches the two ends of the animation played above.
                if (((com.airbnb.lottie.LottieDrawable) followActionIcon) != null) {
                    // without animation the icon jumps straight to its end state
                    exp = (callbackArg_1) ? (1f) : (0f);
                    ((com.airbnb.lottie.LottieDrawable) followActionIcon).setProgress(exp);
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isBodyExpanded
        flag 1 (0x2L): viewModel.notificationChecked
        flag 2 (0x4L): viewModel.favoriteState
        flag 3 (0x8L): viewModel.followText
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
