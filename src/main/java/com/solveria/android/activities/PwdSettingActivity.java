/*
 * Lets the user set a new account password. When the save menu item is picked and the field passes
 * validation, a background task sends the user id, the typed password and the access token to the
 * server. The reply status decides whether the screen shows the server's message and stays open,
 * or reports success and closes.
 */
package com.solveria.android.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.solveria.android.Base.BaseActivity;
import com.solveria.android.R;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.AccessToken;
import com.solveria.android.bean.ChangePwdOutput;
import com.solveria.android.bean.request.ChangePwdInput;
import com.solveria.android.task.ContextTask;
import com.solveria.android.view.MyApplication;

public class PwdSettingActivity extends BaseActivity {
    EditText pwdEdit;
    ImageButton displayToggle;
    /**
     * Static, so every instance of this screen shares one value; onCreate resets it to true each
     * time the screen is created.
     */
    static boolean pwdVisible; //密码是否可见

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_setting);
        setToolbarTitle("设置密码");
        pwdEdit = (EditText) findViewById(R.id.edit_pwd);
        displayToggle = (ImageButton) findViewById(R.id.imageButton_display);
        pwdEdit.setTag("请输入密码");
        pwdVisible = true;
        displayToggle.setOnClickListener(new PwdVisibilityListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pwd_setting, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // If validation fails, the save item also falls through to return false.
        if (id == R.id.action_pwd_save && validateInputs(pwdEdit)) {
            new SetPwdTask(this).execute("");
            return true;
        }
        // Returning false leaves every other menu item unhandled here.
        return false;
    }

    class SetPwdTask extends ContextTask<String, ChangePwdOutput> {

        SetPwdTask(Context context) {
            super(context);
        }

        @Override
        protected ChangePwdOutput doInBackground(String... params) throws Exception {
            AccessToken token = MyApplication.accessToken;
            // Sends the field text exactly as typed; MyApplication.accessToken is dereferenced
            // directly, so it must be set.
            return new AppApi().setPassword(token.getUserInfo().getUserID(), pwdEdit.getText().toString(), token.getToken());
        }

        @Override
        protected void onSuccess(ChangePwdOutput output) {
            // Status 0 keeps the screen open with the server's message; any other status counts as
            // success and closes the screen.
            if (output.getStatus() == 0) {
                getToastHelper().show(output.getMessage());
            } else {
                getToastHelper().show("密码设置成功");
                finish();
            }
        }
    }
}
