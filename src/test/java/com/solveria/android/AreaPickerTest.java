/*
 * Drives the area picker down its levels. open() builds SelectAreaActivity, with countries instead
 * of provinces when typeInternational is set, and settles so the first grid is loaded. tap() finds
 * the grid button whose text matches and clicks it, which moves one level down: province, then
 * city, then district. confirm() clicks the toolbar menu and reads the picked Address from the
 * "data" extra of the result.
 */
package com.solveria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solveria.android.activities.SelectAreaActivity;
import com.solveria.android.backend.Backend;
import com.solveria.android.backend.Model;
import com.solveria.android.bean.AccessToken;
import com.solveria.android.bean.Address;
import com.solveria.android.view.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The area picker (SelectAreaActivity with AreaSelectorFragment). */
@RunWith(RobolectricTestRunner.class)
public class AreaPickerTest {

    @Before
    public void setUp() {
        Model.User user = Backend.reset().addUser("13900000004", "123456");
        MyApplication.accessToken = new Gson().fromJson("{\"token\":\"" + user.token + "\",\"userInfo\":{\"userID\":" + user.userID + "}}", AccessToken.class);
    }

    static SelectAreaActivity open(boolean international) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectAreaActivity.class);
        if (international) {
            intent.putExtra("typeInternational", true);
        }
        SelectAreaActivity activity = Robolectric.buildActivity(SelectAreaActivity.class, intent).setup().get();
        TestSupport.settle();
        return activity;
    }

    /** Taps the grid's button that reads name. */
    static void tap(Activity activity, String name) {
        GridView grid = (GridView) activity.findViewById(R.id.grid_view);
        // Each row view is built fresh, with no view to reuse, only to read its label; a name that
        // no button shows fails the test with an AssertionError.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            TextView button = (TextView) item.findViewById(R.id.button6);
            if (button.getText().toString().equals(name)) {
                button.performClick();
                TestSupport.settle();
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    static Address confirm(Activity activity) {
        activity.findViewById(R.id.toolbar_menu).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (Address) shadowOf(activity).getResultIntent().getSerializableExtra("data");
    }

    @Test
    public void picksProvinceCityAndDistrict() {
        SelectAreaActivity activity = open(false);
        // The confirm menu stays hidden until something is picked.
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar_menu).getVisibility());
        // The top level offers three entries.
        assertEquals(3, ((GridView) activity.findViewById(R.id.grid_view)).getAdapter().getCount());
        tap(activity, "广东");
        tap(activity, "深圳市");
        // The title shows the chosen levels joined by a space.
        assertEquals("广东 深圳市", ((TextView) activity.findViewById(R.id.text_title)).getText().toString());
        tap(activity, "南山区");
        Address area = confirm(activity);
        assertEquals("广东|深圳市|南山区", area.getProvince() + "|" + area.getCity() + "|" + area.getArea());
    }

    @Test
    public void municipalitiesAndCountries() {
        SelectAreaActivity activity = open(false);
        tap(activity, "北京");
        Address beijing = confirm(activity);
        // One tap on 北京 is enough: the city is set to 北京市 and the area stays null, so this entry
        // stops at the city level.
        assertEquals("北京|北京市|null", beijing.getProvince() + "|" + beijing.getCity() + "|" + beijing.getArea());

        activity = open(true);
        // The country list has five entries.
        assertEquals(5, ((GridView) activity.findViewById(R.id.grid_view)).getAdapter().getCount());
        // Countries do not open a further level, so all three taps land on the same grid and the
        // last tapped country is the one returned.
        tap(activity, "中国");
        tap(activity, "美国");
        tap(activity, "日本");
        Address japan = confirm(activity);
        assertEquals("日本", japan.getProvince());
        assertNull(japan.getCity());
    }
}
