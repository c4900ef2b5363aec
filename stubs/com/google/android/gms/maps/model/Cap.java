// Stand-in for Google Play services Maps' Cap (line end shape).
package com.google.android.gms.maps.model;

public class Cap {
}
