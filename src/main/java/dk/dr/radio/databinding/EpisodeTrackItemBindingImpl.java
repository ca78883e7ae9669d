/*
 * Binds a TrackItemVM to one track row. setViewModel stores the model, marks a dirty bit and
 * requests a rebind; executeBindings then copies the start time, title, subtitle, line limits and
 * clickability into the views. The model is never registered for observation, so changes inside it
 * reach the views only after setViewModel or invalidateAll runs again. Row clicks return through
 * _internalCallbackOnClick, which forwards them to the model's onClick.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import dk.dr.radio.generated.callback.OnClickListener;

public class EpisodeTrackItemBindingImpl extends EpisodeTrackItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback90;

    /**
     * mapBindings collects the five views of the layout into an array indexed 0 to 4, which the
     * private constructor unpacks.
     */
    public EpisodeTrackItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private EpisodeTrackItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 4 is the subtitle and index 3 the title, so the array order differs from the
        // parameter order; the local field count is 0 because nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags the inflated views carried, which mapBindings has already used to locate
        // them.
        this.mboundView0.setTag(null);
        this.playBtnInclude.setTag(null);
        this.startTime.setTag(null);
        this.trackSubtitle.setTag(null);
        this.trackTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback90 = new OnClickListener(this, 1);
        // Replaces the all-ones starting flag value with 0x2, so the first executeBindings
        // performs the full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything and bit 0x1 means a new model; executeBindings
                // tests both at once with the mask 0x3.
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
        // Only the viewModel id is accepted; any other id leaves the binding unchanged and returns
        // false, telling the caller the variable does not belong to this layout.
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.ui.episode.TrackItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.episode.TrackItemVM viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every change report is declined.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared in one locked step, so a setViewModel arriving during
            // binding sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelStartTime = null;
        int viewModelTitleMaxLines = 0;
        dk.dr.radio.ui.episode.TrackItemVM viewModel = mViewModel;
        int viewModelSubtitleMaxLines = 0;
        boolean viewModelIsClickable = false;
        java.lang.CharSequence viewModelTitle = null;
        java.lang.CharSequence viewModelSubtitle = null;
        boolean isVisible = false;

        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.startTime
                    viewModelStartTime = viewModel.getStartTime();
                    // read viewModel.titleMaxLines
                    viewModelTitleMaxLines = viewModel.getTitleMaxLines();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.subtitleMaxLines
                    viewModelSubtitleMaxLines = viewModel.getSubtitleMaxLines();
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.getSubtitle();
                    // read viewModel.isClickable()
                    viewModelIsClickable = viewModel.isClickable();
                }


                // read !TextUtils.isEmpty(viewModel.subtitle)
                isVisible = !android.text.TextUtils.isEmpty(viewModelSubtitle);
        }
        // Example: a subtitle of null or "" gives isVisible false for trackSubtitle, while "Remix"
        // gives true. Clickability is passed to the row's click adapter and also drives
        // playBtnInclude visibility.
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindingAdapterKt.setOnClickListener(this.mboundView0, null, null, viewModelIsClickable, mCallback90);
            VisibilityBindingAdapters.setVisibleTransitions(this.playBtnInclude, viewModelIsClickable, null, null, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startTime, viewModelStartTime);
            this.trackSubtitle.setMaxLines(viewModelSubtitleMaxLines);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.trackSubtitle, viewModelSubtitle);
            VisibilityBindingAdapters.setVisibleTransitions(this.trackSubtitle, isVisible, null, null, null, null);
            this.trackTitle.setMaxLines(viewModelTitleMaxLines);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.trackTitle, viewModelTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        dk.dr.radio.ui.episode.TrackItemVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is read once into a local, so the null check and the onClick call see the
        // same model; a click with no model does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
