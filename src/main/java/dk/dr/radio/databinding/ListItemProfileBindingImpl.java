/*
 * Binds a profile row. Each setter stores a value, raises its bit in mDirtyFlags and requests a
 * rebind. executeBindings takes and clears the bits under the lock, resolves changed resources
 * against the root's context and updates only the affected views. The bits are 0x1 icon, 0x4
 * avatar character, 0x8 title, 0x10 click listener, 0x20 subtitle and 0x40 everything; setIgnored
 * sets none.
 */
package dk.dr.radio.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dk.dr.radio.resource.DrawableResource;
import dk.dr.radio.resource.TextResource;

import io.brivafen.mvvm.list.ItemViewModel;

public class ListItemProfileBindingImpl extends ListItemProfileBinding {
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ListItemProfileBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Asks for five slots: the ConstraintLayout root at 0, then avatar 1, title 2, subtitle 3 and
    // icon 4. The super call below maps these to its avatar, icon, subtitle and title parameters.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ListItemProfileBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      , (TextView) bindings[1]
      , (ImageView) bindings[4]
      , (TextView) bindings[3]
      , (TextView) bindings[2]
      );
    // The tag is cleared on each bound view, and the root then gets the binding through
    // setRootTag.
    this.avatar.setTag(null);
    this.icon.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.subtitle.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    // Sets 0x40 so the first executeBindings applies every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x40L;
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
   * Returns false for an id this layout does not declare; a value of the wrong type throws
   * ClassCastException in the cast.
   */
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      if (dk.dr.radio.BR.iconResource == variableId) {
        setIconResource((DrawableResource) variable);
      }
      else if (dk.dr.radio.BR.ignored == variableId) {
        setIgnored((ItemViewModel) variable);
      }
      else if (dk.dr.radio.BR.avatarCharacter == variableId) {
        setAvatarCharacter((Character) variable);
      }
      else if (dk.dr.radio.BR.titleResource == variableId) {
        setTitleResource((TextResource) variable);
      }
      else if (dk.dr.radio.BR.onClickListener == variableId) {
        setOnClickListener((android.view.View.OnClickListener) variable);
      }
      else if (dk.dr.radio.BR.subtitleResource == variableId) {
        setSubtitleResource((TextResource) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setIconResource(DrawableResource IconResource) {
    this.mIconResource = IconResource;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(dk.dr.radio.BR.iconResource);
    super.requestRebind();
  }

  /**
   * Only stores the value, with no dirty bit or rebind, so the view never reflects it.
   */
  public void setIgnored(ItemViewModel Ignored) {
    this.mIgnored = Ignored;
  }

  public void setAvatarCharacter(Character AvatarCharacter) {
    this.mAvatarCharacter = AvatarCharacter;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(dk.dr.radio.BR.avatarCharacter);
    super.requestRebind();
  }

  public void setTitleResource(TextResource TitleResource) {
    this.mTitleResource = TitleResource;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(dk.dr.radio.BR.titleResource);
    super.requestRebind();
  }

  public void setOnClickListener(View.OnClickListener OnClickListener) {
    this.mOnClickListener = OnClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(dk.dr.radio.BR.onClickListener);
    super.requestRebind();
  }

  public void setSubtitleResource(TextResource SubtitleResource) {
    this.mSubtitleResource = SubtitleResource;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(dk.dr.radio.BR.subtitleResource);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DrawableResource iconResource = mIconResource;
    Character avatarCharacter = mAvatarCharacter;
    TextResource titleResource = mTitleResource;
    View.OnClickListener onClickListener = mOnClickListener;
    TextResource subtitleResource = mSubtitleResource;

    // Each mask ORs a value's bit with 0x40, for example 0x41 for the icon, so a resource is
    // resolved only when it or everything is dirty. A null resource leaves the value null and
    // clears that view.
    long dirtyFlagsOr = dirtyFlags & 0x41L;
    Drawable iconResourceValue = null;
    if (dirtyFlagsOr != 0L) {

        if (iconResource != null) {
          iconResourceValue = iconResource.asDrawable(getRoot().getContext());
        }
    }
    long dirtyFlagsOr0 = dirtyFlags & 0x44L;
    java.lang.String avatarCharacterAvatarCharacter = null;
    if (dirtyFlagsOr0 != 0L) {


          // safeUnbox turns a null Character into the char 0, so the avatar then gets a
          // one-character string rather than no text; 'K' becomes "K".
          avatarCharacterAvatarCharacter = String.valueOf(ViewDataBinding.safeUnbox(avatarCharacter));
    }
    long dirtyFlagsOr1 = dirtyFlags & 0x48L;
    CharSequence titleResourceValue = null;
    if (dirtyFlagsOr1 != 0L) {

        if (titleResource != null) {
          titleResourceValue = titleResource.asText(getRoot().getContext());
        }
    }
    // The listener needs no conversion, so mask 0x50 is used only when the listener is applied.
    long dirtyFlagsOr2 = dirtyFlags & 0x50L;
    long dirtyFlagsOr3 = dirtyFlags & 0x60L;
    CharSequence subtitleResourceValue = null;
    if (dirtyFlagsOr3 != 0L) {

        if (subtitleResource != null) {
          subtitleResourceValue = subtitleResource.asText(getRoot().getContext());
        }
    }

    if ((dirtyFlagsOr0 & dirtyFlags) != 0) {
      TextViewBindingAdapter.setText(this.avatar, avatarCharacterAvatarCharacter);
    }
    if ((dirtyFlagsOr & dirtyFlags) != 0) {
      ImageViewBindingAdapter.setImageDrawable(this.icon, iconResourceValue);
    }
    if ((dirtyFlagsOr2 & dirtyFlags) != 0) {
      // Clicks are attached to the root ConstraintLayout, with only the listener supplied.
      ViewBindingAdapterKt.setOnClickListener(this.mboundView0, null, null, null, onClickListener);
    }
    if ((dirtyFlagsOr3 & dirtyFlags) != 0) {
      TextViewBindingAdapter.setText(this.subtitle, subtitleResourceValue);
    }
    if ((dirtyFlagsOr1 & dirtyFlags) != 0) {
      TextViewBindingAdapter.setText(this.title, titleResourceValue);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
