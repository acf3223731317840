/*
 * Checks the tracking-result screen against the courier data held by the in-process Backend. The
 * screen is opened with expressSN and com extras. The tests read the rows it adds to LayoutWuLiu
 * and the text of text_msg. One test also calls the tracking API class directly, both for a
 * shipment query and for the courier guessed from a number.
 */
package com.solveria.android;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solveria.android.activities.SearchResActivity;
import com.solveria.android.api.Kuaidi100Api;
import com.solveria.android.backend.Backend;
import com.solveria.android.bean.kd100.AutoComInput;
import com.solveria.android.bean.kd100.KuaiDiInput;
import com.solveria.android.bean.kd100.KuaiDiOutput;
import com.solveria.android.db.OldSearchDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    @Before
    public void setUp() {
        // Each test gets a fresh Backend, and the shipments asserted below come from it.
        Backend.reset();
    }

    /**
     * Builds and resumes the screen with the number and courier code as extras, then settles so
     * the query has finished and its rows are in place.
     */
    private static SearchResActivity open(String sn, String com) {
        SearchResActivity activity = Robolectric.buildActivity(SearchResActivity.class,
                new Intent().putExtra("expressSN", sn).putExtra("com", com)).setup().get();
        TestSupport.settle();
        return activity;
    }

    private static TextView textView(ViewGroup rows, int row, int id) {
        // Rows are plain children of the layout, so getChildAt(row) indexes them in the order they
        // are shown.
        return (TextView) rows.getChildAt(row).findViewById(id);
    }

    @Test
    public void traceIsShownNewestFirstAndTheSearchIsSaved() {
        SearchResActivity activity = open("YT1000000001", "yuantong");
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.LayoutWuLiu);
        // This shipment has four trace entries: row 0 is the newest and row 3 is the pickup.
        assertEquals(4, rows.getChildCount());
        assertEquals("[上海市]已签收，签收人：本人", textView(rows, 0, R.id.text_context).getText().toString());
        // The entry's time stamp is split over a date view and a time view.
        assertEquals("2016-05-02", textView(rows, 0, R.id.text_date).getText().toString());
        assertEquals("17:40", textView(rows, 0, R.id.text_time).getText().toString());
        // Only the newest entry gets the highlight colour #ff6a00; older entries use #666666.
        assertEquals(Color.parseColor("#ff6a00"), textView(rows, 0, R.id.text_context).getCurrentTextColor());
        assertEquals(Color.parseColor("#666666"), textView(rows, 3, R.id.text_context).getCurrentTextColor());
        assertEquals("[北京市]朝阳区快递员已揽件", textView(rows, 3, R.id.text_context).getText().toString());
        // Opening the screen also stores the number as the most recent search in the local
        // database.
        assertEquals("YT1000000001", new OldSearchDbHelper(activity).getRecentSearches().get(0).getNum());
    }

    @Test
    public void unknownNumberOrWrongCourierShowsNoTrace() {
        // An unknown number and a known number with the wrong courier both give no rows and the
        // same no-trace message, so a lookup needs number and courier to match.
        for (String[] s : new String[][]{{"ZT000000", "zhongtong"}, {"YT1000000001", "shunfeng"}}) {
            SearchResActivity activity = open(s[0], s[1]);
            assertEquals(0, ((ViewGroup) activity.findViewById(R.id.LayoutWuLiu)).getChildCount());
            assertEquals("暂无物流信息", ((TextView) activity.findViewById(R.id.text_msg)).getText().toString());
        }
    }

    @Test
    public void trackingServiceAnswersTheDirectCalls() throws Exception {
        KuaiDiInput input = new KuaiDiInput();
        input.setType("shunfeng");
        input.setPostid("SF2000000002");
        // The call returns its parsed answer directly on the test thread, without settle, so
        // queryExpress is synchronous.
        KuaiDiOutput out = new Kuaidi100Api().queryExpress(input);
        assertEquals("ok", out.getMessage());
        assertEquals("[广州市]已到达广州集散中心", out.getData().get(0).getContext());
        AutoComInput auto = new AutoComInput();
        auto.setText("SF2000000002");
        // queryAutoComNumber is given only the number, and its first suggestion for this number is
        // the shunfeng code.
        assertEquals("shunfeng", new Kuaidi100Api().queryAutoComNumber(auto).getAuto().get(0).getComCode());
    }
}
