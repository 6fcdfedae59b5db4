// Stand-in for AMap location (it needs the device and AMap's servers): it hands on to the host's location
// service (LocationManager for the fix, Geocoder for province, city and district) and reports each fix, or
// the error that stopped it, through the app's listener.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    /** Error codes as the app reads them: 0 is a fix. */
    public static final int ERROR_NO_PROVIDER = 12;
    public static final int ERROR_UNKNOWN = 8;

    private final Context context;
    private final LocationManager locationManager;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final LocationListener hostListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (option.onceLocation) {
                locationManager.removeUpdates(this);
            }
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        // Hight_Accuracy asks only GPS here and falls back to network only when GPS is off. AMap's
        // high-accuracy mode combines satellite and network positioning.
        String provider = option.locationMode == AMapLocationClientOption.AMapLocationMode.Battery_Saving
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        if (!locationManager.isProviderEnabled(provider)) {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        if (!locationManager.isProviderEnabled(provider)) {
            fail(ERROR_NO_PROVIDER, "no location provider is enabled");
            return;
        }
        try {
            locationManager.requestLocationUpdates(provider, 0, 0, hostListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            fail(ERROR_NO_PROVIDER, e.getMessage());
        }
    }

    public void stopLocation() {
        locationManager.removeUpdates(hostListener);
    }

    private void report(Location location) {
        AMapLocation fix = new AMapLocation(location);
        // Without a host Geocoder, the fix is reported with empty province, city and district.
        // AMap's SDK gets the address from its own servers.
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    fix.setAddress(address.getAdminArea(), address.getLocality(), address.getSubLocality());
                }
            } catch (Exception e) {
                fail(ERROR_UNKNOWN, e.getMessage());
                return;
            }
        }
        if (listener != null) {
            listener.onLocationChanged(fix);
        }
    }

    private void fail(int code, String info) {
        if (listener != null) {
            listener.onLocationChanged(new AMapLocation("", code, info));
        }
    }
}
