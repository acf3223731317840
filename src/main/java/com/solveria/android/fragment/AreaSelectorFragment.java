/*
 * Shows a grid of regions under one parent id and reports the tapped region to the host activity.
 * The parent id and type come from the newInstance arguments. Every onCreateView and every
 * showTitle call starts a RegionLoadTask that reads the current pid, so calling setPid and then
 * showTitle reloads the grid for a new parent. The task spins a loading image while it runs and
 * then binds a RegionGridAdapter. Its buttons pass clicks to RegionClickListener, which calls back
 * through the AreaSelectListener that the host must implement.
 */
package com.solveria.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solveria.android.Base.BaseFragment;
import com.solveria.android.R;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.GetRegionOutput;
import com.solveria.android.bean.Region;
import com.solveria.android.bean.request.GetRegionInput;
import com.solveria.android.task.ContextTask;
import com.solveria.android.view.MyApplication;
import com.solveria.android.view.SelectButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择面板
 */
public class AreaSelectorFragment extends BaseFragment {
    private static final String ARG_PID = "pid";
    private static final String ARG_TYPE = "type";

    private int pid;
    private int type;

    private TextView titleView;
    private LinearLayout titleLayout;
    private static String cachedTitle;

    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached;
     * the shown callers check for null first.
     */
    AreaSelectListener listener;

    private ImageView loadingView;

    private GridView gridView;

    public AreaSelectorFragment() {
        // Required empty public constructor
    }

    /**
     * 根据省市或区的id创建实例
     *
     * @param param1 省市或区的id
     */
    public static AreaSelectorFragment newInstance(int param1, int type) {
        AreaSelectorFragment fragment = new AreaSelectorFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PID, param1);
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pid = getArguments().getInt(ARG_PID);
            type = getArguments().getInt(ARG_TYPE);
        }
    }

    /**
     * Only stores the id; nothing reloads until the next showTitle call or view creation starts a
     * new task.
     */
    public void setPid(int pid) {
        this.pid = pid;
    }

    /**
     * Must run after onCreateView, because titleLayout and titleView are bound there.
     */
    public void showTitle(String title) {
        titleLayout.setVisibility(View.VISIBLE);
        titleView.setText(title);
        // Prefers the activity field inherited from BaseFragment and falls back to getActivity()
        // when it is null; the same choice recurs wherever a Context is needed below.
        if (activity != null) {
            new RegionLoadTask(activity).execute("");
        } else {
            new RegionLoadTask(getActivity()).execute("");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_area_selector, container, false);
        gridView = (GridView) view.findViewById(R.id.grid_view);
        loadingView = (ImageView) view.findViewById(R.id.iv_load);
        titleView = (TextView) view.findViewById(R.id.text_title);
        titleLayout = (LinearLayout) view.findViewById(R.id.layout_title);

        if (activity != null) {
            new RegionLoadTask(activity).execute("");
        } else {
            new RegionLoadTask(getActivity()).execute("");
        }

        return view;
    }

    public void dispatchUri(Uri uri) {
        if (listener != null) {
            listener.onUriChanged(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement AreaSelectListener, otherwise attaching fails with
            // a ClassCastException.
            listener = (AreaSelectListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * 获取省份和区域
     */
    class RegionLoadTask extends ContextTask<String, GetRegionOutput> {

        public RegionLoadTask(Context context) {
            super(context);
        }

        private AnimationDrawable loadingAnimation;

        @Override
        protected boolean shouldExecute() {
            // Runs before the background work, so the loading image is visible and animating while
            // the request is in flight; the superclass result is returned unchanged.
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setImageResource(R.drawable.running1);
            // The cast holds only if the running1 drawable is an animation drawable.
            loadingAnimation = (AnimationDrawable) loadingView.getDrawable();
            loadingAnimation.start();
            return super.shouldExecute();
        }

        @Override
        protected void onPostExecute(GetRegionOutput getRegionOutput, Exception e) {
            // Stops the animation and hides the image before the result is handed on to the
            // superclass.
            if (loadingAnimation.isRunning()) {
                loadingAnimation.stop();
                loadingView.setVisibility(View.GONE);
            }
            super.onPostExecute(getRegionOutput, e);
        }

        @Override
        protected GetRegionOutput doInBackground(String... params) throws Exception {
            AppApi api = new AppApi();
            GetRegionInput input = new GetRegionInput();
            input.setToken(MyApplication.accessToken.getToken());
            input.setPid(pid);
            // Only type 2 sets the request's type, to 1; for any other type the input's type is
            // left unset.
            if (type == 2) {
                input.setType(1);
            }
            return api.getRegions(input);
        }

        @Override
        protected void onSuccess(GetRegionOutput result) {
            // The grid is bound only when the status is nonzero; otherwise it keeps whatever
            // adapter it had.
            if (result.getStatus() != 0) {
                if (activity != null) {
                    gridView.setAdapter(new RegionGridAdapter(activity, 0, result.getData()));
                } else {
                    gridView.setAdapter(new RegionGridAdapter(getActivity(), 0, result.getData()));
                }

            }
        }
    }

    /**
     * 表格适配器
     */
    class RegionGridAdapter extends ArrayAdapter<Region> {

        // 所属的片段，供按钮点击监听使用
        final AreaSelectorFragment fragment = AreaSelectorFragment.this;

        /**
         * Collects every SelectButton created by getView, so RegionClickListener can uncheck all
         * of them before checking the tapped one.
         */
        ArrayList<SelectButton> buttons = new ArrayList<>();

        public RegionGridAdapter(Context context, int resource, List<Region> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Region region = getItem(position);

            View view;

            if (activity != null) {
                // A new grid_item view is inflated for every position; convertView is not reused.
                view = LayoutInflater.from(activity).inflate(R.layout.grid_item, parent, false);
            } else {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.grid_item, parent, false);
            }

            final SelectButton button = (SelectButton) view.findViewById(R.id.button6);
            button.setText(getItem(position).getName());
            buttons.add(button);

            // Each button carries its own Region, so the listener reports the tapped region
            // without looking up a position.
            button.setOnClickListener(new RegionClickListener(this, region));
            return view;
        }
    }

    /**
     * Implemented by the host activity; onRegionSelected fires on each button tap, while
     * onUriChanged is reached only through dispatchUri.
     */
    public interface AreaSelectListener {
        public void onUriChanged(Uri uri);

        public void onRegionSelected(Region region);
    }
}
