/*
 * Lets the user pick a region by walking down levels in a single AreaSelectorFragment. regionPath
 * holds one name per level picked so far. Each pick points the fragment at the children of the
 * picked region until the last level is reached. A domestic pick has three levels, and with
 * "typeInternational" there is one level, countries. SelectAreaConfirmListener returns the path
 * when the toolbar item is tapped.
 */
package com.solveria.android.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.solveria.android.Base.BaseActivity;
import com.solveria.android.R;
import com.solveria.android.bean.Region;
import com.solveria.android.fragment.AreaSelectorFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Area picker: provinces, then their cities, then their districts (countries only, with
 * "typeInternational"). The path picked so far is shown above the grid; the toolbar's confirm
 * returns it as "data".
 */
public class SelectAreaActivity extends BaseActivity implements AreaSelectorFragment.AreaSelectListener {
    private static final int LEVELS_DOMESTIC = 3;
    /**
     * Its size is the number of levels chosen; it never grows past levels.
     */
    List<String> regionPath = new ArrayList<>();
    private AreaSelectorFragment selectorFragment;
    private int levels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_area);
        boolean international = getIntent().getBooleanExtra("typeInternational", false);
        setToolbarTitle(international ? "选择国家" : "选择地区");
        // Sets how deep onRegionSelected may go: 3 domestic, 1 international.
        levels = international ? 1 : LEVELS_DOMESTIC;
        setMenuText("确定");
        setMenuClickListener(new SelectAreaConfirmListener(this));
        // Nothing to confirm until a region is picked.
        getMenuView().setVisibility(View.GONE);
        selectorFragment = AreaSelectorFragment.newInstance(0, international ? 2 : 1);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_select_area, selectorFragment).commit();
    }

    @Override
    public void onUriChanged(Uri uri) {
    }

    /**
     * A tap on the grid replaces the path's entry for the level shown and, above the last level,
     * opens the children of the tapped region.
     */
    @Override
    public void onRegionSelected(Region region) {
        // The level being changed is the next empty slot, capped at the last level. Example with 3
        // levels and the path [P, C, D]: min(3, 2) = 2, so a new tap replaces D.
        int level = Math.min(regionPath.size(), levels - 1);
        if (regionPath.size() > level) {
            // A new list is made from the kept prefix; subList alone would only be a view of the
            // old list.
            regionPath = new ArrayList<>(regionPath.subList(0, level));
        }
        regionPath.add(region.getName());
        getMenuView().setVisibility(View.VISIBLE);
        // Only below the last level does the grid move to the children. Example: the second pick
        // gives size 2 < 3, so districts are loaded; the third pick fills the path, and the grid
        // stays on districts.
        if (regionPath.size() < levels) {
            selectorFragment.setPid(region.getRegionID());
            selectorFragment.showTitle(TextUtils.join(" ", regionPath));
        }
    }
}
