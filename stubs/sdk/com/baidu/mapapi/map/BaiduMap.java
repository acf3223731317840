// Stand-in for the Baidu map SDK's map: keeps the centre and zoom, pans with touch moves and reports touches.
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceTable;

public class BaiduMap {
    private MapStatus status;
    private MyLocationData myLocationData;
    private OnMapTouchListener touchListener;
    private float lastX;
    private float lastY;

    BaiduMap() {
        String[] here = PlaceTable.currentLocation();
        status = new MapStatus(new LatLng(Double.parseDouble(here[0]), Double.parseDouble(here[1])), 12);
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = new MapStatus(update.target != null ? update.target : status.target,
                update.zoom != null ? update.zoom : status.zoom);
    }

    /**
     * Jumps at once, without the SDK's animation.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    /**
     * Kept but never drawn, unlike the SDK, which shows the location dot.
     */
    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    /** A finger move pans the map: the centre moves against the finger by the zoom's degrees per pixel. */
    void touch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            double degreesPerPixel = 360 / (256 * Math.pow(2, status.zoom));
            LatLng t = status.target;
            status = new MapStatus(new LatLng(
                    t.latitude + (event.getY() - lastY) * degreesPerPixel * Math.cos(Math.toRadians(t.latitude)),
                    t.longitude - (event.getX() - lastX) * degreesPerPixel), status.zoom);
        }
        lastX = event.getX();
        lastY = event.getY();
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }
}
