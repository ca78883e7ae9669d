/*
 * Binds a menu entry whose root is one CheckedTextView. Every setter except setIgnored stores its
 * value, sets its own bit in mDirtyFlags, notifies the property change and requests a rebind.
 * executeBindings then snapshots and clears the bits under the lock and pushes only the changed
 * values onto the view. Bit 0x100 stands for every value; invalidateAll sets it, and the
 * constructor calls invalidateAll so the first pass applies all values.
 */
package dk.dr.radio.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dk.dr.radio.resource.DrawableResource;
import dk.dr.radio.resource.TextResource;

import io.brivafen.mvvm.list.ItemViewModel;

public class ListItemMenuBindingImpl extends ListItemMenuBinding {
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  private final CheckedTextView mboundView0;

  private long mDirtyFlags = -1L;

  public ListItemMenuBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  /**
   * mapBindings fills a one-slot array whose index 0 is the CheckedTextView root; its tag is
   * cleared before setRootTag attaches the binding.
   */
  private ListItemMenuBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      );
    this.mboundView0 = (CheckedTextView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x100L;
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
   * Dispatches on the data binding variable id and casts the value to the setter's type. A value
   * of the wrong type fails with ClassCastException, and an id not listed returns false.
   */
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      if (dk.dr.radio.BR.startIcon == variableId) {
        setStartIcon((DrawableResource) variable);
      }
      else if (dk.dr.radio.BR.textResource == variableId) {
        setTextResource((TextResource) variable);
      }
      else if (dk.dr.radio.BR.checked == variableId) {
        // setChecked and setClickable take primitives, so a null value for id BR.checked or BR.clickable throws
        // NullPointerException on unboxing.
        setChecked((Boolean) variable);
      }
      else if (dk.dr.radio.BR.ignored == variableId) {
        setIgnored((ItemViewModel) variable);
      }
      else if (dk.dr.radio.BR.contentDescriptionResource == variableId) {
        setContentDescriptionResource((TextResource) variable);
      }
      else if (dk.dr.radio.BR.clickable == variableId) {
        setClickable((Boolean) variable);
      }
      else if (dk.dr.radio.BR.endIcon == variableId) {
        setEndIcon((DrawableResource) variable);
      }
      else if (dk.dr.radio.BR.onClickListener == variableId) {
        setOnClickListener((android.view.View.OnClickListener) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setStartIcon(DrawableResource StartIcon) {
    this.mStartIcon = StartIcon;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(dk.dr.radio.BR.startIcon);
    super.requestRebind();
  }

  public void setTextResource(TextResource TextResource) {
    this.mTextResource = TextResource;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(dk.dr.radio.BR.textResource);
    super.requestRebind();
  }

  public void setChecked(boolean Checked) {
    this.mChecked = Checked;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(dk.dr.radio.BR.checked);
    super.requestRebind();
  }

  /**
   * Only stores the value: bit 0x8 is never raised, so no rebind follows and the view is
   * unchanged.
   */
  public void setIgnored(ItemViewModel Ignored) {
    this.mIgnored = Ignored;
  }

  public void setContentDescriptionResource(
      TextResource ContentDescriptionResource) {
    this.mContentDescriptionResource = ContentDescriptionResource;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(dk.dr.radio.BR.contentDescriptionResource);
    super.requestRebind();
  }

  public void setClickable(boolean Clickable) {
    this.mClickable = Clickable;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(dk.dr.radio.BR.clickable);
    super.requestRebind();
  }

  public void setEndIcon(DrawableResource EndIcon) {
    this.mEndIcon = EndIcon;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(dk.dr.radio.BR.endIcon);
    super.requestRebind();
  }

  public void setOnClickListener(View.OnClickListener OnClickListener) {
    this.mOnClickListener = OnClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(dk.dr.radio.BR.onClickListener);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DrawableResource startIcon = mStartIcon;
    TextResource textResource = mTextResource;
    boolean checked = mChecked;
    TextResource contentDescriptionResource = mContentDescriptionResource;
    boolean clickable = mClickable;
    DrawableResource endIcon = mEndIcon;
    View.OnClickListener onClickListener = mOnClickListener;

    // Each mask pairs a value's bit with the 0x100 all bit, so a resource is resolved against the
    // root's context only when it changed or everything is dirty. For example, 0x101 covers the
    // start icon.
    long dirtyFlagsOr = dirtyFlags & 0x101L;
    Drawable startIconValue = null;
    if (dirtyFlagsOr != 0L) {

        if (startIcon != null) {
          startIconValue = startIcon.asDrawable(getRoot().getContext());
        }
    }
    long dirtyFlagsOr0 = dirtyFlags & 0x102L;
    CharSequence textResourceValue = null;
    if (dirtyFlagsOr0 != 0L) {

        if (textResource != null) {
          textResourceValue = textResource.asText(getRoot().getContext());
        }
    }
    // The checked flag needs no conversion, so its mask 0x104 is tested only when the value is
    // applied.
    long dirtyFlagsOr1 = dirtyFlags & 0x104L;
    long dirtyFlagsOr2 = dirtyFlags & 0x110L;
    CharSequence contentDescriptionResourceValue = null;
    if (dirtyFlagsOr2 != 0L) {

        if (contentDescriptionResource != null) {
          contentDescriptionResourceValue = contentDescriptionResource.asText(getRoot().getContext());
        }
    }
    // 0x1a0 joins clickable 0x20, listener 0x80 and all 0x100, because one adapter call takes both
    // values. After setClickable(false) alone the flags are 0x20, so this mask matches and the
    // current listener is passed again with clickable false.
    long dirtyFlagsOr3 = dirtyFlags & 0x1a0L;
    long dirtyFlagsOr4 = dirtyFlags & 0x140L;
    Drawable endIconValue = null;
    if (dirtyFlagsOr4 != 0L) {

        if (endIcon != null) {
          endIconValue = endIcon.asDrawable(getRoot().getContext());
        }
    }

    if ((dirtyFlagsOr1 & dirtyFlags) != 0) {
      this.mboundView0.setChecked(checked);
    }
    if ((dirtyFlagsOr2 & dirtyFlags) != 0) {
      // The content description is set only when the build SDK level is at least 4.
      if (getBuildSdkInt() >= 4) {
        this.mboundView0.setContentDescription(contentDescriptionResourceValue);
      }
    }
    if ((dirtyFlagsOr & dirtyFlags) != 0) {
      TextViewBindingAdapter.setDrawableStart(this.mboundView0, startIconValue);
    }
    if ((dirtyFlagsOr4 & dirtyFlags) != 0) {
      TextViewBindingAdapter.setDrawableEnd(this.mboundView0, endIconValue);
    }
    // A null text resource clears the text, just as a null icon resource clears that drawable.
    if ((dirtyFlagsOr0 & dirtyFlags) != 0) {
      TextViewBindingAdapter.setText(this.mboundView0, textResourceValue);
    }
    if ((dirtyFlagsOr3 & dirtyFlags) != 0) {
      ViewBindingAdapterKt.setOnClickListener(this.mboundView0, null, null, clickable, onClickListener);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
