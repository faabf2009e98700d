// Stand-in for the Google Maps SDK (play-services-maps).
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private BitmapDescriptor mIcon;
    private LatLng mPosition;

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    /**
     * Markers here are never dragged.
     */
    public MarkerOptions draggable(boolean draggable) {
        // The flag is dropped; the real MarkerOptions keeps it for isDraggable.
        return this;
    }

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public BitmapDescriptor getIcon() { return mIcon; }
    public LatLng getPosition() { return mPosition; }
}
