/*
 * Collects an international address (name, two phones, company, country or area, city, postcode
 * and detail) and prefills it from an Address passed in the launching Intent. Each field's
 * subtitle is hidden once that field has text. onCreate must run bindViews, then initData, then
 * bindListeners, because each step uses views or state set by the step before it. The country
 * field is filled from the Address that the area picker returns under REQUEST_CODE_AREA, and that
 * Address also replaces currentAddress. SaveAddressTask locks the save button while a request runs
 * and, on a reply with nonzero status, hands the first saved address back to the caller.
 */
package com.solveria.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solveria.android.R;
import com.solveria.android.Base.BaseActivity;
import com.solveria.android.bean.Address;
import com.solveria.android.bean.GetAddressOutput;
import com.solveria.android.task.AddressTask;


public class PostAddressInternationalActivity extends BaseActivity {
    /**
     * Values of the "type" extra; initData uses them only to pick the toolbar title.
     */
    public static final int TYPE_SENDER = 0;
    public static final int TYPE_RECEIVER = 1;
    public static final int TYPE_SENDER_EDIT = 2;
    public static final int TYPE_RECEIVER_EDIT = 3;
    /**
     * Request code that onActivityResult matches to accept the area picker's reply.
     */
    public static final int REQUEST_CODE_AREA = 11;

	EditText editName;
	EditText editPhone;
	EditText editPhone2;

    EditText editCompany;

    EditText editCode;//邮编

    EditText editDetail;//详细地址

    private Button saveButton;

    private RelativeLayout addressDetailLayout;
    private TextView addressText;
    private TextView detailTitle;
	/**
	 * Read from the "qyCompayId" extra (key spelled as written), 0 when absent.
	 */
	int companyId;
	/**
	 * Stays TYPE_SENDER when the Intent has no "type" extra.
	 */
	int type = TYPE_SENDER;
    EditText editCountry;
    EditText editCity;

	// 副标题
    TextView nameHint;
    TextView phoneHint;
    TextView phone2Hint;
    TextView companyHint;
    private TextView areaHint;
    TextView cityHint;
    TextView detailHint;
    TextView codeHint;

	private int postType;
	private boolean isEdit;
	/**
	 * Starts as the Address passed in, then is replaced by whatever Address the area picker
	 * returns.
	 */
	private Address currentAddress;
	private ImageView areaIcon;

	/**
	 * Address from the "data" extra; null when a new address is being added, which leaves every
	 * field empty.
	 */
	Address address;

    /**
     * Maps a type code to a sub type: 1 and 3 give 2, and any other value (0, 2 or anything else)
     * gives 1, so TYPE_RECEIVER_EDIT (3) yields 2 and TYPE_SENDER_EDIT (2) yields 1.
     */
    final int resolveSubType(int paramTypeFrom) {
        int ret = 0;

        if (paramTypeFrom == 1) {
            ret = 2;
        } else if (paramTypeFrom == 3) {
            ret = 2;
        } else {
            ret = 1;
        }

        return ret;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        companyId = getIntent().getIntExtra("qyCompayId", 0);
        postType = getIntent().getIntExtra("postType", 0);
        // The layout must be set before bindViews looks up views.
        setContentView(R.layout.activity_post_address_international);
        setToolbarTitle("添加地址");
        bindViews();
        // initData fills the views found by bindViews, so it must run after it.
        initData();
        bindListeners();
    }

    private void bindViews() {//初始化控件
        addressDetailLayout = (RelativeLayout) findViewById(R.id.ll_address_detail);
        addressText = (TextView) findViewById(R.id.tv_address);
        editCountry = (EditText) findViewById(R.id.edit_country);
        saveButton = (Button) findViewById(R.id.btn_save);
        editDetail = (EditText) findViewById(R.id.edit_detail);
        editName = (EditText) findViewById(R.id.edit_name);
        editPhone = (EditText) findViewById(R.id.edit_phone);
        editCity = (EditText) findViewById(R.id.edit_city);
        editCode = (EditText) findViewById(R.id.edit_code);
        companyLayout = (RelativeLayout) findViewById(R.id.ll_com_address);
        editPhone2 = (EditText) findViewById(R.id.edit_phone2);
        editCompany = (EditText) findViewById(R.id.edit_com);
        areaIcon = (ImageView) findViewById(R.id.iv_choose_area);
        detailTitle = (TextView) findViewById(R.id.tv_title_detail);
        //初始化提示信息
        editName.setTag("请填写姓名");
        editDetail.setTag("请填写详细地址");
        editCountry.setTag("请选择区域");
        nameHint = (TextView) findViewById(R.id.edit_name_sub);
        phoneHint = (TextView) findViewById(R.id.edit_phone_sub);
        phone2Hint = (TextView) findViewById(R.id.edit_phone2_sub);
        companyHint = (TextView) findViewById(R.id.edit_com_sub);
        areaHint = (TextView) findViewById(R.id.edit_area_sub);
        cityHint = (TextView) findViewById(R.id.edit_city_sub);
        detailHint = (TextView) findViewById(R.id.edit_detailed_sub);
        codeHint = (TextView) findViewById(R.id.edit_code_sub);

    }

    private RelativeLayout companyLayout;

    private void initData() {//通过Intent传递过来的参数初始化控件
        Intent intent = getIntent();
        // A null Intent keeps the defaults: TYPE_SENDER, no address and not in edit mode.
        if (intent != null) {
            type = intent.getIntExtra("type", TYPE_SENDER);
            address = (Address) intent.getSerializableExtra("data");
            isEdit = intent.getBooleanExtra("isEdit", false);
        }

        // Edit mode relabels the save button, and SaveAddressTask restores this same label after a
        // request.
        if (isEdit) {
            saveButton.setText("确定");
        }

        // Replaces the title set in onCreate; a type outside 0 to 3 keeps the onCreate title.
        switch (type) {
            case TYPE_SENDER: {
                setToolbarTitle("添加寄件人");
                break;
            }
            case TYPE_RECEIVER: {
                setToolbarTitle("添加收件人");
                break;
            }
            case TYPE_SENDER_EDIT: {
                setToolbarTitle("添加寄件人");
                break;
            }
            case TYPE_RECEIVER_EDIT: {
                setToolbarTitle("添加收件人");
                break;
            }
        }
        // Copies each address field into its view, then hides each subtitle whose field is
        // non-empty, so an address with only a name shows every subtitle except the name's.
        if (address != null) {
            currentAddress = address;
            editName.setText(address.getName());
            if (editName.getText().length() > 0) {
                nameHint.setVisibility(View.GONE);
            } else {
                nameHint.setVisibility(View.VISIBLE);
            }
            editPhone.setText(address.getPhone());
            editCompany.setText(address.getCompanyName());
            editDetail.setText(address.getDetail());
            editPhone2.setText(address.getFixedphone());
            // nullToEmpty turns a null province, city or postcode into "", so the length checks
            // below see 0 and show the subtitle.
            editCountry.setText(nullToEmpty(address.getProvince()));
            editCity.setText(nullToEmpty(address.getCity()));
            editCode.setText(nullToEmpty(address.getPostcode()));
            if (editName.getText().length() > 0) {
                nameHint.setVisibility(View.GONE);
            } else {
                nameHint.setVisibility(View.VISIBLE);
            }
            if (editPhone.getText().length() > 0) {
                phoneHint.setVisibility(View.GONE);
            } else {
                phoneHint.setVisibility(View.VISIBLE);
            }
            if (editCompany.getText().length() > 0) {
                companyHint.setVisibility(View.GONE);
            } else {
                companyHint.setVisibility(View.VISIBLE);
            }
            if (editDetail.getText().length() > 0) {
                detailHint.setVisibility(View.GONE);
            } else {
                detailHint.setVisibility(View.VISIBLE);
            }
            if (editPhone2.getText().length() > 0) {
                phone2Hint.setVisibility(View.GONE);
            } else {
                phone2Hint.setVisibility(View.VISIBLE);
            }
            if (editCountry.getText().length() > 0) {
                areaHint.setVisibility(View.GONE);
            } else {
                areaHint.setVisibility(View.VISIBLE);
            }

            if (editCity.getText().length() > 0) {
                cityHint.setVisibility(View.GONE);
            } else {
                cityHint.setVisibility(View.VISIBLE);
            }
            if (editCode.getText().length() > 0) {
                codeHint.setVisibility(View.GONE);
            } else {
                codeHint.setVisibility(View.VISIBLE);
            }
            // Runs last, so any passed-in address overrides the sender or receiver title chosen
            // above.
            setToolbarTitle("编辑地址");
        }
    }

    /**
     * Each text field gets its own watcher instance; every listener receives this activity.
     */
    private void bindListeners() {
        areaIcon.setOnClickListener(new InternationalAreaIconListener(this));
        editCountry.setOnClickListener(new InternationalCountryFieldListener(this));
        editName.addTextChangedListener(new InternationalInputWatcher(this));
        editPhone.addTextChangedListener(new PhoneNumberWatcher(this));
        editPhone2.addTextChangedListener(new SecondPhoneWatcher(this));
        editCompany.addTextChangedListener(new CompanyInputWatcher(this));
        editCity.addTextChangedListener(new CityInputWatcher(this));
        editDetail.addTextChangedListener(new DetailInputWatcher(this));
        editCode.addTextChangedListener(new CodeInputWatcher(this));
        saveButton.setOnClickListener(new SubmitInternationalAddressListener(this));
    }

    /**
     * Returns 1 only for type 3 (TYPE_RECEIVER_EDIT) and 0 for every other value, including 2.
     */
    private int resolveFlag(int paramType) {
        int ret = 0;

        if (paramType == 3) {
            ret = 1;
        }

        return ret;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so null becomes "" and any non-empty string
     * is returned unchanged.
     */
    String nullToEmpty(String string) {
        return TextUtils.isEmpty(string) ? "" : string;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies for any other request code are ignored.
        switch (requestCode) {
            case REQUEST_CODE_AREA: {
                if (resultCode == RESULT_OK) {
                    // The picker must return an Address under "data"; only its province is shown,
                    // but the whole object becomes currentAddress.
                    currentAddress = (Address) data.getSerializableExtra("data");
                    editCountry.setText(nullToEmpty(currentAddress.getProvince()));
                    if (!TextUtils.isEmpty(editCountry.getText())) {
                        areaHint.setVisibility(View.GONE);
                    } else {
                        areaHint.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Inner class so it can read isEdit and change saveButton on the activity.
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
            saveButton.setEnabled(false);
            return true;
        }

        @Override
        protected void onPostExecute(GetAddressOutput output, Exception ex) {
            super.onPostExecute(output, ex);
            if (isEdit) {
                saveButton.setText("确定");
            } else {
                saveButton.setText("保存");
            }
            saveButton.setEnabled(true);
        }

        @Override
        protected void onSuccess(GetAddressOutput result) {
            // A nonzero status takes the success path: the first element of the returned data is
            // passed back as the "res" extra with RESULT_OK and the screen closes. Status 0 only
            // shows the server message and leaves the form open.
            if (result.getStatus() != 0) {
                Intent intent = new Intent();
                intent.putExtra("res", result.getData().get(0));
                setResult(RESULT_OK, intent);
                finish();
            } else {
                getToastHelper().show(result.getMessage());
            }
        }

    }

}
