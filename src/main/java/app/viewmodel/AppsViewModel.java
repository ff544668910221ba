package app.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * Activity-scope view model of the app list. It holds nothing: MyApsFragment only checks that it
 * exists before querying the table.
 */
public final class AppsViewModel extends ViewModel {
}
