/*
 * Fills in and saves the address forms: the domestic form, the same-city map form, the
 * international form and the two-tab address book form, all against a fresh in-memory Backend
 * user. Contacts answers the platform contacts authority once a test registers it, so the forms'
 * contact lookups read its rows. pick() clicks a view, checks which picker was started for a
 * result and feeds a result back. save() clicks save and settles so the backend write can finish.
 * Refused input is checked through the latest toast or dialog and an empty backend.addresses.
 * Saved input is checked against the stored Model.Address and the "res" extra of the result
 * intent.
 */
package com.solveria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solveria.android.activities.PostAddressActivity;
import com.solveria.android.activities.PostAddressEditActivity;
import com.solveria.android.activities.PostAddressInternationalActivity;
import com.solveria.android.activities.SelectAreaActivity;
import com.solveria.android.activities.SelectAreaThroughMapActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The address forms: domestic, international, and the two-tab form of the address book. */
@RunWith(RobolectricTestRunner.class)
public class AddressEditTest {
    Backend backend;

    @Before
    public void setUp() {
        backend = Backend.reset();
        Model.User user = backend.addUser("13900000002", "123456");
        MyApplication.accessToken = new Gson().fromJson("{\"token\":\"" + user.token + "\",\"userInfo\":{\"userID\":" + user.userID + "}}", AccessToken.class);
    }

    /** The phone's contacts as the contact picker's provider answers them: contact 8 has no number. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // One row carries an id, a display name and a phone number, enough for both the
            // contact lookup and the phone lookup.
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "display_name", ContactsContract.CommonDataKinds.Phone.NUMBER});
            // The row is left out only for a phone query under /data/phones whose selection or
            // arguments contain "8". That makes contact 8 a name with no number, while every other
            // query, the contact lookup included, gets one row whose _id echoes the last path
            // segment.
            if (!uri.getPath().startsWith("/data/phones") || !(selection + java.util.Arrays.toString(args)).contains("8")) {
                // The number has a country prefix, spaces and dashes; the domestic test expects
                // the form to show 13800138000.
                c.addRow(new Object[]{uri.getLastPathSegment(), "李雷", "+86 138-0013-8000"});
            }
            return c;
        }

        /**
         * The remaining provider methods do nothing, because these tests only query.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Builds the Address that the area picker returns under "data"; for a country, city and area
     * are passed as null.
     */
    static Address area(String province, String city, String area) {
        Address a = new Address();
        a.setProvince(province);
        a.setCity(city);
        a.setArea(area);
        return a;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * The type extra chooses the side (type 1 saves a row of type 2, as savesACompanyOnlyReceiver
     * shows). postType chooses the flavour of form: 1 domestic, 3 same-city, 4 international.
     */
    static Intent form(Class<?> cls, int type, int postType) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("type", type).putExtra("postType", postType).putExtra("qyCompayId", 0);
    }

    /** Picks what the picker opened by a click on view id returns. */
    static Intent pick(Activity activity, View root, int id, Class<?> picker, Intent result) {
        root.findViewById(id).performClick();
        // Taking the started intent off the queue also lets the next pick find its own intent;
        // picker is null for the contact picker, an implicit ACTION_PICK intent whose target is
        // not checked.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        if (picker != null) {
            assertEquals(picker.getName(), started.getComponent().getClassName());
        }
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
        return started;
    }

    static void save(View root) {
        root.findViewById(R.id.btn_save).performClick();
        TestSupport.settle();
    }

    @Test
    public void savesDomesticAddressWithPickedAreaAndContactAndRefusesAnIncompleteOne() {
        PostAddressActivity activity = Robolectric.buildActivity(PostAddressActivity.class, form(PostAddressActivity.class, 0, 1)).setup().get();
        View root = activity.getWindow().getDecorView();
        // Each step fills name and phone, saves, and expects its own toast. Blank name and company
        // fail first, then a four-digit phone, then the missing area, so the checks run in that
        // order.
        String[][] steps = {{"", "", "姓名和公司名称请至少填写一项"}, {"韩梅梅", "1380", "请输入正确的手机号"}, {"韩梅梅", "13800000001", "请选择区域"}};
        for (String[] step : steps) {
            type(root, R.id.edit_name, step[0]);
            type(root, R.id.edit_phone, step[1]);
            save(root);
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the three refused saves wrote a row.
        assertTrue(backend.addresses.isEmpty());
        pick(activity, root, R.id.iv_choose_area, SelectAreaActivity.class, new Intent().putExtra("data", area("广东", "深圳市", "南山区")));
        // Province, city and area are joined with no separator.
        assertEquals("广东深圳市南山区", text(root, R.id.edit_country));
        // The provider must be registered before the contact pick, or the lookup would not reach
        // it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Contact 7 is not excluded by Contacts, so both name and number come back.
        Intent contacts = pick(activity, root, R.id.select_contacts, null, new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)));
        assertEquals(Intent.ACTION_PICK, contacts.getAction());
        assertEquals("李雷|13800138000", text(root, R.id.edit_name) + "|" + text(root, R.id.edit_phone));
        type(root, R.id.edit_detail, "科技园1号");

        save(root);
        Address res = (Address) shadowOf(activity).getResultIntent().getSerializableExtra("res");
        Model.Address stored = backend.addresses.get(0);
        assertEquals(stored.addressID, res.getAddressID());
        // The plain domestic form (postType 1) stores isSendFlash as 0, with the picked area split
        // into its three fields.
        assertEquals("李雷|13800138000|广东|深圳市|南山区|科技园1号|0", stored.name + "|" + stored.phone + "|" + stored.province + "|"
                + stored.city + "|" + stored.area + "|" + stored.detail + "|" + stored.isSendFlash);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savesACompanyOnlyReceiver() {
        PostAddressActivity activity = Robolectric.buildActivity(PostAddressActivity.class, form(PostAddressActivity.class, 1, 1)).setup().get();
        View root = activity.getWindow().getDecorView();
        pick(activity, root, R.id.iv_choose_area, SelectAreaActivity.class, new Intent().putExtra("data", area("广东", "深圳市", "南山区")));
        type(root, R.id.edit_com, "ACME");
        type(root, R.id.edit_phone, "13800000001");
        type(root, R.id.edit_detail, "科技园1号");
        save(root);
        Model.Address stored = backend.addresses.get(0);
        // An empty name passes when a company is given, and a type 1 form stores type 2.
        assertEquals("|ACME|2", stored.name + "|" + stored.companyName + "|" + stored.type);
        assertEquals("ACME", ((Address) shadowOf(activity).getResultIntent().getSerializableExtra("res")).getCompanyName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sameCityFormTakesThePlaceFromTheMap() {
        PostAddressActivity activity = Robolectric.buildActivity(PostAddressActivity.class, form(PostAddressActivity.class, 1, 3)).setup().get();
        View root = activity.getWindow().getDecorView();
        // The detail row stays hidden until a place is picked on the map.
        assertEquals(View.GONE, root.findViewById(R.id.ll_address_detail).getVisibility());
        pick(activity, root, R.id.edit_country, SelectAreaThroughMapActivity.class,
                new Intent().putExtra("address", "北京市东城区东长安街天安门").putExtra("lng", "116.403963").putExtra("lat", "39.915119"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_address_detail).getVisibility());
        type(root, R.id.edit_name, "韩梅梅");
        type(root, R.id.edit_phone, "13800000001");
        type(root, R.id.edit_detail, "3楼");
        save(root);
        Model.Address stored = backend.addresses.get(0);
        // The map's place goes to detail and the typed text to increasedDetail; lat and lng are
        // copied from the map result, and this form stores isSendFlash 1.
        assertEquals("北京市东城区东长安街天安门|3楼|39.915119|116.403963|1", stored.detail + "|" + stored.increasedDetail + "|" + stored.lat + "|" + stored.lng + "|" + stored.isSendFlash);
    }

    @Test
    public void savesInternationalAddressInEnglishOnly() {
        PostAddressInternationalActivity activity = Robolectric.buildActivity(PostAddressInternationalActivity.class,
                form(PostAddressInternationalActivity.class, 1, 4)).setup().get();
        View root = activity.getWindow().getDecorView();
        Intent picker = pick(activity, root, R.id.edit_country, SelectAreaActivity.class, new Intent().putExtra("data", area("美国", null, null)));
        // The international form tells the area picker to offer countries, and it shows only the
        // country.
        assertTrue(picker.getBooleanExtra("typeInternational", false));
        assertEquals("美国", text(root, R.id.edit_country));
        assertEquals(View.GONE, root.findViewById(R.id.edit_area_sub).getVisibility());

        type(root, R.id.edit_name, "张");
        // A Chinese name is cleared straight away and a dialog is shown.
        assertEquals("", text(root, R.id.edit_name));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        type(root, R.id.edit_name, "Tom");
        // The hint under the name field disappears once the name is accepted.
        assertEquals(View.GONE, root.findViewById(R.id.edit_name_sub).getVisibility());
        type(root, R.id.edit_phone, "2125550100");
        type(root, R.id.edit_city, "New York");
        type(root, R.id.edit_detail, "5th Avenue 1");
        type(root, R.id.edit_code, "10001-0001");
        root.findViewById(R.id.btn_save).performClick();
        // Saving before the company is filled leaves the store empty; the row read below comes
        // from the save after ACME is typed.
        assertEquals(0, backend.addresses.size());
        type(root, R.id.edit_com, "ACME");
        save(root);

        Model.Address stored = backend.addresses.get(0);
        // The country goes into province, and the row is marked with isInternationalAddress 1.
        assertEquals("Tom|美国|New York|10001-0001|1", stored.name + "|" + stored.province + "|" + stored.city + "|" + stored.postcode + "|" + stored.isInternationalAddress);
        assertEquals(stored.addressID, ((Address) shadowOf(activity).getResultIntent().getSerializableExtra("res")).getAddressID());
    }

    @Test
    public void addressBookFormSavesFromEitherTab() {
        PostAddressEditActivity activity = Robolectric.buildActivity(PostAddressEditActivity.class, form(PostAddressEditActivity.class, 0, 1)).setup().get();
        // Both tab fragments are found by their FragmentPagerAdapter tags; setup() attaches both
        // before the test reaches into them.
        View domestic = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_address_edit + ":0").getView();
        View international = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_address_edit + ":1").getView();
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Contact 8 has no phone rows in Contacts, so only the name is filled and both phone
        // fields stay empty.
        pick(activity, domestic, R.id.select_contacts_lay, null, new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 8)));
        assertEquals("李雷||", text(domestic, R.id.edit_name) + "|" + text(domestic, R.id.edit_phone) + "|" + text(domestic, R.id.edit_phone2));
        pick(activity, domestic, R.id.iv_choose_area, SelectAreaActivity.class, new Intent().putExtra("data", area("上海", "上海市", "徐汇区")));
        assertEquals("上海上海市徐汇区", text(domestic, R.id.edit_country));
        type(domestic, R.id.edit_name, "王芳");
        type(domestic, R.id.edit_phone2, "0215");
        domestic.findViewById(R.id.btn_save).performClick();
        // A four-digit fixed phone is refused with a toast, even though the mobile field is empty.
        assertEquals("请输入正确的固定电话", ShadowToast.getTextOfLatestToast());
        type(domestic, R.id.edit_phone2, "02155550000");
        type(domestic, R.id.edit_detail, "肇嘉浜路1号");
        save(domestic);
        // With a full fixed phone, the row saves with no mobile number at all.
        assertEquals("上海市|02155550000", backend.addresses.get(0).city + "|" + backend.addresses.get(0).fixedphone);
        assertEquals("王芳", ((Address) shadowOf(activity).getResultIntent().getSerializableExtra("res")).getName());

        // The international tab refuses Chinese in the company field and saves an English address.
        type(international, R.id.edit_com, "公司");
        // The international tab clears Chinese in the company field at once, just as it does for
        // the name.
        assertEquals("", text(international, R.id.edit_com));
        pick(activity, international, R.id.iv_choose_area, SelectAreaActivity.class, new Intent().putExtra("data", area("日本", null, null)));
        type(international, R.id.edit_name, "Ken");
        type(international, R.id.edit_phone2, "0312345678");
        type(international, R.id.edit_com, "ACME");
        type(international, R.id.edit_city, "Tokyo");
        type(international, R.id.edit_detail, "Ginza 1");
        type(international, R.id.edit_code, "104-0061");
        // The postcode hint disappears once a code is typed.
        assertEquals(View.GONE, international.findViewById(R.id.edit_code_sub).getVisibility());
        save(international);
        // Index 1, because the domestic save above stored the first row.
        Model.Address stored = backend.addresses.get(1);
        assertEquals("Ken|日本|Tokyo|104-0061|1", stored.name + "|" + stored.province + "|" + stored.city + "|" + stored.postcode + "|" + stored.isInternationalAddress);
    }
}
