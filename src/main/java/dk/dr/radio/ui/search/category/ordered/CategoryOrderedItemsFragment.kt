/*
 * Shows a paged list of items for one category. The view model is built from the navigation
 * arguments (title and id) before attachment, and its adapter feeds a vertical recycler view. Each
 * time the list reaches its end, the view model is asked for more items. The fragment also acts as
 * the view model's command target: it turns those commands into navigation to a series screen, a
 * login flow whose credentials resume the waiting caller, or a back press.
 */
package dk.dr.radio.ui.search.category.ordered

import dk.dr.radio.BR
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.auth0.android.result.Credentials
import dk.dr.radio.R
import dk.dr.radio.core.DRFragment
import dk.dr.radio.core.ui.recyclerview.addOnScrolledToEnd
import dk.dr.radio.databinding.CategoryOrderedItemsScreenBinding
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class CategoryOrderedItemsFragment : DRFragment<CategoryOrderedItemsViewModel, CategoryOrderedItemsScreenBinding>(),
    CategoryOrderedItemsViewModel.Commands {

    val args: CategoryOrderedItemsFragmentArgs by navArgs()

    override fun onAttach(context: Context) {
        // Registers the layout, the binding variable and a view model factory before
        // super.onAttach runs; the factory reads args, which come from this fragment's arguments
        // bundle.
        initialize(R.layout.category_ordered_items_screen, BR.viewModel) {
            CategoryOrderedItemsViewModel(
                categoryTitle = args.title,
                categoryId = args.itemId
            )
        }
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.adapter = viewModel.itemsAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        // Each time the list scrolls to its end, the callback's value is handed to the view model
        // to load the next page, and the lambda then returns true.
        binding.recyclerView.addOnScrolledToEnd {
            viewModel.fetchMoreItems(it)
            true
        }
    }

    /**
     * Navigates from the category screen to the series screen, passing the link unchanged as
     * seriesLinkOrId.
     */
    override fun requestSeriesScreen(seriesLink: String) {
        navigateTo(
            sourceId = R.id.category_screen,
            destination = CategoryOrderedItemsFragmentDirections.actionCategoryToSeries(
                seriesLinkOrId = seriesLink
            )
        )
    }

    override fun requestLogInScreen(loginContinuation: Continuation<Credentials?>) {
        // Resume the waiting caller once the login flow delivers credentials
        onLoginRequested { creds ->
            loginContinuation.resume(creds)
        }
    }

    /**
     * Uses the activity's back handling; when the fragment has no activity, the safe call makes
     * this do nothing.
     */
    override fun navigateBack() {
        activity?.onBackPressed()
    }
}
