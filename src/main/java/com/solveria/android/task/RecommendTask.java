/*
 * Loads recommended products page by page into a pull-to-refresh grid. loadNextPage or setPage
 * changes page and runs the request. onSuccess creates the adapter on the first answer, appends
 * later pages and disables pulling when a page comes back empty. Both outcome paths end the
 * refresh.
 */
package com.solveria.android.task;

import android.content.Context;
import android.widget.GridView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.solveria.android.adapter.RecommendAdapter;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.GetRecommendOutput;
import com.solveria.android.bean.request.GetRecommendInput;
import com.solveria.android.view.MyApplication;

/**
 * 推荐任务
 */
public class RecommendTask extends ContextTask<String, GetRecommendOutput> {

    private GridView gridView;
    private int limit;

    private RecommendAdapter adapter;

    private PullToRefreshGridView refreshView;

    private Context context;

    /**
     * Starts at 0, so the first loadNextPage asks for page 1; page 0 is fetched only through
     * setPage(0).
     */
    private int page = 0;

    public RecommendTask(PullToRefreshGridView refreshView, GridView gridView, Context context) {
        this(refreshView, gridView, context, 6);
    }

    public RecommendTask(PullToRefreshGridView refreshView, GridView gridView, Context context, int limit) {
        super(context);
        this.gridView = gridView;
        this.context = context;
        this.refreshView = refreshView;
        this.limit = limit;
    }

    public void loadNextPage() {
        page += 1;
        execute();
    }

    public void setPage(int page) {
        this.page = page;
        execute();
    }

    @Override
    protected GetRecommendOutput doInBackground(String... strings) throws Exception {
        GetRecommendInput input = new GetRecommendInput();

        AppApi api = new AppApi();
        input.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
        input.setToken(MyApplication.accessToken.getToken());
        input.setLimit(limit);
        input.setPage(page);
        return api.getRecommendProducts(input);
    }

    @Override
    protected void onSuccess(GetRecommendOutput result) {

        if (result.getStatus() == 1) {
            //获取成功后动态加载数据,刷新gridview
            if (adapter == null) {
                // The first successful answer always creates the adapter, even with an empty list,
                // so the end-of-data check applies only from the second answer on.
                adapter = new RecommendAdapter(context, 0, result.getData());
                gridView.setAdapter(adapter);
            } else {
                if (result.getData().size() == 0) {
                    // Disabling the mode stops further pulls, so no page after the first empty one
                    // is requested.
                    refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                    Toast.makeText(getContext(),  "已加载全部数据！", Toast.LENGTH_SHORT).show();
                } else {
                    adapter.addAll(result.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // The page was not loaded, so the next pull asks for it again.
            page -= 1;
        }
        // Reached on every onSuccess branch so the refresh indicator stops whether or not the page
        // loaded.
        refreshView.onRefreshComplete();

    }

    @Override
    protected void onFailure(Exception e) {
        // Rolls page back for a retry: a failed load of page 3 leaves page at 2, and the next
        // loadNextPage asks for 3 again.
        page -= 1;
        refreshView.onRefreshComplete();
    }

    public void openProductPage(int position) {
        // adapter stays null until the first successful load, so this needs one first.
        adapter.openProductPage(position);
    }
}
