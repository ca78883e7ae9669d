/*
 * Declares the search screen binding type. It holds the SearchViewModel and public references to
 * the back button, header, MotionLayout, two recycler views, the search field and the tab layout.
 * Setting the view model and binding it to the views are left to a subclass.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class SearchScreenBinding extends ViewDataBinding {

    // Bindable data
    @Nullable
    protected dk.dr.radio.ui.search.SearchViewModel mViewModel;
    // views
    @NonNull
    public final android.widget.ImageButton backBtn;
    @NonNull
    public final android.widget.TextView header;
    @NonNull
    public final androidx.constraintlayout.motion.widget.MotionLayout motionLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText searchView;
    @NonNull
    public final dk.dr.radio.core.ui.tab.DRTabLayout tabLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView viewpagingRecyclerView;

    /**
     * SearchDivider and TabBottomLine are accepted but not kept in fields, so those views are
     * reached only through the view hierarchy.
     */
    protected SearchScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageButton BackBtn
            , android.widget.TextView Header
            , androidx.constraintlayout.motion.widget.MotionLayout MotionLayout
            , androidx.recyclerview.widget.RecyclerView RecyclerView
            , android.view.View SearchDivider
            , androidx.appcompat.widget.AppCompatEditText SearchView
            , android.view.View TabBottomLine
            , dk.dr.radio.core.ui.tab.DRTabLayout TabLayout
            , androidx.recyclerview.widget.RecyclerView ViewpagingRecyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.backBtn = BackBtn;
        this.header = Header;
        this.motionLayout = MotionLayout;
        this.recyclerView = RecyclerView;
        this.searchView = SearchView;
        this.tabLayout = TabLayout;
        this.viewpagingRecyclerView = ViewpagingRecyclerView;
    }

}
