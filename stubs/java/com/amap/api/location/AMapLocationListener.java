// Stand-in for AMap location (it needs the device and AMap's servers): the listener that a fix is reported to.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
