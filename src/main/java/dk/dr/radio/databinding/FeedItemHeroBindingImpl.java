/*
 * Keeps a hero row in step with a PageViewModel.HeroRowItemViewModel: three background image
 * layers (A, B, C), each paired with an overlay view that carries a gradient, plus a page
 * indicator, a ViewPager2 carousel and a title button. Sixteen flows on the view model are
 * observed under local ids 0 to 15, and each change sets one bit in a long dirty mask and requests
 * a rebind. executeBindings then takes and clears the mask and pushes only the affected values
 * into the views. Pager moves are written back into the view model, scroll events reach
 * onPageSelected, and title clicks run the current title's onClick.
 */
package dk.dr.radio.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import dk.dr.radio.R;
import dk.dr.radio.core.managers.AccessibilityBusiness;
import dk.dr.radio.core.ui.model.CollectionItemViewModel;
import dk.dr.radio.graphics.GradientTransformation;
import dk.dr.radio.graphics.HeroGradientDrawable;
import dk.dr.radio.kotlin.ShortQuadruple;
import dk.dr.radio.resource.TextResource;
import dk.dr.radio.ui.page.PageViewModel;
import dk.dr.radio.view.pager.PageTransformers;

import io.brivafen.mvvm.list.ItemViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * The class implements both callback listener interfaces itself. The click and page-scroll
 * callback objects built in the constructor therefore route back into the two _internalCallback
 * methods at the bottom, tagged with source ids 1 and 2.
 */
public class FeedItemHeroBindingImpl extends FeedItemHeroBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener, dk.dr.radio.generated.callback.OnPageScrolled.Listener {

    /**
     * Both lookup tables are null, so mapBindings is given neither included layouts nor an id
     * table, and every view is taken by its index in the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.view.View mboundView1;
    @NonNull
    private final android.view.View mboundView11;
    @NonNull
    private final android.view.View mboundView2;
    @NonNull
    private final android.view.View mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView7;
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback37;
    /**
     * Page-scroll callback that is handed to the pager only during a full invalidation. Its events
     * arrive in _internalCallbackInvoke12345 and from there go to the view model's onPageSelected.
     */
    @Nullable
    private final dk.dr.radio.generated.callback.OnPageScrolled mCallback38;
    // listeners
    private InverseBindingListener pagercurrentItemAttrChanged = new InverseBindingListener() {
        // Runs when the pager reports a change of current item. The pager's position is read as a
        // ShortQuadruple and stored in the view model's currentPositionAndOffset. That flow is
        // observed under local id 9, so the write sets bit 0x200, and the next pass feeds the
        // converted position back into setAdapter.
        @Override
        public void onChange() {
            // Inverse of viewModel.currentPositionAndOffset
            ShortQuadruple pagerCurrentItem = ViewPagerBindingAdapterKt.getCurrentItemAsShortQuadruple(pager);
            // The field is read once into a local so that the null check and the write below both
            // see the same view model.
            PageViewModel.HeroRowItemViewModel viewModel = mViewModel;

            // With no view model, or a view model whose flow is null, the new pager position is
            // simply dropped and nothing is marked dirty.
            if (viewModel != null) {
                MutableStateFlow<ShortQuadruple> viewModelCurrentPositionAndOffset = viewModel.getCurrentPositionAndOffset();

                if (viewModelCurrentPositionAndOffset != null) {
                    viewModelCurrentPositionAndOffset.setValue(pagerCurrentItem);
                }
            }
        }
    };
    // Dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * Finds the twelve views of the inflated layout, at indices 0 to 11 of the bindings array, and
     * passes them to the private constructor.
     */
    public FeedItemHeroBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FeedItemHeroBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 16 is the number of local observable ids, matching cases 0 to 15 in onFieldChange.
        // The seven named views become the superclass fields; the other five are kept in this
        // class.
        super(bindingComponent, root, 16
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.rd.PageIndicatorView) bindings[10]
            , (androidx.viewpager2.widget.ViewPager2) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            );
        this.backgroundA.setTag(null);
        this.backgroundB.setTag(null);
        this.backgroundC.setTag(null);
        this.feedItemHero.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.view.View) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.pageIndicator.setTag(null);
        this.pager.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback37 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        // Source ids 1 and 2 come back as sourceId to the callback methods, and neither method
        // branches on them because each kind has a single callback. Both objects exist before
        // invalidateAll, so the first pass can hand them to the title and the pager.
        mCallback38 = new dk.dr.radio.generated.callback.OnPageScrolled(this, 2);
        // The dirty mask starts at -1L, which has every bit set. invalidateAll replaces it with
        // 0x40000 alone, so the first pass is a full bind that includes the pager setup.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the mask. 0x40000 is part of every block mask in executeBindings,
     * which all start with 0x6 or 0x4, so this one bit rebinds everything. Example: the gradient B
     * masks 0x60001 and 0x40000 share 0x40000, so gradient B is re-read and applied.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40000L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is set, whether it came from a flow change, from setViewModel or
     * from invalidateAll. executeBindings clears the mask at its start, which makes this false
     * again.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only the recycledViewPool and viewModel ids. For any other id nothing is stored, and
     * false tells the caller that the variable does not belong to this binding.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (dk.dr.radio.BR.recycledViewPool == variableId) {
            setRecycledViewPool((androidx.recyclerview.widget.RecyclerView.RecycledViewPool) variable);
        }
        else if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.ui.page.PageViewModel.HeroRowItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the pool; no dirty bit is set and no rebind is requested.
     */
    public void setRecycledViewPool(@Nullable androidx.recyclerview.widget.RecyclerView.RecycledViewPool RecycledViewPool) {
        this.mRecycledViewPool = RecycledViewPool;
    }
    /**
     * Bit 0x20000 is part of every view-model-dependent mask, so a new or null view model re-reads
     * every flow and re-registers each observation, while the pager setup behind 0x40000 is left
     * alone. With null, every value falls to its default: alphas and translationZ become 0, and
     * every image is null, so each hasImage flag is false.
     */
    public void setViewModel(@Nullable dk.dr.radio.ui.page.PageViewModel.HeroRowItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        // BR.viewModel is the same id setVariable accepts for the view model, so listeners on this binding
        // hear about the swap.
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        // Schedules executeBindings rather than binding here, so several setters called in a row
        // can share one pass.
        super.requestRebind();
    }

    /**
     * Dispatches by the local id under which each flow was registered through
     * updateStateFlowRegistration in executeBindings. The cases here must stay in step with those
     * registration ids, or a change would mark the wrong bit. Any id outside 0 to 15 returns
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGradientB((kotlinx.coroutines.flow.MutableStateFlow<dk.dr.radio.graphics.HeroGradientDrawable>) object, fieldId);
            case 1 :
                return onChangeViewModelImageB((kotlinx.coroutines.flow.MutableStateFlow<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((kotlinx.coroutines.flow.MutableStateFlow<dk.dr.radio.core.ui.model.CollectionItemViewModel.TitleItemViewModel>) object, fieldId);
            case 3 :
                return onChangeViewModelAlphaC((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Float>) object, fieldId);
            case 4 :
                return onChangeViewModelGradientA((kotlinx.coroutines.flow.MutableStateFlow<dk.dr.radio.graphics.HeroGradientDrawable>) object, fieldId);
            case 5 :
                return onChangeViewModelImageC((kotlinx.coroutines.flow.MutableStateFlow<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelAlphaB((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Float>) object, fieldId);
            case 7 :
                return onChangeViewModelTranslateZC((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelIndicatorPos((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeViewModelCurrentPositionAndOffset((kotlinx.coroutines.flow.MutableStateFlow<dk.dr.radio.kotlin.ShortQuadruple>) object, fieldId);
            case 10 :
                return onChangeViewModelAlphaA((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Float>) object, fieldId);
            case 11 :
                return onChangeViewModelTranslateZB((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer>) object, fieldId);
            case 12 :
                return onChangeViewModelItems((kotlinx.coroutines.flow.StateFlow<java.util.List<io.brivafen.mvvm.list.ItemViewModel>>) object, fieldId);
            case 13 :
                return onChangeViewModelGradientC((kotlinx.coroutines.flow.MutableStateFlow<dk.dr.radio.graphics.HeroGradientDrawable>) object, fieldId);
            case 14 :
                return onChangeViewModelImageA((kotlinx.coroutines.flow.MutableStateFlow<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeViewModelTranslateZA((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Every onChange method below follows one pattern. Only a change reported with field id 0 sets
     * the flow's single dirty bit, here 0x1, and returns true; any other field id changes nothing.
     * The bit for local id n is 1 shifted left by n, so the bits run from 0x1 for id 0 up to
     * 0x8000 for id 15.
     */
    private boolean onChangeViewModelGradientB(kotlinx.coroutines.flow.MutableStateFlow<dk.dr.radio.graphics.HeroGradientDrawable> ViewModelGradientB, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // The bit is set under the same lock that executeBindings uses to copy and
                    // clear the mask, so a change can't be lost between that read and the reset.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImageB(kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> ViewModelImageB, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(kotlinx.coroutines.flow.MutableStateFlow<dk.dr.radio.core.ui.model.CollectionItemViewModel.TitleItemViewModel> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAlphaC(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Float> ViewModelAlphaC, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGradientA(kotlinx.coroutines.flow.MutableStateFlow<dk.dr.radio.graphics.HeroGradientDrawable> ViewModelGradientA, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImageC(kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> ViewModelImageC, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAlphaB(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Float> ViewModelAlphaB, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTranslateZC(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> ViewModelTranslateZC, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * This is a read-only StateFlow. Its bit 0x100 drives only the indicator's selection.
     */
    private boolean onChangeViewModelIndicatorPos(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> ViewModelIndicatorPos, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 is set both by outside writes and by the pager's own inverse listener writing
     * back. A swipe therefore leads to one more setAdapter pass that carries the new position.
     */
    private boolean onChangeViewModelCurrentPositionAndOffset(kotlinx.coroutines.flow.MutableStateFlow<dk.dr.radio.kotlin.ShortQuadruple> ViewModelCurrentPositionAndOffset, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAlphaA(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Float> ViewModelAlphaA, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTranslateZB(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> ViewModelTranslateZB, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Items use bit 0x1000, which shares the 0x61200 blocks with the current position because
     * setAdapter needs both values together.
     */
    private boolean onChangeViewModelItems(kotlinx.coroutines.flow.StateFlow<java.util.List<io.brivafen.mvvm.list.ItemViewModel>> ViewModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGradientC(kotlinx.coroutines.flow.MutableStateFlow<dk.dr.radio.graphics.HeroGradientDrawable> ViewModelGradientC, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImageA(kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> ViewModelImageA, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTranslateZA(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> ViewModelTranslateZA, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies the dirty mask under the lock, zeroes it, and then works only on the copy, so changes
     * that arrive mid-pass set fresh bits for the next pass. The first phase reads values for each
     * dirty group and registers observation of their flows; the second pushes those values into
     * the views. Locals keep their defaults (null, 0, false) when their group is clean. Each view
     * block tests a mask that the matching reading block also covers, so a view is never given a
     * default by mistake.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableStateFlow<HeroGradientDrawable> viewModelGradientA = null;
        MutableStateFlow<HeroGradientDrawable> viewModelGradientB = null;
        MutableStateFlow<HeroGradientDrawable> viewModelGradientC = null;
        MutableStateFlow<String> viewModelImageA = null;
        MutableStateFlow<String> viewModelImageB = null;
        MutableStateFlow<String> viewModelImageC = null;
        MutableStateFlow<Float> viewModelAlphaA = null;
        MutableStateFlow<Float> viewModelAlphaB = null;
        MutableStateFlow<Float> viewModelAlphaC = null;
        MutableStateFlow<Integer> viewModelTranslateZA = null;
        MutableStateFlow<Integer> viewModelTranslateZB = null;
        MutableStateFlow<Integer> viewModelTranslateZC = null;
        StateFlow<Integer> viewModelIndicatorPos = null;
        MutableStateFlow<ShortQuadruple> viewModelCurrentPositionAndOffset = null;
        StateFlow<List<ItemViewModel>> viewModelItems = null;
        MutableStateFlow<CollectionItemViewModel.TitleItemViewModel> viewModelTitle = null;
        CollectionItemViewModel.TitleItemViewModel viewModelTitleValue = null;
        TextResource viewModelTitleText = null;
        TextResource viewModelTitleContentDescription = null;
        boolean viewModelTitleIsClickable = false;
        boolean viewModelShow = false;

        HeroGradientDrawable viewModelGradientAValue = null;
        HeroGradientDrawable viewModelGradientBValue = null;
        HeroGradientDrawable viewModelGradientCValue = null;
        String viewModelImageAValue = null;
        String viewModelImageBValue = null;
        String viewModelImageCValue = null;
        boolean hasViewModelImageA = false;
        boolean hasViewModelImageB = false;
        boolean hasViewModelImageC = false;
        float viewModelAlphaAValue = 0.0f;
        float viewModelAlphaBValue = 0.0f;
        float viewModelAlphaCValue = 0.0f;
        int viewModelTranslateZAValue = 0;
        int viewModelTranslateZBValue = 0;
        int viewModelTranslateZCValue = 0;
        int viewModelIndicatorPosValue = 0;
        float viewModelStartAlphaA = 0.0f;
        float viewModelStartAlphaB = 0.0f;
        float viewModelStartAlphaC = 0.0f;
        boolean viewModelIsFirstCollection = false;
        boolean viewModelShowNot = false;
        int viewModelIndicatorStartPos = 0;
        int viewModelIndicatorCount = 0;
        GradientTransformation viewModelGradientTransformation = null;
        ShortQuadruple viewModelCurrentPositionAndOffsetValue = null;
        List<ItemViewModel> viewModelItemsValue = null;
        ItemBinding itemBinding = null;
        Drawable viewModelTitleIcon = null;
        boolean viewModelTitleClickListenerEnabled = false;
        CharSequence viewModelTitleTextAsText = null;
        CharSequence viewModelTitleContentDescriptionAsText = null;
        boolean pagerIsTablet = false;

        // A single read of the field serves the whole pass, so both phases see the same view
        // model.
        PageViewModel.HeroRowItemViewModel viewModel = mViewModel;

        // 0x6ffff covers every flow bit from 0x1 to 0x8000, the view-model bit 0x20000 and the
        // full-invalidation bit 0x40000. When none of these is set, the whole reading phase is
        // skipped.
        if ((dirtyFlags & 0x6ffffL) != 0) {

            // Each flow group follows the same steps: fetch the flow from the view model, register
            // it under its local id (0 here) so that onFieldChange hears of later changes, then
            // read its current value. The registration call is made even when the flow is null.
            if ((dirtyFlags & 0x60001L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getGradientB()
                    viewModelGradientB = viewModel.getGradientB();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelGradientB);

                if (viewModelGradientB != null) {
                    // read viewModel.getGradientB().getValue()
                    viewModelGradientBValue = viewModelGradientB.getValue();
                }
            }
            // These values are plain properties, not flows. They are read only when the view model
            // is swapped or everything is invalidated, and nothing observes them afterwards.
            if ((dirtyFlags & 0x60000L) != 0) {
                if (viewModel != null) {
                    viewModelStartAlphaA = viewModel.getStartAlphaA();
                    viewModelIsFirstCollection = viewModel.isFirstCollection();
                    viewModelShow = viewModel.getShow();
                    viewModelIndicatorStartPos = viewModel.getIndicatorStartPos();
                    viewModelStartAlphaC = viewModel.getStartAlphaC();
                    viewModelIndicatorCount = viewModel.getIndicatorCount();
                    viewModelStartAlphaB = viewModel.getStartAlphaB();
                }
                // Worked case: with no view model, show stays false, so showNot is true and
                // mboundView11 is given a visible flag of true.
                viewModelShowNot = !viewModelShow;
            }
            if ((dirtyFlags & 0x60002L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getImageB()
                    viewModelImageB = viewModel.getImageB();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelImageB);

                if (viewModelImageB != null) {
                    // read viewModel.getImageB().getValue()
                    viewModelImageBValue = viewModelImageB.getValue();
                }

                // Only a null URL counts as absent. The flag then drives layer B's visibility
                // through setVisibleTransitions in the second phase.
                hasViewModelImageB = viewModelImageBValue != null;
            }
            // 0x64022 joins the three image bits (0x4000, 0x20 and 0x2) with the view-model and
            // invalidate bits, because the transformation is passed with every image load. A
            // change to image C alone (0x20) still re-reads the transformation, so the load of C
            // receives it.
            if ((dirtyFlags & 0x64022L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getGradientTransformation()
                    viewModelGradientTransformation = viewModel.getGradientTransformation();
                }
            }
            if ((dirtyFlags & 0x60004L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getTitle()
                    viewModelTitle = viewModel.getTitle();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.getTitle().getValue()
                    viewModelTitleValue = viewModelTitle.getValue();
                }

                // With a null title, the text, description and clickability keep their defaults.
                // The button then gets null text and no icon, and its click listener is enabled
                // only if TalkBack is on.
                if (viewModelTitleValue != null) {
                    viewModelTitleIsClickable = viewModelTitleValue.isClickable();
                    viewModelTitleContentDescription = viewModelTitleValue.getContentDescription();
                    viewModelTitleText = viewModelTitleValue.getText();
                }
                if ((dirtyFlags & 0x60004L) != 0) {
                    if (viewModelTitleIsClickable) {
                            dirtyFlags |= 0x1100000L;
                    } else {
                            dirtyFlags |= 0x880000L;
                    }
                }

                // the arrow icon is only shown on a clickable title
                viewModelTitleIcon = viewModelTitleIsClickable ? AppCompatResources.getDrawable(this.title.getContext(), R.drawable.ic_arrow_right_small_24dp) : null;
                // the title stays clickable for TalkBack users
                viewModelTitleClickListenerEnabled = viewModelTitleIsClickable ? true : AccessibilityBusiness.isTalkbackEnabled(getRoot().getContext());
                // TextResources are turned into text with the root's context, and a null resource
                // gives null text.
                viewModelTitleContentDescriptionAsText = viewModelTitleContentDescription != null ? viewModelTitleContentDescription.asText(getRoot().getContext()) : null;
                viewModelTitleTextAsText = viewModelTitleText != null ? viewModelTitleText.asText(getRoot().getContext()) : null;
            }
            if ((dirtyFlags & 0x60008L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getAlphaC()
                    viewModelAlphaC = viewModel.getAlphaC();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelAlphaC);

                // safeUnbox turns a missing flow or a null value into 0f, so alpha C is then
                // passed on as 0.
                viewModelAlphaCValue = ViewDataBinding.safeUnbox(viewModelAlphaC != null ? viewModelAlphaC.getValue() : null);
            }
            if ((dirtyFlags & 0x60010L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getGradientA()
                    viewModelGradientA = viewModel.getGradientA();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelGradientA);

                if (viewModelGradientA != null) {
                    // read viewModel.getGradientA().getValue()
                    viewModelGradientAValue = viewModelGradientA.getValue();
                }
            }
            if ((dirtyFlags & 0x60020L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getImageC()
                    viewModelImageC = viewModel.getImageC();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, viewModelImageC);

                if (viewModelImageC != null) {
                    // read viewModel.getImageC().getValue()
                    viewModelImageCValue = viewModelImageC.getValue();
                }

                hasViewModelImageC = viewModelImageCValue != null;
            }
            if ((dirtyFlags & 0x60040L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getAlphaB()
                    viewModelAlphaB = viewModel.getAlphaB();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, viewModelAlphaB);

                viewModelAlphaBValue = ViewDataBinding.safeUnbox(viewModelAlphaB != null ? viewModelAlphaB.getValue() : null);
            }
            if ((dirtyFlags & 0x60080L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getTranslateZC()
                    viewModelTranslateZC = viewModel.getTranslateZC();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, viewModelTranslateZC);

                viewModelTranslateZCValue = ViewDataBinding.safeUnbox(viewModelTranslateZC != null ? viewModelTranslateZC.getValue() : null);
            }
            if ((dirtyFlags & 0x60100L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getIndicatorPos()
                    viewModelIndicatorPos = viewModel.getIndicatorPos();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 8, viewModelIndicatorPos);

                viewModelIndicatorPosValue = ViewDataBinding.safeUnbox(viewModelIndicatorPos != null ? viewModelIndicatorPos.getValue() : null);
            }
            // 0x61200 joins the current position (0x200) and the items (0x1000). Both go into the
            // same setAdapter call, so a change in either one re-reads both.
            if ((dirtyFlags & 0x61200L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getCurrentPositionAndOffset()
                    viewModelCurrentPositionAndOffset = viewModel.getCurrentPositionAndOffset();
                    // read viewModel.getItems()
                    viewModelItems = viewModel.getItems();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 9, viewModelCurrentPositionAndOffset);
                ViewDataBindingKtx.updateStateFlowRegistration(this, 12, viewModelItems);

                // The item binding is rebuilt from the view model on every such pass, including
                // when the view model is null.
                itemBinding = ItemBinding.of(viewModel);

                if (viewModelCurrentPositionAndOffset != null) {
                    viewModelCurrentPositionAndOffsetValue = viewModelCurrentPositionAndOffset.getValue();
                }
                if (viewModelItems != null) {
                    viewModelItemsValue = viewModelItems.getValue();
                }
            }
            if ((dirtyFlags & 0x60400L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getAlphaA()
                    viewModelAlphaA = viewModel.getAlphaA();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 10, viewModelAlphaA);

                viewModelAlphaAValue = ViewDataBinding.safeUnbox(viewModelAlphaA != null ? viewModelAlphaA.getValue() : null);
            }
            if ((dirtyFlags & 0x60800L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getTranslateZB()
                    viewModelTranslateZB = viewModel.getTranslateZB();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 11, viewModelTranslateZB);

                viewModelTranslateZBValue = ViewDataBinding.safeUnbox(viewModelTranslateZB != null ? viewModelTranslateZB.getValue() : null);
            }
            if ((dirtyFlags & 0x62000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getGradientC()
                    viewModelGradientC = viewModel.getGradientC();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 13, viewModelGradientC);

                if (viewModelGradientC != null) {
                    // read viewModel.getGradientC().getValue()
                    viewModelGradientCValue = viewModelGradientC.getValue();
                }
            }
            if ((dirtyFlags & 0x64000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getImageA()
                    viewModelImageA = viewModel.getImageA();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 14, viewModelImageA);

                if (viewModelImageA != null) {
                    // read viewModel.getImageA().getValue()
                    viewModelImageAValue = viewModelImageA.getValue();
                }

                hasViewModelImageA = viewModelImageAValue != null;
            }
            if ((dirtyFlags & 0x68000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getTranslateZA()
                    viewModelTranslateZA = viewModel.getTranslateZA();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 15, viewModelTranslateZA);

                viewModelTranslateZAValue = ViewDataBinding.safeUnbox(viewModelTranslateZA != null ? viewModelTranslateZA.getValue() : null);
            }
        }
        // Only invalidateAll sets bit 0x40000 alone, so this resource-driven block never runs on a
        // view-model swap.
        if ((dirtyFlags & 0x40000L) != 0) {

                // read pager.getResources().getBoolean(R.bool.is_tablet)
                pagerIsTablet = pager.getResources().getBoolean(R.bool.is_tablet);
                if((dirtyFlags & 0x40000L) != 0) {
                    if(pagerIsTablet) {
                            dirtyFlags |= 0x400000L;
                    } else {
                            dirtyFlags |= 0x200000L;
                    }
                }
        }

        // fields rebinding...
        if ((dirtyFlags & 0x60400L) != 0) {
            // Layer A and its overlay mboundView1 share one alpha so that they change together.
            // The same pairing holds for B with mboundView2 and for C with mboundView3.
            ViewBindingAdapterKt.animate(this.backgroundA, viewModelAlphaAValue);
            ViewBindingAdapterKt.animate(this.mboundView1, viewModelAlphaAValue);
        }
        // A swap dirties this block and the three animate blocks together. Layer A's animate call
        // runs before these direct setAlpha calls, while the calls for B and C run after them.
        if ((dirtyFlags & 0x60000L) != 0) {
            // setAlpha needs API 11 and setTranslationZ needs API 21, which is why these version
            // checks are here.
            if (getBuildSdkInt() >= 11) {

                this.backgroundA.setAlpha(viewModelStartAlphaA);
                this.backgroundB.setAlpha(viewModelStartAlphaB);
                this.backgroundC.setAlpha(viewModelStartAlphaC);
                this.mboundView1.setAlpha(viewModelStartAlphaA);
                this.mboundView2.setAlpha(viewModelStartAlphaB);
                this.mboundView3.setAlpha(viewModelStartAlphaC);
            }
            // mboundView11 is shown when show is false, and mboundView7 follows isFirstCollection.
            VisibilityBindingAdapters.setVisibleTransitions(this.mboundView11, viewModelShowNot, null, null, null, null);
            VisibilityBindingAdapters.setVisibleTransitions(this.mboundView7, viewModelIsFirstCollection, null, null, null, null);
            // Count and start position are set only with a new view model or a full invalidation.
            // Later moves arrive through the observed indicatorPos flow and setSelection at bit
            // 0x100.
            this.pageIndicator.setCount(viewModelIndicatorCount);
            this.pageIndicator.setSelected(viewModelIndicatorStartPos);
        }
        if ((dirtyFlags & 0x68000L) != 0) {
            if (getBuildSdkInt() >= 21) {

                this.backgroundA.setTranslationZ(viewModelTranslateZAValue);
                this.mboundView1.setTranslationZ(viewModelTranslateZAValue);
            }
        }
        if ((dirtyFlags & 0x64000L) != 0) {
            // Layer A's image is loaded with the shared gradient transformation, and the layer's
            // visibility follows whether a URL is present.
            ImageViewBindingAdapterKt.setRemoteImageId(this.backgroundA, viewModelImageAValue, null, null, null, null, null, viewModelGradientTransformation, null);
            VisibilityBindingAdapters.setVisibleTransitions(this.backgroundA, hasViewModelImageA, null, null, null, null);
        }
        if ((dirtyFlags & 0x60040L) != 0) {
            ViewBindingAdapterKt.animate(this.backgroundB, viewModelAlphaBValue);
            ViewBindingAdapterKt.animate(this.mboundView2, viewModelAlphaBValue);
        }
        if ((dirtyFlags & 0x60800L) != 0) {
            if (getBuildSdkInt() >= 21) {

                this.backgroundB.setTranslationZ(viewModelTranslateZBValue);
                this.mboundView2.setTranslationZ(viewModelTranslateZBValue);
            }
        }
        if ((dirtyFlags & 0x60002L) != 0) {
            ImageViewBindingAdapterKt.setRemoteImageId(this.backgroundB, viewModelImageBValue, null, null, null, null, null, viewModelGradientTransformation, null);
            VisibilityBindingAdapters.setVisibleTransitions(this.backgroundB, hasViewModelImageB, null, null, null, null);
        }
        if ((dirtyFlags & 0x60008L) != 0) {
            ViewBindingAdapterKt.animate(this.backgroundC, viewModelAlphaCValue);
            ViewBindingAdapterKt.animate(this.mboundView3, viewModelAlphaCValue);
        }
        if ((dirtyFlags & 0x60080L) != 0) {
            if (getBuildSdkInt() >= 21) {

                this.backgroundC.setTranslationZ(viewModelTranslateZCValue);
                this.mboundView3.setTranslationZ(viewModelTranslateZCValue);
            }
        }
        if ((dirtyFlags & 0x60020L) != 0) {
            ImageViewBindingAdapterKt.setRemoteImageId(this.backgroundC, viewModelImageCValue, null, null, null, null, null, viewModelGradientTransformation, null);
            VisibilityBindingAdapters.setVisibleTransitions(this.backgroundC, hasViewModelImageC, null, null, null, null);
        }
        if ((dirtyFlags & 0x60010L) != 0) {
            // Each overlay takes its gradient drawable as its background, and a null value is
            // passed through as it is.
            ViewBindingAdapter.setBackground(this.mboundView1, viewModelGradientAValue);
        }
        if ((dirtyFlags & 0x60001L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView2, viewModelGradientBValue);
        }
        if ((dirtyFlags & 0x62000L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView3, viewModelGradientCValue);
        }
        if ((dirtyFlags & 0x60100L) != 0) {
            this.pageIndicator.setSelection(viewModelIndicatorPosValue);
        }
        // This pager setup depends only on resources and on this binding's own callbacks, so it
        // runs once per full invalidation and not on a view-model swap.
        if ((dirtyFlags & 0x40000L) != 0) {
            this.pager.setOffscreenPageLimit(this.pager.getResources().getInteger(R.integer.feed_items_pager_off_screen_limit));
            ViewPagerBindingAdapterKt.setOnScrollListener(this.pager, mCallback38);
            this.pager.setPageTransformer(PageTransformers.hero(getRoot().getContext()));
            ViewPagerBindingAdapterKt.setRequestLayoutListener(this.pager, true);
            // On tablets 0.3f is passed for the two padding arguments; on phones the keyline_28
            // dimension, in pixels, is passed instead. is_tablet is also passed as a further flag.
            ViewPagerBindingAdapterKt.setInnerPadding(this.pager, this.pager.getResources().getBoolean(R.bool.is_tablet) ? 0.3f : this.pager.getResources().getDimension(R.dimen.keyline_28), null, this.pager.getResources().getBoolean(R.bool.is_tablet) ? 0.3f : this.pager.getResources().getDimension(R.dimen.keyline_28), null, null, this.pager.getResources().getBoolean(R.bool.is_tablet), Boolean.FALSE, Boolean.FALSE);
            // Attaches the inverse listener, which closes the loop in which pager moves are
            // written into currentPositionAndOffset.
            ViewPagerBindingAdapterKt.setCurrentItemListener(this.pager, null, pagercurrentItemAttrChanged);
        }
        if ((dirtyFlags & 0x61200L) != 0) {
            // The ShortQuadruple position is converted to a single int for the adapter's current
            // item.
            ViewPagerBindingAdapterKt.setAdapter(this.pager, itemBinding, viewModelItemsValue, null, null, null, null, ConvertersKt.convertShortQuadrupleToInt(viewModelCurrentPositionAndOffsetValue), Boolean.FALSE);
        }
        // setOnClickListener receives the enabled flag worked out above and the click callback
        // with source id 1.
        if ((dirtyFlags & 0x60004L) != 0) {
            MaterialButtonBindingAdapterKt.bindIcon(this.title, viewModelTitleIcon);
            TextViewBindingAdapter.setText(this.title, viewModelTitleTextAsText);
            ViewBindingAdapterKt.setOnClickListener(this.title, null, null, viewModelTitleClickListenerEnabled, mCallback37);
            if (getBuildSdkInt() >= 4) {
                this.title.setContentDescription(viewModelTitleContentDescriptionAsText);
            }
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        PageViewModel.HeroRowItemViewModel viewModel = mViewModel;

        // The title is re-read at click time, so the onClick of the title that is in the flow now
        // runs, not the one present at the last bind. A null anywhere along the chain makes the
        // click do nothing.
        if (viewModel != null) {
            // read viewModel.getTitle()
            MutableStateFlow<CollectionItemViewModel.TitleItemViewModel> viewModelTitle = viewModel.getTitle();

            if (viewModelTitle != null) {
                // read viewModel.getTitle().getValue()
                CollectionItemViewModel.TitleItemViewModel viewModelTitleValue = viewModelTitle.getValue();

                if (viewModelTitleValue != null) {
                    // read viewModel.getTitle().getValue().getOnClick()
                    Function0<Unit> viewModelTitleOnClick = viewModelTitleValue.getOnClick();

                    if (viewModelTitleOnClick != null) {
                        viewModelTitleOnClick.invoke();
                    }
                }
            }
        }
    }
    /**
     * Forwards the int and float from the pager's scroll callback to onPageSelected. With no view
     * model, the event is dropped.
     */
    @Override
    public final void _internalCallbackInvoke12345(int sourceId , int callbackArg_0, float callbackArg_1) {
        // localize variables for thread safety
        dk.dr.radio.ui.page.PageViewModel.HeroRowItemViewModel viewModel = mViewModel;

        if (viewModel != null) {
            // read viewModel.onPageSelected(callbackArg_0, callbackArg_1)
            viewModel.onPageSelected(callbackArg_0, callbackArg_1);
        }
    }
}
