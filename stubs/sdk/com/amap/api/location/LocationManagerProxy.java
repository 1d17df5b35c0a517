// Stand-in for the AMap location SDK (com.amap.api.location.LocationManagerProxy):
// hands on to android.location.LocationManager; "lbs" is the network provider, minTime < 0 asks for one fix.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {

    private final LocationManager manager;

    private final List<LocationListener> listeners = new ArrayList<LocationListener>();

    private LocationManagerProxy(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
        String name = "lbs".equals(provider) ? LocationManager.NETWORK_PROVIDER : provider;
        LocationListener forward = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(new AMapLocation(location));
            }

            @Override
            public void onStatusChanged(String p, int status, Bundle extras) {
                listener.onStatusChanged(p, status, extras);
            }

            @Override
            public void onProviderEnabled(String p) {
                listener.onProviderEnabled(p);
            }

            @Override
            public void onProviderDisabled(String p) {
                listener.onProviderDisabled(p);
            }
        };
        listeners.add(forward);
        if (minTime < 0) {
            manager.requestSingleUpdate(name, forward, Looper.getMainLooper());
        } else {
            manager.requestLocationUpdates(name, minTime, minDistance, forward, Looper.getMainLooper());
        }
    }

    /**
     * Does nothing in this stub, so GPS use is never switched, unlike AMap, where this toggles GPS
     * in positioning.
     */
    public void setGpsEnable(boolean enable) {
    }

    public void destroy() {
        for (LocationListener listener : listeners) {
            manager.removeUpdates(listener);
        }
        listeners.clear();
    }
}
