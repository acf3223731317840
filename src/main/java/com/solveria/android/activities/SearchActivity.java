/*
 * Looks up a parcel by its waybill number, which is typed in or returned by a scan screen.
 * ComSearchTask sends the number to the server and shows the matching couriers in an
 * ExpressCompanyFragment. It also keeps the first courier code in comCode for a search from the
 * keyboard. Picking a courier or a past record opens SearchResActivity with the number and the
 * courier code. The history fragment under the input is replaced with a new instance each time it
 * is shown, so it reads the records again.
 */
package com.solveria.android.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solveria.android.Base.BaseActivity;
import com.solveria.android.R;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.AutoComOutput;
import com.solveria.android.bean.kd100.Auto;
import com.solveria.android.bean.request.AutoComInput;
import com.solveria.android.fragment.ExpressCompanyFragment;
import com.solveria.android.fragment.ExpressHistoryFragment;
import com.solveria.android.task.ContextTask;

import java.util.ArrayList;

/**
 * 查快递：输入或扫描运单号，自动识别快递公司；输入为空时显示最近的查询记录
 */
public class SearchActivity extends BaseActivity implements ExpressCompanyFragment.CompanyListener,
        ExpressHistoryFragment.ExpressPickListener {

    EditText searchInput;
    /** 识别出的快递公司列表所在的容器 */
    ViewGroup fragmentContainer;
    /** 最近查询记录 */
    Fragment historyFragment;
    /**
     * Starts empty and is set by ComSearchTask or a courier pick; it stays empty when nothing is
     * found.
     */
    String comCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setToolbarTitle("查快递");
        searchInput = (EditText) findViewById(R.id.et_search);
        fragmentContainer = (ViewGroup) findViewById(R.id.fl_auto_com);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        // The text watcher and editor-action listener get the activity, and through it the input,
        // the containers and comCode.
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        findViewById(R.id.bt_search_clear).setOnClickListener(new ClearSearchListener(this));
        findViewById(R.id.bt_search_scan).setOnClickListener(new OpenTakePhotoListener(this));
        showHistoryFragment();
        // A caller can pass "take_photo" to go straight to the scanner, through the same click
        // handler the button uses.
        if (getIntent().getBooleanExtra("take_photo", false)) {
            findViewById(R.id.bt_search_scan).performClick();
        }
    }

    /** 重新读取并显示最近的查询记录 */
    void showHistoryFragment() {
        historyFragment = ExpressHistoryFragment.newInstance("", "");
        // replace drops the earlier history fragment, so the records never stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_search_record, historyFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only answer 300 to request 10 is used; its "result" extra holds the scanned number,
        // which fills the input.
        if (requestCode == 10 && resultCode == 300) {
            searchInput.setText(data.getStringExtra("result"));
        }
    }

    private void openResult(String expressSN, String com) {
        Intent intent = new Intent(getApplicationContext(), SearchResActivity.class);
        // Both extras are read by SearchResActivity under these names.
        intent.putExtra("expressSN", expressSN);
        intent.putExtra("com", com);
        startActivity(intent);
    }

    @Override
    public void onCompanySelected(Auto auto) {
        comCode = auto.getComCode();
        // The number is read from the input at tap time, together with the tapped courier's code.
        openResult(searchInput.getText().toString(), comCode);
    }

    @Override
    public void onRecordPicked(String ecompany, String enumber) {
        // The record gives the courier first and the number second, so they are swapped to match
        // openResult's order.
        openResult(enumber, ecompany);
    }

    @Override
    public void onInteraction(Uri uri) {
    }

    /** 根据运单号识别快递公司 */
    class ComSearchTask extends ContextTask<String, AutoComOutput> {
        /**
         * Read when the task is created, on the UI thread, so doInBackground uses the number as it
         * was then and does not touch the view from the worker thread.
         */
        final String expressSN = searchInput.getText().toString();

        ComSearchTask(Context context) {
            super(context);
        }

        @Override
        protected AutoComOutput doInBackground(String... params) throws Exception {
            AutoComInput input = new AutoComInput();
            input.setExpressSN(expressSN);
            return new AppApi().getAutoCompanies(input);
        }

        @Override
        protected void onSuccess(AutoComOutput output) {
            // Any status other than 1, or a response with no data, only shows the server's
            // message, and the shown list stays as it was.
            if (output.getStatus() != 1 || output.getData() == null) {
                toast.show(output.getMessage());
                return;
            }
            // 键盘搜索时使用第一个识别出的公司
            comCode = output.getData().isEmpty() ? "" : output.getData().get(0).getComCode();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_auto_com,
                    ExpressCompanyFragment.newInstance(new ArrayList<Auto>(output.getData()), "")).commit();
        }
    }
}
