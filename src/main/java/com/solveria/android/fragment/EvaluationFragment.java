/*
 * Shows the customer's rating of one order. The order id comes from the fragment arguments. The
 * first time the page becomes visible, an AsyncTask fetches the reviews using the token and user
 * id held in MyApplication.accessToken. The task shows a loading dialog as soon as it is
 * constructed and runs the network call in doInBackground. Back on the UI thread it dismisses the
 * dialog and fills the rating bars and comment text from the first review, or switches to the
 * empty-state layout when the list is empty. The reviewType set from outside only changes how the
 * result is displayed.
 */
package com.solveria.android.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solveria.android.MyView.LoadingDialog;
import com.solveria.android.R;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.GetEvaOutput;
import com.solveria.android.bean.request.GetEvaInput;
import com.solveria.android.view.MyApplication;

public class EvaluationFragment extends Fragment {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private int orderId;
    private RatingBar ratingService;
    private RatingBar ratingSpeed;
    private TextView commentText;
    private FrameLayout evaluationLayout;
    private FrameLayout noEvaluationLayout;
    private RelativeLayout commentContainer;
    /**
     * Set once the load task has been started, so later visibility changes of the same instance
     * never start a second request.
     */
    private boolean loaded = false;
    /**
     * Display switch read in showEvaluation. With 1, the comment container is hidden and the speed
     * rating is left unset; any other value, including the default 0, fills both ratings.
     */
    private int reviewType=0;

    public EvaluationFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment EvaluationFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static EvaluationFragment newInstance(int param1, String param2) {
        // Only param1 is read back later, in onCreate, as the order id.
        EvaluationFragment fragment = new EvaluationFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments orderId stays 0, and 0 is then sent as the order id.
            orderId = getArguments().getInt(ARG_PARAM1);
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hints can arrive many times; because the flag is checked here, only the first
        // visible call starts a load.
        if (isVisibleToUser && !loaded) {
            new LoadEvaluationTask().execute("");
            loaded = true;
        }
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_eva, container, false);
        commentContainer = (RelativeLayout)view.findViewById(R.id.rl_post_com);
        ratingService=(RatingBar) view.findViewById(R.id.ratingbat_service);
        ratingSpeed=(RatingBar) view.findViewById(R.id.ratingbat_speed);
        commentText=(TextView) view.findViewById(R.id.order_comment);
        evaluationLayout=(FrameLayout)view.findViewById(R.id.fl_eva_frag);
        noEvaluationLayout=(FrameLayout)view.findViewById(R.id.fl_eva_frag_no_mes);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setReviewType(int reviewType) {
        this.reviewType = reviewType;
    }

    /**
     * Runs one fetch per fragment instance, matching the rule that an AsyncTask can be executed
     * only once.
     */
    class LoadEvaluationTask extends AsyncTask<String, Void, GetEvaOutput> {
        LoadingDialog loadingDialog;
        /**
         * Constructed on the UI thread from setUserVisibleHint, so the dialog appears before the
         * background work starts and stays until showEvaluation dismisses it.
         */
        LoadEvaluationTask() {
            loadingDialog=new LoadingDialog(getActivity());
            loadingDialog.startLoading();
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected GetEvaOutput doInBackground(String... params) {
            return fetchEvaluation(params);
        }

        @Override
        protected void onPostExecute(GetEvaOutput getEvaOutput) {
            showEvaluation(getEvaOutput);
        }

        protected GetEvaOutput fetchEvaluation(String... params) {
            AppApi appApi=new AppApi();
            GetEvaInput getEvaInput=new GetEvaInput();
            getEvaInput.setToken(MyApplication.accessToken.getToken());
            getEvaInput.setOrderID(orderId);
            // The request always carries review type 1, whatever the reviewType field holds.
            getEvaInput.setReviewType(1);
            getEvaInput.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
            GetEvaOutput getEvaOutput=appApi.getOrderReviews(getEvaInput);
            return getEvaOutput;
        }
        protected void showEvaluation(GetEvaOutput getEvaOutput) {

             // Dismissed first so the dialog closes on every outcome, including a null result,
             // where nothing else on screen changes.
             loadingDialog.dismissLoading();

            if (getEvaOutput != null) {
                // Status 0 is treated as a failure reported by the server: only its message is
                // shown, and both layouts keep their current visibility.
                if(getEvaOutput.getStatus()==0){
                    Toast.makeText(getActivity(), getEvaOutput.getMessage(), Toast.LENGTH_SHORT).show();
                }else {


                    // Only the first review is displayed. For example, with two entries, get(0)
                    // fills the ratings and comment and the second entry is ignored.
                    if(getEvaOutput.getData().size()>0){
                        evaluationLayout.setVisibility(View.VISIBLE);
                        noEvaluationLayout.setVisibility(View.GONE);
                        ratingService.setRating(getEvaOutput.getData().get(0).getReviewFuwu());
                        if(reviewType!=1) {
                            ratingSpeed.setRating(getEvaOutput.getData().get(0).getReviewSudu());
                        }else{
                            commentContainer.setVisibility(View.GONE);
                        }
                        commentText.setText(getEvaOutput.getData().get(0).getReviewContent());
                    }else{
                        noEvaluationLayout.setVisibility(View.VISIBLE);
                        evaluationLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
