// Stand-in for Google Play services Maps' Polygon: a shape kept by the stand-in GoogleMap.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polygon {
    private final List<Polygon> owner;
    private final List<LatLng> points;

    public Polygon(PolygonOptions options, List<Polygon> owner) {
        this.owner = owner;
        points = options.getPoints();
    }

    public void remove() { owner.remove(this); }
    public List<LatLng> getPoints() { return points; }
}
