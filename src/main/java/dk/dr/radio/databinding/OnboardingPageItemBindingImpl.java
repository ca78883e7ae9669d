/*
 * Concrete page binding that copies image, title, body and content description from the view model
 * into the views. Setting a model or invalidating marks mDirtyFlags and requests a rebind.
 * executeBindings copies and clears the flags under the lock, then works in three passes: fetch
 * the resources from the model, convert them against the root view's context, and assign them to
 * the views. A null model or a null resource clears the matching view, because every converted
 * value starts as null.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.dr.radio.R;

public class OnboardingPageItemBindingImpl extends OnboardingPageItemBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.description, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public OnboardingPageItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private OnboardingPageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array slots are 0 root layout, 1 image, 2 title, 3 body and 4 description flow. The
        // local field count is 0 because nothing observable is watched.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.body.setTag(null);
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 forces a full rebind. With the 0x1 bit from setViewModel it makes up the 0x3
                // mask that executeBindings tests, so either bit alone redoes every view.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 91 selects the viewModel variable. Other ids return false, telling the caller the
        // variable does not belong to this layout.
        if (91 == variableId) {
            setViewModel((dk.dr.radio.ui.onboarding.OnboardingPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.onboarding.OnboardingPageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifying with id 91 lets observers of this binding see the variable change. The rebind
        // then runs executeBindings later rather than at once.
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        return false;

    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so all four values come from the same instance
        // within one pass.
        dk.dr.radio.ui.onboarding.OnboardingPageViewModel viewModel = mViewModel;
        dk.dr.radio.resource.DrawableResource viewModelGetImage = null;
        dk.dr.radio.resource.TextResource viewModelGetBody = null;
        dk.dr.radio.resource.TextResource viewModelGetContentDescription = null;
        dk.dr.radio.resource.TextResource viewModelGetTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getImage()
                    viewModelGetImage = viewModel.getImage();
                }


                if (viewModel != null) {
                    // read viewModel.getBody()
                    viewModelGetBody = viewModel.getBody();
                }


                if (viewModel != null) {
                    // read viewModel.getContentDescription()
                    viewModelGetContentDescription = viewModel.getContentDescription();
                }


                if (viewModel != null) {
                    // read viewModel.getTitle()
                    viewModelGetTitle = viewModel.getTitle();
                }
        }
        java.lang.CharSequence viewModelGetBodyAsTextAndroidContentContextContext = null;
        android.graphics.drawable.Drawable viewModelGetImageAsDrawableAndroidContentContextContext = null;
        java.lang.CharSequence viewModelGetContentDescriptionAsTextAndroidContentContextContext = null;
        java.lang.CharSequence viewModelGetTitleAsTextAndroidContentContextContext = null;

        // Conversion needs a Context, which is taken from the root view. For example, a null
        // getTitle() leaves the converted title null, and setText then empties the title instead
        // of keeping the old text.
        if ((dirtyFlags & 0x3L) != 0) {

                // read viewModel.getBody().asText(getRoot().getContext())
                viewModelGetBodyAsTextAndroidContentContextContext = (viewModelGetBody) != (null) ? viewModelGetBody.asText(getRoot().getContext()) : null;
                // read viewModel.getImage().asDrawable(getRoot().getContext())
                viewModelGetImageAsDrawableAndroidContentContextContext = (viewModelGetImage) != (null) ? viewModelGetImage.asDrawable(getRoot().getContext()) : null;
                // read viewModel.getContentDescription().asText(getRoot().getContext())
                viewModelGetContentDescriptionAsTextAndroidContentContextContext = (viewModelGetContentDescription) != (null) ? viewModelGetContentDescription.asText(getRoot().getContext()) : null;
                // read viewModel.getTitle().asText(getRoot().getContext())
                viewModelGetTitleAsTextAndroidContentContextContext = (viewModelGetTitle) != (null) ? viewModelGetTitle.asText(getRoot().getContext()) : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.body, viewModelGetBodyAsTextAndroidContentContextContext);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.image, viewModelGetImageAsDrawableAndroidContentContextContext);
            // The content description goes on the root layout, not on a child view, once the build
            // SDK check against level 4 passes.
            if (getBuildSdkInt() >= 4) {
                this.mboundView0.setContentDescription(viewModelGetContentDescriptionAsTextAndroidContentContextContext);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelGetTitleAsTextAndroidContentContextContext);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
