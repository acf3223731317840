/*
 * Covers the express-number search screen. Long enough numbers are sent to the courier lookup and
 * the matching couriers are listed. A courier pick, the IME search action or a recent-search row
 * then opens SearchResActivity with "expressSN" and "com" extras. Each SearchResActivity opened
 * also records its search, which recentSearchesShowNewestThreeAndReopen builds on.
 */
package com.solveria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solveria.android.activities.SearchActivity;
import com.solveria.android.activities.SearchResActivity;
import com.solveria.android.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    static SearchActivity open() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        // settle lets the screen's startup loads finish before tests look at it.
        TestSupport.settle();
        return activity;
    }

    static ListView list(SearchActivity activity, int id) {
        return (ListView) activity.findViewById(id);
    }

    /**
     * Reads the next started intent, so each call consumes one start; call it once per expected
     * opening.
     */
    static void assertOpens(SearchActivity activity, String sn, String com) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(sn, next.getStringExtra("expressSN"));
        assertEquals(com, next.getStringExtra("com"));
    }

    @Test
    public void numberFindsItsCouriersAndAPickOpensTheTrace() {
        SearchActivity activity = open();
        EditText input = (EditText) activity.findViewById(R.id.et_search);
        // Seven characters start a lookup, while five do not (see shortInputSearchesNothing).
        input.setText("YT10000");
        TestSupport.settle();
        // The running backend's request log shows the lookup endpoint was called.
        assertTrue(Backend.start().requests.contains("logistics/logistics/getexcompany"));
        ListView companies = list(activity, R.id.list_auto_com);
        assertEquals(1, companies.getCount());
        // populateItems makes the ListView create its row views so getChildAt can read them.
        shadowOf(companies).populateItems();
        assertEquals("圆通速递", ((TextView) companies.getChildAt(0).findViewById(R.id.text_com_name)).getText().toString());
        // Recent searches are hidden while suggestions are shown.
        assertEquals(View.GONE, list(activity, R.id.list_search_record).getVisibility());

        shadowOf(companies).performItemClick(0);
        assertOpens(activity, "YT10000", "yuantong");

        // The keyboard search action opens the trace with the first listed courier.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertOpens(activity, "YT10000", "yuantong");

        activity.findViewById(R.id.bt_search_clear).performClick();
        TestSupport.settle();
        assertEquals("", input.getText().toString());
        // Clearing removes the suggestion list from fl_auto_com and shows recent searches again.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.fl_auto_com)).getChildCount());
        assertEquals(View.VISIBLE, list(activity, R.id.list_search_record).getVisibility());
    }

    @Test
    public void shortInputSearchesNothing() {
        SearchActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_search)).setText("YT100");
        TestSupport.settle();
        assertTrue(Backend.start().requests.isEmpty());
        // With no lookup the suggestion list is never added, so the view is absent.
        assertNull(activity.findViewById(R.id.list_auto_com));
    }

    @Test
    public void recentSearchesShowNewestThreeAndReopen() {
        // Opening the result screen for each pair records four searches, oldest first.
        for (String[] s : new String[][]{{"SF2000000002", "shunfeng"}, {"ZT1", "zhongtong"}, {"YT1000000001", "yuantong"}, {"FX9", "fedex"}}) {
            Robolectric.buildActivity(SearchResActivity.class, new Intent().putExtra("expressSN", s[0]).putExtra("com", s[1])).setup();
            TestSupport.settle();
        }
        SearchActivity activity = open();
        ListView records = list(activity, R.id.list_search_record);
        // Only the newest three are shown, so the first search drops out.
        assertEquals(3, records.getCount());
        shadowOf(records).populateItems();
        // Row 0 is the newest; it shows its courier code as given, while row 1 shows a courier
        // name instead of its code.
        assertEquals("FX9", ((TextView) records.getChildAt(0).findViewById(R.id.text_record_name)).getText().toString());
        assertEquals("fedex", ((TextView) records.getChildAt(0).findViewById(R.id.text_record_com)).getText().toString());
        assertEquals("圆通速递", ((TextView) records.getChildAt(1).findViewById(R.id.text_record_com)).getText().toString());
        // Row 2 is the oldest search kept and reopens with its stored number and code.
        shadowOf(records).performItemClick(2);
        assertOpens(activity, "ZT1", "zhongtong");
    }
}
