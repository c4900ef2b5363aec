// Stand-in for Google Play services Maps' Circle: a circle kept by the stand-in GoogleMap.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {
    private final List<Circle> owner;
    private final LatLng center;
    private final double radius;

    public Circle(CircleOptions options, List<Circle> owner) {
        this.owner = owner;
        center = options.getCenter();
        radius = options.getRadius();
    }

    public void remove() { owner.remove(this); }
    public LatLng getCenter() { return center; }
    public double getRadius() { return radius; }
}
