/*
 * Collects free-text feedback, shows how much of the 100-unit limit is left, and submits it after
 * a confirm dialog. Length is measured by encoding the text as GBK and halving the byte count.
 * SubmitFeedBackTask disables the submit button when it starts and restores it when it ends. The
 * task sends the text with the logged-in user's token. A nonzero status clears the field and
 * closes the screen; status 0 shows the server's message.
 */
package com.solveria.android.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solveria.android.Base.BaseActivity;
import com.solveria.android.R;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.BaseOutput;
import com.solveria.android.bean.request.FeedBackInput;
import com.solveria.android.task.ContextTask;
import com.solveria.android.view.MyApplication;

import java.io.UnsupportedEncodingException;

public class FeedBackActivity extends BaseActivity {
    // max length of feedback content
    private static final int MAX_LENGTH = 100;
    private Button submitButton;
    TextView lengthText;
    EditText feedbackEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        setToolbarTitle("意见反馈");
        // length text
        lengthText = (TextView) findViewById(R.id.text_length);
        // submit button
        submitButton = (Button) findViewById(R.id.btn_submit);
        feedbackEdit = (EditText) findViewById(R.id.edit_feedback);
        // The view's tag holds the prompt text for an empty field.
        feedbackEdit.setTag("请输入反馈内容");

        feedbackEdit.addTextChangedListener(new FeedbackTextWatcher(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated here, so the toolbar shows no option items from this activity.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected int countBytes(EditText editText) {
        String content = editText.getText().toString();
        // calculate length based on GBK
        int result = 0;
        try {
            // GBK uses two bytes for a Chinese character and one for ASCII. After halving, a
            // Chinese character counts as 1 and an ASCII character as a half, with integer
            // division rounding down. For example, "你好ab" is 6 bytes, which counts as 3.
            result = content.getBytes("GBK").length / 2;
        } catch (UnsupportedEncodingException e) {
            // If the encoding is unavailable, the count stays 0.
            e.printStackTrace();
        }
        return result;
    }

    protected int countRemaining(EditText editText) {
        // The result goes negative once the text is over the limit. For example, 120 units gives
        // -20.
        return MAX_LENGTH - countBytes(editText);
    }

    // submit
    public void onSubmit(View view) {
        // The confirm dialog is only built after validateInputs accepts the field. "是" runs
        // FeedbackConfirmListener with the pressed view, and "否" has no listener, so it only
        // dismisses the dialog.
        if (validateInputs(new View[]{feedbackEdit})) {
            // Confirm
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("确认");
            builder.setMessage("确认反馈？");
            builder.setPositiveButton("是", new FeedbackConfirmListener(this, view));
            builder.setNegativeButton("否", null);
            builder.show();
        }
    }

    class SubmitFeedBackTask extends ContextTask<String, BaseOutput> {

        public SubmitFeedBackTask(Context context) {
            super(context);
        }

        @Override
        protected boolean shouldExecute() {
            // The button is disabled before the base class decides whether the task runs.
            submitButton.setEnabled(false);
            submitButton.setText("提交中...");
            return super.shouldExecute();
        }

        @Override
        protected void onPostExecute(BaseOutput baseOutput, Exception e) {
            super.onPostExecute(baseOutput, e);
            // This runs after the base handling on every outcome, so the button comes back whether
            // the request succeeded or failed.
            submitButton.setEnabled(true);
            submitButton.setText("提交");
        }

        @Override
        protected BaseOutput doInBackground(String... params) throws Exception {
            AppApi api = new AppApi();
            FeedBackInput input = new FeedBackInput();
            input.setToken(MyApplication.accessToken.getToken());
            input.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
            input.setContent(feedbackEdit.getText().toString());
            return api.submitFeedback(input);
        }

        @Override
        protected void onSuccess(BaseOutput baseOutput) {
            // Status 0 is treated as a rejection and shows the server's message. Any other status
            // clears the text, finishes the activity and shows a thank-you toast. The toast uses
            // the application context, so it still appears after the activity closes.
            if (baseOutput.getStatus() == 0) {
                Toast.makeText(getApplicationContext(), baseOutput.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                feedbackEdit.setText(null);
                finish();
                Toast.makeText(getApplicationContext(), "感谢您的反馈", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
