// Stand-in for the Baidu location SDK's client: the fix is the system property baidu.location ("lat,lng"), else the place table's first place, delivered on the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Options are ignored, so no scan span brings periodic fixes. Only start and requestLocation
     * deliver one fix each.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        deliverFix();
    }

    /** Asks for one more fix; 0 when asked, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        deliverFix();
        return 0;
    }

    public void stop() {
        started = false;
    }

    private void deliverFix() {
        String[] here = PlaceTable.currentLocation();
        final BDLocation fix = new BDLocation(Double.parseDouble(here[0]), Double.parseDouble(here[1]));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                        listener.onReceiveLocation(fix);
                    }
                }
            }
        });
    }
}
