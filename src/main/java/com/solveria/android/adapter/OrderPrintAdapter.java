/*
 * Lists orders with a checkbox each and keeps their checked state in the public checkedStates map,
 * keyed by list position. getView shows the courier logo, addresses, receiver, time and status,
 * and sets the checkbox from the map. It also attaches a PrintCheckClickListener that toggles both
 * the checkbox and the map entry for that position. Being public, the map can be read and written
 * by other classes.
 */
package com.solveria.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.solveria.android.R;
import com.solveria.android.bean.SendOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderPrintAdapter extends ArrayAdapter<SendOrder> {
    /**
     * Initial capacity is the item count at construction, read after the base constructor has
     * stored the list. Entries appear only as rows are bound or tapped, and getView treats an
     * absent key as unchecked.
     */
    public Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>(getCount());

    public OrderPrintAdapter(Context context, int resource, List<SendOrder> orders) {
        super(context, resource, orders);
    }

    class PrintViewHolder {
        TextView sendProvinceText;
        TextView receiveProvinceText;
        TextView receiverNameText;
        TextView createTimeText;
        TextView statusText;
        ImageView logoImage;
        CheckBox checkBox;
        RelativeLayout itemRoot;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are inflated and cached only when no row is recycled; later calls reuse the holder
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_order_print, parent, false);
            PrintViewHolder printViewHolder = new PrintViewHolder();
            printViewHolder.sendProvinceText = (TextView) convertView.findViewById(R.id.text_location);                       //寄件人地址
            printViewHolder.receiverNameText = (TextView) convertView.findViewById(R.id.text_receiver);                    //收件人姓名
            printViewHolder.createTimeText = (TextView) convertView.findViewById(R.id.text_create_time);                        //创建时间
            printViewHolder.statusText = (TextView) convertView.findViewById(R.id.text_status);                            //状态
            printViewHolder.logoImage = (ImageView) convertView.findViewById(R.id.imageButton);
            printViewHolder.receiveProvinceText = (TextView) convertView.findViewById(R.id.text_location_receiver);
            printViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.rb_order_item_list);
            printViewHolder.itemRoot = (RelativeLayout) convertView.findViewById(R.id.rl_item_order_print);
            convertView.setTag(printViewHolder);

        }
        SendOrder po = getItem(position);
        PrintViewHolder holder = (PrintViewHolder) convertView.getTag();

        // Flash-send orders use exp_deliver. Others use a bundled drawable named "exp" plus the
        // company ID, falling back to loading getLogoURL() with bg_img_load_small as the
        // placeholder.
        if (po.getIsSendFlash() == 1) {
            holder.logoImage.setImageResource(R.drawable.exp_deliver);
        } else {
            String logoName = "exp" + po.getExpressCompanyID();
            int resId = this.getContext().getResources().getIdentifier(logoName, "drawable", this.getContext().getPackageName());
            // getIdentifier returns 0 when no drawable has that name.
            if (resId == 0) {
                BitmapUtils bitmapUtils = new BitmapUtils(getContext());
                BitmapDisplayConfig options = new BitmapDisplayConfig();
                options.setLoadingDrawable(getContext().getResources().getDrawable(R.drawable.bg_img_load_small));
                options.setLoadFailedDrawable(getContext().getResources().getDrawable(R.drawable.bg_img_load_small));
                bitmapUtils.display(holder.logoImage, po.getLogoURL(), options);
            } else
                holder.logoImage.setImageResource(this.getContext().getResources().getIdentifier(logoName, "drawable", this.getContext().getPackageName()));
        }

        holder.sendProvinceText.setText(po.getSendProvince());
        holder.receiveProvinceText.setText(po.getReceiveProvince());
        holder.receiverNameText.setText(po.getReceiveName());
        holder.createTimeText.setText(po.getCreateTime());
        //设置checkbox状态
        if (checkedStates.get(position) == null) {
            // Defaulting a missing entry to false means the comparison below never unboxes a null.
            checkedStates.put(position, false);
        }
        if (checkedStates.get(position) == true)
            holder.checkBox.setChecked(true);
        else
            holder.checkBox.setChecked(false);
        // A fresh listener per bind carries the position being bound, so a recycled row toggles
        // the entry for the position it now shows.
        holder.itemRoot.setOnClickListener(new PrintCheckClickListener(this,holder,position));

        // Only pay status, order status and order type all equal to 1 show the fixed paid label;
        // everything else shows the order's own status text.
        if (po.getPayStatus() == 1 && po.getOrderStatus() == 1 && po.getOrderType() == 1) {//已支付
            holder.statusText.setText("已支付");
        }
        else {
            holder.statusText.setText(po.getStrStatus());
        }
        return convertView;
    }
}
