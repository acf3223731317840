/*
 * Binds the shared watcher to the city field and its hint, with Chinese input rejected.
 */
package com.solveria.android.activities;

/**
 * Watches the international form's city field.
 */
class CityInputWatcher extends InternationalInputWatcher {
    CityInputWatcher(PostAddressInternationalActivity activity) {
        super(activity, activity.editCity, activity.cityHint, true);
    }
}
