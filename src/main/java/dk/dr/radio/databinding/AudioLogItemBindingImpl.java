/*
 * Binds a LogItemViewModel to one audio log row. It fills in the tag, message, reason, time and
 * app-location texts, sets the background resources of the row and its divider, and supplies flags
 * for the reason and the timeline markers. No field of the view model is observed, so the row
 * refreshes only when setViewModel or invalidateAll runs. Each of those sets a bit in mDirtyFlags
 * and requests a rebind, and executeBindings then rereads every value together and applies it.
 */
package dk.dr.radio.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AudioLogItemBindingImpl extends AudioLogItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.view.View mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Bit 0x1 marks a new view model and 0x2 a full rebind. It starts with every bit set until the
     * constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public AudioLogItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Eleven view slots, indices 0 through 10; slots 0, 1, 4, 6 and 10 have no public field
        // and are held in the private fields above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AudioLogItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            );
        this.appLayer.setTag(null);
        this.logMessage.setTag(null);
        this.logTag.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.reasonHeader.setTag(null);
        this.timelineIndicator.setTag(null);
        this.timelineIndicatorTop.setTag(null);
        setRootTag(root);
        // Queues the first binding pass with bit 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 91 is accepted; any other id returns false.
        if (91 == variableId) {
            setViewModel((dk.dr.radio.ui.audiolog.LogItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.audiolog.LogItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 alone is enough, because executeBindings handles both bits with the same 0x3
            // mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change notification can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and clears them under the lock, so a setViewModel call
            // during the pass schedules another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTimeOfEvent = null;
        boolean viewModelReasonVisible = false;
        boolean viewModelFirstInSession = false;
        boolean viewModelFirstInSessionNot = false;
        boolean viewModelFirstInSessionViewModelFirstInSessionViewModelLastInSession = false;
        java.lang.String viewModelLogItemReason = null;
        dk.dr.radio.io.storage.audiologging.LogEntry viewModelLogItem = null;
        java.lang.String viewModelLogItemTag = null;
        boolean viewModelLastInSession = false;
        int viewModelDividerRes = 0;
        int viewModelBackgroundRes = 0;
        java.lang.String viewModelLogItemMessage = null;
        // Read once into a local, so the whole pass uses the same model even if setViewModel runs
        // meanwhile.
        dk.dr.radio.ui.audiolog.LogItemViewModel viewModel = mViewModel;
        int viewModelLocationInApp = 0;

        // Both bits lead to the same full reread; with a null model every value keeps its default
        // of false, 0 or null.
        if ((dirtyFlags & 0x3L) != 0) {
                    if (viewModel != null) {
                        viewModelReasonVisible = viewModel.isReasonVisible();
                        viewModelLogItem = viewModel.getLogItem();
                        viewModelDividerRes = viewModel.getDividerRes();
                        viewModelBackgroundRes = viewModel.getBackgroundRes();
                        viewModelLastInSession = viewModel.isLastInSession();
                        viewModelTimeOfEvent = viewModel.getTimeOfEvent();
                        viewModelLocationInApp = viewModel.getLocationInApp();
                        viewModelFirstInSession = viewModel.isFirstInSession();
                    }
                    if ((dirtyFlags & 0x3L) != 0) {
                            if (viewModelLastInSession) {
                                    dirtyFlags |= 0x8L;
                            }
                            else {
                                    dirtyFlags |= 0x4L;
                            }
                    }


                    // read viewModel.logItem != null
                    boolean viewModelLogItemJavaLangObjectNull = (viewModelLogItem) != (null);

                    // read !viewModel.firstInSession
                    viewModelFirstInSessionNot = !viewModelFirstInSession;

                if((dirtyFlags & 0x3L) != 0) {

                            if (viewModelLogItemJavaLangObjectNull) {
                                // read viewModel.logItem.reason
                                viewModelLogItemReason = viewModelLogItem.getReason();
                                // read viewModel.logItem.tag
                                viewModelLogItemTag = viewModelLogItem.getTag();
                                // read viewModel.logItem.message
                                viewModelLogItemMessage = viewModelLogItem.getMessage();
                            }
                }

            // read !(viewModel.lastInSession || viewModel.firstInSession)
            viewModelFirstInSessionViewModelFirstInSessionViewModelLastInSession = !(viewModelLastInSession || viewModelFirstInSession);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // locationInApp is a string resource id
            this.appLayer.setText(viewModelLocationInApp);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.logMessage, viewModelLogItemMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.logTag, viewModelLogItemTag);
            // The row and divider backgrounds come from resource ids chosen by the view model;
            // with a null model both are 0.
            this.mboundView0.setBackgroundResource(viewModelBackgroundRes);
            this.mboundView1.setBackgroundResource(viewModelDividerRes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelLogItemReason);
            // The reason text and its header share one flag, so they appear and disappear
            // together.
            dk.dr.radio.databinding.VisibilityBindingAdapters.setVisibleTransitions(this.mboundView10, viewModelReasonVisible, null, null, null, null);
            dk.dr.radio.databinding.VisibilityBindingAdapters.setVisibleTransitions(this.mboundView4, viewModelFirstInSessionNot, null, null, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelTimeOfEvent);
            dk.dr.radio.databinding.VisibilityBindingAdapters.setVisibleTransitions(this.reasonHeader, viewModelReasonVisible, null, null, null, null);
            // The lower marker gets the middle-of-session flag and the upper marker gets
            // lastInSession, both through setInvisibleTransitions rather than the
            // setVisibleTransitions used above.
            dk.dr.radio.databinding.VisibilityBindingAdapters.setInvisibleTransitions(this.timelineIndicator, viewModelFirstInSessionViewModelFirstInSessionViewModelLastInSession, null, null, null, null);
            dk.dr.radio.databinding.VisibilityBindingAdapters.setInvisibleTransitions(this.timelineIndicatorTop, viewModelLastInSession, null, null, null, null);
        }
    }
}
