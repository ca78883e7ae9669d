/*
 * Declares the binding type for the search header row. It holds the HeaderItemViewModel and three
 * public text views (error body, error title and result header), and it inflates the
 * search_header_item layout. Storing the view model and updating the views are left to the
 * subclass's setViewModel.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class SearchHeaderItemBinding extends ViewDataBinding {

    // Bindable data
    @Nullable
    protected dk.dr.radio.ui.search.searchresult.itemmodel.HeaderItemViewModel mViewModel;
    // views
    @NonNull
    public final android.widget.TextView errorBody;
    @NonNull
    public final android.widget.TextView errorTitle;
    @NonNull
    public final android.widget.TextView resultHeader;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass tracks.
     */
    protected SearchHeaderItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView ErrorBody
            , android.widget.TextView ErrorTitle
            , android.widget.TextView ResultHeader
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.errorBody = ErrorBody;
        this.errorTitle = ErrorTitle;
        this.resultHeader = ResultHeader;
    }


    /**
     * Delegates to the four-argument form, using the library's default binding component.
     */
    public static dk.dr.radio.databinding.SearchHeaderItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static dk.dr.radio.databinding.SearchHeaderItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates search_header_item, attaching it to root only when attachToRoot
        // is true, and returns the binding created for it.
        return ((dk.dr.radio.databinding.SearchHeaderItemBinding) androidx.databinding.ViewDataBinding.<dk.dr.radio.databinding.SearchHeaderItemBinding>inflateInternal(inflater, dk.dr.radio.R.layout.search_header_item, root, attachToRoot, component));
    }

  @Nullable
  public dk.dr.radio.ui.search.searchresult.itemmodel.HeaderItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations store the model and mark the bindings dirty so the next pass refreshes the
   * header text and error views.
   */
  public abstract void setViewModel(@Nullable dk.dr.radio.ui.search.searchresult.itemmodel.HeaderItemViewModel viewModel);
}
