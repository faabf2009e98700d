// Stand-in for the Google Maps SDK (play-services-maps), whose renderer lives in the Google Play services app.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
