/*
 * The base add-on model with an empty search query, so requests send an empty q.
 */
package app.ui.addonlist;

import android.app.Application;

import app.data.ApiRepository;
import app.viewmodel.BaseAddOnsViewModel;

public class DefaultAddOnsViewModel extends BaseAddOnsViewModel {

    public DefaultAddOnsViewModel(ApiRepository repository, Application app) {
        super(repository, app);

    }

    @Override
    public String getSearchQuery() {
        return "";
    }
}
