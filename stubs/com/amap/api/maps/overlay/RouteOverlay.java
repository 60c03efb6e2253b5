// Replacement for AMap's route overlays (com.amap.api.maps.overlay, not in the served jars): draws a path with the map's own calls.
package com.amap.api.maps.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/** 路线图层：起点、终点标记和一条折线 */
public class RouteOverlay {
    protected final AMap aMap;
    private final LatLng start, end;
    private final List<LatLng> points = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private Polyline polyline;

    protected RouteOverlay(Context context, AMap aMap, LatLonPoint start, LatLonPoint end) {
        this.aMap = aMap;
        this.start = start == null ? null : toLatLng(start);
        this.end = end == null ? null : toLatLng(end);
    }

    protected void addPoints(List<LatLonPoint> polyline) {
        if (polyline == null) return;
        for (LatLonPoint p : polyline) points.add(toLatLng(p));
    }

    private static LatLng toLatLng(LatLonPoint p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }

    private List<LatLng> path() {
        List<LatLng> list = new ArrayList<>();
        if (start != null) list.add(start);
        list.addAll(points);
        if (end != null) list.add(end);
        return list;
    }

    public void addToMap() {
        List<LatLng> path = path();
        if (path.isEmpty()) return;
        markers.add(aMap.addMarker(new MarkerOptions().position(path.get(0)).title("起点")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))));
        markers.add(aMap.addMarker(new MarkerOptions().position(path.get(path.size() - 1)).title("终点")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))));
        polyline = aMap.addPolyline(new PolylineOptions().addAll(path).width(12).color(Color.BLUE));
    }

    public void removeFromMap() {
        for (Marker m : markers) {
            if (m != null) m.remove();
        }
        markers.clear();
        if (polyline != null) polyline.remove();
        polyline = null;
    }

    /** 移动镜头使整条路线可见 */
    public void zoomToSpan() {
        List<LatLng> path = path();
        if (path.isEmpty()) return;
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        for (LatLng p : path) b.include(p);
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 50));
    }
}
