/*
 * Shows a bottom-sheet map of the municipality split into six clickable zones, closes the sheet
 * and hands the tapped zone's neighborhood to the listener given at construction. onCreateView
 * inflates the layout and shows either a welcome header or a suggestion line. It starts the map
 * only once the user-neighborhoods request ends. onMapReady draws the zones, tags each polygon and
 * a text-label marker at its centroid with a stored neighborhood, and routes clicks back to this
 * class. The request's disposable is kept in a composite that onDestroyView clears, while it also
 * removes the nested map fragment.
 */
package com.example.andres.municiudadano;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.example.andres.municiudadano.adapters.NeighboorhoodAdapter;
import com.example.andres.municiudadano.conectividad.user.UserService;
import com.example.andres.municiudadano.model.Neighborhood;
import com.example.andres.municiudadano.persistence.DBGreenDao;
import com.example.andres.municiudadano.utils.BottomSheetDialog.ChooseNeighborhoodBottomSheetDialog;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class FragmentZoneMaps extends ChooseNeighborhoodBottomSheetDialog implements OnMapReadyCallback, GoogleMap.OnPolygonClickListener, GoogleMap.OnMarkerClickListener {
    SupportMapFragment mapFragment;
    ProgressBar mProgressBar;
    /**
     * Holds the neighborhoods request so onDestroyView can cancel it; clear() disposes the current
     * entries but leaves the composite usable if the view is created again.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Receives the chosen neighborhood from both polygon clicks and marker clicks; the same
     * listener is also passed to the parent dialog.
     */
    private final NeighboorhoodAdapter.OnItemClickListener mListener;
    private final boolean mShowWelcomeMessage;

    public FragmentZoneMaps(NeighboorhoodAdapter.OnItemClickListener listener, boolean showWelcomeMessage) {
        super(listener, showWelcomeMessage);
        mListener = listener;
        mShowWelcomeMessage = showWelcomeMessage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_zone_maps, container, false);
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mProgressBar = view.findViewById(R.id.SKVloader);
        // Replaces the bar's default indeterminate drawable with the three-dot bouncing animation.
        mProgressBar.setIndeterminateDrawable(new ThreeBounce());
        // The welcome layout and the suggestion line are mutually exclusive: each branch shows one
        // and hides the other.
        if (mShowWelcomeMessage) {
            view.findViewById(R.id.tvSuggestion).setVisibility(View.GONE);
            TextView welcomeTextView = view.findViewById(R.id.tvWelcome);
            view.findViewById(R.id.welcome_layout).setVisibility(View.VISIBLE);
            // The welcome string resource is formatted with the user's full name as its argument.
            welcomeTextView.setText(getResources().getString(R.string.user_welcome_text, getUserFullName()));
        } else {
            view.findViewById(R.id.tvSuggestion).setVisibility(View.VISIBLE);
            view.findViewById(R.id.welcome_layout).setVisibility(View.GONE);
        }
        mProgressBar.setVisibility(View.VISIBLE);
        UserService userService = new UserService();
        // The map is set up once the request for the user's neighborhoods ends. Until then the
        // progress bar stays visible. On failure the zones take the neighborhoods stored before.
        userService.getUserNeighborhoods().subscribe(new SingleObserver<List<Neighborhood>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering the disposable here lets onDestroyView stop the request, so neither
                // callback runs against a destroyed view.
                mCompositeDisposable.add(d);
            }

            @Override
            public void onSuccess(List<Neighborhood> neighborhoods) {
                mProgressBar.setVisibility(View.GONE);
                // Both outcomes start the map the same way, so the map is never drawn before the
                // progress bar is hidden.
                mapFragment.onCreate(savedInstanceState);
                mapFragment.getMapAsync(FragmentZoneMaps.this);
            }

            @Override
            public void onError(Throwable e) {
                mProgressBar.setVisibility(View.GONE);
                mapFragment.onCreate(savedInstanceState);
                mapFragment.getMapAsync(FragmentZoneMaps.this);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the nested map so the next onCreateView inflates a fresh one;
        // commitAllowingStateLoss avoids the exception a plain commit throws after state has been
        // saved.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.map);
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        mCompositeDisposable.clear();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Centers on the coordinates configured in BuildConfig at zoom 14.
        LatLng municipio = new LatLng(BuildConfig.MUNICIPIO_LAT, BuildConfig.MUNICIPIO_LONG);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(municipio, 14.0f));
        // This class handles both kinds of click, so a tap on a zone's fill or on its label leads
        // to the same result.
        googleMap.setOnPolygonClickListener(this);
        googleMap.setOnMarkerClickListener(this);
        // Each zone is a four-corner polygon, and neighbouring zones reuse the exact same corner
        // values, so shared edges meet without gaps. For example, zones 5 and 6 share (-32.798390,
        // -61.393541) and (-32.810010, -61.396378).
        Polygon zone5 = googleMap.addPolygon(new PolygonOptions()
                .add(new LatLng(-32.798390, -61.393541), new LatLng(-32.810010, -61.396378), new LatLng(-32.805305, -61.423698), new LatLng(-32.793759, -61.420894))
                .strokeColor(Color.BLACK)
                .strokeWidth(5f)
                .fillColor(ResourcesCompat.getColor(App.getsResources(), R.color.polygonMapFill, null))
                .clickable(true)
        );
        Polygon zone6 = googleMap.addPolygon(new PolygonOptions()
                .add(new LatLng(-32.798390, -61.393541), new LatLng(-32.810010, -61.396378), new LatLng(-32.814533, -61.369117), new LatLng(-32.803055, -61.366357))
                .strokeColor(Color.BLACK)
                .strokeWidth(5f)
                .fillColor(ResourcesCompat.getColor(App.getsResources(), R.color.polygonMapFill, null))
                .clickable(true)
        );
        Polygon zone3 = googleMap.addPolygon(new PolygonOptions()
                .add(new LatLng(-32.805305, -61.423698), new LatLng(-32.810010, -61.396378), new LatLng(-32.821709, -61.398601), new LatLng(-32.816941, -61.426483))
                .strokeColor(Color.BLACK)
                .strokeWidth(5f)
                .fillColor(ResourcesCompat.getColor(App.getsResources(), R.color.polygonMapFill, null))
                .clickable(true)
        );
        Polygon zone4 = googleMap.addPolygon(new PolygonOptions()
                .add(new LatLng(-32.810010, -61.396378), new LatLng(-32.814533, -61.369117), new LatLng(-32.826295, -61.371900), new LatLng(-32.821709, -61.398601))
                .strokeColor(Color.BLACK)
                .strokeWidth(5f)
                .fillColor(ResourcesCompat.getColor(App.getsResources(), R.color.polygonMapFill, null))
                .clickable(true)
        );
        Polygon zone1 = googleMap.addPolygon(new PolygonOptions()
                .add(new LatLng(-32.816941, -61.426483), new LatLng(-32.821709, -61.398601), new LatLng(-32.833442, -61.401576), new LatLng(-32.828662, -61.429264))
                .strokeColor(Color.BLACK)
                .strokeWidth(5f)
                .fillColor(ResourcesCompat.getColor(App.getsResources(), R.color.polygonMapFill, null))
                .clickable(true)
        );
        Polygon zone2 = googleMap.addPolygon(new PolygonOptions()
                .add(new LatLng(-32.821709, -61.398601), new LatLng(-32.826295, -61.371900), new LatLng(-32.838063, -61.374641), new LatLng(-32.833442, -61.401576))
                .strokeColor(Color.BLACK)
                .strokeWidth(5f)
                .fillColor(ResourcesCompat.getColor(App.getsResources(), R.color.polygonMapFill, null))
                .clickable(true)
        );
        // The polygon tag and the matching marker tag below use the same neighborhood id, so both
        // clicks deliver the same object.
        zone5.setTag(DBGreenDao.getNeighboorhoodById(2791L));
        zone6.setTag(DBGreenDao.getNeighboorhoodById(2792L));
        zone3.setTag(DBGreenDao.getNeighboorhoodById(2789L));
        zone4.setTag(DBGreenDao.getNeighboorhoodById(2790L));
        zone1.setTag(DBGreenDao.getNeighboorhoodById(2787L));
        zone2.setTag(DBGreenDao.getNeighboorhoodById(2788L));
        // Each label is placed at the centroid of the points the map holds for its polygon, so it
        // sits inside the zone.
        googleMap.addMarker(new MarkerOptions().icon(createPureTextIcon("Zona 5")).draggable(false).position(centroid(zone5.getPoints()))).setTag(DBGreenDao.getNeighboorhoodById(2791L));
        googleMap.addMarker(new MarkerOptions().icon(createPureTextIcon("Zona 6")).draggable(false).position(centroid(zone6.getPoints()))).setTag(DBGreenDao.getNeighboorhoodById(2792L));
        googleMap.addMarker(new MarkerOptions().icon(createPureTextIcon("Zona 3")).draggable(false).position(centroid(zone3.getPoints()))).setTag(DBGreenDao.getNeighboorhoodById(2789L));
        googleMap.addMarker(new MarkerOptions().icon(createPureTextIcon("Zona 4")).draggable(false).position(centroid(zone4.getPoints()))).setTag(DBGreenDao.getNeighboorhoodById(2790L));
        googleMap.addMarker(new MarkerOptions().icon(createPureTextIcon("Zona 1")).draggable(false).position(centroid(zone1.getPoints()))).setTag(DBGreenDao.getNeighboorhoodById(2787L));
        googleMap.addMarker(new MarkerOptions().icon(createPureTextIcon("Zona 2")).draggable(false).position(centroid(zone2.getPoints()))).setTag(DBGreenDao.getNeighboorhoodById(2788L));
    }

    @Override
    public void onPolygonClick(Polygon polygon) {
        // The instanceof check also rejects a null tag, so a zone whose lookup found nothing
        // ignores the click.
        if (polygon.getTag() instanceof Neighborhood) {
            dismiss();
            mListener.onItemClick(((Neighborhood) polygon.getTag()));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.getTag() instanceof Neighborhood) {
            dismiss();
            mListener.onItemClick(((Neighborhood) marker.getTag()));
        }
        // Returning true consumes every marker click, so the map's default camera move and info
        // window never happen.
        return true;
    }

    /**
     * Renders text onto a transparent ARGB bitmap in the default black paint. Its width is the
     * measured text width truncated to int, and its height is the text size plus 10, so 55 + 10 =
     * 65 px. An empty string measures 0 wide, which Bitmap.createBitmap rejects.
     */
    public BitmapDescriptor createPureTextIcon(String text) {
        Paint textPaint = new Paint();
        textPaint.setTextSize(55);
        textPaint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.quicksand_medium));
        float textWidth = textPaint.measureText(text);
        int textHeight = (int) (textPaint.getTextSize() + 10);
        Bitmap bitmap = Bitmap.createBitmap((int) textWidth, textHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Moving the origin to the bottom edge makes drawText at y=0 place the baseline there, so
        // the ascent fills the 65 px above it.
        canvas.translate(0, textHeight);
        canvas.drawText(text, 0, 0, textPaint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    // Signed polygon area (shoelace formula)
    private static double area(List<LatLng> p) {
        int i, j;
        double area = 0;
        // j trails i by one and starts at the last vertex, so every edge is visited, including the
        // closing one from last to first. Latitude acts as x and longitude as y, and the result is
        // in squared degrees.
        for (i = 0, j = p.size() - 1; i < p.size(); j = i++) {
            LatLng pi = p.get(i);
            LatLng pj = p.get(j);
            area += pi.latitude * pj.longitude - pj.latitude * pi.longitude;
        }
        return area / 2;
    }

    /**
     * Polygon centroid by the shoelace-weighted formula. For example, (0,0),(0,2),(2,2),(2,0)
     * gives edge factors 0,0,4,4 and an area of 4. cx and cy both sum to 24, and dividing by 6·4
     * gives (1,1).
     */
    private static LatLng centroid(List<LatLng> p) {
        int i, j;
        double cx = 0, cy = 0;
        double area = area(p);

        for (i = 0, j = p.size() - 1; i < p.size(); j = i++) {
            LatLng pi = p.get(i);
            LatLng pj = p.get(j);
            double factor = (pi.latitude * pj.longitude
                    - pj.latitude * pi.longitude);
            cx += (pi.latitude + pj.latitude) * factor;
            cy += (pi.longitude + pj.longitude) * factor;
        }
        // The numerators and the area carry the same sign, so the result does not depend on vertex
        // order. A zero-area polygon divides by zero and yields NaN or infinite coordinates.
        area *= 6;
        cx /= area;
        cy /= area;

        return new LatLng(cx, cy);
    }
}
