/*
 * Lets the user review an order with a service rating, a speed rating and optional text. The
 * review is sent through SubmitEvaluationTask with the logged-in user's token. bindListeners
 * attaches listener objects from this package to the rating bars, the text field and the submit
 * button. The task reads serviceScore, speedScore and reviewContent at the moment it runs. A
 * successful reply sets RESULT_OK and closes the screen; a failure restores the submit button.
 */
package com.solveria.android.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solveria.android.Base.BaseActivity;
import com.solveria.android.R;
import com.solveria.android.Utils.ButtonToast;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.BaseOutput;
import com.solveria.android.bean.request.EvaInput;
import com.solveria.android.ToastHelper;
import com.solveria.android.view.MyApplication;

public class EvaActivity extends BaseActivity {
    /**
     * Defaults to 1 when the intent has no "orderID" extra.
     */
    private int orderId;
    private Button submitButton;
    private RatingBar serviceRating;
    private RatingBar speedRating;
    private EditText contentEdit;
    private RelativeLayout postComLayout;

    /**
     * Sent only when non-null, so a null value leaves the review text out of the request.
     */
    String reviewContent;
    /**
     * Both scores start at 0 and are sent as they are if the user never touches a rating bar.
     */
    int serviceScore = 0;
    int speedScore = 0;
    int isSendFlash = 0;

    TextView countText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        // get order id
        orderId = getIntent().getIntExtra("orderID", 1);
        // A value of 1 hides postComLayout; any other value leaves it shown.
        isSendFlash = getIntent().getIntExtra("isSendFlash", 0);
        setToolbarTitle("评价");

        submitButton = (Button) findViewById(R.id.btn_submit);
        serviceRating = (RatingBar) findViewById(R.id.ratingbat_service);
        speedRating = (RatingBar) findViewById(R.id.ratingbat_speed);
        contentEdit = (EditText) findViewById(R.id.edittext_eva);
        countText = (TextView) findViewById(R.id.tv_eva_count);
        postComLayout = (RelativeLayout) findViewById(R.id.rl_post_com);

        if (isSendFlash == 1) {
            postComLayout.setVisibility(View.GONE);
        }
        bindListeners();

    }

    private void bindListeners() {
        // set on rating bar change
        // speed
        speedRating.setOnRatingBarChangeListener(new SpeedRatingListener(this));
        // service
        serviceRating.setOnRatingBarChangeListener(new ServiceRatingListener(this));
        contentEdit.addTextChangedListener(new EvaluationTextWatcher(this));
        // submit
        submitButton.setOnClickListener(new SubmitEvaClickListener(this));
    }

    class SubmitEvaluationTask extends AsyncTask<String, Integer, BaseOutput> {

        @Override
        protected void onPreExecute() {
            // The button stays disabled during the request so it cannot be pressed twice.
            // handleResult gives it back on failure.
            submitButton.setEnabled(false);
            submitButton.setText("提交中...");
        }

        @Override
        protected BaseOutput doInBackground(String... params) {
            AppApi api = new AppApi();
            EvaInput input = new EvaInput();

            // Relies on MyApplication.accessToken holding a token and user info, meaning a
            // logged-in session.
            input.setToken(MyApplication.accessToken.getToken());
            input.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
            // The order id, both scores and the optional text go into the request built in the
            // background thread.
            input.setOrderID(orderId);
            input.setReviewFuwu(serviceScore);
            input.setReviewSudu(speedScore);
            if (reviewContent != null) {
                input.setReviewContent(reviewContent);
            }
            return api.submitReview(input);

        }

        @Override
        protected void onPostExecute(BaseOutput output) {
            handleResult(output);
        }

        protected void handleResult(BaseOutput output) {
            if (output == null) {
                // A null reply is passed to ButtonToast.enableAndNotify together with the original
                // "提交" label, so the button can be restored.
                ButtonToast.enableAndNotify(submitButton, "提交", EvaActivity.this);
            } else {
                // Status 0 counts as failure: it shows the server message and gives the button back.
                // Any other status sets RESULT_OK and closes the screen.
                if (output.getStatus() == 0) {
                    new ToastHelper(EvaActivity.this).show(output.getMessage());
                    submitButton.setEnabled(true);
                    submitButton.setText("提交");
                } else {
                    new ToastHelper(EvaActivity.this).show("评价成功！");
                    // set result
                    setResult(RESULT_OK);
                    finish();
                }
            }

        }
    }
}
