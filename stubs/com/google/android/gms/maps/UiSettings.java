// Stand-in for Google Play services Maps' UiSettings: keeps the flags the app sets.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean zoomGestures = true, scrollGestures = true, rotateGestures = true, tiltGestures = true;
    private boolean myLocationButton = true, mapToolbar = true, compass = true, indoorLevelPicker = true;

    public void setAllGesturesEnabled(boolean enabled) {
        zoomGestures = scrollGestures = rotateGestures = tiltGestures = enabled;
    }
    public void setZoomGesturesEnabled(boolean enabled) { zoomGestures = enabled; }
    public boolean isZoomGesturesEnabled() { return zoomGestures; }
    public void setScrollGesturesEnabled(boolean enabled) { scrollGestures = enabled; }
    public boolean isScrollGesturesEnabled() { return scrollGestures; }
    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
    public boolean isMyLocationButtonEnabled() { return myLocationButton; }
    public void setMapToolbarEnabled(boolean enabled) { mapToolbar = enabled; }
    public boolean isMapToolbarEnabled() { return mapToolbar; }
    public void setCompassEnabled(boolean enabled) { compass = enabled; }
    public boolean isCompassEnabled() { return compass; }
    public void setIndoorLevelPickerEnabled(boolean enabled) { indoorLevelPicker = enabled; }
    public boolean isIndoorLevelPickerEnabled() { return indoorLevelPicker; }
}
