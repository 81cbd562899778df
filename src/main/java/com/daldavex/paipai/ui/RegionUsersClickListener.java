/*
 * Opens the region's user list from the count bubble that ends the visitor row, passing the page's
 * country.region_id.
 */
package com.daldavex.paipai.ui;

import android.view.View;

class RegionUsersClickListener implements View.OnClickListener {
    private final DestinationHomeActivity activity;

    RegionUsersClickListener(DestinationHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DestionationUserActivity_.intent(activity).region_id(activity.country.region_id).start();
    }
}
