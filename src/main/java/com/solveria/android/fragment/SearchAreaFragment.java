/*
 * Shows POI results from a PoiSearch under a text field and returns a chosen one to the host
 * activity. onCreate makes the PoiSearch, and onCreateView builds the views and an adapter with no
 * list yet. onViewCreated then wires helpers that share these package fields: a text watcher, the
 * clear button, the result listener that fills adapter, and the item click that finishes with the
 * chosen place. The PoiSearch lives from onCreate to onDestroy, outliving any one view.
 */
package com.solveria.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.solveria.android.R;

import java.util.List;

public class SearchAreaFragment extends Fragment{
    /**
     * Created in onCreate and destroyed in onDestroy; its result listener is bound in
     * bindListeners.
     */
    PoiSearch poiSearch;
    EditText searchInput;
    ListView listView;
    ImageButton clearButton;
    PoiAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        poiSearch=PoiSearch.newInstance();
    }

    /**
     * Host activity cast in onAttach and cleared in onDetach; SearchAreaListener declares no
     * methods, so the cast only checks the host's type.
     */
    SearchAreaListener listener;

    @Override
    public void onHiddenChanged(boolean hidden) {

    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root=inflater.inflate(R.layout.fragment_search_area, container, false);
        searchInput=(EditText)root.findViewById(R.id.edit_area_search);
        listView=(ListView)root.findViewById(R.id.lv_search_area);
        clearButton=(ImageButton)root.findViewById(R.id.address_list_delete);
        // Starts with a null list, which getCount treats as zero rows until results arrive.
        adapter=new PoiAdapter(this.getActivity(), 0, null);
        listView.setAdapter(adapter);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Listeners are bound here, after onCreateView, because they use the views found there.
        bindListeners();
    }

    private void bindListeners() {
        clearButton.setOnClickListener(new ClearClickListener(this));

        searchInput.addTextChangedListener(new SearchAreaTextWatcher(this));
        // 设置请求回调
        poiSearch.setOnGetPoiSearchResultListener(new PoiSearchResultListener(this));

        listView.setOnItemClickListener(new PoiItemClickListener(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            listener=(SearchAreaListener)context;
        }catch(ClassCastException e)
        {
            throw new ClassCastException(context.toString()+" must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        poiSearch.destroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener=null;
    }

    public interface SearchAreaListener {

    }

    /**
     * Holds the current POI list and renders name and address rows, reusing convertView through a
     * holder kept in its tag; getItem returns the PoiInfo itself.
     */
    class PoiAdapter extends ArrayAdapter{
        List<PoiInfo> pois;

        @Override
        public Object getItem(int position) {
            return getPoi(position);
        }

        public PoiAdapter(Context context, int resource, List<PoiInfo> placemarks) {
            super(context, resource);
            pois=placemarks;
        }

        public void setPois(List<PoiInfo> placemarks)
        {
            // Keeps the given list itself, so a later clear on that list empties what the adapter
            // shows; callers follow each change with notifyDataSetChanged.
            pois=placemarks;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View resultView=convertView;
            AreaItemHolder holder;
            if(resultView==null)
            {
                resultView= LayoutInflater.from(getContext()).inflate(R.layout.list_area_search, parent, false);
                holder=new AreaItemHolder();
                holder.addressView=(TextView)resultView.findViewById(R.id.lv_search_area_detail);
                holder.nameView=(TextView)resultView.findViewById(R.id.lv_search_area_poi);
                resultView.setTag(holder);
            }
            else
            {
                holder=(AreaItemHolder)resultView.getTag();
            }
            holder.nameView.setText(getPoi(position).name);
            holder.addressView.setText(getPoi(position).address);
            return resultView;
        }

        public PoiInfo getPoi(int position)
        {
            // Valid only for positions below getCount; the list view and the item click pass only
            // such positions.
            return pois.get(position);
        }

        @Override
        public int getCount() {
            return pois==null?0:pois.size();
        }

        class AreaItemHolder
        {
            TextView nameView;
            TextView addressView;
        }
    }
}
