// Stand-in for Google Play services Maps' GoogleMap (play-services-maps is not served): renders nothing, but keeps
// the camera (Web Mercator maths over the view's size and padding), markers, shapes, style, settings and listeners.
package com.google.android.gms.maps;

import android.content.res.Resources;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnCameraIdleListener { void onCameraIdle(); }
    public interface OnCameraMoveListener { void onCameraMove(); }
    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;
        void onCameraMoveStarted(int reason);
    }
    public interface OnMapLoadedCallback { void onMapLoaded(); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface CancelableCallback { void onFinish(); void onCancel(); }

    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2f, minZoom = 2f, maxZoom = 21f;
    private int padLeft, padTop, padRight, padBottom;
    private boolean myLocationEnabled, loaded;
    private MapStyleOptions mapStyle;
    private OnCameraIdleListener idleListener;
    private OnCameraMoveListener moveListener;
    private OnCameraMoveStartedListener moveStartedListener;
    private OnMapLoadedCallback loadedCallback;
    private OnMarkerClickListener markerClickListener;

    GoogleMap(View view) {
        this.view = view;
    }

    // --- shapes ---
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }
    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options, polylines);
        polylines.add(line);
        return line;
    }
    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, polygons);
        polygons.add(polygon);
        return polygon;
    }
    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circles);
        circles.add(circle);
        return circle;
    }
    public void clear() {
        markers.clear();
        polylines.clear();
        polygons.clear();
        circles.clear();
    }

    // --- settings ---
    public UiSettings getUiSettings() { return uiSettings; }
    public boolean isMyLocationEnabled() { return myLocationEnabled; }
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    public boolean setMapStyle(MapStyleOptions style) { mapStyle = style; return true; }
    public void setMaxZoomPreference(float zoom) { maxZoom = zoom; }
    public void setMinZoomPreference(float zoom) { minZoom = zoom; }
    public float getMaxZoomLevel() { return maxZoom; }
    public float getMinZoomLevel() { return minZoom; }
    public void setPadding(int left, int top, int right, int bottom) {
        padLeft = left; padTop = top; padRight = right; padBottom = bottom;
    }

    // --- listeners ---
    public void setOnCameraIdleListener(OnCameraIdleListener l) { idleListener = l; }
    public void setOnCameraMoveListener(OnCameraMoveListener l) { moveListener = l; }
    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener l) { moveStartedListener = l; }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClickListener = l; }
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (loaded && callback != null) callback.onMapLoaded();
        else loadedCallback = callback;
    }

    void loaded() {
        loaded = true;
        OnMapLoadedCallback callback = loadedCallback;
        loadedCallback = null;
        if (callback != null) callback.onMapLoaded();
    }

    // --- camera ---
    public CameraPosition getCameraPosition() { return new CameraPosition(target, zoom, 0f, 0f); }
    public Projection getProjection() { return new Projection(this); }

    public void moveCamera(CameraUpdate update) {
        apply(update);
        view.post(() -> {
            if (moveStartedListener != null) moveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
            if (moveListener != null) moveListener.onCameraMove();
            if (idleListener != null) idleListener.onCameraIdle();
        });
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) view.post(callback::onFinish);
    }

    private void apply(CameraUpdate update) {
        if (update.bounds != null) {
            boolean sized = update.width > 0 && update.height > 0;
            double w = (sized ? update.width : width() - padLeft - padRight) - 2.0 * update.padding;
            double h = (sized ? update.height : height() - padTop - padBottom) - 2.0 * update.padding;
            double[] sw = toWorld(update.bounds.southwest, 1), ne = toWorld(update.bounds.northeast, 1);
            double dx = Math.max(Math.abs(ne[0] - sw[0]), 1e-9), dy = Math.max(Math.abs(sw[1] - ne[1]), 1e-9);
            double scale = Math.min(Math.max(w, 1) / dx, Math.max(h, 1) / dy) / tileSize();
            zoom = clamp((float) (Math.log(scale) / Math.log(2)));
            target = fromWorld((sw[0] + ne[0]) / 2, (sw[1] + ne[1]) / 2, 1);
        } else {
            if (update.target != null) target = update.target;
            if (update.zoom != null) zoom = clamp(update.zoom);
        }
    }

    private float clamp(float z) { return Math.max(minZoom, Math.min(maxZoom, z)); }

    // --- Web Mercator helpers used by Projection ---
    private static double tileSize() { return 256 * Resources.getSystem().getDisplayMetrics().density; }
    double worldSize() { return tileSize() * Math.pow(2, zoom); }
    int width() { return view.getWidth() > 0 ? view.getWidth() : Resources.getSystem().getDisplayMetrics().widthPixels; }
    int height() { return view.getHeight() > 0 ? view.getHeight() : Resources.getSystem().getDisplayMetrics().heightPixels; }
    double viewCentreX() { return padLeft + (width() - padLeft - padRight) / 2.0; }
    double viewCentreY() { return padTop + (height() - padTop - padBottom) / 2.0; }
    double[] centrePixel() { return toWorld(target, worldSize()); }

    static double[] toWorld(LatLng p, double size) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, p.latitude))));
        return new double[] { (p.longitude / 360 + 0.5) * size, (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size };
    }

    static LatLng fromWorld(double x, double y, double size) {
        double lng = (x / size - 0.5) * 360;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(lat, lng);
    }
}
