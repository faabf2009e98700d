// Stand-in for the Google Maps SDK (play-services-maps).
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polygon {
    private final List<LatLng> mPoints;
    private Object mTag;

    public Polygon(List<LatLng> points) {
        mPoints = points;
    }

    /**
     * Gives its own list; the real Polygon returns a copy.
     */
    public List<LatLng> getPoints() { return mPoints; }
    public Object getTag() { return mTag; }
    public void setTag(Object tag) { mTag = tag; }
}
