/*
 * Collects a sender or receiver address for a shipment form and returns the saved address to the
 * caller. onCreate reads companyId and postType, then runs bindViews, initData and bindListeners
 * in that order, because initData fills views that bindViews looks up. The type, data and isEdit
 * extras set the titles, button labels and prefilled fields, and postType 3 switches the form to a
 * map-picked address with a floor and door-number field. Results from the area picker, the map and
 * the contacts picker update the fields, lat and lng. SaveAddressTask hands the first returned
 * address back with RESULT_OK.
 */
package com.solveria.android.activities;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solveria.android.Base.BaseActivity;
import com.solveria.android.R;
import com.solveria.android.bean.Address;
import com.solveria.android.bean.GetAddressOutput;
import com.solveria.android.task.AddressTask;


public class PostAddressActivity extends BaseActivity {
    /**
     * Values of the type extra; initData gives the _EDIT variants the same titles as their base
     * types.
     */
    public static final int TYPE_SENDER = 0;
    public static final int TYPE_RECEIVER = 1;
    public static final int TYPE_SENDER_EDIT = 2;
    public static final int TYPE_RECEIVER_EDIT = 3;
    /**
     * Request codes that onActivityResult switches on; REQUEST_AREA and REQUEST_MAP are public,
     * REQUEST_CONTACT is private.
     */
    private static final int REQUEST_CONTACT = 9;
    public static final int REQUEST_AREA = 11;
    public static final int REQUEST_MAP = 12;
    EditText nameEdit;
    EditText phoneEdit;
    EditText phoneEdit2;
    EditText companyEdit;
    EditText detailEdit;
    /**
     * Starts as the address from the data extra and is replaced by the area picker's result.
     */
    Address editingAddress;
    int type = TYPE_SENDER;
    /**
     * Coordinates as strings, empty until taken from the edited address or from the map picker's
     * result.
     */
    String lng = "", lat = "";
    private Button saveButton;
    private TextView addressLabel;
    private TextView titleDetail;
    private LinearLayout addressDetailLayout;
    private ImageButton selectContactsButton;
    private RelativeLayout selectContactsLayout;
    private String phone;
    private String contactName;
    private LinearLayout comAddressLayout;
    private ImageView areaArrow;
    int companyId;
    /**
     * From the postType extra, default 0; the value 3 selects the map-based layout and the
     * map-specific prefill in initData.
     */
    int postType;
    EditText countryEdit;
    Address address;
    /**
     * From the isEdit extra; switches the save button labels between the edit wording and the add
     * wording.
     */
    private boolean isEdit;

    /**
     * Both receiver types map to 2; every other value, including unknown ones, maps to 1.
     */
    final int mapAddressType(int type) {
        int res = 1;
        switch (type) {
            case TYPE_RECEIVER:
                res = 2;
                break;
            case TYPE_RECEIVER_EDIT:
                res = 2;
                break;
            default:
                res = 1;
                break;
        }
        return res;
    }

    /**
     * Only TYPE_RECEIVER_EDIT yields 1; every other type, TYPE_RECEIVER included, yields 0.
     */
    final int mapDetailType(int type) {
        int res = 0;
        switch (type) {
            case TYPE_RECEIVER_EDIT:
                res = 1;
                break;
            default:
                res = 0;
                break;
        }
        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read before bindViews and initData, because initData reads postType.
        companyId = getIntent().getIntExtra("qyCompayId", 0);
        postType = getIntent().getIntExtra("postType", 0);
        setContentView(R.layout.activity_post_address);
        setToolbarTitle("添加地址");
        bindViews();
        initData();
        bindListeners();

    }

    private void bindViews() {
        addressDetailLayout = (LinearLayout) findViewById(R.id.ll_address_detail);
        addressLabel = (TextView) findViewById(R.id.tv_address);
        countryEdit = (EditText) findViewById(R.id.edit_country);
        saveButton = (Button) findViewById(R.id.btn_save);
        detailEdit = (EditText) findViewById(R.id.edit_detail);
        nameEdit = (EditText) findViewById(R.id.edit_name);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        comAddressLayout = (LinearLayout) findViewById(R.id.ll_com_address);
        selectContactsButton = (ImageButton) findViewById(R.id.select_contacts);
        selectContactsLayout = (RelativeLayout) findViewById(R.id.select_contacts_lay);
        phoneEdit2 = (EditText) findViewById(R.id.edit_phone2);
        companyEdit = (EditText) findViewById(R.id.edit_com);
        areaArrow = (ImageView) findViewById(R.id.iv_choose_area);
        titleDetail = (TextView) findViewById(R.id.tv_title_detail);
        // Prompt messages are kept on the views as tags; setTag does not show them on screen.
        nameEdit.setTag("请填写姓名");
        detailEdit.setTag("请填写详细地址");
        countryEdit.setTag("请选择区域");
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras keep type at TYPE_SENDER, address null and isEdit false.
            type = intent.getIntExtra("type", 0);
            address = (Address) intent.getSerializableExtra("data");
            isEdit = intent.getBooleanExtra("isEdit", false);
        }
        if (isEdit) {
            saveButton.setText("确定");
        }
        switch (type) {
            case TYPE_SENDER:
                setToolbarTitle("添加寄件人");
                break;
            case TYPE_RECEIVER:
                setToolbarTitle("添加收件人");
                break;
            case TYPE_SENDER_EDIT:
                setToolbarTitle("添加寄件人");
                break;
            case TYPE_RECEIVER_EDIT:
                setToolbarTitle("添加收件人");
                break;
            default:
                break;
        }
        // postType 3 hides the detail and company rows, relabels the address row and turns
        // countryEdit into a tap-to-choose address field; the detail row reappears once an address
        // is set.
        if (postType==3){
            addressDetailLayout.setVisibility(View.GONE);
            addressLabel.setText("收件地址:");
            comAddressLayout.setVisibility(View.GONE);
            nameEdit.setHint("请输入姓名");
            countryEdit.setHint("请点击选择地址");
            titleDetail.setText("楼层门牌");
        }
        // Title order: onCreate sets the add title, the switch above sets a sender or receiver
        // title, and a non-null address finally replaces it with the edit title.
        if (address != null) {
            editingAddress = address;
            nameEdit.setText(address.getName());
            phoneEdit.setText(address.getPhone());
            if(postType!=3){
                companyEdit.setText(address.getCompanyName());
                detailEdit.setText(address.getDetail());
            }else if(address.getIncreasedDetail()!=null){
                detailEdit.setText(address.getIncreasedDetail());
                addressDetailLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(address.getIncreasedDetail())){
                    detailEdit.setHint("请补充楼层、门牌号等详细信息");
                }
            }
            phoneEdit2.setText(address.getFixedphone());
            if(postType!=3){
                // Region text joins province, city and area with single spaces and turns empty
                // parts into blanks, so province A, no city and area C gives "A  C". The area
                // picker result in onActivityResult joins the same parts without spaces.
                countryEdit.setText(emptyToBlank(address.getProvince()) + " " + emptyToBlank(address.getCity()) + " " + emptyToBlank(address.getArea()));
            }else {
                // In the map layout the stored detail string is the address shown in countryEdit.
                countryEdit.setText(address.getDetail());
            }
            setToolbarTitle("编辑地址");
            lat = address.getLat();
            lng = address.getLng();
        }
    }

    private void bindListeners() {
        areaArrow.setOnClickListener(new PostAddressAreaArrowListener(this));
        countryEdit.setOnClickListener(new PostAddressAreaFieldListener(this));
        saveButton.setOnClickListener(new SubmitDomesticAddressListener(this));
        selectContactsLayout.setOnClickListener(new SelectContactsLayoutListener(this));
        selectContactsButton.setOnClickListener(new SelectContactsLayoutListener(this));
    }


    String emptyToBlank(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_AREA:
                if (resultCode == RESULT_OK) {
                    editingAddress = (Address) data.getSerializableExtra("data");
                    // Overwrites editingAddress with the picker's Address; lat and lng are not
                    // touched here.
                    countryEdit.setText(emptyToBlank(editingAddress.getProvince()) + emptyToBlank(editingAddress.getCity()) + emptyToBlank(editingAddress.getArea()));
                }

                break;
            case REQUEST_MAP:
                if (resultCode == RESULT_OK) {
                    // Map result: shows the chosen address, keeps its coordinates and reveals the
                    // detail row for the floor and door number.
                    countryEdit.setText(data.getStringExtra("address"));
                    lng = data.getStringExtra("lng");
                    lat = data.getStringExtra("lat");
                    addressDetailLayout.setVisibility(View.VISIBLE);
                    detailEdit.setHint("请补充楼层、门牌号等详细信息");
                }
                break;
            case REQUEST_CONTACT:
                if (resultCode == RESULT_OK) {
                    Uri contactData = data.getData();
                    ContentResolver contentResolver = getContentResolver();
                    // moveToFirst runs before the count check; an empty cursor, as when contact
                    // access is blocked, shows a toast and leaves the fields unchanged.
                    Cursor cursor = managedQuery(contactData, null, null, null, null);
                    cursor.moveToFirst();
                    if (cursor.getCount() == 0) {
                        getToastHelper().show("无法读取联系人，请检查权限设置！");
                        break;
                    }
                    contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                    // Looks up the phone rows for the contact ID; when there are several, the loop
                    // keeps only the last number.
                    Cursor phone_cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{contactId}, null);
                    phone = "";
                    while (phone_cursor.moveToNext()) {
                        phone = phone_cursor.getString(phone_cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                    phone_cursor.close();
                    // Strips spaces and hyphens, then removes every +86 if the number starts with
                    // +. For example "+86 100-0000-0000" becomes "10000000000", 11 digits with no
                    // leading 0, so it goes to phoneEdit, while "010-1234-5678" becomes
                    // "01012345678" and goes to phoneEdit2.
                    phone = phone.replaceAll(" ", "");
                    phone = phone.replaceAll("-", "");
                    if (!phone.isEmpty() && phone.charAt(0) == '+') {
                        phone = phone.replace("+86", "");
                    }
                    // Mobile numbers go to phoneEdit, everything else to phoneEdit2
                    if (phone.isEmpty() || phone.charAt(0) == '0' || phone.length() < 11) {
                        phoneEdit2.setText(phone);
                        phoneEdit.setText("");
                    } else {
                        phoneEdit.setText(phone);
                        phoneEdit2.setText("");
                    }
                    nameEdit.setText(contactName);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Saves the address through AddressTask and locks the save button while the request runs.
     */
    class SaveAddressTask extends AddressTask {

        public SaveAddressTask(Context context) {
            super(context);
        }

        @Override
        protected boolean shouldExecute() {
            super.shouldExecute();
            if (isEdit) {
                saveButton.setText("正在提交...");
            } else {
                saveButton.setText("正在保存...");
            }
            // Disabled while saving to block repeat taps. onPostExecute re-enables it and
            // restores the label whatever the outcome.
            saveButton.setEnabled(false);
            return true;
        }

        @Override
        protected void onPostExecute(GetAddressOutput result, Exception ex) {
            super.onPostExecute(result, ex);
            if (isEdit) {
                saveButton.setText("确定");
            } else {
                saveButton.setText("保存");
            }
            saveButton.setEnabled(true);
        }

        @Override
        protected void onSuccess(GetAddressOutput data) {
            // Status 0 shows the server message and keeps the form open. Otherwise the first
            // address in the returned list goes back as the res extra with RESULT_OK, so that list
            // must not be empty.
            if (data.getStatus() == 0) {
                PostAddressActivity.this.getToastHelper().show(data.getMessage());
            } else {
                Intent resIntent = new Intent();
                resIntent.putExtra("res", data.getData().get(0));
                setResult(RESULT_OK, resIntent);
                finish();
            }
        }
    }

}
