/*
 * Builds an Address from the picked path in activity.regionPath, returns it as the "data" extra
 * with RESULT_OK, and closes the picker. Index 0 is the province, index 1 the city and index 2 the
 * district.
 */
package com.solveria.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solveria.android.bean.Address;

class SelectAreaConfirmListener implements View.OnClickListener{

    final SelectAreaActivity activity;

    SelectAreaConfirmListener(SelectAreaActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Address address = new Address();
        // regionPath must have at least one entry, or get(0) throws. For the four listed
        // municipalities, the province name also serves as the city with the city suffix added: a
        // path starting with 上海 gives province 上海 and city 上海市.
        if (activity.regionPath.get(0).equals("上海") || activity.regionPath.get(0).equals("北京")||
                activity.regionPath.get(0).equals("天津")||activity.regionPath.get(0).equals("重庆")) {
            address.setProvince(activity.regionPath.get(0));
            address.setCity(activity.regionPath.get(0) + "市");
        } else {
            address.setProvince(activity.regionPath.get(0));
            // Any other province gets a city once the path has a second entry.
            if(activity.regionPath.size()>=2){
                address.setCity(activity.regionPath.get(1));
            }
        }
        // The third entry, when a district was picked, is the area.
        if (activity.regionPath.size() == 3) {
            address.setArea(activity.regionPath.get(2));
        }
        Intent intent = new Intent();
        intent.putExtra("data", address);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
