/*
 * Address entry form shown in a fragment: it reads its setup from the argument bundle, prefills
 * name, phone, company, area and detail fields from a passed Address, and switches layout and
 * labels for the map delivery type. The area field and its icon start a list or a map picker, and
 * contact selection fills name and phone; onActivityResult writes each result back into the fields
 * and into selectedAddress, lat and lng. Listener classes in this package read and write the
 * package-private fields directly. SaveAddressTask guards the save button during submission and,
 * on a nonzero status, returns the saved address to the calling activity.
 */
package com.solveria.android.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solveria.android.Base.BaseFragment;
import com.solveria.android.R;
import com.solveria.android.bean.Address;
import com.solveria.android.bean.GetAddressOutput;
import com.solveria.android.task.AddressTask;

import java.io.Serializable;

public class PostAddressFragment extends BaseFragment {

    /**
     * Values for postType; TYPE_MAP_DELIVERY gets special handling across this class, and
     * TYPE_SHIPPING also matters to postTypeCode.
     */
    public final static int TYPE_ORDINARY = 0;
    public final static int TYPE_SHIPPING = 1;
    public final static int TYPE_BILLING = 2;
    public final static int TYPE_MAP_DELIVERY = 3;

    /**
     * Request codes the area picker listeners start activities with; onActivityResult dispatches
     * on them.
     */
    public static final int REQUEST_SELECT_AREA = 11;
    public static final int REQUEST_SELECT_MAP = 12;

    /**
     * Request code whose result onActivityResult treats as a picked contact URI.
     */
    static final int REQUEST_CONTACTS = 9;
    private boolean isEdit;
    EditText countryEdit;
    /**
     * Both are read from the arguments in onCreateView; postType decides the map or list flow
     * throughout the fragment and its listeners.
     */
    int companyId, postType;
    EditText nameEdit;
    EditText phoneEdit;
    private String phoneNumber;
    private Button saveButton;
    EditText detailEdit;
    /**
     * address is the object passed in under "data"; selectedAddress starts as the same object and
     * is replaced when the list area picker returns.
     */
    Address address;
    Address selectedAddress;
    private Bundle args;
    /**
     * Read from the "type" argument in fillForm and kept apart from postType.
     */
    int type = TYPE_ORDINARY;
    EditText fixedPhoneEdit;
    EditText companyEdit;
    private String contactName;
    private RelativeLayout selectContactsLayout;
    private ImageButton selectContactsButton;
    private TextView addressText;
    private ImageView chooseAreaIcon;

    private LinearLayout addressDetailLayout;
    /**
     * Coordinates start as empty strings and are replaced from the passed address or from the map
     * picker's "lng" and "lat" extras.
     */
    String lng = "";
    String lat = "";

    private LinearLayout companyAddressLayout;
    private TextView titleDetailText;

    public PostAddressFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments args stays null, and onCreateView reads it with no check, so the
        // fragment must be created with a bundle, as newInstance does.
        if (getArguments() != null) {
            args = getArguments();
        }
    }

    /**
     * Keys read from the bundle are "qyCompayId", "postType", "type", "data" (a serialized
     * Address) and "isEdit".
     */
    public static PostAddressFragment newInstance(Bundle args) {
        PostAddressFragment fragment = new PostAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A missing company id becomes 0 and a missing postType falls back to TYPE_ORDINARY.
        companyId = args.getInt("qyCompayId", 0);
        postType = args.getInt("postType", TYPE_ORDINARY);

        View view = inflater.inflate(R.layout.activity_post_address, container, false);
        // initViews must run first because fillForm and bindListeners use the views it looks up.
        initViews(view);
        fillForm();
        bindListeners();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initViews(View v) {
        companyAddressLayout = (LinearLayout) v.findViewById(R.id.ll_address_detail);
        addressText = (TextView) v.findViewById(R.id.tv_address);
        countryEdit = (EditText) v.findViewById(R.id.edit_country);
        saveButton = (Button) v.findViewById(R.id.btn_save);
        detailEdit = (EditText) v.findViewById(R.id.edit_detail);
        nameEdit = (EditText) v.findViewById(R.id.edit_name);
        phoneEdit = (EditText) v.findViewById(R.id.edit_phone);
        addressDetailLayout = (LinearLayout) v.findViewById(R.id.ll_com_address);
        selectContactsButton = (ImageButton) v.findViewById(R.id.select_contacts);
        selectContactsLayout = (RelativeLayout) v.findViewById(R.id.select_contacts_lay);
        fixedPhoneEdit = (EditText) v.findViewById(R.id.edit_phone2);
        companyEdit = (EditText) v.findViewById(R.id.edit_com);
        chooseAreaIcon = (ImageView) v.findViewById(R.id.iv_choose_area);
        titleDetailText = (TextView) v.findViewById(R.id.tv_title_detail);

        // These tags hold the toast messages validateInputs shows when the fields are empty.
        nameEdit.setTag("\u8bf7\u586b\u5199\u59d3\u540d");
        detailEdit.setTag("\u8bf7\u586b\u5199\u8be6\u7ec6\u5730\u5740");
        countryEdit.setTag("\u8bf7\u9009\u62e9\u533a\u57df");
    }

    private void fillForm() {
        // When args is absent, type stays TYPE_ORDINARY, address stays null and isEdit stays
        // false.
        if (args != null) {
            type = args.getInt("type", TYPE_ORDINARY);
            address = (Address) args.getSerializable("data");
            isEdit = args.getBoolean("isEdit", false);
        }

        // The edit-mode label set here is the same one SaveAddressTask restores after a
        // submission.
        if (isEdit) {
            saveButton.setText("\u786e\u5b9a");
        }

        // The map flow hides the company and detail sections and relabels fields; the detail
        // section is shown again once an address with extra detail exists or the map picker
        // returns.
        if (postType == TYPE_MAP_DELIVERY) {
            companyAddressLayout.setVisibility(View.GONE);
            addressText.setText("\u6536\u4ef6\u5730\u5740:");
            addressDetailLayout.setVisibility(View.GONE);
            nameEdit.setHint("\u8bf7\u8f93\u5165\u59d3\u540d");
            countryEdit.setHint("\u8bf7\u70b9\u51fb\u9009\u62e9\u5730\u5740");
            titleDetailText.setText("\u697c\u5c42\u95e8\u724c");
        }

        if (address != null) {
            selectedAddress = address;
            nameEdit.setText(address.getName());
            phoneEdit.setText(address.getPhone());
            // The ordinary flow fills company and detail directly; the map flow puts
            // increasedDetail in the detail field and shows the plain detail in the area field
            // below.
            if (postType != TYPE_MAP_DELIVERY) {
                companyEdit.setText(address.getCompanyName());
                detailEdit.setText(address.getDetail());
            } else {
                // A null increasedDetail keeps the detail section hidden; an empty one shows it
                // with a hint instead of text.
                if (address.getIncreasedDetail() != null) {
                    detailEdit.setText(address.getIncreasedDetail());
                    companyAddressLayout.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(address.getIncreasedDetail())) {
                        detailEdit.setHint("\u8bf7\u8865\u5145\u697c\u5c42\u3001\u95e8\u724c\u53f7\u7b49\u8be6\u7ec6\u4fe1\u606f");
                    }
                }
            }

            fixedPhoneEdit.setText(address.getFixedphone());
            if (postType != TYPE_MAP_DELIVERY) {
                // Null parts become empty and are joined with single spaces, so province "A", city
                // null and area "C" give "A  C" with two spaces.
                countryEdit.setText(nonNullOrEmpty(address.getProvince()) + " " + nonNullOrEmpty(address.getCity()) + " " + nonNullOrEmpty(address.getArea()));
            } else {
                countryEdit.setText(address.getDetail());
            }
            // The coordinates are copied from the passed address in both flows, replacing the
            // empty defaults.
            lat = address.getLat();
            lng = address.getLng();
        }
    }

    /*
     *绑定控件监听事件
     */
    private void bindListeners() {
        // The icon and the area field get listeners with the same behaviour, so either opens the
        // picker matching postType.
        chooseAreaIcon.setOnClickListener(new OpenAreaPickerClickListener(this));
        countryEdit.setOnClickListener(new OpenAreaPickerFieldClickListener(this));

        saveButton.setOnClickListener(new SaveAddressClickListener(this));

        // The contacts layout and the contacts button each get their own
        // SelectContactsClickListener over this fragment.
        selectContactsLayout.setOnClickListener(new SelectContactsClickListener(this));

        selectContactsButton.setOnClickListener(new SelectContactsClickListener(this));
    }

    /**
     * Turns null or "" into "", so concatenating address parts never shows the word null.
     */
    String nonNullOrEmpty(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }

    /**
     * Checks the views in order and stops at the first EditText whose text is empty, showing its
     * tag as a toast and returning false. Other view types are skipped, and an empty argument list
     * returns true.
     */
    public boolean validateInputs(View... views) {
        for (View view : views) {

            if (view instanceof EditText) {
                if ((((EditText) view).getText().toString().equals("") || ((EditText) view).getText() == null)) {
                    Toast.makeText(getContext(), (String) view.getTag(), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CONTACTS:// 联系人
                if (resultCode == Activity.RESULT_OK) {
                    ContentResolver contentResolver = getContext().getContentResolver();
                    Uri contactData = data.getData();
                    // managedQuery ties the cursor to the activity's lifecycle, so it is not
                    // closed here, unlike the phone cursor below.
                    @SuppressWarnings("deprecation") Cursor cursor = getActivity().managedQuery(contactData, null, null, null, null);
                    cursor.moveToFirst();
                    // When the query returned no rows, a toast is shown and the form is left
                    // unchanged.
                    if (cursor.getCount() == 0) {
                        getToastHelper().show("\u65e0\u6cd5\u8bfb\u53d6\u8054\u7cfb\u4eba\uff0c\u8bf7\u68c0\u67e5\u6743\u9650\u8bbe\u7f6e\uff01");
                        return;
                    }
                    // The name and id come from the picked contact's first row; the id then
                    // selects that contact's phone rows.
                    contactName = cursor.getString(cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME));
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    // Reads every phone row for the contact; the last row read wins, and none leaves it empty.
                    phoneNumber = "";
                    Cursor phone = contentResolver.query
                            (
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,

                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId
                                    , null
                                    , null
                            );

                    while (phone.moveToNext()) {
                        phoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                    phone.close();

                    // Spaces and hyphens are removed, and a leading plus triggers removal of "+86"
                    // wherever it appears; for example "+86 138-0000-0000" becomes
                    // "+8613800000000" and then "13800000000".
                    phoneNumber = phoneNumber.replaceAll(" ", "");
                    phoneNumber = phoneNumber.replaceAll("-", "");
                    if (!phoneNumber.isEmpty() && phoneNumber.charAt(0) == '+') {
                        phoneNumber = phoneNumber.replace("+86", "");
                    }

                    // Numbers that are empty, start with 0 or have fewer than 11 characters go to
                    // the fixed phone field and the rest go to the mobile field, with the other
                    // field cleared. So "13800000000" lands in mobile, while "01012345678" and
                    // "1234567" land in fixed phone.
                    if (phoneNumber.isEmpty() || phoneNumber.charAt(0) == '0' || phoneNumber.length() < 11) {
                        fixedPhoneEdit.setText(phoneNumber);
                        phoneEdit.setText("");
                    } else {
                        phoneEdit.setText(phoneNumber);
                        fixedPhoneEdit.setText("");
                    }
                    nameEdit.setText(contactName);
                }
                break;

            case REQUEST_SELECT_AREA:
                if (resultCode == Activity.RESULT_OK) {
                    // Replaces the address taken from the arguments; here the parts are joined
                    // without separators, unlike fillForm.
                    selectedAddress = (Address) data.getSerializableExtra("data");
                    countryEdit.setText(nonNullOrEmpty(selectedAddress.getProvince()) +
                            nonNullOrEmpty(selectedAddress.getCity()) +
                            nonNullOrEmpty(selectedAddress.getArea()));
                }
                break;

            case REQUEST_SELECT_MAP:
                if (resultCode == Activity.RESULT_OK) {
                    // The map result supplies the display text and the coordinates, and the detail
                    // section becomes visible with a hint asking for extra detail.
                    countryEdit.setText(data.getStringExtra("address"));
                    lng = data.getStringExtra("lng");
                    lat = data.getStringExtra("lat");
                    companyAddressLayout.setVisibility(View.VISIBLE);
                    detailEdit.setHint("\u8bf7\u8865\u5145\u697c\u5c42\u3001\u95e8\u724c\u53f7\u7b49\u8be6\u7ec6\u4fe1\u606f");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Returns 1 for TYPE_MAP_DELIVERY and 0 for any other value.
     */
    int typeFlag(int type) {

        int typeFlag = 0;
        switch (type) {
            case TYPE_MAP_DELIVERY:
                typeFlag = 1;
                break;

            default:
                break;
        }
        return typeFlag;
    }

    /**
     * Returns 2 for TYPE_SHIPPING and TYPE_MAP_DELIVERY, and 1 for TYPE_ORDINARY, TYPE_BILLING or
     * any other value.
     */
    final int postTypeCode(int type) {
        int postTypeCode = 1;

        switch (type) {
            case TYPE_SHIPPING:
                postTypeCode = 2;
                break;
            case TYPE_MAP_DELIVERY:
                postTypeCode = 2;
                break;

            default:
                break;
        }
        return postTypeCode;
    }

    /*
    保存地址的task
     */
    class SaveAddressTask extends AddressTask {
        /**
         * Inner task bound to this fragment's save button and isEdit flag; it reports back through
         * the host activity's result.
         */
        public SaveAddressTask(Context context) {
            super(context);
        }

        @Override
        protected boolean shouldExecute() {
            // The base result is not used. Before returning true so the task runs, it gives the
            // button a progress label and disables it to block repeat taps.
            super.shouldExecute();
            if (isEdit) {
                saveButton.setText("\u6b63\u5728\u63d0\u4ea4...");
            } else {
                saveButton.setText("\u6b63\u5728\u4fdd\u5b58...");
            }
            saveButton.setEnabled(false);
            return true;
        }

        @Override
        protected void onPostExecute(GetAddressOutput aOutput, Exception e) {
            // Runs after success or failure alike, restoring the label that matches isEdit and
            // re-enabling the button.
            super.onPostExecute(aOutput, e);

            if (isEdit) {
                saveButton.setText("\u786e\u5b9a");
            } else {
                saveButton.setText("\u4fdd\u5b58");
            }
            saveButton.setEnabled(true);
        }

        @Override
        protected void onSuccess(GetAddressOutput aOutput) {
            // Status 0 shows the server's message and keeps the form open. Any other status sends
            // the first returned item back as "res" with RESULT_OK and finishes the activity, so
            // the data list must hold at least one item.
            if (aOutput.getStatus() == 0) {
                getToastHelper().show(aOutput.getMessage());
            } else {
                Intent data = new Intent();
                data.putExtra("res", (Serializable) aOutput.getData().get(0));
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        }
    }
}
