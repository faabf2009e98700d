// Stand-in for the Google Maps SDK (play-services-maps).
package com.google.android.gms.maps.model;

public final class Marker {
    /**
     * Fixed here; the real Marker has setPosition.
     */
    private final LatLng mPosition;
    private Object mTag;

    public Marker(LatLng position) {
        mPosition = position;
    }

    public LatLng getPosition() { return mPosition; }
    public Object getTag() { return mTag; }
    public void setTag(Object tag) { mTag = tag; }
}
