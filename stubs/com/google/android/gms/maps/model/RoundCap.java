// Stand-in for Google Play services Maps' RoundCap.
package com.google.android.gms.maps.model;

public final class RoundCap extends Cap {
}
