/*
 * Binds a divider's root view. Each setter records its new value, raises a bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the same lock and
 * reapplies only what changed. Bit 0x1 is the drawable, 0x4 the height and 0x8 means everything;
 * the drawable becomes the background and the height goes to the layout-margin adapter.
 */
package dk.dr.radio.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ViewBindingAdapter;

import dk.dr.radio.resource.DimensionResource;
import dk.dr.radio.resource.DrawableResource;

import io.brivafen.mvvm.list.ItemViewModel;

public class ListItemDividerBindingImpl extends ListItemDividerBinding {
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  private final View mboundView0;

  private long mDirtyFlags = -1L;

  public ListItemDividerBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  /**
   * mapBindings is asked for one slot, and index 0 is the root view; its tag is cleared before
   * setRootTag attaches this binding to the root.
   */
  private ListItemDividerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      );
    this.mboundView0 = (View) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks everything dirty so that the first pass applies both the background and the height.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 8L;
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

  /**
   * Unknown ids return false so the caller can tell that the variable does not belong to this
   * layout.
   */
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      if (dk.dr.radio.BR.resource == variableId) {
        setResource((DrawableResource) variable);
      }
      else if (dk.dr.radio.BR.ignored == variableId) {
        setIgnored((ItemViewModel) variable);
      }
      else if (dk.dr.radio.BR.heightResource == variableId) {
        setHeightResource((DimensionResource) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setResource(DrawableResource Resource) {
    this.mResource = Resource;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(dk.dr.radio.BR.resource);
    super.requestRebind();
  }

  /**
   * Only stores the value: no dirty bit is raised and no rebind is requested, so changing it never
   * changes the view.
   */
  public void setIgnored(ItemViewModel Ignored) {
    this.mIgnored = Ignored;
  }

  public void setHeightResource(DimensionResource HeightResource) {
    this.mHeightResource = HeightResource;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(dk.dr.radio.BR.heightResource);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DrawableResource resource = mResource;
    DimensionResource heightResource = mHeightResource;

    // Mask 0x9 is the drawable bit or the all bit. After the constructor mDirtyFlags is 8, so both
    // this mask and 0xc below match and both adapters run. A null resource clears the background.
    long dirtyFlagsOr = dirtyFlags & 0x9L;
    Drawable resourceValue = null;
    if (dirtyFlagsOr != 0L) {

        if (resource != null) {
          resourceValue = resource.asDrawable(getRoot().getContext());
        }
    }
    long dirtyFlagsOr0 = dirtyFlags & 0xcL;

    if ((dirtyFlagsOr & dirtyFlags) != 0) {
      ViewBindingAdapter.setBackground(this.mboundView0, resourceValue);
    }
    if ((dirtyFlagsOr0 & dirtyFlags) != 0) {
      ViewBindingAdapterKt.setOnLayoutMargins(this.mboundView0, null, heightResource, null, null, null, null, null);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
