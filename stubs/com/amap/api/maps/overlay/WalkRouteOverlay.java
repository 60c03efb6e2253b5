// Replacement for AMap's route overlays (com.amap.api.maps.overlay, not in the served jars): draws a walking path.
package com.amap.api.maps.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

public class WalkRouteOverlay extends RouteOverlay {
    public WalkRouteOverlay(Context context, AMap aMap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, start, end);
        if (path != null && path.getSteps() != null) {
            for (WalkStep s : path.getSteps()) addPoints(s.getPolyline());
        }
    }
}
