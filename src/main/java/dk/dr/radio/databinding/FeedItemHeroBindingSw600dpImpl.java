/*
 * Binds a hero feed row's view model to a ViewPager2 of items and to a title button. Setters and
 * three observed state flows (current position, title, items) set bits in mDirtyFlags and request
 * a rebind. executeBindings then takes and clears those bits and re-applies only the view groups
 * whose mask matches. Paging works both ways: when the pager's current item changes, the inverse
 * listener writes the position into the view model's flow, and that change sets bit 0x1, which
 * feeds the converted position back into setAdapter. Title clicks go through mCallback75 to
 * _internalCallbackOnClick, which runs the title's onClick as read at click time.
 */
package dk.dr.radio.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import dk.dr.radio.R;
import dk.dr.radio.core.managers.AccessibilityBusiness;
import dk.dr.radio.core.ui.model.CollectionItemViewModel;
import dk.dr.radio.generated.callback.OnClickListener;
import dk.dr.radio.kotlin.ShortQuadruple;
import dk.dr.radio.resource.ColorResource;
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

public class FeedItemHeroBindingSw600dpImpl extends FeedItemHeroBinding implements OnClickListener.Listener {

  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final View.OnClickListener mCallback75;

  // inverse binding event handlers
  private InverseBindingListener pagercurrentItemAttrChanged = new InverseBindingListener() {
    // Runs when the pager's current item changes. It reads the position from the pager and writes
    // it into the view model's flow. With no view model or no flow the change is dropped. A
    // changed value reaches slot 0 through onFieldChange, so the position returns to the pager
    // through setAdapter.
    @Override
    public void onChange() {
      // Inverse of viewModel.currentPositionAndOffset.value
      ShortQuadruple viewModelCurrentPositionAndOffsetValue = ViewPagerBindingAdapterKt.getCurrentItemAsShortQuadruple(pager);
      PageViewModel.HeroRowItemViewModel viewModel = FeedItemHeroBindingSw600dpImpl.this.mViewModel;
      if (viewModel != null) {
        // read viewModel.currentPositionAndOffset
        MutableStateFlow<ShortQuadruple> viewModelCurrentPositionAndOffset = viewModel.getCurrentPositionAndOffset();
        if (viewModelCurrentPositionAndOffset != null) {
          viewModelCurrentPositionAndOffset.setValue(viewModelCurrentPositionAndOffsetValue);
        }
      }
    }
  };

  /**
   * Reused across rebinds so that only the view model inside it is swapped; see
   * ItemColorMapperImpl.
   */
  private ItemColorMapperImpl mViewModelOnItemBackgroundColorDkDrRadioDatabindingBackgroundBindingAdaptersItemColorMapper;

  /**
   * Dirty bits are 0x1 position flow, 0x2 title flow, 0x4 items flow, 0x8 recycled pool, 0x10 view
   * model and 0x20 full rebind. Starting at -1L makes hasPendingBindings report true until the
   * first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public FeedItemHeroBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FeedItemHeroBindingSw600dpImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The layout's three views are bindings[0] root, bindings[1] title and bindings[2] pager. The
    // 3 passed here is the number of observed flow slots that onFieldChange handles.
    super(bindingComponent, root, 3
        , null, null, null, (ConstraintLayout) bindings[0]
        , null, (ViewPager2) bindings[2]
        , (MaterialButton) bindings[1]
        );
    this.feedItemHero.setTag(null);
    this.pager.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    // listeners
    mCallback75 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // This assigns 0x20 rather than ORing it in. Every mask tested in executeBindings includes
    // 0x20, so this bit alone forces a full pass.
    synchronized(this) {
        mDirtyFlags = 0x20L;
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
    // Any other id returns false, meaning the variable is not one this layout uses.
    if (76 == variableId) {
      setRecycledViewPool((RecyclerView.RecycledViewPool) variable);
    }
    else if (101 == variableId) {
      setViewModel((PageViewModel.HeroRowItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setRecycledViewPool(@Nullable RecyclerView.RecycledViewPool RecycledViewPool) {
    this.mRecycledViewPool = RecycledViewPool;
    synchronized(this) {
      // Bit 0x8 is tested only by mask 0x28, so a new pool re-applies only setRecycledViewPool on
      // the pager.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(76);
    super.requestRebind();
  }
  public void setViewModel(@Nullable PageViewModel.HeroRowItemViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x10 is part of masks 0x35, 0x30 and 0x32, so a new view model re-reads its flows, its
      // color mapper and its title. It does not rerun the resource-based pager setup, which is
      // guarded by 0x20.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(101);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateStateFlowRegistration in executeBindings: 0
    // position, 1 title, 2 items. Returning true makes the base class request a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelCurrentPositionAndOffset((MutableStateFlow<ShortQuadruple>) object, fieldId);
      case 1 :
        return onChangeViewModelTitle((MutableStateFlow<CollectionItemViewModel.TitleItemViewModel>) object, fieldId);
      case 2 :
        return onChangeViewModelItems((StateFlow<List<ItemViewModel>>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelCurrentPositionAndOffset(
      MutableStateFlow<ShortQuadruple> ViewModelCurrentPositionAndOffset,
      int fieldId) {
    // Only fieldId 0, a change of the flow's value, counts; any other id returns false and sets no
    // bit. The two handlers below follow the same rule.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelTitle(
      MutableStateFlow<CollectionItemViewModel.TitleItemViewModel> ViewModelTitle,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelItems(
      StateFlow<List<ItemViewModel>> ViewModelItems,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  @SuppressWarnings("unchecked")
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock. A change that arrives while binding is in
      // progress therefore sets fresh bits and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    RecyclerView.RecycledViewPool recycledViewPool = mRecycledViewPool;
    PageViewModel.HeroRowItemViewModel viewModel = mViewModel;

    CharSequence titleStringResourceAsText = null;
    ShortQuadruple viewModelCurrentPositionAndOffsetValue = null;
    int viewModelCurrentPositionAndOffsetValueConvertersConvertShortQuadrupleToInt = 0;
    Drawable titleClickableIconAppCompatResourcesGetDrawable = null;
    CharSequence titleContentDescriptionStringResourceAsText = null;
    ItemBinding viewModelItemBinding = null;
    boolean titleClickable = false;
    List<ItemViewModel> viewModelItemsValue = null;
    StateFlow<List<ItemViewModel>> viewModelItems = null;
    TextResource titleText = null;
    TextResource titleContentDescription = null;
    CollectionItemViewModel.TitleItemViewModel titleValue = null;
    MutableStateFlow<CollectionItemViewModel.TitleItemViewModel> title = null;
    MutableStateFlow<ShortQuadruple> viewModelCurrentPositionAndOffset = null;
    ItemColorMapperImpl viewModelOnItemBackgroundColorDkDrRadioDatabindingBackgroundBindingAdaptersItemColorMapper = null;
    boolean titleClickableOrTalkbackEnabled = false;

    if ((dirtyFlags & 0x20L) != 0) {
      // read pager.resources.getBoolean(R.bool.is_tablet)
      if (this.pager.getResources().getBoolean(R.bool.is_tablet)) {
        dirtyFlags |= 0x200L;
      }
      else {
        dirtyFlags |= 0x100L;
      }
    }
    // Mask 0x35 covers a full rebind, a new view model, an items change or a position change. Each
    // of these needs setAdapter to run again with both the list and the position.
    if ((dirtyFlags & 0x35L) != 0) {

      if (viewModel != null) {
        // read viewModel.currentPositionAndOffset
        viewModelCurrentPositionAndOffset = viewModel.getCurrentPositionAndOffset();
        // read viewModel.items
        viewModelItems = viewModel.getItems();
      }
      // Registering again on each pass keeps slots 0 and 2 attached to the current view model's
      // flows, so emissions from a replaced view model no longer mark this binding dirty.
      ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelCurrentPositionAndOffset);
      ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelItems);

      if (viewModelCurrentPositionAndOffset != null) {
        // read viewModel.currentPositionAndOffset.value
        viewModelCurrentPositionAndOffsetValue = viewModelCurrentPositionAndOffset.getValue();
      }
      // The converter is called even when the value is null, for example when there is no view
      // model. Its int result goes to setAdapter in the apply phase.
      viewModelCurrentPositionAndOffsetValueConvertersConvertShortQuadrupleToInt = ConvertersKt.convertShortQuadrupleToInt(viewModelCurrentPositionAndOffsetValue);
      viewModelItemBinding = ItemBinding.of(viewModel);
      if (viewModelItems != null) {
        // read viewModel.items.value
        viewModelItemsValue = viewModelItems.getValue();
      }
      if (viewModelItemBinding == null) {
        viewModelItemBinding = null;
      }
    }
    // Only the cached mapper's view model is replaced. With no view model the local stays null, so
    // setItemBackgroundColor receives null.
    if ((dirtyFlags & 0x30L) != 0) {
      if (viewModel != null) {
        // read viewModel::onItemBackgroundColor
        if (mViewModelOnItemBackgroundColorDkDrRadioDatabindingBackgroundBindingAdaptersItemColorMapper == null) {
          mViewModelOnItemBackgroundColorDkDrRadioDatabindingBackgroundBindingAdaptersItemColorMapper = new ItemColorMapperImpl();
        }
        viewModelOnItemBackgroundColorDkDrRadioDatabindingBackgroundBindingAdaptersItemColorMapper = mViewModelOnItemBackgroundColorDkDrRadioDatabindingBackgroundBindingAdaptersItemColorMapper.setValue(viewModel);
      }
    }
    // Mask 0x32 covers a full rebind, a new view model or an emission from the title flow.
    if ((dirtyFlags & 0x32L) != 0) {
      if (viewModel != null) {
        // read viewModel.title
        title = viewModel.getTitle();
      }
      ViewDataBindingKtx.updateStateFlowRegistration(this, 1, title);

      if (title != null) {
        // read viewModel.title.value
        titleValue = title.getValue();
      }

      if (titleValue != null) {
        // read viewModel.title.value.clickable
        titleClickable = titleValue.isClickable();
        // read viewModel.title.value.contentDescription
        titleContentDescription = titleValue.getContentDescription();
        // read viewModel.title.value.text
        titleText = titleValue.getText();
      }
        if((dirtyFlags & 0x32L) != 0) {
          if(titleClickable) {
                  dirtyFlags |= 0x80L;
                  dirtyFlags |= 0x800L;
          }
          else {
                  dirtyFlags |= 0x40L;
                  dirtyFlags |= 0x400L;
          }
        }

      // read viewModel.title.value.clickable ? true : AccessibilityBusiness.isTalkbackEnabled(context)
      titleClickableOrTalkbackEnabled = titleClickable ? true : AccessibilityBusiness.isTalkbackEnabled(getRoot().getContext());
      // The arrow icon is loaded only for a clickable title. Otherwise the drawable stays null and
      // bindIcon receives null.
      if (titleClickable) {
        // read AppCompatResources.getDrawable(title.getContext(), R.drawable.ic_arrow_right_small_24dp)
        titleClickableIconAppCompatResourcesGetDrawable = AppCompatResources.getDrawable(this.title.getContext(), R.drawable.ic_arrow_right_small_24dp);
      }
      // A missing resource leaves the text null, and null is what the apply phase passes on. The
      // same holds for the title text below.
      if (titleContentDescription != null) {
        // read viewModel.title.value.contentDescription.asText(context)
        titleContentDescriptionStringResourceAsText = titleContentDescription.asText(getRoot().getContext());
      }
      if (titleText != null) {
        // read viewModel.title.value.text.asText(context)
        titleStringResourceAsText = titleText.asText(getRoot().getContext());
      }
    }

    // In the apply phase each block checks its mask against the local copy again, so only views
    // whose inputs changed are touched.
    if ((dirtyFlags & 0x30L) != 0) {
      ViewPagerBindingAdapterKt.setItemBackgroundColor(this.pager, viewModelOnItemBackgroundColorDkDrRadioDatabindingBackgroundBindingAdaptersItemColorMapper);
    }
    // Setup that depends only on resources and context runs only on a full rebind. This includes
    // registering the inverse current-item listener, which therefore happens once rather than on
    // every view model change.
    if ((dirtyFlags & 0x20L) != 0) {
      this.pager.setOffscreenPageLimit(this.pager.getResources().getInteger(R.integer.feed_items_pager_off_screen_limit));
      this.pager.setPageTransformer(PageTransformers.hero(getRoot().getContext()));
      ViewPagerBindingAdapterKt.setRequestLayoutListener(this.pager, true);

      final boolean isTablet = this.pager.getResources().getBoolean(R.bool.is_tablet);
      // On a tablet, 0.3f goes in the first padding argument and keyline_48 in the third. On a
      // phone the two swap, so keyline_48 comes first and 0.3f third. isTablet is also passed as a
      // later flag.
      ViewPagerBindingAdapterKt.setInnerPadding(this.pager, isTablet ? 0.3f : this.pager.getResources().getDimension(R.dimen.keyline_48), null, !isTablet ? this.pager.getResources().getDimension(R.dimen.keyline_48) : 0.3f, null, null, isTablet, false, false);
      ViewPagerBindingAdapterKt.setCurrentItemListener(this.pager, null, this.pagercurrentItemAttrChanged);
    }
    if ((dirtyFlags & 0x28L) != 0) {
      ViewPagerBindingAdapterKt.setRecycledViewPool(this.pager, recycledViewPool);
    }
    if ((dirtyFlags & 0x35L) != 0) {
      // The list and the converted position are always sent together, so a position change alone
      // also re-applies the items.
      ViewPagerBindingAdapterKt.setAdapter(this.pager, viewModelItemBinding, viewModelItemsValue, null, null, null, null, viewModelCurrentPositionAndOffsetValueConvertersConvertShortQuadrupleToInt, false);
    }
    if ((dirtyFlags & 0x32L) != 0) {
      MaterialButtonBindingAdapterKt.bindIcon(this.title, titleClickableIconAppCompatResourcesGetDrawable);
      TextViewBindingAdapter.setText(this.title, titleStringResourceAsText);
      // titleClickableOrTalkbackEnabled is true for a clickable title and otherwise follows
      // TalkBack. For example, a non-clickable title gives true with TalkBack on and false with it
      // off. The value is passed together with mCallback75.
      ViewBindingAdapterKt.setOnClickListener(this.title, null, null, titleClickableOrTalkbackEnabled, mCallback75);
      if (getBuildSdkInt() >= 4) {
        this.title.setContentDescription(titleContentDescriptionStringResourceAsText);
      }
    }
  }
  // callbacks
  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // localize variables for thread safety
    // viewModel
    PageViewModel.HeroRowItemViewModel viewModel = mViewModel;

    // The view model, title and onClick are read when the click happens, not at bind time. A null
    // at any step makes the click do nothing.
    if (viewModel != null) {
      // read viewModel.title
      MutableStateFlow<CollectionItemViewModel.TitleItemViewModel> viewModelTitle = viewModel.getTitle();

      if (viewModelTitle != null) {
        // read viewModel.title.value
        CollectionItemViewModel.TitleItemViewModel viewModelTitleValue = viewModelTitle.getValue();

        if (viewModelTitleValue != null) {
          // read viewModel.title.value.onClick
          Function0<Unit> viewModelTitleValueOnClick = viewModelTitleValue.getOnClick();

          if (viewModelTitleValueOnClick != null) {
            // read viewModel.title.value.onClick.invoke()
            viewModelTitleValueOnClick.invoke();
          }
        }
      }
    }
  }
  /**
   * Adapts the view model's onItemBackgroundColor to the ItemColorMapper interface that
   * setItemBackgroundColor takes, forwarding the adapter and position unchanged.
   */
  public static class ItemColorMapperImpl implements BackgroundBindingAdapters.ItemColorMapper {
    private PageViewModel.HeroRowItemViewModel value;
  
    @Override
    public ColorResource invoke(RecyclerView.Adapter adapter, int position) {
      return this.value.onItemBackgroundColor(adapter,  position);
    }
  
    public ItemColorMapperImpl setValue(PageViewModel.HeroRowItemViewModel viewModel) {
      this.value = viewModel;
      // Returns null for a null view model, so executeBindings passes null rather than a mapper
      // whose invoke would call into a null value.
      return this.value == null ? null : this;
    }
  }
}
