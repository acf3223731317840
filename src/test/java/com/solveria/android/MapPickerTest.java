/*
 * Tests the map picker. On opening, it reads the current location and lists nearby places; its
 * toolbar button returns the first place with RESULT_OK and "address", "lat" and "lng" extras.
 * Dragging the map lists the places around the new centre. Typing a keyword lists matches, and
 * tapping a match returns it the same way. The tests move the current location by setting the
 * "baidu.location" system property to "lat,lng" before opening.
 */
package com.solveria.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solveria.android.activities.SelectAreaThroughMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The map picker (SelectAreaThroughMapActivity): nearby places on the map tab, keyword search on the other. */
@RunWith(RobolectricTestRunner.class)
public class MapPickerTest {

    static SelectAreaThroughMapActivity open() {
        SelectAreaThroughMapActivity activity = Robolectric.buildActivity(SelectAreaThroughMapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectAreaThroughMapActivity.class)).setup().get();
        // settle lets the location and nearby lookups finish, so the list is filled before callers
        // read it.
        TestSupport.settle();
        return activity;
    }

    static String firstName(ListView list) {
        // Row 0 is built straight from the adapter, so the list needs no layout pass before its
        // first name can be read.
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.lv_search_area_poi)).getText().toString();
    }

    @Test
    public void confirmsTheNearestPlaceToTheCurrentLocation() {
        SelectAreaThroughMapActivity activity = open();
        ListView nearby = (ListView) activity.findViewById(R.id.lv_address_map);
        assertEquals("天安门", firstName(nearby));
        assertEquals("确定", ((TextView) activity.findViewById(R.id.toolbar_menu)).getText().toString());
        activity.findViewById(R.id.toolbar_menu).performClick();
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("北京市东城区东长安街天安门", data.getStringExtra("address"));
        // Joining lat and lng with "|" lets one assert check both coordinates.
        assertEquals("39.915119|116.403963", data.getStringExtra("lat") + "|" + data.getStringExtra("lng"));

        // The property is set before the second open() reads it, and the first activity keeps its
        // place. The finally block clears it, so later tests get the default location again.
        System.setProperty("baidu.location", "31.2454,121.5064");
        try {
            assertEquals("东方明珠", firstName((ListView) open().findViewById(R.id.lv_address_map)));
        } finally {
            System.clearProperty("baidu.location");
        }
    }

    @Test
    public void movingTheMapAndSearchingChangeThePlaces() {
        SelectAreaThroughMapActivity activity = open();
        ListView nearby = (ListView) activity.findViewById(R.id.lv_address_map);
        android.view.View map = activity.findViewById(R.id.select_area_mapview);
        // A single drag from (10,900) to (3500,62), spread over three events 10 ms apart. Lifting
        // the finger ends the gesture, and settle then waits for the nearby lookup at the new
        // centre.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 900, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 3500, 62, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 3500, 62, 0));
        TestSupport.settle();
        assertEquals("北京西站", firstName(nearby));

        ((EditText) activity.findViewById(R.id.edit_area_search)).setText("东方明珠");
        TestSupport.settle();
        ListView found = (ListView) activity.findViewById(R.id.lv_search_area);
        // The tapped view comes from the adapter rather than a laid-out child, because the results
        // list may not have been laid out.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        assertEquals("上海市浦东新区世纪大道1号东方明珠", shadowOf(activity).getResultIntent().getStringExtra("address"));
    }
}
