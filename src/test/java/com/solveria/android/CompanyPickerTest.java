/*
 * Opens the express company picker as a signed-in Backend user, lets its list load, then taps the
 * second row and checks that the matching ExpressCompany comes back under "com" with RESULT_OK.
 */
package com.solveria.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solveria.android.activities.SelectComActivity;
import com.solveria.android.backend.Backend;
import com.solveria.android.backend.Model;
import com.solveria.android.bean.AccessToken;
import com.solveria.android.bean.ExpressCompany;
import com.solveria.android.view.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The express company picker (SelectComActivity with ExpressCompanyAdapter). */
@RunWith(RobolectricTestRunner.class)
public class CompanyPickerTest {

    @Test
    public void listsTheCompaniesAndReturnsThePickedOne() {
        Model.User user = Backend.reset().addUser("13900000005", "123456");
        MyApplication.accessToken = new Gson().fromJson("{\"token\":\"" + user.token + "\",\"userInfo\":{\"userID\":" + user.userID + "}}", AccessToken.class);
        SelectComActivity activity = Robolectric.buildActivity(SelectComActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectComActivity.class)).setup().get();
        TestSupport.settle();

        ListView list = (ListView) activity.findViewById(R.id.list_com);
        // The row count equals the size of the seed's "companies" array, so this list has no
        // header row.
        assertEquals(Backend.start().seed.getAsJsonArray("companies").size(), list.getAdapter().getCount());
        assertEquals("圆通速递", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.text_com_name)).getText().toString());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, list.getAdapter().getItemId(1));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ExpressCompany com = (ExpressCompany) shadowOf(activity).getResultIntent().getSerializableExtra("com");
        // The second row is the company with ID 2.
        assertEquals(2, com.getExpressCompanyID());
        assertEquals("圆通速递", com.getExpressCompanyName());
    }
}
