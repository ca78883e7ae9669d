/*
 * Holds the podcast screen's views and its PodcastViewModel for the implementing subclass, which
 * does the binding. The constructor hands setup to ViewDataBinding and stores the three views,
 * which stay fixed for the binding's life.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import dk.dr.radio.ui.feedscreen.podcast.PodcastViewModel;

public abstract class PodcastScreenBinding extends ViewDataBinding {
  /**
   * The implementation shows or hides this to match the full-screen error's visibility flag.
   */
  public final FrameLayout fakeTopItem;

  public final RecyclerView recyclerView;

  public final ConstraintLayout root;

  protected PodcastViewModel mViewModel;

  protected PodcastScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fakeTopItem, RecyclerView recyclerView, ConstraintLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fakeTopItem = fakeTopItem;
    this.recyclerView = recyclerView;
    this.root = root;
  }
}
