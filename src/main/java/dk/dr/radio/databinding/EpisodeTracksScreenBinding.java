/*
 * Declares the back button, the list view and the view model slot of the episode tracks screen
 * binding; the concrete subclass fills them and does the binding.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class EpisodeTracksScreenBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.ImageButton backBtn;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected dk.dr.radio.ui.episode.tracks.TracksOverviewViewModel mViewModel;

    /**
     * The constructor receives divider and titleAsToolbar but keeps only backBtn and recyclerView
     * as fields.
     */
    protected EpisodeTracksScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageButton backBtn, android.view.View divider, androidx.recyclerview.widget.RecyclerView recyclerView,
        android.widget.TextView titleAsToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.recyclerView = recyclerView;
    }

}
