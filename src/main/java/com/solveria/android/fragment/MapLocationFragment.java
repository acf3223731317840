/*
 * Lets the user pick a place on a Baidu map and lists nearby points of interest. onCreateView
 * builds the map, the geocoder and the list adapter. setupMap fixes a marker image over the map's
 * middle, sets zoom 16, and routes map touches and geocoder results to helper listeners.
 * onViewCreated starts a location client; each location result, like each released touch, asks the
 * geocoder about a point. onAttach must already have stored the host as MapPickListener, because
 * setupConfirm uses it. View-bound resources are freed in onDestroyView, the POI search in
 * onDestroy.
 */
package com.solveria.android.fragment;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.solveria.android.R;
import com.solveria.android.Utils.CommonUtils;

import java.util.List;

public class MapLocationFragment extends Fragment {
    /**
     * Host activity cast in onAttach and used by setupConfirm; cleared in onDetach.
     */
    MapPickListener listener;

    MapView mapView;
    BaiduMap baiduMap;
    PoiSearch poiSearch;
    LocationClient locationClient;
    /**
     * Created with the fragment, so the same instance is registered in onViewCreated and
     * unregistered in onDestroyView.
     */
    BDLocationListener locationListener=new MyLocationReceiver();
    GeoCoder geoCoder;
    ListView addressList;
    NearbyAddressAdapter nearbyAdapter;
    /**
     * True until the first location result arrives; only that result moves the map camera.
     */
    boolean firstFix=true;

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        poiSearch=PoiSearch.newInstance();
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root=LayoutInflater.from(this.getActivity()).inflate(R.layout
                .fragment_select_area_map, container, false);
        mapView=(MapView)root.findViewById(R.id.select_area_mapview);
        addressList=(ListView)root.findViewById(R.id.lv_address_map);
        // Created before setupMap, which registers this geocoder's result listener.
        geoCoder=GeoCoder.newInstance();
        setupMap();
        nearbyAdapter=new NearbyAddressAdapter(this.getActivity(), 0);
        addressList.setAdapter(nearbyAdapter);
        return root;
    }

    private void setupMap()
    {
        baiduMap=mapView.getMap();
        mapView.showZoomControls(false);
        ImageView mapMarker=new ImageView(getActivity());
        mapMarker.setBackgroundResource(R.drawable.ic_map_location);
        // The marker uses absolute screen coordinates: 34 dp square, at half the display width and
        // half the map view's layout height. On a 1080-pixel-wide display its x coordinate is 540.
        MapViewLayoutParams params=new MapViewLayoutParams.Builder()
                .height(CommonUtils.dpToPx(getActivity(), 34))
                .width(CommonUtils.dpToPx(getActivity(), 34))
                .layoutMode(MapViewLayoutParams.ELayoutMode.absoluteMode)
                .point((new Point(this.getActivity().getWindowManager().getDefaultDisplay().
                        getWidth() / 2, mapView.getLayoutParams().height / 2))).build();
        mapView.addView(mapMarker, params);
        // Zoom 16 is set before any location arrives; the first result later only recenters the
        // map through newLatLng and keeps this zoom.
        MapStatus mapStatus=new MapStatus.Builder().zoom(16).build();
        MapStatusUpdate mapStatusUpdate=MapStatusUpdateFactory.newMapStatus(mapStatus);
        baiduMap.setMapStatus(mapStatusUpdate);

        baiduMap.setOnMapTouchListener(new MapTouchGeocodeListener(this));
        OnGetGeoCoderResultListener geoCoderResultListener=new ReverseGeocodeListener(this);
        geoCoder.setOnGetGeoCodeResultListener(geoCoderResultListener);

        addressList.setOnItemClickListener(new PoiClickListener(this));
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the application context. The listener is registered and the options are set before
        // start, and the client is stopped in onDestroyView.
        locationClient=new LocationClient(this.getActivity().getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        configureLocation();

        setupConfirm();

        locationClient.start();
        locationClient.requestLocation();
    }

    private void configureLocation()
    {
        // Asks for high-accuracy positions in bd09ll coordinates with GPS on, including the
        // address, the location description and the nearby POI list, with simulated GPS positions
        // turned off.
        LocationClientOption option=new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(1);
        option.disableCache(false);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(true);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
    }

    private void setupConfirm()
    {
        // Depends on listener from onAttach, which runs before onViewCreated; the host's confirm
        // control shows 确定 (confirm) and runs ConfirmPoiClickListener.
        listener.setConfirmText("确定");
        listener.setConfirmAction(new ConfirmPoiClickListener(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try
        {
            listener=(MapPickListener)context;
        }
        catch (ClassCastException e)
        {
            // Fails at attach time with a ClassCastException when the host does not implement
            // MapPickListener.
            throw new ClassCastException(context.toString()+" must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map, geocoder and location client made with this view are released with it.
        mapView.onDestroy();
        geoCoder.destroy();
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The POI search was made in onCreate, so it is destroyed here rather than with the view.
        poiSearch.destroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener=null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are forwarded to the map view so it follows the fragment's lifecycle.
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * Implemented by the host activity, which owns the confirm control that this fragment labels
     * and wires.
     */
    public interface MapPickListener
    {
        void setConfirmText(String title);
        void setConfirmAction(View.OnClickListener listener);
    }

    /**
     * Shows the nearby POIs in pois and marks the row at selectedIndex as chosen; the list is
     * replaced through setPois and shows nothing while pois is null, because getCount then returns
     * 0.
     */
    class NearbyAddressAdapter extends ArrayAdapter{
        final MapLocationFragment fragment = MapLocationFragment.this;
        private List<PoiInfo> pois;
        /**
         * Starts at 0, so the first POI is marked as chosen until setSelected picks another.
         */
        int selectedIndex=0;

        @Override
        public Object getItem(int position) {
            return getPoi(position);
        }

        public NearbyAddressAdapter(Context context, int textViewResourceId)
        {
            super(context, textViewResourceId);
        }

        public void setPois(List<PoiInfo> placemarks)
        {
            pois=placemarks;
        }

        public void setSelected(int selected)
        {
            selectedIndex=selected;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View resultView=convertView;
            NearbyItemHolder holder;
            if(resultView==null)
            {
                resultView= LayoutInflater.from(getActivity()).inflate(R.layout.list_area_map, parent, false);
                holder=new NearbyItemHolder();
                holder.addressView=(TextView)resultView.findViewById(R.id.lv_search_area_detail);
                holder.nameView=(TextView)resultView.findViewById(R.id.lv_search_area_poi);
                holder.selectedMarker=(ImageView)resultView.findViewById(R.id.iv_list_map_item);
                resultView.setTag(holder);
            }
            else
            {
                holder=(NearbyItemHolder)resultView.getTag();
            }
            holder.nameView.setText(getPoi(position).name);
            holder.addressView.setText(getPoi(position).address);
            if(position==selectedIndex)
            {
                resultView.setEnabled(false);
                holder.selectedMarker.setVisibility(View.VISIBLE);
                holder.selectedMarker.setOnClickListener(new ConfirmResultClickListener(this));
            }
            else
            {
                resultView.setEnabled(true);
                holder.selectedMarker.setVisibility(View.GONE);
            }
            return resultView;
        }

        public PoiInfo getPoi(int position)
        {
            // Indexes pois directly, so only positions below getCount are valid.
            return pois.get(position);
        }

        @Override
        public int getCount() {
            return pois==null?0:pois.size();
        }

        class NearbyItemHolder
        {
            TextView nameView;
            TextView addressView;
            ImageView selectedMarker;
        }
    }

    private class MyLocationReceiver implements BDLocationListener
    {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if(location!=null&&mapView!=null)
            {
                MyLocationData locationData=new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(360)
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                baiduMap.setMyLocationData(locationData);
                // 同时请求地理编码服务
                com.baidu.mapapi.model.LatLng reverseLatlng=new com.baidu.mapapi.model.LatLng
                        (location.getLatitude(), location.getLongitude());
                ReverseGeoCodeOption option=new ReverseGeoCodeOption().location(reverseLatlng);
                geoCoder.reverseGeoCode(option);
                if(firstFix)
                {
                    firstFix=false;
                    LatLng latLng=new LatLng(location.getLatitude(), location.getLongitude());
                    MapStatusUpdate statusUpdate=MapStatusUpdateFactory.newLatLng(latLng);
                    baiduMap.animateMapStatus(statusUpdate);
                }
            }
        }
    }
}
