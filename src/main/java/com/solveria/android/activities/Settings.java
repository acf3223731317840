/*
 * Builds the settings list from the settings_items string array, sends row clicks to
 * SettingsItemClickListener, and wires a log-out button. The button is shown only when
 * loadAccessToken reports a stored token. Log-out runs LogoutTask, which sends the user's phone
 * and the device client id to the server. On success it clears the stored token, then the
 * in-memory MyApplication.accessToken, and closes the screen.
 */
package com.solveria.android.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solveria.android.Base.BaseActivity;
import com.solveria.android.MyView.ConfirmDialog;
import com.solveria.android.R;
import com.solveria.android.Utils.CommonUtils;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.LogoutOutput;
import com.solveria.android.task.ContextTask;
import com.solveria.android.view.MyApplication;

/**
 * The settings list (row ids as SettingsItemClickListener reads them) and the log-out button.
 */
public class Settings extends BaseActivity {
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setToolbarTitle("设置");
        ListView list = (ListView) findViewById(R.id.list_settings);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.settings_items)));
        list.setOnItemClickListener(new SettingsItemClickListener(this));
        View logout = findViewById(R.id.btn_logout);
        // Visibility is decided only here, from loadAccessToken's result when the screen is
        // created.
        logout.setVisibility(loadAccessToken() ? View.VISIBLE : View.GONE);
        logout.setOnClickListener(new LogoutClickListener(this));
    }

    /**
     * Service contact: confirm dials the service number, the other button writes an e-mail.
     */
    void showContactDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this).setMessage("客服电话 021-00000000");
        dialog.setOnConfirmClickListener(new DialPhoneListener(this));
        // The dialog itself is passed in so the listener can dismiss it after starting the e-mail
        // intent.
        dialog.setCancelListener(new SendEmailListener(this, dialog));
        ((TextView) dialog.findViewById(R.id.btn_dialog_confirm)).setText("拨打");
        ((TextView) dialog.findViewById(R.id.btn_dialog_cancel)).setText("发邮件");
        dialog.show();
    }

    void sendFeedbackEmail() {
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:service@mall.example")));
    }

    /**
     * Logs out: the server forgets this device, the stored token is cleared.
     */
    void logout() {
        new LogoutTask(this).execute("");
    }

    class LogoutTask extends ContextTask<String, LogoutOutput> {

        LogoutTask(Context context) {
            super(context);
        }

        @Override
        protected LogoutOutput doInBackground(String... params) throws Exception {
            // Needs MyApplication.accessToken and its UserInfo to be set when the task runs, since
            // both are read without checks.
            return new AppApi().logout(MyApplication.accessToken.getUserInfo().getPhone(),
                    CommonUtils.getClientId(Settings.this));
        }

        @Override
        protected void onSuccess(LogoutOutput output) {
            // Status 0 is a failure: the message is shown and the session stays. Any other status
            // clears the stored token before the in-memory one, then closes the screen.
            if (output.getStatus() == 0) {
                getToastHelper().show(output.getMessage());
            } else {
                clearAccessToken();
                MyApplication.accessToken = null;
                getToastHelper().show("已退出登录");
                finish();
            }
        }
    }
}
