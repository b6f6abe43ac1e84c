/*
 * Specialises the shared add-ons view model for skins by returning the fixed search query "skin".
 */
package app.skins;

import android.app.Application;

import app.data.ApiRepository;
import app.viewmodel.BaseAddOnsViewModel;

public class SkinViewModel extends BaseAddOnsViewModel {
    public SkinViewModel(ApiRepository restApi, Application application) {
        super(restApi, application);
    }

    @Override
    public String getSearchQuery() {
        return "skin";
    }
}
