// Stand-in for the Google Maps SDK (play-services-maps): instead of rendering tiles, it shows in its
// view the camera as text, each polygon as a strip in its fill colour and border, and each marker
// as its icon. Tapping a clickable polygon or a marker calls the listener, as on the real map.
package com.google.android.gms.maps;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

public class GoogleMap {

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final LinearLayout mView;
    private final TextView mCamera;
    private OnPolygonClickListener mPolygonClickListener;
    private OnMarkerClickListener mMarkerClickListener;

    GoogleMap(LinearLayout view) {
        mView = view;
        mCamera = new TextView(view.getContext());
        view.addView(mCamera);
    }

    public void moveCamera(CameraUpdate update) {
        mCamera.setText(update.target.latitude + "," + update.target.longitude + " zoom " + update.zoom);
    }

    public void setOnPolygonClickListener(OnPolygonClickListener listener) {
        mPolygonClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options.getPoints());
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(options.getFillColor());
        shape.setStroke((int) options.getStrokeWidth(), options.getStrokeColor());
        View strip = new View(mView.getContext());
        strip.setBackground(shape);
        strip.setMinimumHeight(48);
        strip.setTag(polygon);
        if (options.isClickable()) {
            strip.setOnClickListener(v -> mPolygonClickListener.onPolygonClick(polygon));
        }
        mView.addView(strip);
        return polygon;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition());
        ImageView icon = new ImageView(mView.getContext());
        icon.setImageBitmap(options.getIcon().getBitmap());
        icon.setTag(marker);
        icon.setOnClickListener(v -> mMarkerClickListener.onMarkerClick(marker));
        mView.addView(icon);
        return marker;
    }
}
