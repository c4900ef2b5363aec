// Stand-in for Google Play services Maps' Projection: Web Mercator maths over the stand-in map's camera and size.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng location) {
        double[] c = map.centrePixel();
        double[] p = GoogleMap.toWorld(location, map.worldSize());
        return new Point((int) Math.round(p[0] - c[0] + map.viewCentreX()), (int) Math.round(p[1] - c[1] + map.viewCentreY()));
    }

    public LatLng fromScreenLocation(Point point) {
        double[] c = map.centrePixel();
        return GoogleMap.fromWorld(point.x - map.viewCentreX() + c[0], point.y - map.viewCentreY() + c[1], map.worldSize());
    }

    public VisibleRegion getVisibleRegion() {
        int w = map.width(), h = map.height();
        return new VisibleRegion(fromScreenLocation(new Point(0, h)), fromScreenLocation(new Point(w, h)),
                fromScreenLocation(new Point(0, 0)), fromScreenLocation(new Point(w, 0)));
    }
}
