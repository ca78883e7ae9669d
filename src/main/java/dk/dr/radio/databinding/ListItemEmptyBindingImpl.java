/*
 * Fills a LinearLayout root and three TextViews from nine resources. The title, message and second
 * message texts go to textView1, textView2 and textView3, the icon and the second icon go on
 * textView2 and textView3 with Gravity.TOP, and four padding dimensions are applied to the root.
 * Each setter sets one low bit and requests a rebind. executeBindings snapshots the flags and
 * resolves resources against the root's Context. It then adds temporary branch bits from 0x800 to
 * 0x40000 that record null or non-null results, and only after that writes to the views. A text
 * view is made visible only when its resource is non-null and not empty.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.dr.radio.resource.DimensionResource;
import dk.dr.radio.resource.DrawableResource;

public class ListItemEmptyBindingImpl extends ListItemEmptyBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public ListItemEmptyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has four slots: index 0 is the root LinearLayout, and indices 1 to 3 are the
        // title, message and second message TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemEmptyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            );
        // Tags are cleared on all four mapped views. The three TextViews are kept in private
        // fields of this class, while the root is kept in the superclass.
        this.listItemEmpty.setTag(null);
        this.textView1 = (android.widget.TextView) bindings[1];
        this.textView1.setTag(null);
        this.textView2 = (android.widget.TextView) bindings[2];
        this.textView2.setTag(null);
        this.textView3 = (android.widget.TextView) bindings[3];
        this.textView3.setTag(null);
        setRootTag(root);
        // This sets bit 0x400, so the first pass applies every resource even while all are null.
        // The result is zero padding on every side, no icons and hidden texts until setters run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is part of every mask checked in executeBindings, so all bindings run
                mDirtyFlags = 0x400L;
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
        // Ids that don't match return false. Each matched id is the same one its setter later
        // passes to notifyPropertyChanged.
        boolean variableSet = true;
            if (30 == variableId) {
                setIconResource((dk.dr.radio.resource.DrawableResource) variable);
            }
            else if (61 == variableId) {
                setPaddingBottom((dk.dr.radio.resource.DimensionResource) variable);
            }
            else if (31 == variableId) {
                setIgnored((io.brivafen.mvvm.list.ItemViewModel) variable);
            }
            else if (70 == variableId) {
                setSecondIconResource((dk.dr.radio.resource.DrawableResource) variable);
            }
            else if (88 == variableId) {
                setTitleTextResource((dk.dr.radio.resource.TextResource) variable);
            }
            else if (71 == variableId) {
                setSecondMessageTextResource((dk.dr.radio.resource.TextResource) variable);
            }
            else if (64 == variableId) {
                setPaddingTop((dk.dr.radio.resource.DimensionResource) variable);
            }
            else if (48 == variableId) {
                setMessageTextResource((dk.dr.radio.resource.TextResource) variable);
            }
            else if (63 == variableId) {
                setPaddingStart((dk.dr.radio.resource.DimensionResource) variable);
            }
            else if (62 == variableId) {
                setPaddingEnd((dk.dr.radio.resource.DimensionResource) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * The setter bits are: icon 0x1, paddingBottom 0x2, secondIcon 0x8, title 0x10, second message
     * 0x20, paddingTop 0x40, message 0x80, paddingStart 0x100 and paddingEnd 0x200.
     */
    public void setIconResource(@Nullable DrawableResource IconResource) {
        this.mIconResource = IconResource;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    public void setPaddingBottom(@Nullable DimensionResource PaddingBottom) {
        this.mPaddingBottom = PaddingBottom;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    public void setIgnored(@Nullable io.brivafen.mvvm.list.ItemViewModel Ignored) {
        this.mIgnored = Ignored;
    }
    public void setSecondIconResource(@Nullable dk.dr.radio.resource.DrawableResource SecondIconResource) {
        this.mSecondIconResource = SecondIconResource;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    public void setTitleTextResource(@Nullable dk.dr.radio.resource.TextResource TitleTextResource) {
        this.mTitleTextResource = TitleTextResource;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }
    public void setSecondMessageTextResource(@Nullable dk.dr.radio.resource.TextResource SecondMessageTextResource) {
        this.mSecondMessageTextResource = SecondMessageTextResource;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    public void setPaddingTop(@Nullable dk.dr.radio.resource.DimensionResource PaddingTop) {
        this.mPaddingTop = PaddingTop;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }
    public void setMessageTextResource(@Nullable dk.dr.radio.resource.TextResource MessageTextResource) {
        this.mMessageTextResource = MessageTextResource;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    public void setPaddingStart(@Nullable dk.dr.radio.resource.DimensionResource PaddingStart) {
        this.mPaddingStart = PaddingStart;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    public void setPaddingEnd(@Nullable dk.dr.radio.resource.DimensionResource PaddingEnd) {
        this.mPaddingEnd = PaddingEnd;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // This gravity is the same on every pass and is passed with both icons to
        // setDrawableGravity.
        java.lang.Integer drawableGravity = android.view.Gravity.TOP;
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock. The local copy then also gathers
        // the branch bits added below, and those never reach mDirtyFlags.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dk.dr.radio.resource.DrawableResource iconResource = mIconResource;
        // The padding locals start at 0f, so a null DimensionResource sets that side's padding to
        // zero pixels instead of keeping the old value.
        float paddingBottomAsPixelsGetRootContext = 0f;
        dk.dr.radio.resource.DimensionResource paddingBottom = mPaddingBottom;
        dk.dr.radio.resource.DrawableResource secondIconResource = mSecondIconResource;
        dk.dr.radio.resource.TextResource titleTextResource = mTitleTextResource;
        dk.dr.radio.resource.TextResource secondMessageTextResource = mSecondMessageTextResource;
        dk.dr.radio.resource.DimensionResource paddingTop = mPaddingTop;
        float paddingTopAsPixelsGetRootContext = 0f;
        dk.dr.radio.resource.TextResource messageTextResource = mMessageTextResource;
        dk.dr.radio.resource.DimensionResource paddingStart = mPaddingStart;
        float paddingStartAsPixelsGetRootContext = 0f;
        dk.dr.radio.resource.DimensionResource paddingEnd = mPaddingEnd;
        float paddingEndAsPixelsGetRootContext = 0f;

        boolean iconResourceJavaLangObjectNull = false;
        boolean titleTextResourceJavaLangObjectNull = false;
        boolean secondMessageTextResourceJavaLangObjectNull = false;
        boolean messageTextResourceJavaLangObjectNull = false;
        boolean titleTextResourceIsNotEmpty = false;
        boolean secondMessageTextResourceIsNotEmpty = false;
        boolean messageTextResourceIsNotEmpty = false;
        boolean titleTextResourceVisible = false;
        boolean secondMessageTextResourceVisible = false;
        boolean messageTextResourceVisible = false;
        java.lang.CharSequence titleTextResourceAsTextGetRootContext = null;
        java.lang.CharSequence secondMessageTextResourceAsTextGetRootContext = null;
        java.lang.CharSequence messageTextResourceAsTextGetRootContext = null;
        android.graphics.drawable.Drawable secondIconResourceAsDrawableGetRootContext = null;
        android.graphics.drawable.Drawable iconResourceAsDrawableGetRootContext = null;

        // Records the icon's presence as bit 0x10000 when non-null or 0x8000 when null. Only the
        // non-null bit lets the drawable be resolved further down.
        if ((dirtyFlags & 0x401L) != 0) {



                // read (iconResource) != (null)
                iconResourceJavaLangObjectNull = (iconResource) != (null);
                if(iconResourceJavaLangObjectNull) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
        }
        if ((dirtyFlags & 0x402L) != 0) {



                if (paddingBottom != null) {
                    // read paddingBottom.asPixels(getRoot().getContext())
                    paddingBottomAsPixelsGetRootContext = paddingBottom.asPixels(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x408L) != 0) {



                if (secondIconResource != null) {
                    // read secondIconResource.asDrawable(getRoot().getContext())
                    secondIconResourceAsDrawableGetRootContext = secondIconResource.asDrawable(getRoot().getContext());
                }
        }
        // For the title, non-null sets 0x4000 and null sets 0x2000. The text itself is resolved
        // whenever the title bit or the all-bindings bit is set.
        if ((dirtyFlags & 0x410L) != 0) {



                // read (titleTextResource) != (null)
                titleTextResourceJavaLangObjectNull = (titleTextResource) != (null);
                if(titleTextResourceJavaLangObjectNull) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }


                if (titleTextResource != null) {
                    // read titleTextResource.asText(getRoot().getContext())
                    titleTextResourceAsTextGetRootContext = titleTextResource.asText(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x420L) != 0) {



                if (secondMessageTextResource != null) {
                    // read secondMessageTextResource.asText(getRoot().getContext())
                    secondMessageTextResourceAsTextGetRootContext = secondMessageTextResource.asText(getRoot().getContext());
                }


                // read (secondMessageTextResource) != (null)
                secondMessageTextResourceJavaLangObjectNull = (secondMessageTextResource) != (null);
                // The second message uses the same split: 0x1000 for non-null and 0x800 for null.
                if(secondMessageTextResourceJavaLangObjectNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
        }
        if ((dirtyFlags & 0x440L) != 0) {



                if (paddingTop != null) {
                    // read paddingTop.asPixels(getRoot().getContext())
                    paddingTopAsPixelsGetRootContext = paddingTop.asPixels(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x480L) != 0) {



                if (messageTextResource != null) {
                    // read messageTextResource.asText(getRoot().getContext())
                    messageTextResourceAsTextGetRootContext = messageTextResource.asText(getRoot().getContext());
                }


                // read (messageTextResource) != (null)
                messageTextResourceJavaLangObjectNull = (messageTextResource) != (null);
                // For the message, non-null sets 0x40000 and null sets 0x20000.
                if(messageTextResourceJavaLangObjectNull) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
        }
        if ((dirtyFlags & 0x500L) != 0) {



                if (paddingStart != null) {
                    // read paddingStart.asPixels(getRoot().getContext())
                    paddingStartAsPixelsGetRootContext = paddingStart.asPixels(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x600L) != 0) {



                if (paddingEnd != null) {
                    // read paddingEnd.asPixels(getRoot().getContext())
                    paddingEndAsPixelsGetRootContext = paddingEnd.asPixels(getRoot().getContext());
                }
        }

        // isEmpty is called only when the branch bit says the resource is non-null, so the null
        // case never reaches it; the inner null check repeats that guard.
        if ((dirtyFlags & 0x1000L) != 0) {

                // read !secondMessageTextResource.isEmpty()
                secondMessageTextResourceIsNotEmpty = !(secondMessageTextResource != null ? secondMessageTextResource.isEmpty() : false);
        }
        if ((dirtyFlags & 0x40000L) != 0) {

                // read !messageTextResource.isEmpty()
                messageTextResourceIsNotEmpty = !(messageTextResource != null ? messageTextResource.isEmpty() : false);
        }
        if ((dirtyFlags & 0x10000L) != 0) {

                if (iconResource != null) {
                    // read iconResource.asDrawable(getRoot().getContext())
                    iconResourceAsDrawableGetRootContext = iconResource.asDrawable(getRoot().getContext());
                }
        }
        // For example, setTitleTextResource with a non-empty resource gives dirtyFlags 0x10, which
        // becomes 0x4010 above. This block then runs, isEmpty returns false,
        // titleTextResourceIsNotEmpty becomes true, and the title view is shown below.
        if ((dirtyFlags & 0x4000L) != 0) {

                // read !titleTextResource.isEmpty()
                titleTextResourceIsNotEmpty = !(titleTextResource != null ? titleTextResource.isEmpty() : false);
        }

        if ((dirtyFlags & 0x420L) != 0) {
                // read (secondMessageTextResourceJavaLangObjectNull) ? (!secondMessageTextResource.isEmpty()) : (false)
                secondMessageTextResourceVisible = ((secondMessageTextResourceJavaLangObjectNull) ? (secondMessageTextResourceIsNotEmpty) : (false));
        }
        // Visible means non-null and not empty, so a null title yields false without calling
        // isEmpty.
        if ((dirtyFlags & 0x410L) != 0) {
                // read (titleTextResourceJavaLangObjectNull) ? (!titleTextResource.isEmpty()) : (false)
                titleTextResourceVisible = ((titleTextResourceJavaLangObjectNull) ? (titleTextResourceIsNotEmpty) : (false));
        }
        // Keeps the icon drawable only on a pass where the icon was dirty and non-null. Otherwise
        // null is what reaches setDrawableGravity.
        if ((dirtyFlags & 0x401L) == 0 || !iconResourceJavaLangObjectNull) {
                iconResourceAsDrawableGetRootContext = null;
        }
        if ((dirtyFlags & 0x480L) != 0) {
                // read (messageTextResourceJavaLangObjectNull) ? (!messageTextResource.isEmpty()) : (false)
                messageTextResourceVisible = ((messageTextResourceJavaLangObjectNull) ? (messageTextResourceIsNotEmpty) : (false));
        }

        // Every resource read is finished before the first view write. Padding goes to the root
        // LinearLayout, with each side gated by its own setter bit.
        if ((dirtyFlags & 0x440L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.listItemEmpty, paddingTopAsPixelsGetRootContext);
        }
        if ((dirtyFlags & 0x500L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.listItemEmpty, paddingStartAsPixelsGetRootContext);
        }
        if ((dirtyFlags & 0x600L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setPaddingEnd(this.listItemEmpty, paddingEndAsPixelsGetRootContext);
        }
        if ((dirtyFlags & 0x402L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.listItemEmpty, paddingBottomAsPixelsGetRootContext);
        }
        // The text and the visibility change together under the title bit or the all-bindings bit.
        // setVisibleTransitions receives the computed flag followed by four nulls.
        if ((dirtyFlags & 0x410L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView1, titleTextResourceAsTextGetRootContext);
            dk.dr.radio.databinding.VisibilityBindingAdapters.setVisibleTransitions(this.textView1, titleTextResourceVisible, null, null, null, null);
        }
        if ((dirtyFlags & 0x480L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, messageTextResourceAsTextGetRootContext);
            dk.dr.radio.databinding.VisibilityBindingAdapters.setVisibleTransitions(this.textView2, messageTextResourceVisible, null, null, null, null);
        }
        // The icon goes on textView2, the message view, so the message text and its icon are
        // refreshed under separate bits, 0x80 and 0x1.
        if ((dirtyFlags & 0x401L) != 0) {

            dk.dr.radio.databinding.TextViewBindingAdapterKt.setDrawableGravity(this.textView2, iconResourceAsDrawableGetRootContext, drawableGravity);
        }
        if ((dirtyFlags & 0x420L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView3, secondMessageTextResourceAsTextGetRootContext);
            dk.dr.radio.databinding.VisibilityBindingAdapters.setVisibleTransitions(this.textView3, secondMessageTextResourceVisible, null, null, null, null);
        }
        // The second icon goes on textView3 under bit 0x8, independently of the second message
        // text bit 0x20.
        if ((dirtyFlags & 0x408L) != 0) {

            dk.dr.radio.databinding.TextViewBindingAdapterKt.setDrawableGravity(this.textView3, secondIconResourceAsDrawableGetRootContext, drawableGravity);
        }
    }
    @NonNull
    private final android.widget.TextView textView1;
    @NonNull
    private final android.widget.TextView textView2;
    @NonNull
    private final android.widget.TextView textView3;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
