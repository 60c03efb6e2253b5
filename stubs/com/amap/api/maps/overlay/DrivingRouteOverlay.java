// Replacement for AMap's route overlays (com.amap.api.maps.overlay, not in the served jars): draws a driving path.
package com.amap.api.maps.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

public class DrivingRouteOverlay extends RouteOverlay {
    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, start, end);
        if (path != null && path.getSteps() != null) {
            for (DriveStep s : path.getSteps()) addPoints(s.getPolyline());
        }
    }
}
