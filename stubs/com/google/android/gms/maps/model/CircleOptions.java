// Stand-in for Google Play services Maps' CircleOptions (play-services-maps is not served).
package com.google.android.gms.maps.model;

public final class CircleOptions {
    private LatLng center;
    private double radius;

    public CircleOptions center(LatLng center) { this.center = center; return this; }
    public CircleOptions radius(double radius) { this.radius = radius; return this; }

    public LatLng getCenter() { return center; }
    public double getRadius() { return radius; }
}
