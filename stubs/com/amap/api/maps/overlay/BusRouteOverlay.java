// Replacement for AMap's route overlays (com.amap.api.maps.overlay, not in the served jars): draws a bus path (walks and bus lines).
package com.amap.api.maps.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.WalkStep;

public class BusRouteOverlay extends RouteOverlay {
    public BusRouteOverlay(Context context, AMap aMap, BusPath path, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, start, end);
        if (path == null || path.getSteps() == null) return;
        for (BusStep s : path.getSteps()) {
            if (s.getWalk() != null && s.getWalk().getSteps() != null) {
                for (WalkStep w : s.getWalk().getSteps()) addPoints(w.getPolyline());
            }
            if (s.getBusLine() != null) addPoints(s.getBusLine().getPolyline());
        }
    }
}
