/*
 * Main post screen. Four entry layouts and a calculator button are wired to small listener classes
 * that read this fragment's package-private enterprise fields. Those fields, comId, comName and
 * comShortName, are filled in one of two ways: by ComListTask, which runs on each visible resume
 * when an access token exists and takes the first listed enterprise, or by a pick returned from
 * SwitchComActivity. Each fill posts a message to the static comHandler, a ComSelectHandler, which
 * shows comName in comNameText when comId is non-zero. The company entry checks that label, and
 * while it is empty it opens showAddComDialog so a payment number can be submitted.
 */
package com.solveria.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solveria.android.Base.BaseFragment;
import com.solveria.android.R;
import com.solveria.android.activities.SwitchComActivity;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.QYComOutput;
import com.solveria.android.bean.request.QYCom;
import com.solveria.android.task.ContextTask;
import com.solveria.android.view.MyApplication;

public class PostFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Order type codes.
     */
    public static final int TYPE_PERSONAL = 1;
    public static final int TYPE_COMPANY = 2;
    public static final int TYPE_FLASH_DELIVERY = 3;
    public static final int TYPE_INTERNATIONAL = 4;
    /**
     * Bundle keys for messages sent to comHandler; ComSelectHandler does not read the bundle and
     * uses the fields instead.
     */
    private static final String KEY_PAY_COM = "pay_com";
    private static final String KEY_PAY_COM_NUM = "pay_com_num";
    /**
     * Static and assigned in bindListeners, so it points at the fragment that last created its
     * view and is null before any view exists.
     */
    private static Handler comHandler = null;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * comId 0 means no enterprise; comShortName comes only from ComListTask, while comId and
     * comName also come from SwitchComActivity.
     */
    String comShortName;
    String comName;
    int comId;
    /**
     * comNumInput and addComDialog are replaced by each showAddComDialog call, and addComDialog
     * stays null until the first call.
     */
    EditText comNumInput;
    TextView comNameText;
    AlertDialog addComDialog = null;
    private String argParam1;
    private String argParam2;
    private OnFragmentInteractionListener listener;
    private Button selectComButton;
    private RelativeLayout personalLayout;
    private RelativeLayout companyLayout;
    private RelativeLayout deliverLayout;
    private RelativeLayout nationalLayout;
    private Button computeButton;
    private Button confirmButton;
    private ImageButton clearButton;
    private Button cancelButton;
    /**
     * Created on the first loadComList after attach and reused by later calls until onDetach drops
     * it.
     */
    private ComListTask comTask;
    /**
     * Last value from onHiddenChanged; while it is true, onResume skips the enterprise list load.
     */
    private boolean hidden;

    /**
     * Both strings go into the arguments bundle so they survive recreation; onCreate reads them
     * back.
     */
    public static PostFragment newInstance(String param1, String param2) {
        PostFragment fragment = new PostFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the bare constructor has no arguments, which leaves both params
        // null.
        if (getArguments() != null) {
            argParam1 = getArguments().getString(ARG_PARAM1);
            argParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view below must be found before bindListeners, which dereferences each one.
        View view = inflater.inflate(R.layout.fragment_post_main, container, false);
        personalLayout = (RelativeLayout) view.findViewById(R.id.rl_post_main_per);
        companyLayout = (RelativeLayout) view.findViewById(R.id.rl_post_main_com);
        deliverLayout = (RelativeLayout) view.findViewById(R.id.rl_post_main_deliver);
        nationalLayout = (RelativeLayout) view.findViewById(R.id.rl_post_main_national);
        comNameText = (TextView) view.findViewById(R.id.tv_post_main);
        computeButton = (Button) view.findViewById(R.id.btn_post_compute_2);
        selectComButton = (Button) view.findViewById(R.id.btn_post_select_com);
        bindListeners();
        return view;
    }

    private void bindListeners() {
        personalLayout.setOnClickListener(new PersonalPostClickListener(this));
        companyLayout.setOnClickListener(new CompanyPostClickListener(this));
        deliverLayout.setOnClickListener(new DeliverPostClickListener(this));
        nationalLayout.setOnClickListener(new NationalPostClickListener(this));
        computeButton.setOnClickListener(new ComputeClickListener(this));
        selectComButton.setOnClickListener(this);
        // Rebinding on each view creation points the shared comHandler at this instance.
        comHandler = new ComSelectHandler(this);
    }

    /**
     * Builds a fresh dialog on each call and stores its input and dialog in fields that the
     * dialog's listeners read.
     */
    final void showAddComDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.alertdialog_add_com_num, null);
        comNumInput = (EditText) v.findViewById(R.id.alertdialog_add_com_num);
        confirmButton = (Button) v.findViewById(R.id.btn_confirm);
        clearButton = (ImageButton) v.findViewById(R.id.image_delete_add_num);
        cancelButton = (Button) v.findViewById(R.id.btn_cancile);
        clearButton.setOnClickListener(new ClearAddComClickListener(this));
        cancelButton.setOnClickListener(new CancelAddComClickListener(this));
        confirmButton.setOnClickListener(new ConfirmAddComClickListener(this));
        builder.setView(v);
        addComDialog = builder.create();
        addComDialog.show();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void loadComList() {
        // Without an access token, no request is made and the enterprise fields keep their
        // previous values.
        if (MyApplication.accessToken != null) {
            if (comTask != null) {
                comTask.execute("");
            } else {
                comTask = new ComListTask(getActivity());
                comTask.execute("");
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) loadComList();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnFragmentInteractionListener; otherwise attach fails
        // with a ClassCastException naming the activity.
        try {
            listener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.btn_post_select_com:
                intent = new Intent(getActivity(), SwitchComActivity.class);
                // Request code 1 is the one matched in onActivityResult.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or any other request code leaves the selection unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // A missing comID extra yields 0, which ComSelectHandler treats as no selection, so
            // the label is not updated.
            comId = data.getIntExtra("comID", 0);
            comName = data.getStringExtra("qyComName");
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_PAY_COM, data.getStringExtra("qyComName"));
            bundle.putInt(KEY_PAY_COM_NUM, data.getIntExtra("comID", 0));
            message.setData(bundle);
            comHandler.sendMessage(message);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the task means the next attach creates a new ComListTask.
        listener = null;
        comTask = null;
    }

    public interface OnFragmentInteractionListener {
        void onUriSelected(Uri uri);
    }

    class ComListTask extends ContextTask<String, QYComOutput> {

        public ComListTask(Context context) {
            super(context);
        }

        @Override
        protected boolean shouldExecute() {
            return super.shouldExecute();
        }

        @Override
        protected void onPostExecute(QYComOutput qyComOutput, Exception e) {
            super.onPostExecute(qyComOutput, e);
        }

        @Override
        protected QYComOutput doInBackground(String... strings) throws Exception {
            AppApi api = new AppApi();
            QYCom com = new QYCom();
            // Relies on the non-null accessToken check that loadComList makes before calling
            // execute.
            com.setToken(MyApplication.accessToken.getToken());
            com.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
            return api.getEnterpriseList(com);
        }

        @Override
        protected void onSuccess(QYComOutput qyComOutput) {
            // Status 0 leaves the selection untouched; any other status is read as carrying the
            // enterprise list.
            if (qyComOutput.getStatus() == 0) {
                if (getActivity() != null) {
                }
            } else {
                // The first enterprise account becomes the selected one
                if (qyComOutput.getData().size() != 0) {
                    comId = qyComOutput.getData().get(0).getQyCompanyID();
                    comShortName = qyComOutput.getData().get(0).getShortName();
                    comName = qyComOutput.getData().get(0).getQyCompanyName();
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    // The bundle carries the short name here, but ComSelectHandler displays the
                    // full comName.
                    bundle.putString(KEY_PAY_COM, qyComOutput.getData().get(0).getShortName());
                    bundle.putInt(KEY_PAY_COM_NUM, qyComOutput.getData().get(0).getQyCompanyID());
                    message.setData(bundle);
                    comHandler.sendMessage(message);
                }
            }
        }
    }
}
