/*
 * Runs a form for creating or editing an international address. onCreate keeps the argument
 * bundle, and onCreateView reads the company id and post type from it, finds the views, prefills
 * them from an optional Address, then attaches the listeners and watchers, in that order. Picking
 * a country goes through SelectAreaActivity and returns here in onActivityResult; saving goes
 * through SaveInternationalAddressClickListener, which builds the request and runs
 * AddressSubmitTask. The task locks the save button while it runs and, on success, hands the saved
 * address back to the host activity and finishes it.
 */
package com.solveria.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solveria.android.Base.BaseFragment;
import com.solveria.android.R;
import com.solveria.android.bean.Address;
import com.solveria.android.bean.GetAddressOutput;
import com.solveria.android.task.AddressTask;

import java.io.Serializable;

public class PostAddressInternationalFragment extends BaseFragment {
    /**
     * Address roles as passed in the "type" argument; toServerType folds them into two server
     * codes and toTypeFlag singles out TYPE_FLASH.
     */
    public static final int TYPE_SEND = 0;
    public static final int TYPE_RECEIVE = 1;
    public static final int TYPE_MANAGE = 2;
    public static final int TYPE_FLASH = 3;
    /**
     * Request code 11 is also written as a literal in both picker listeners, so all three must
     * change together.
     */
    public static final int REQUEST_CHOOSE_AREA = 11;
    /**
     * Last Address either loaded for editing or returned by the area picker; replaced on each
     * successful pick.
     */
    private Address selectedAddress;
    private ImageView areaArrow;
    /**
     * Set from the "isEdit" argument; selects the edit-mode labels on the save button, both at
     * rest and while a submit runs.
     */
    private boolean isEdit;
    /**
     * From the "qyCompayId" argument, default 0; package-private so the save listener can copy it
     * into the request.
     */
    int companyId;
    private int postType;
    private RelativeLayout detailLayout;
    private RelativeLayout companyLayout;
    private TextView addressText;
    private TextView titleText;
    /**
     * Argument bundle, null when the fragment was created without arguments; onCreateView reads it
     * without a null check, so the fragment must be given a non-null bundle, for example through
     * newInstance.
     */
    private Bundle args;
    /**
     * This and the other package-private views and hints are read and written directly by the
     * listeners and watchers in this package.
     */
    EditText countryEdit;
    private Button saveButton;
    EditText nameEdit;
    EditText phoneEdit;
    EditText cityEdit;
    EditText fixedPhoneEdit;
    EditText companyEdit;
    EditText detailEdit;
    EditText postcodeEdit;
    TextView nameHint;
    TextView phoneHint;
    TextView fixedPhoneHint;
    TextView companyHint;
    private TextView areaHint;
    TextView cityHint;
    TextView detailHint;
    TextView postcodeHint;
    /**
     * Address passed as "data" for editing; when non-null its AddressID is copied into the save
     * request, and when null no id is set.
     */
    Address address;
    /**
     * From the "type" argument, default 0 (TYPE_SEND); mapped through toServerType when saving.
     */
    int addressType = 0;

    /**
     * Storing the bundle as arguments lets Android keep it across recreation; onCreate reads it
     * back.
     */
    public static PostAddressInternationalFragment newInstance(Bundle bundle) {
        PostAddressInternationalFragment fragment = new PostAddressInternationalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.args = getArguments();
        }
    }

    @Override
    @android.support.annotation.Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_post_address_international, container, false);
        this.companyId = this.args.getInt("qyCompayId", 0);
        this.postType = this.args.getInt("postType", 0);
        // Order matters: views must be found before fillForm writes to them, and fillForm runs
        // before bindListeners so prefilled text does not pass through the watchers, which is why
        // fillForm sets the hints itself.
        bindViews(view);
        fillForm();
        bindListeners();
        return view;
    }

    /**
     * Maps an address role to the server's type code: TYPE_RECEIVE (1) and TYPE_FLASH (3) give 2,
     * while TYPE_SEND, TYPE_MANAGE and any other value give 1; for example addressType 3 is sent
     * as 2.
     */
    int toServerType(int type) {
        switch (type) {
            case TYPE_RECEIVE:
                return 2;
            case TYPE_FLASH:
                return 2;
            default:
                return 1;
        }
    }

    private void bindViews(View view) {
        this.detailLayout = (RelativeLayout) view.findViewById(R.id.ll_address_detail);
        this.addressText = (TextView) view.findViewById(R.id.tv_address);
        this.countryEdit = (EditText) view.findViewById(R.id.edit_country);
        this.saveButton = (Button) view.findViewById(R.id.btn_save);
        this.detailEdit = (EditText) view.findViewById(R.id.edit_detail);
        this.nameEdit = (EditText) view.findViewById(R.id.edit_name);
        this.phoneEdit = (EditText) view.findViewById(R.id.edit_phone);
        this.cityEdit = (EditText) view.findViewById(R.id.edit_city);
        this.postcodeEdit = (EditText) view.findViewById(R.id.edit_code);
        this.companyLayout = (RelativeLayout) view.findViewById(R.id.ll_com_address);
        this.fixedPhoneEdit = (EditText) view.findViewById(R.id.edit_phone2);
        this.companyEdit = (EditText) view.findViewById(R.id.edit_com);
        this.areaArrow = (ImageView) view.findViewById(R.id.iv_choose_area);
        this.titleText = (TextView) view.findViewById(R.id.tv_title_detail);
        this.nameEdit.setTag("请填写姓名");
        this.detailEdit.setTag("请填写详细地址");
        this.countryEdit.setTag("请选择区域");
        this.nameHint = (TextView) view.findViewById(R.id.edit_name_sub);
        this.phoneHint = (TextView) view.findViewById(R.id.edit_phone_sub);
        this.fixedPhoneHint = (TextView) view.findViewById(R.id.edit_phone2_sub);
        this.companyHint = (TextView) view.findViewById(R.id.edit_com_sub);
        this.areaHint = (TextView) view.findViewById(R.id.edit_area_sub);
        this.cityHint = (TextView) view.findViewById(R.id.edit_city_sub);
        this.detailHint = (TextView) view.findViewById(R.id.edit_detailed_sub);
        this.postcodeHint = (TextView) view.findViewById(R.id.edit_code_sub);
    }

    /**
     * Reads the remaining arguments and, when an Address was passed, copies its fields into the
     * inputs and shows or hides each hint to match, since no watcher is attached yet.
     */
    private void fillForm() {
        if (this.args != null) {
            this.addressType = this.args.getInt("type", 0);
            this.address = (Address) this.args.getSerializable("data");
            this.isEdit = this.args.getBoolean("isEdit", false);
        }
        // Only the resting label changes here; AddressSubmitTask switches between both label pairs
        // on isEdit.
        if (this.isEdit) {
            this.saveButton.setText("确定");
        }
        if (this.address != null) {
            // Seeds selectedAddress with the edited record until the user picks another area.
            this.selectedAddress = this.address;
            this.nameEdit.setText(this.address.getName());
            if (this.nameEdit.getText().length() > 0) {
                this.nameHint.setVisibility(View.GONE);
            } else {
                this.nameHint.setVisibility(View.VISIBLE);
            }
            this.phoneEdit.setText(this.address.getPhone());
            this.companyEdit.setText(this.address.getCompanyName());
            this.detailEdit.setText(this.address.getDetail());
            this.fixedPhoneEdit.setText(this.address.getFixedphone());
            // Province, city and postcode go through emptyIfNull so a missing value shows as an
            // empty field; the country field holds the province value.
            this.countryEdit.setText(emptyIfNull(this.address.getProvince()));
            this.cityEdit.setText(emptyIfNull(this.address.getCity()));
            this.postcodeEdit.setText(emptyIfNull(this.address.getPostcode()));
            if (this.nameEdit.getText().length() > 0) {
                this.nameHint.setVisibility(View.GONE);
            } else {
                this.nameHint.setVisibility(View.VISIBLE);
            }
            if (this.phoneEdit.getText().length() > 0) {
                this.phoneHint.setVisibility(View.GONE);
            } else {
                this.phoneHint.setVisibility(View.VISIBLE);
            }
            if (this.companyEdit.getText().length() > 0) {
                this.companyHint.setVisibility(View.GONE);
            } else {
                this.companyHint.setVisibility(View.VISIBLE);
            }
            if (this.detailEdit.getText().length() > 0) {
                this.detailHint.setVisibility(View.GONE);
            } else {
                this.detailHint.setVisibility(View.VISIBLE);
            }
            if (this.fixedPhoneEdit.getText().length() > 0) {
                this.fixedPhoneHint.setVisibility(View.GONE);
            } else {
                this.fixedPhoneHint.setVisibility(View.VISIBLE);
            }
            if (this.countryEdit.getText().length() > 0) {
                this.areaHint.setVisibility(View.GONE);
            } else {
                this.areaHint.setVisibility(View.VISIBLE);
            }
            if (this.cityEdit.getText().length() > 0) {
                this.cityHint.setVisibility(View.GONE);
            } else {
                this.cityHint.setVisibility(View.VISIBLE);
            }
            if (this.postcodeEdit.getText().length() > 0) {
                this.postcodeHint.setVisibility(View.GONE);
            } else {
                this.postcodeHint.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindListeners() {
        this.areaArrow.setOnClickListener(new ChooseAreaClickListener(this));
        this.countryEdit.setOnClickListener(new ChooseCountryClickListener(this));
        this.nameEdit.addTextChangedListener(new InternationalNameWatcher(this));
        this.phoneEdit.addTextChangedListener(new InternationalPhoneWatcher(this));
        this.fixedPhoneEdit.addTextChangedListener(new InternationalFixedPhoneWatcher(this));
        this.companyEdit.addTextChangedListener(new InternationalCompanyWatcher(this));
        this.cityEdit.addTextChangedListener(new InternationalCityWatcher(this));
        this.detailEdit.addTextChangedListener(new InternationalDetailWatcher(this));
        this.postcodeEdit.addTextChangedListener(new InternationalPostcodeWatcher(this));
        this.saveButton.setOnClickListener(new SaveInternationalAddressClickListener(this));
    }

    /**
     * Returns 1 only for TYPE_FLASH (3) and 0 for every other post type.
     */
    private int toTypeFlag(int postType) {
        switch (postType) {
            case TYPE_FLASH:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Returns "" when s is null or empty and s unchanged otherwise.
     */
    String emptyIfNull(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CHOOSE_AREA is handled; a cancelled pick or any other request code leaves
        // the form untouched.
        switch (requestCode) {
            case REQUEST_CHOOSE_AREA:
                if (resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK the picker must return an Intent whose "data" extra is an
                    // Address; a missing Intent or extra would throw here.
                    this.selectedAddress = (Address) data.getSerializableExtra("data");
                    this.countryEdit.setText(emptyIfNull(this.selectedAddress.getProvince()));
                    // countryEdit has no watcher, so its hint is updated by hand after the picked
                    // province is shown.
                    if (TextUtils.isEmpty(this.countryEdit.getText())) {
                        this.areaHint.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        this.areaHint.setVisibility(View.GONE);
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }

    /**
     * Submit task tied to this fragment's save button; as an inner class it reaches isEdit,
     * saveButton and the host activity directly.
     */
    class AddressSubmitTask extends AddressTask {
        public AddressSubmitTask(Context context) {
            super(context);
        }

        @Override
        protected boolean shouldExecute() {
            // The parent's result is ignored, and true is returned in every case once the button
            // is locked.
            super.shouldExecute();
            if (PostAddressInternationalFragment.this.isEdit) {
                PostAddressInternationalFragment.this.saveButton.setText("正在提交...");
            } else {
                PostAddressInternationalFragment.this.saveButton.setText("正在保存...");
            }
            // The button stays disabled until onPostExecute, so repeated taps cannot send a second
            // request.
            PostAddressInternationalFragment.this.saveButton.setEnabled(false);
            return true;
        }

        @Override
        protected void onPostExecute(GetAddressOutput getAddressOutput, Exception e) {
            // Receives the output and the exception together and restores the resting label and
            // enabled state in either case, so a failed request leaves the form usable.
            super.onPostExecute(getAddressOutput, e);
            if (PostAddressInternationalFragment.this.isEdit) {
                PostAddressInternationalFragment.this.saveButton.setText("确定");
            } else {
                PostAddressInternationalFragment.this.saveButton.setText("保存");
            }
            PostAddressInternationalFragment.this.saveButton.setEnabled(true);
        }

        @Override
        protected void onSuccess(GetAddressOutput data) {
            // Status 0 is treated as failure: the returned message is shown and the form stays
            // open.
            if (data.getStatus() == 0) {
                PostAddressInternationalFragment.this.getToastHelper().show(data.getMessage());
                return;
            }
            Intent intent = new Intent();
            // Otherwise the first entry of the returned list is passed back as "res", so the list
            // must not be empty or get(0) throws; setResult comes before finish so the caller
            // receives RESULT_OK.
            intent.putExtra("res", (Serializable) data.getData().get(0));
            PostAddressInternationalFragment.this.getActivity().setResult(Activity.RESULT_OK, intent);
            PostAddressInternationalFragment.this.getActivity().finish();
        }
    }
}
