/*
 * Shows postal addresses, each row with contact name, company, phones and a joined address line,
 * plus edit and delete controls. getView binds a row and attaches click listeners that capture its
 * position. Edit starts an address form activity with the item, and delete opens a confirm dialog
 * whose DeleteAddressClickListener does the removal. The holder field is reassigned on every bind
 * and read by the click listener. The context must be an Activity because it is cast and used to
 * start activities.
 */
package com.solveria.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solveria.android.MyView.ConfirmDialog;
import com.solveria.android.R;
import com.solveria.android.activities.PostAddressActivity;
import com.solveria.android.activities.PostAddressInternationalActivity;
import com.solveria.android.bean.Address;

import java.util.List;

public class AddressListAdapter extends ArrayAdapter<Address> {

    /**
     * Holder of the most recently bound row; the click listener compares clicked view ids against
     * it.
     */
    AddressViewHolder holder;
    int addressType;
    private int forResult;
    private Activity activity;

    /**
     * A forResult of 0 makes editing start for a result with request code 2 (the edited address is
     * picked). Any other value uses request code 0, after which the list is reloaded.
     */
    public AddressListAdapter(Context context, int resource, List<Address> objects, int addressType, int forResult) {
        super(context, resource, objects);
        this.addressType = addressType;
        this.forResult = forResult;
        activity = (Activity) context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are inflated and looked up only for a fresh row; a recycled row brings its holder
        // in the view tag.
        if (convertView == null) {
            LayoutInflater inflater =
                    (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_address, parent, false);
            AddressViewHolder holder = new AddressViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.text_contact_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.text_phone);
            holder.addressView = (TextView) convertView.findViewById(R.id.text_address);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.list_item_address_layout);
            holder.companyView = (TextView) convertView.findViewById(R.id.list_item_com);
            holder.editLayout = (LinearLayout) convertView.findViewById(R.id.linearlayout1);
            holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.linearlayout2);
            convertView.setTag(holder);
        }
        holder = (AddressViewHolder) convertView.getTag();
        Address address = getItem(position);
        // Without a contact name, the company name takes the name slot and the company line is
        // blanked, so a recycled row never keeps an older company.
        if (TextUtils.isEmpty(address.getName())) {
            holder.nameView.setText(address.getCompanyName());
            holder.companyView.setText("");
        } else {
            holder.nameView.setText(address.getName());
            if (address.getCompanyName() != null) {
                holder.companyView.setText(address.getCompanyName());
            } else {
                holder.companyView.setText("");
            }
        }
        // Mobile and fixed numbers are joined with two spaces when both are set; otherwise the
        // mobile number is shown, or else the fixed one.
        if (!TextUtils.isEmpty(address.getPhone())) {
            if (!TextUtils.isEmpty(address.getFixedphone())) {
                holder.phoneView.setText(address.getPhone() + "  " + address.getFixedphone());
            } else {
                holder.phoneView.setText(address.getPhone());
            }
        } else {
            holder.phoneView.setText(address.getFixedphone());
        }
        // Province, city and area are joined with no separator, and each empty part becomes "",
        // followed by the detail text.
        holder.addressView.setText(nonNull(address.getProvince()) + nonNull(address.getCity()) + nonNull(address.getArea()) + address.getDetail());
        holder.editLayout.setOnClickListener(new AddressItemClickListener(position));
        holder.deleteLayout.setOnClickListener(new AddressItemClickListener(position));
        holder.itemLayout.setVisibility(View.VISIBLE);
        return convertView;
    }

    /**
     * Maps null or empty to "", so the concatenation never inserts the text null for a missing
     * region part.
     */
    private String nonNull(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    public void showDeleteDialog(final int position) {
        ConfirmDialog deleteDialog = new ConfirmDialog(getContext());
        deleteDialog.setMessage("是否删除该地址？");
        deleteDialog.setOnConfirmClickListener(new DeleteAddressClickListener(this, position, deleteDialog));
        deleteDialog.show();
    }

    /**
     * Maps the adapter's address type to the form's type extra: 1 becomes 2, 2 becomes 3, and any
     * other value, including 0, becomes 1.
     */
    private int convertType(int type) {
        int result;
        switch (type) {
            case 1:
                result = 2;
                break;
            case 2:
                result = 3;
                break;
            default:
                result = 1;
        }
        return result;
    }

    class AddressItemClickListener implements View.OnClickListener {

        private int position;

        AddressItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Every row inflates the same layout, so the edit and delete ids match across rows.
            // Checking against the last bound holder still tells which control was tapped.
            if (id == holder.editLayout.getId()) {
                // postType comes from the hosting activity's own intent and defaults to 0; a value
                // of 4 selects the international address form.
                int postType = activity.getIntent().getIntExtra("postType", 0);
                Intent intent = new Intent(getContext(), postType == 4 ? PostAddressInternationalActivity.class : PostAddressActivity.class);
                intent.putExtra("postType", postType);
                intent.putExtra("qyCompayId", activity.getIntent().getIntExtra("qyCompayId", 0));
                intent.putExtra("type", convertType(addressType));
                // The item is read at click time from the captured position.
                intent.putExtra("data", getItem(position));
                intent.putExtra("isEdit", true);
                if (forResult == 0) {
                    activity.startActivityForResult(intent, 2);
                } else {
                    activity.startActivityForResult(intent, 0);
                }
            } else if (id == holder.deleteLayout.getId()) {
                showDeleteDialog(position);
            }
        }
    }

    /**
     * Caches one row's child views so rebinding skips findViewById.
     */
    class AddressViewHolder {
        TextView nameView;
        TextView phoneView;
        TextView addressView;
        TextView companyView;
        LinearLayout itemLayout;
        LinearLayout editLayout;
        LinearLayout deleteLayout;
    }
}
