/*
 * Robolectric tests of the neighborhood picker against the core server run on this machine. The
 * server is started once for the class; each test opens the home screen, shows the picker and
 * pumps the main looper until the map fragment's view has children. They then check the drawn
 * zones, their labels, which parts of the sheet are visible and the neighborhood reported back.
 * One test stops the server to check that stored zones still fill the map.
 */
package com.example.andres.municiudadano;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.andres.municiudadano.flavors.NeighboorhoodPicker;
import com.example.andres.municiudadano.model.Neighborhood;
import com.example.andres.municiudadano.model.User;
import com.example.andres.municiudadano.utils.BottomSheetDialog.ChooseNeighborhoodBottomSheetDialog;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentZoneMapsTest {
    private MenuPrincipalActivity home;
    private Neighborhood chosen;

    /**
     * Runs before any test, so core.url is set before BuildConfig first reads CORE_URL through the
     * network code.
     */
    @BeforeClass
    public static void startCoreServer() throws Exception {
        CoreServerHost.start();
    }

    @Before
    public void openHome() {
        home = Robolectric.setupActivity(MenuPrincipalActivity.class);
    }

    /**
     * Robolectric's main looper only runs posted work when idled, so each step that posts work
     * (showing a fragment, a click, a main-thread Rx delivery) is followed by this call.
     */
    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The map is a child fragment with id R.id.map inside the sheet; requireView throws if that
     * fragment has no view yet.
     */
    private static ViewGroup mapOf(ChooseNeighborhoodBottomSheetDialog picker) {
        return (ViewGroup) picker.getChildFragmentManager().findFragmentById(R.id.map).requireView();
    }

    /** The map fragment's view, once the neighborhoods have arrived and the map is drawn. */
    private static ViewGroup waitForMap(ChooseNeighborhoodBottomSheetDialog picker) throws InterruptedException {
        // Polls up to 1000 times, 10 ms apart, so for about ten seconds, because the reply arrives
        // on an io thread and reaches the map only when the looper is idled. If the map never
        // fills, the loop just ends and the later child-count assertions fail.
        for (int i = 0; i < 1000 && mapOf(picker).getChildCount() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        return mapOf(picker);
    }

    private ChooseNeighborhoodBottomSheetDialog showPicker(boolean showWelcome) {
        // The listener stores the picked neighborhood in chosen, so tests can read what the picker
        // returned.
        ChooseNeighborhoodBottomSheetDialog picker = NeighboorhoodPicker.getChooseNeighoodDialog(n -> chosen = n, showWelcome);
        picker.show(home.getSupportFragmentManager(), "picker");
        idle();
        return picker;
    }

    @Test
    public void choosingZoneThreeOnTheMapShowsItOnTheHomeScreen() throws Exception {
        // This card is expected to open the picker tagged "zone_picker" with the welcome flag off.
        home.findViewById(R.id.cv_row1_left_col).performClick();
        idle();
        ChooseNeighborhoodBottomSheetDialog picker = (ChooseNeighborhoodBottomSheetDialog) home.getSupportFragmentManager().findFragmentByTag("zone_picker");
        View sheet = picker.requireView();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tvSuggestion).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.welcome_layout).getVisibility());

        ViewGroup map = waitForMap(picker);
        assertEquals(View.GONE, sheet.findViewById(R.id.SKVloader).getVisibility());
        // Child 0 shows the camera: the town's latitude and longitude from BuildConfig with zoom
        // 14. The 13 children are that view, six zone polygons at 1 to 6, and their six labels at
        // 7 to 12, so polygon i's label sits at i + 6.
        assertEquals("-32.816,-61.398 zoom 14.0", ((TextView) map.getChildAt(0)).getText().toString());
        assertEquals(13, map.getChildCount());
        for (int i = 1; i <= 6; i++) {
            View zone = map.getChildAt(i);
            Polygon polygon = (Polygon) zone.getTag();
            Marker label = (Marker) map.getChildAt(i + 6).getTag();
            assertTrue(zone.isClickable());
            GradientDrawable shape = (GradientDrawable) zone.getBackground();
            assertEquals(home.getColor(R.color.polygonMapFill), shape.getColor().getDefaultColor());
            assertEquals(Color.BLACK, shadowOf(shape).getStrokeColor());
            assertEquals(5, shadowOf(shape).getStrokeWidth());
            assertSame(polygon.getTag(), label.getTag());
            assertCentred(label.getPosition(), polygon.getPoints());
        }
        // Child 9 is the label of polygon 3, since 3 + 6 = 9.
        assertEquals("Zona 3", ((Neighborhood) ((Marker) map.getChildAt(9).getTag()).getTag()).getName());

        // Tapping that label must choose the zone, close the sheet and put the zone's name on the
        // home screen.
        map.getChildAt(9).performClick();
        idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("zone_picker"));
        assertEquals("Zona 3", ((TextView) home.findViewById(R.id.tv_neighborhood)).getText().toString());
    }

    /** These zones are near parallelograms, whose centroid is the mean of their corners. */
    private static void assertCentred(LatLng label, List<LatLng> corners) {
        // Dividing each corner by the corner count sums to the mean. For corners (0,0), (0,2),
        // (2,2) and (2,0) that gives (1,1), the centre. The tolerance is 0.0005 degrees.
        double latitude = 0, longitude = 0;
        for (LatLng corner : corners) {
            latitude += corner.latitude / corners.size();
            longitude += corner.longitude / corners.size();
        }
        assertEquals(latitude, label.latitude, 0.0005);
        assertEquals(longitude, label.longitude, 0.0005);
    }

    @Test
    public void welcomeFlagShowsTheUsersNameInsteadOfTheSuggestion() {
        // With a stored user and the flag on, the welcome text is expected to hold name and last
        // name joined by a space, and the suggestion is hidden.
        App.getDaoSession().getUserDao().insert(new User(1L, "Ana", "Pérez"));
        View sheet = showPicker(true).requireView();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.welcome_layout).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.tvSuggestion).getVisibility());
        assertEquals(home.getString(R.string.user_welcome_text, "Ana Pérez"),
                ((TextView) sheet.findViewById(R.id.tvWelcome)).getText().toString());
    }

    @Test
    public void reopenedSheetShowsTheMapAgainAndATappedZoneIsChosen() throws Exception {
        ChooseNeighborhoodBottomSheetDialog picker = showPicker(false);
        // The map must fill once before the dismissal, and again after the same fragment instance
        // is shown a second time.
        waitForMap(picker);
        picker.dismiss();
        idle();
        picker.show(home.getSupportFragmentManager(), "picker");
        idle();

        ViewGroup map = waitForMap(picker);
        assertEquals(13, map.getChildCount());
        // Child 3 is the third zone polygon, whose Neighborhood is expected to have id 2789.
        map.getChildAt(3).performClick();
        idle();
        assertEquals(2789L, (long) chosen.getId());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("picker"));
    }

    @Test
    public void unreachableServerStillShowsTheMapWithTheStoredZones() throws Exception {
        // Zone 2789 is stored before the server stops, so the map must be drawn from the database.
        // The finally block restarts the server on the same port for later tests.
        App.getDaoSession().getNeighborhoodDao().insert(new Neighborhood(2789L, "Zona 3"));
        CoreServerHost.stop();
        try {
            ChooseNeighborhoodBottomSheetDialog picker = showPicker(false);
            ViewGroup map = waitForMap(picker);
            assertEquals(View.GONE, picker.requireView().findViewById(R.id.SKVloader).getVisibility());
            map.getChildAt(3).performClick();
            idle();
            assertEquals("Zona 3", chosen.getName());
        } finally {
            CoreServerHost.start();
        }
    }
}
