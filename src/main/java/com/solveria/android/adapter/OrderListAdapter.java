/*
 * Shows sent orders as rows inside horizontal scroll views that swipe left to reveal a delete
 * button, opens order details or payment, and cancels orders on the server. The caller's mode
 * picks the row type: -1 gives plain rows, 1 adds a price display or amount field with a pay
 * button, and other values allow swipe-to-delete for cancellable orders. Rows share state through
 * fields: holder is the last bound row, openedScrollView and scrollLocked coordinate touches, and
 * pendingPosition with pendingScrollView carry a delete to CancelOrderTask.onSuccess. setFragment
 * must precede any action that starts an activity for a result.
 */
package com.solveria.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.solveria.android.MyView.ConfirmDialog;
import com.solveria.android.R;
import com.solveria.android.Utils.CommonUtils;
import com.solveria.android.activities.OrderDetailActivity;
import com.solveria.android.activities.PayActivity;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.BaseOutput;
import com.solveria.android.bean.SendOrder;
import com.solveria.android.bean.request.CancelOrderInput;
import com.solveria.android.fragment.OrderListFragment;
import com.solveria.android.task.ContextTask;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

public class OrderListAdapter extends ArrayAdapter<SendOrder> {

    /**
     * When true, a tap asks the fragment to show a QR code for the order instead of opening
     * details, and detail intents carry the print flag.
     */
    private boolean selectMode;
    private Fragment fragment;

    /**
     * Row whose delete is awaiting the server. It is set on the delete click and read when
     * cancellation succeeds, so a second delete before the reply replaces it.
     */
    private HorizontalScrollView pendingScrollView;
    private int pendingPosition;
    /**
     * Defaults to 0. -1 turns off all mode-specific behavior, 1 is price entry, and 0, 1 and 3
     * open details for a result.
     */
    private int mode;
    private int screenWidth;
    /**
     * One layout params object shared by every row: full screen width, 70dp high.
     */
    private LinearLayout.LayoutParams itemLayoutParams;

    /**
     * Amount typed for each list position, stored as text; "" means no usable amount.
     */
    private SparseArray<String> priceInputs = new SparseArray();


    /**
     * The context is cast to Activity to read the display metrics, so it must be an Activity.
     */
    public OrderListAdapter(Context context, int resource, List<SendOrder> objects) {
        super(context, resource, objects);
        //获取屏幕宽度
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics metric = new DisplayMetrics();
        display.getMetrics(metric);

        screenWidth = metric.widthPixels;  // 屏幕宽度（像素）
        itemLayoutParams = new LinearLayout.LayoutParams(screenWidth, CommonUtils.dpToPx(getContext(), 70f));


    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    OrderViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        if (convertView == null) {

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_order, parent, false);
            OrderViewHolder orderViewHolder = new OrderViewHolder();
            orderViewHolder.locationView = (TextView) convertView.findViewById(R.id.text_location);
            orderViewHolder.receiverView = (TextView) convertView.findViewById(R.id.text_receiver);
            orderViewHolder.createTimeView = (TextView) convertView.findViewById(R.id.text_create_time);
            orderViewHolder.statusView = (TextView) convertView.findViewById(R.id.text_status);
            orderViewHolder.actionImage = (ImageView) convertView.findViewById(R.id.imageButton);
            orderViewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.list_item_order_rel);
            orderViewHolder.detailLayout = (LinearLayout) convertView.findViewById(R.id.list_item_order_layout);
            orderViewHolder.deleteButton = (Button) convertView.findViewById(R.id.item_delete);
            orderViewHolder.scrollView = (HorizontalScrollView) convertView.findViewById(R.id.order_list_scrollview);
            orderViewHolder.locationReceiverView = (TextView) convertView.findViewById(R.id.text_location_receiver);
            orderViewHolder.detailLayout.setVisibility(View.GONE);

            orderViewHolder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.ll_order_buttom);
            // Only mode 1 looks up the price views and attaches a watcher. In other modes
            // confirmButton, priceEdit and orderNumView stay null in the holder.
            if (-1 != mode && 1 == mode) {
                orderViewHolder.detailLayout.setVisibility(View.VISIBLE);
                orderViewHolder.confirmButton = (Button) convertView.findViewById(R.id.list_item_order_btn_confirm);
                orderViewHolder.priceEdit = (EditText) convertView.findViewById(R.id.list_item_order_et);
                // The watcher is tied to this holder, not to a position; it reads the current
                // position from the edit's tag.
                orderViewHolder.priceEdit.addTextChangedListener(new PriceTextWatcher(orderViewHolder));
                orderViewHolder.detailLayout.setVisibility(View.VISIBLE);
                orderViewHolder.orderNumView = (TextView) convertView.findViewById(R.id.list_item_order_num);

            }

            convertView.setTag(orderViewHolder);
        }
        SendOrder order = getItem(position);
        holder = (OrderViewHolder) convertView.getTag();
        // Flash-send orders use a fixed image. Others use the exp-plus-company-id drawable or fall
        // back to the logo URL, and a new loader is created on each such bind.
        if (order.getIsSendFlash() == 1) {
            holder.actionImage.setImageResource(R.drawable.exp_deliver);
        } else {
            String pic = "exp" + order.getExpressCompanyID();
            int id = getContext().getResources().getIdentifier(pic, "drawable", getContext().getPackageName());
            if (id == 0) {
                BitmapUtils imageLoader;
                BitmapDisplayConfig displayOptions;
                imageLoader = new BitmapUtils(getContext());
                displayOptions = new BitmapDisplayConfig();
                displayOptions.setLoadingDrawable(getContext().getResources().getDrawable(R.drawable.bg_img_load_small));
                displayOptions.setLoadFailedDrawable(getContext().getResources().getDrawable(R.drawable.bg_img_load_small));
                imageLoader.display(holder.actionImage, order.getLogoURL(), displayOptions);
            } else {
                holder.actionImage.setImageResource(getContext().getResources().getIdentifier(pic, "drawable", getContext().getPackageName()));
            }
        }
        holder.locationView.setText(order.getSendProvince());
        holder.locationReceiverView.setText(order.getReceiveProvince());
        holder.receiverView.setText(order.getReceiveName());
        holder.createTimeView.setText(order.getCreateTime());
        // A fixed paid label replaces the server status only when pay status, order status and
        // order type are all 1.
        if (order.getPayStatus() == 1 && order.getOrderStatus() == 1 && order.getOrderType() == 1) {
            holder.statusView.setText("已支付");
        } else {
            holder.statusView.setText(order.getStrStatus());
        }

        // The bottom strip is hidden on the last row only, and it is made visible again otherwise
        // because rows are recycled.
        if (position == getCount() - 1) {
            holder.bottomLayout.setVisibility(View.GONE);
        } else {
            holder.bottomLayout.setVisibility(View.VISIBLE);
        }
        holder.rootLayout.setLayoutParams(itemLayoutParams);
        holder.scrollView.setOnClickListener(new PayClickListener(position, 0f));
        if (-1 != mode) {
            float price;
            if (1 == mode) {
                price = order.getPrice();
                // The confirm button carries the order's stored price; a price of 0 means the
                // amount must come from the user's input.
                holder.confirmButton.setOnClickListener(new PayClickListener(position, price));
                holder.rootLayout.setOnClickListener(new PayClickListener(position, 0f));

                // A set price is shown with two decimals, for example 12.5 gives ￥12.50, and the
                // input field is hidden.
                if (price != 0f) {
                    if (priceFormat == null) {
                        priceFormat = new DecimalFormat("0.00");
                    }
                    holder.orderNumView.setVisibility(View.VISIBLE);
                    holder.orderNumView.setText("￥" + priceFormat.format(price));
                    holder.priceEdit.setVisibility(View.GONE);
                } else {
                    holder.orderNumView.setVisibility(View.GONE);
                    holder.priceEdit.setVisibility(View.VISIBLE);
                    // The tag is set before the text is cleared because setText runs the watcher,
                    // which then records "" for this row's position rather than the previous one.
                    holder.priceEdit.setTag(position);
                    holder.priceEdit.setText("");
                }


            } else {
                // Delete is offered only for order status 0, status 1 with pay status 0, or status
                // 4 or 7; for example, status 1 with pay status 1 hides it. Both branches attach
                // the touch listener, so swipes and taps work on every row.
                if (order.getOrderStatus() != 0 && (order.getOrderStatus() != 1 || order.getPayStatus() != 0) && order.getOrderStatus() != 4 && order.getOrderStatus() != 7) {
                    holder.deleteButton.setVisibility(View.GONE);
                    holder.scrollView.setOnTouchListener(new OrderTouchListener(position));
                } else {
                    holder.deleteButton.setVisibility(View.VISIBLE);
                    holder.deleteButton.setOnClickListener(new CancelOrderClickListener(order.getOrderID(), position, holder.scrollView));
                    holder.scrollView.setOnTouchListener(new OrderTouchListener(position));
                }
            }

        }

        return convertView;
    }

    /**
     * Handles the row tap and the pay button; price is the order's stored price, or 0 to use the
     * typed amount.
     */
    class PayClickListener implements View.OnClickListener {
        private float price;
        private int position;

        PayClickListener(int position, float price) {
            this.position = position;
            this.price = price;
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Every row inflates the same layout, so these ids are the same in all rows and
            // comparing with the last bound holder tells the two controls apart. confirmButton is
            // null outside mode 1, hence the null check.
            if (id == holder.rootLayout.getId()) {

                openOrderDetail(position);
            } else if (holder.confirmButton != null && id == holder.confirmButton.getId()) {


                // Payment goes ahead when a non-empty amount was typed for this position or the
                // order already has a price; otherwise a toast asks for the amount.
                if ((priceInputs.get(position) != null && !priceInputs.get(position).equals("") && !priceInputs.get(position).equals("")) || price != 0f) {


                    // With no stored price the typed text is sent as count; otherwise
                    // String.valueOf turns the price into text, e.g. 12.5f becomes 12.5. Starting
                    // through the fragment with request code 1 returns the result to it, and
                    // position lets it find the row.
                    if (price == 0f) {
                        String orderSN = getItem(position).getOrderSN();
                        int orderID = getItem(position).getOrderID();
                        Intent intent = new Intent(getContext(), PayActivity.class);
                        intent.putExtra("count", priceInputs.get(position));
                        intent.putExtra("orderID", orderID);
                        intent.putExtra("orderSN", orderSN);
                        intent.putExtra("position", position);
                        intent.putExtra("from", "LIST");
                        fragment.startActivityForResult(intent, 1);
                    } else {
                        String orderSN = getItem(position).getOrderSN();
                        int orderID = getItem(position).getOrderID();
                        Intent intent = new Intent(getContext(), PayActivity.class);
                        intent.putExtra("count", String.valueOf(price));
                        intent.putExtra("orderID", orderID);
                        intent.putExtra("orderSN", orderSN);
                        intent.putExtra("position", position);
                        intent.putExtra("from", "LIST");
                        fragment.startActivityForResult(intent, 1);
                    }

                } else {
                    Toast.makeText(getContext(), "请输入金额", Toast.LENGTH_SHORT)
                            .show();
                }

            }
        }
    }

    /**
     * Opens the order detail screen with the order id, express number and company name of the item
     * at position. Modes 0, 1 and 3 start it for a result through the fragment and pass the
     * position; other modes start it from the context without a result.
     */
    private void openOrderDetail(int position) {
        int orderID = getItem(position).getOrderID();
        String expressSN = getItem(position).getExpressSN();
        String enName = getItem(position).getEnName();
        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
        Log.e("xm", "into id:" + orderID);
        intent.putExtra("orderID", orderID);
        intent.putExtra("expressSN", expressSN);
        intent.putExtra("enCom", enName);
        if (selectMode) {
            intent.putExtra("print", selectMode);
        }

        if (mode == 0 || mode == 3 || mode == 1) {
            intent.putExtra("position", position);
            fragment.startActivityForResult(intent, 1);
        } else {
            getContext().startActivity(intent);
        }
    }

    class OrderViewHolder {
        RelativeLayout rootLayout;
        TextView locationView;
        TextView createTimeView;
        TextView receiverView;
        ImageView actionImage;
        TextView statusView;
        LinearLayout detailLayout;
        EditText priceEdit;
        Button confirmButton;
        Button deleteButton;
        HorizontalScrollView scrollView;
        TextView locationReceiverView;
        LinearLayout bottomLayout;
        TextView orderNumView;
    }

    /**
     * The row currently swiped open, shared by all touch listeners so that touching any row first
     * closes it.
     */
    public HorizontalScrollView openedScrollView;
    /**
     * Set when a touch-down closes an open row, so the following release is not taken as a tap; a
     * release that snaps a row back clears it.
     */
    public boolean scrollLocked = false;

    /**
     * Swipe and tap detection for one row: it records the down point and decides what to do on
     * release.
     */
    private class OrderTouchListener implements View.OnTouchListener {
        private int position;
        private float downX = 0;
        private float downY = 0;

        public OrderTouchListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                // A down while another row is open only closes that row, and the event is
                // consumed.
                case MotionEvent.ACTION_DOWN:
                    if (openedScrollView != null) {
                        smoothScroll(openedScrollView, View.FOCUS_LEFT);
                        openedScrollView = null;
                        scrollLocked = true;
                        return true;
                    } else {
                        downX = event.getX();
                        downY = event.getY();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    HorizontalScrollView v = (HorizontalScrollView) view;
                    // A release more than 30 pixels left of the down point opens the row and makes
                    // it openedScrollView; for example, down at 200 and up at 160 opens it.
                    if (downX > event.getX() + 30f) {
                        // swiped left: reveal the delete button
                        downX = 0f;
                        smoothScroll(v, View.FOCUS_RIGHT);
                        openedScrollView = v;

                    } else if (openedScrollView == null && distance(downX, downY, event.getX(), event.getY()) < 5f && !scrollLocked) {
                        if (selectMode) {
                            OrderListFragment orderListFragment = (OrderListFragment) fragment;
                            orderListFragment.showQrCode(getItem(position).getOrderID());
                        } else {
                            openOrderDetail(position);
                        }
                        break;
                    } else {
                        // Anything else, such as a short or rightward drag, snaps the row closed
                        // and releases the lock.
                        smoothScroll(v, View.FOCUS_LEFT);
                        scrollLocked = false;
                    }

                    // Returning false lets the scroll view handle the event itself.
                    return false;
            }
            return false;
        }
    }

    /**
     * Compares how far each point lies from the view's top-left corner rather than measuring the
     * gap between the points. For example, (30,40) and (40,30) are both 50 away and give 0, while
     * (0,0) and (3,4) give 5.
     */
    private float distance(float x1, float y1, float x2, float y2) {
        float distance = 0f;
        try {
            distance = (float) Math.abs(Math.sqrt(x1 * x1 + y1 * y1) - Math.sqrt(x2 * x2 + y2 * y2));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return distance;
    }

    /**
     * The scroll is posted so that it runs after pending layout, such as a notifyDataSetChanged.
     */
    public void smoothScroll(final HorizontalScrollView scrollView, final int direction) {
        scrollView.post(new ScrollRunnable(this, scrollView, direction));
    }

    private class CancelOrderClickListener implements View.OnClickListener
    {
        int position;
        HorizontalScrollView scrollView;
        int orderID;
        public CancelOrderClickListener(int orderID,int position,HorizontalScrollView scrollView){
            this.position=position;
            this.scrollView=scrollView;
            this.orderID=orderID;

        }

        @Override
        public void onClick(View v) {
            // Remembers the row so that the task's onSuccess can remove it and close its scroll
            // view after the server replies.
            pendingPosition = position;
            pendingScrollView = scrollView;
            confirmCancel(orderID);
        }
    }

    /**
     * Asks for confirmation; only the dialog's confirm button sends the cancel request.
     */
    private void confirmCancel(final int orderID) {
        ConfirmDialog deleteDialog = new ConfirmDialog(this.getContext());
        deleteDialog.setMessage("是否删除该订单？");
        deleteDialog.setOnConfirmClickListener(new CancelOrderConfirmListener(this, orderID, deleteDialog));
        deleteDialog.show();
    }

    /**
     * Two-decimal formatter, created on first use in getView.
     */
    DecimalFormat priceFormat;


    class PriceTextWatcher implements TextWatcher {

        private OrderViewHolder holder;
        private int position;

        public PriceTextWatcher(OrderViewHolder holder) {
            this.holder = holder;

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

            //监听小数点的位数不要多于两位
            position = (Integer) holder.priceEdit.getTag();

            String string = editable.toString();
            int index = string.indexOf('.');

            // Trims a third decimal. For 1.234 the dot is at index 1 with three digits after it,
            // so index 4 is deleted, giving 1.23. The edit runs the watcher again on the shorter
            // text, and a leading dot at index 0 is never trimmed.
            if (index > 0 && string.length() - index - 1 > 2) {
                editable.delete(index + 3, index + 4);
            }
            // An empty entry, "." or a value that parses to zero clears the stored amount.
            if ("".equals(editable.toString()) || ".".equals(editable.toString())
                    || Double.parseDouble(editable.toString()) == 0) {
                priceInputs.put(position, "");
            } else {
                priceInputs.put(position, editable.toString());
            }
        }
    }


    /**
     * Sends the cancel request given through setInput, which must be called before execute.
     */
    class CancelOrderTask extends ContextTask<String, BaseOutput> {
        private CancelOrderInput input;

        public CancelOrderInput getInput() {
            return input;
        }

        public void setInput(CancelOrderInput input) {
            this.input = input;
        }

        public CancelOrderTask(Context context) {
            super(context);
        }

        @Override
        protected BaseOutput doInBackground(String... strings) throws IOException {
            AppApi api = new AppApi();
            return api.cancelOrder(input);
        }

        @Override
        protected void onSuccess(BaseOutput baseOutput) {
            // Status 0 shows the server's message and leaves the list unchanged. Any other status
            // removes the pending row, refreshes the list and scrolls that row's view back.
            if (baseOutput.getStatus() == 0) {
                Toast.makeText(OrderListAdapter.this.getContext(), baseOutput.getMessage(), Toast.LENGTH_SHORT).show();
            } else {

                remove(getItem(pendingPosition));
                notifyDataSetChanged();
                smoothScroll(pendingScrollView, View.FOCUS_LEFT);
                Toast.makeText(OrderListAdapter.this.getContext(), "订单已删除", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
