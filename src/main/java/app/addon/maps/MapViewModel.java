/*
 * Specializes the shared add-on view model for maps: it passes the repository and application to
 * the base class and fixes the search query to "map".
 */
package app.addon.maps;

import android.app.Application;

import app.viewmodel.BaseAddOnsViewModel;
import app.data.ApiRepository;

public class MapViewModel extends BaseAddOnsViewModel {
    ///////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////////

    public MapViewModel(ApiRepository repository, Application application) {
        super(repository, application);
    }

    @Override
    public String getSearchQuery() {
        return "map";
    }
}
