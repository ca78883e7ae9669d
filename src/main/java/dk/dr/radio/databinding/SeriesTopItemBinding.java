/*
 * Declares the views of a series top-item layout as public final fields, plus a nullable
 * view-model slot, as the abstract base of the concrete binding. The constructor stores each view
 * once; the subclass's setViewModel is expected to write mViewModel, which getViewModel returns.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import dk.dr.radio.ui.series.TopElementItemViewModel;

import se.drametor.markdownview.MarkdownMaterialTextView;

public abstract class SeriesTopItemBinding extends ViewDataBinding {
    @NonNull
    public final View accessibilityGroupTop;
    @NonNull
    public final Flow actions;
    @NonNull
    public final TextView body;
    @NonNull
    public final MaterialButton commentAction;
    @NonNull
    public final ImageView cover;
    @NonNull
    public final MaterialButton followAction;
    @NonNull
    public final MarkdownMaterialTextView metadata;
    @NonNull
    public final MaterialButton notificationAction;
    @NonNull
    public final View overlay;
    @NonNull
    public final MaterialButton shareButton;
    @NonNull
    public final Space space;
    @NonNull
    public final TextView title;

    protected SeriesTopItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View accessibilityGroupTop, Flow actions, TextView body, MaterialButton commentAction,
            ImageView cover, MaterialButton followAction, MarkdownMaterialTextView metadata,
            MaterialButton notificationAction, View overlay, MaterialButton shareButton, Space space,
            TextView title) {
        // _localFieldCount tells the base class how many observable slots the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.accessibilityGroupTop = accessibilityGroupTop;
        this.actions = actions;
        this.body = body;
        this.commentAction = commentAction;
        this.cover = cover;
        this.followAction = followAction;
        this.metadata = metadata;
        this.notificationAction = notificationAction;
        this.overlay = overlay;
        this.shareButton = shareButton;
        this.space = space;
        this.title = title;
    }

    /**
     * Implementations must store the argument in mViewModel, or getViewModel will not return it.
     */
    public abstract void setViewModel(@Nullable TopElementItemViewModel viewModel);

    /**
     * Null until setViewModel stores a model, so getViewModel can return null.
     */
    @Nullable
    protected TopElementItemViewModel mViewModel;

  @Nullable
  public TopElementItemViewModel getViewModel() {
    return mViewModel;
  }
}
