/*
 * onCreate sets the toolbar menu to open the bind dialog and starts LoadCompaniesTask. ComAdapter
 * draws each QYComs row inside a horizontal scroll view whose name text is as wide as the screen.
 * Each row gets one RowListener that handles both the scroll view's touches and the delete
 * button's clicks for that row's company. The dialog and row listeners are given this activity or
 * the adapter so they can act on it later.
 */
package com.solveria.android.activities;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import com.solveria.android.Base.BaseActivity;
import com.solveria.android.MyView.ConfirmDialog;
import com.solveria.android.R;
import com.solveria.android.bean.QYComOutput;
import com.solveria.android.bean.QYComs;

/**
 * The user's enterprise accounts: the toolbar menu binds one by its code, a swipe to the left
 * shows a row's delete button, and a tap makes that account the default and returns it.
 */
public class SwitchComActivity extends BaseActivity implements View.OnClickListener {

    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_com);
        setToolbarTitle("企业账号");
        setMenuText("添加");
        setMenuClickListener(this);
        listView = (ListView) findViewById(R.id.lv_com);
        loadCompanies();
    }

    /**
     * Package-visible, so other classes in this package can trigger a reload; each call starts a
     * new task.
     */
    void loadCompanies() {
        new LoadCompaniesTask(this).execute();
    }

    /**
     * The toolbar menu opens the bind dialog.
     */
    @Override
    public void onClick(View v) {
        // A fresh layout and dialog are built on every menu click, so text from an earlier bind
        // attempt is not kept.
        View view = getLayoutInflater().inflate(R.layout.alertdialog_add_com_num, null);
        EditText input = (EditText) view.findViewById(R.id.alertdialog_add_com_num);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        // The confirm, clear and cancel handlers share the same EditText and dialog instances
        // created above.
        view.findViewById(R.id.btn_confirm).setOnClickListener(new BindCompanyClickListener(this, input, dialog));
        view.findViewById(R.id.image_delete_add_num).setOnClickListener(new ClearTextListener(this, input));
        view.findViewById(R.id.btn_cancile).setOnClickListener(new DialogDismissListener(this, dialog));
        dialog.show();
    }

    class ComAdapter extends ArrayAdapter<QYComs> {
        final SwitchComActivity activity;

        ComAdapter(SwitchComActivity activity, int resource, QYComOutput output) {
            super(activity, resource, output.getData());
            this.activity = activity;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their views, but both listeners are replaced below on every call,
            // so a recycled row never acts on its previous company.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_switch_com, parent, false);
            }
            TextView nameView = (TextView) convertView.findViewById(R.id.text_com_name);
            // The name fills the screen width, so the delete button starts scrolled out of sight.
            nameView.getLayoutParams().width = getContext().getResources().getDisplayMetrics().widthPixels;
            nameView.setText(getItem(position).getQyCompanyName());
            RowListener listener = new RowListener(getItem(position));
            convertView.findViewById(R.id.hsv_com).setOnTouchListener(listener);
            convertView.findViewById(R.id.btn_delete).setOnClickListener(listener);
            return convertView;
        }

        /**
         * Swipe and tap on a row, and its delete button.
         */
        class RowListener implements View.OnTouchListener, View.OnClickListener {
            final QYComs company;
            /**
             * Set on ACTION_DOWN and compared on ACTION_UP; move events are not handled and return
             * false.
             */
            float downX;

            RowListener(QYComs company) {
                this.company = company;
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    HorizontalScrollView row = (HorizontalScrollView) v;
                    // Example: down at 200 and up at 150 gives 200 > 180, a leftward drag over 30
                    // pixels, so the row scrolls with FOCUS_RIGHT. A movement under 5 pixels
                    // either way is a tap and switches to this company. Anything else, including a
                    // rightward drag, scrolls back with FOCUS_LEFT.
                    if (downX > event.getX() + 30f) {
                        row.post(new HorizontalPageScroller(ComAdapter.this, row, View.FOCUS_RIGHT));
                    } else if (Math.abs(downX - event.getX()) < 5f) {
                        new SwitchCompanyTask(ComAdapter.this, company.getQyCompanyID(), company.getQyCompanyName()).execute();
                    } else {
                        row.post(new HorizontalPageScroller(ComAdapter.this, row, View.FOCUS_LEFT));
                    }
                    // Returning true for ACTION_UP keeps the scroll view's own handling off the
                    // release.
                    return true;
                }
                return false;
            }

            @Override
            public void onClick(View v) {
                // DeleteCompanyClickListener receives the company id and this dialog instance.
                ConfirmDialog dialog = new ConfirmDialog(activity);
                dialog.setMessage("确定取消绑定" + company.getQyCompanyName() + "？")
                        .setOnConfirmClickListener(new DeleteCompanyClickListener(ComAdapter.this, company.getQyCompanyID(), dialog));
                dialog.show();
            }
        }
    }
}
