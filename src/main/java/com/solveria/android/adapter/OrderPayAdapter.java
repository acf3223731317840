/*
 * Shows orders in a checkable pay list and tracks three things per list position: whether the
 * order is checked, its price, and whether that price is a supplement (补差价). getView fills these
 * position-keyed maps as rows are bound, and the price watcher updates them as the user types. The
 * click listener and the query methods read them to build totals, counts and the pay request.
 * Selection changes push the checked total into the hosting OrderListFragment, which setFragment
 * must supply before selectAll, deselectAll or a price edit on a checked row, since those cast it
 * without checking.
 */
package com.solveria.android.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.solveria.android.R;
import com.solveria.android.bean.SendOrder;
import com.solveria.android.bean.StructBean.OrderListSinglePayInfo;
import com.solveria.android.bean.request.MultiOrderData;
import com.solveria.android.bean.request.MultiOrderPayInput;
import com.solveria.android.fragment.OrderListFragment;

import java.text.DecimalFormat;
import java.util.List;

//逻辑总结：checked：是否为选 checkboxchecked:true;priceSupplement:是否需要补差价
public class OrderPayAdapter extends ArrayAdapter<SendOrder> {

    /**
     * Filled only for rows getView has bound or the user has typed into, so sums cover those rows
     * alone; a stored 0 counts as unpriced.
     */
    private SparseArray<Float> prices = new SparseArray<Float>();//订单价格
    /**
     * A missing key counts as unchecked in every query.
     */
    private SparseArray<Boolean> checked = new SparseArray<Boolean>();//checkbox是否选中，key: 订单位置，value: 是否选中
    /**
     * Only ever set to true, in getView, for orders with a non-zero supplement amount; a missing
     * key means no supplement.
     */
    private SparseArray<Boolean> priceSupplement = new SparseArray<Boolean>();//是否需要补价,key: 订单位置，value:是否需要补差价
    private Fragment fragment;
    DecimalFormat priceFormat;
    OrderViewHolder currentHolder;

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public OrderPayAdapter(Context context, int resource, List<SendOrder> objects) {
        super(context, resource, objects);

    }

    /**
     * Stored as the row's tag; listeners keep it and read the row's current position from view
     * tags when events fire.
     */
    class OrderViewHolder {
        TextView sendProvinceText;
        TextView receiveProvinceText;
        TextView receiverNameText;
        TextView createTimeText;
        TextView statusText;
        ImageView logoImage;
        LinearLayout buttonLayout;
        LinearLayout itemLayout;
        Button confirmButton;
        EditText priceEdit;
        TextView priceText;
        RelativeLayout itemRoot;
        CheckBox checkBox;
        TextView surchargeLabel;
    }

    /**
     * Checks every position, bound or not, but sums only stored prices, so an unbound or unpriced
     * row adds nothing to the total sent to the fragment.
     */
    public void selectAll() {
        float total = 0.0f;
        int length = getCount();
        for (int i = 0; i < length; i++) {
            if (prices.get(i) != null) {
                total += prices.get(i);
            }
            checked.put(i, true);
        }
        ((OrderListFragment) fragment).setTotalAmount(total);
    }

    public void deselectAll() {
        int length = getCount();
        for (int i = 0; i < length; i++) {
            checked.put(i, false);
        }
        ((OrderListFragment) fragment).clearTotal();
    }

    /**
     * Counts checked positions whose price is missing or 0, such as a typed-price row left empty.
     */
    public int getUnpricedCheckedCount() {
        int length = getCount();
        int unpricedCount = 0;
        for (int i = 0; i < length; i++) {
            if (checked.get(i) != null && checked.get(i) == true && (prices.get(i) == null || prices.get(i) == 0))
                unpricedCount += 1;
        }
        return unpricedCount;
    }

    /*
    获取选中的是否有补差价类型
     */
    public boolean hasCheckedSupplement() {
        // Stops at the first checked position flagged as a supplement; rows not yet bound are
        // never flagged.
        int length = getCount();
        for (int i = 0; i < length; i++) {
            if (checked.get(i) != null && checked.get(i) == true && priceSupplement.get(i) != null && priceSupplement.get(i) == true)
                return true;
        }
        return false;
    }

    /**
     * Adds one MultiOrderData per checked position that has a stored price. Checked rows never
     * bound are left out, while a stored 0 is still sent.
     */
    public MultiOrderPayInput buildPayInput() {
        int length = getCount();
        MultiOrderPayInput result = new MultiOrderPayInput();
        for (int i = 0; i < length; i++) {
            if (checked.get(i) != null && checked.get(i) == true && prices.get(i) != null) {
                result.dataCombine.add(new MultiOrderData(getItem(i).getOrderID(), prices.get(i)));
            }
        }
        return result;
    }

    public boolean hasChecked() {
        int length = getCount();
        for (int i = 0; i < length; i++) {
            if (checked.get(i) != null && checked.get(i) == true)
                return true;
        }
        return false;
    }

    public int getCheckedCount() {
        int length = getCount();
        int checkedCount = 0;
        for (int i = 0; i < length; i++) {
            if (checked.get(i) != null && checked.get(i) == true)
                checkedCount += 1;
        }
        return checkedCount;
    }

    /**
     * An empty list returns true, since no position is found unchecked.
     */
    public boolean isAllChecked() {
        int length = getCount();
        for (int i = 0; i < length; i++) {
            if (checked.get(i) == null || checked.get(i) == false)
                return false;
        }
        return true;
    }

    /**
     * 选中多个订单且其中有补差价订单时不能一起支付
     */
    public boolean canPayTogether() {
        if (getCheckedCount() == 1)
            return true;
        int length = getCount();
        // Bit 0x01 marks a checked supplement order and 0x10 a checked normal one, and a second
        // supplement sets both at once. Two supplements give 0x01 then 0x11, and a supplement plus
        // a normal order give 0x11; both return false. Only normal orders give 0x10 and none
        // checked gives 0, and both return true.
        int checkedStatus = 0;
        for (int i = 0; i < length; i++) {
            if (checked.get(i) != null && checked.get(i) == true) {
                if (priceSupplement.get(i) != null && priceSupplement.get(i) == true) {
                    if ((checkedStatus & 0x01) == 1)
                        checkedStatus |= 0x11;
                    else
                        checkedStatus |= 0x01;
                } else
                    checkedStatus |= 0x10;
            }
        }
        if (checkedStatus == 0x11)
            return false;
        else
            return true;
    }

    /**
     * Sums the stored prices of checked positions; this is the figure pushed to the fragment after
     * each click or edit on a checked row.
     */
    public float getCheckedTotal() {
        int length = getCount();
        float total = 0.0f;
        for (int i = 0; i < length; i++) {
            if (prices.get(i) != null && checked.get(i) != null && checked.get(i) == true) {
                total += prices.get(i);
            }
        }
        return total;
    }

    /**
     * Takes the lowest-index checked position, with the price getView or the watcher stored for
     * it, and returns null when nothing is checked.
     */
    public OrderListSinglePayInfo getFirstCheckedInfo() {
        int length = getCount();
        OrderListSinglePayInfo result = new OrderListSinglePayInfo();
        for (int i = 0; i < length; i++) {
            if (checked.get(i) != null && checked.get(i) == true) {
                result.setOrderID(getItem(i).getOrderID());
                result.setOrderSN(getItem(i).getOrderSN());
                result.setPrice(prices.get(i));
                return result;
            }
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A PriceTextWatcher is attached once per inflated EditText. It finds its position from
        // the EditText's tag, so it stays right after the row is rebound.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_order_pay, parent, false);
            OrderViewHolder orderViewHolder = new OrderViewHolder();
            orderViewHolder.sendProvinceText = (TextView) convertView.findViewById(R.id.text_location);                       //寄件人地址
            orderViewHolder.receiverNameText = (TextView) convertView.findViewById(R.id.text_receiver);                    //收件人姓名
            orderViewHolder.createTimeText = (TextView) convertView.findViewById(R.id.text_create_time);                        //创建时间
            orderViewHolder.statusText = (TextView) convertView.findViewById(R.id.text_status);                            //状态
            orderViewHolder.logoImage = (ImageView) convertView.findViewById(R.id.imageButton);
            orderViewHolder.surchargeLabel = (TextView) convertView.findViewById(R.id.list_item_order_tv);
            orderViewHolder.itemRoot = (RelativeLayout) convertView.findViewById(R.id.list_item_order_rel);
            orderViewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.list_item_order_layout);
            orderViewHolder.receiveProvinceText = (TextView) convertView.findViewById(R.id.text_location_receiver);
            orderViewHolder.itemLayout.setVisibility(View.GONE);
            orderViewHolder.buttonLayout = (LinearLayout) convertView.findViewById(R.id.ll_order_buttom);
            orderViewHolder.itemLayout.setVisibility(View.VISIBLE);
            orderViewHolder.confirmButton = (Button) convertView.findViewById(R.id.list_item_order_btn_confirm);           //确认发件按钮
            orderViewHolder.priceEdit = (EditText) convertView.findViewById(R.id.list_item_order_et);
            orderViewHolder.priceEdit.addTextChangedListener(new PriceTextWatcher(orderViewHolder));
            orderViewHolder.itemLayout.setVisibility(View.VISIBLE);
            orderViewHolder.priceText = (TextView) convertView.findViewById(R.id.list_item_order_num);
            orderViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.rb_order_item_list);
            convertView.setTag(orderViewHolder);

        }
        SendOrder po = getItem(position);
        currentHolder = (OrderViewHolder) convertView.getTag();

        // Flash-send orders use the bundled exp_deliver logo. Other orders look up a drawable
        // named "exp" plus the company ID, e.g. ID 7 looks for exp7.
        if (po.getIsSendFlash() == 1) {
            currentHolder.logoImage.setImageResource(R.drawable.exp_deliver);
        } else {
            String logoName = "exp" + po.getExpressCompanyID();
            int resId = this.getContext().getResources().getIdentifier(logoName, "drawable", this.getContext().getPackageName());
            // No bundled logo: load getLogoURL() through the image loader, with bg_img_load_small set
            // for both options.
            if (resId == 0) {
                BitmapUtils bitmapUtils = new BitmapUtils(getContext());
                BitmapDisplayConfig options = new BitmapDisplayConfig();
                options.setLoadingDrawable(getContext().getResources().getDrawable(R.drawable.bg_img_load_small));
                options.setLoadFailedDrawable(getContext().getResources().getDrawable(R.drawable.bg_img_load_small));
                bitmapUtils.display(currentHolder.logoImage, po.getLogoURL(), options);
            } else
                currentHolder.logoImage.setImageResource(this.getContext().getResources().getIdentifier(logoName, "drawable", this.getContext().getPackageName()));
        }

        currentHolder.sendProvinceText.setText(po.getSendProvince());
        currentHolder.receiveProvinceText.setText(po.getReceiveProvince());
        currentHolder.receiverNameText.setText(po.getReceiveName());
        currentHolder.createTimeText.setText(po.getCreateTime());

        // Only pay, order and type all equal to 1 show the fixed paid label; any other mix shows
        // the order's own status text.
        if (po.getPayStatus() == 1 && po.getOrderStatus() == 1 && po.getOrderType() == 1) {//已支付
            currentHolder.statusText.setText("已支付");
        } else {
            currentHolder.statusText.setText(po.getStrStatus());
        }
        // Visibility is set in both branches because a recycled row may still carry the last row's
        // hidden bar.
        if (position == getCount() - 1) {
            currentHolder.buttonLayout.setVisibility(View.GONE);
        } else {
            currentHolder.buttonLayout.setVisibility(View.VISIBLE);
        }
        final float price = po.getPrice();
        // The listener reads the position from itemRoot's tag at click time, so the tag set next
        // must match this bind.
        currentHolder.itemRoot.setOnClickListener(new CheckClickListener(currentHolder));
        currentHolder.itemRoot.setTag(position);
        // The checkbox is set from the map rather than left as the recycled view had it, so a
        // reused row never shows another position's check.
        if (checked.get(position) != null && checked.get(position) == true) {
            currentHolder.checkBox.setChecked(true);
        } else
            currentHolder.checkBox.setChecked(false);
        // A non-zero supplement amount takes priority over the price. It becomes the stored price
        // and is shown read-only, e.g. 8 shows "￥8.00".
        if (po.getBuChaJiaMoney() != 0.0f) {//处理补差价
            priceSupplement.put(position, true);
            prices.put(position, po.getBuChaJiaMoney());
            if (priceFormat == null)
                priceFormat = new DecimalFormat("0.00");
            currentHolder.priceText.setVisibility(View.VISIBLE);
            currentHolder.priceText.setText("￥" + priceFormat.format(po.getBuChaJiaMoney()));
            currentHolder.priceEdit.setVisibility(View.GONE);
            currentHolder.surchargeLabel.setText("待补差价：");
        } else if (price != 0.0f) {
            prices.put(position, price);
            if (priceFormat == null)
                priceFormat = new DecimalFormat("0.00");
            currentHolder.priceText.setVisibility(View.VISIBLE);
            currentHolder.priceText.setText("￥" + priceFormat.format(price));
            currentHolder.priceEdit.setVisibility(View.GONE);
        } else {
            // With no supplement and no price, the user types one. The tag must be set before
            // setText, because setText fires the watcher, which stores the parsed text under that
            // tag's position.
            currentHolder.priceText.setVisibility(View.GONE);
            currentHolder.priceEdit.setVisibility(View.VISIBLE);
            currentHolder.priceEdit.setTag(position);
            // A typed positive price is restored, e.g. 12.5 returns as "12.5"; otherwise the field
            // is emptied, which the watcher stores as 0.
            if (prices.get(position) != null && prices.get(position) > 0)
                currentHolder.priceEdit.setText("" + prices.get(position));
            else
                currentHolder.priceEdit.setText("");
        }
        return convertView;
    }

    /**
     * One watcher serves one EditText for the row's lifetime. It trims input to two decimals,
     * stores the parsed price and refreshes the fragment total if that position is checked.
     */
    class PriceTextWatcher implements TextWatcher {
        private int position;
        private OrderViewHolder holder;

        public PriceTextWatcher(OrderViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Read on each change, since the row may now show a different position than when the
            // watcher was made.
            position = (Integer) holder.priceEdit.getTag();
            String price = s.toString();
            int offset = price.indexOf('.');
            if (offset > 0) {
                // 最多保留两位小数
                if (price.length() - offset - 1 > 2) {
                    // Drops the third decimal digit: "12.345" has offset 2 and length 6, so index
                    // 5 is deleted, giving "12.34". The deletion calls this method again on the
                    // shorter text. A leading "." has offset 0 and is not trimmed.
                    s.delete(offset + 3, offset + 4);
                }
            }
            // Empty text or a bare "." stores 0, as does a value that parses to 0, and
            // getUnpricedCheckedCount treats 0 as unpriced.
            if ("".equals(s.toString()) || ".".equals(s.toString())) {
                prices.put(position, 0f);
            } else {
                prices.put(position, Float.parseFloat(s.toString()));
            }
            // An unchecked row keeps its new price without changing the total shown.
            if (checked.get(position) != null && checked.get(position) == true) {
                ((OrderListFragment) fragment).setTotalAmount(getCheckedTotal());
            }
        }
    }

    /**
     * Toggles the row's check on a tap anywhere on itemRoot, keeping the map and the checkbox in
     * step. The fragment is updated only when it is an OrderListFragment.
     */
    class CheckClickListener implements View.OnClickListener {
        private OrderViewHolder holder;
        private int position;
        private float price;

        CheckClickListener(OrderViewHolder holder) {
            this.holder = holder;
        }

        CheckClickListener(OrderViewHolder holder, float price) {
            this.holder = holder;
            this.price = price;
        }

        @Override
        public void onClick(View v) {
            // Read from the tag reset on each bind, so a recycled row toggles the position it now
            // shows.
            position = (Integer) holder.itemRoot.getTag();
            if (holder.checkBox.isChecked()) {
                checked.put(position, false);
                holder.checkBox.setChecked(false);
                if (price == 0 && (prices.get(position) != null && prices.get(position) != 0))
                    price = prices.get(position);
                if (fragment instanceof OrderListFragment) {
                    ((OrderListFragment) fragment).setTotalAmount(getCheckedTotal());
                    ((OrderListFragment) fragment).deselectAll();
                }
            } else {
                checked.put(position, true);
                holder.checkBox.setChecked(true);
                if (price == 0 && (prices.get(position) != null && prices.get(position) != 0))
                    price = prices.get(position);
                if (fragment instanceof OrderListFragment) {
                    ((OrderListFragment) fragment).setTotalAmount(getCheckedTotal());
                    // Checking the last unchecked position also calls the fragment's selectAll.
                    if (isAllChecked())
                        ((OrderListFragment) fragment).selectAll();
                }
            }
        }
    }

}
