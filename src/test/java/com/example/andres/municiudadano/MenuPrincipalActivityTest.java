/*
 * Robolectric tests of the home menu: each test clicks one of its cards on a fresh activity and
 * checks the rows that card puts in the shared list view or the intent the screen starts next.
 * Tapping a service row must open a web view titled and loaded from that row, and tapping a
 * message row must open the notification detail with that message's id.
 */
package com.example.andres.municiudadano;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.example.andres.municiudadano.model.Mensaje;
import com.example.andres.municiudadano.model.MensajeDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuPrincipalActivityTest {
    private MenuPrincipalActivity home;
    private ListView list;

    @Before
    public void openHome() {
        home = Robolectric.setupActivity(MenuPrincipalActivity.class);
        list = home.findViewById(R.id.lv_items);
    }

    /**
     * Each adapter item must be a Map; a key absent from the row makes toString throw a
     * NullPointerException.
     */
    private String row(int position, String key) {
        return ((Map<?, ?>) list.getAdapter().getItem(position)).get(key).toString();
    }

    @Test
    public void tramitesListsTheServicesByNameAndOpensOneInAWebView() {
        home.findViewById(R.id.cv_row1_right_col).performClick();
        assertEquals(8, list.getAdapter().getCount());
        assertEquals("Colectivo urbano", row(0, "title"));
        assertEquals("Tributos Municipales", row(7, "title"));
        assertEquals("Licencia de conducir", row(5, "title"));

        // Taps position 5, the row checked above as Licencia de conducir, with no row view.
        list.performItemClick(null, 5, 5);
        Intent intent = shadowOf(home).getNextStartedActivity();
        WebviewActivty web = Robolectric.buildActivity(WebviewActivty.class, intent).setup().get();
        assertEquals("Licencia de conducir", web.getTitle().toString());
        // Assumes the web view activity sets the WebView itself as its content view, so it is the
        // content frame's first child.
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://municipio.example/atencion-al-vecino/licencia-de-conductor/", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void agendaOpensTheAgendaPage() {
        home.findViewById(R.id.cv_row2).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://municipio.example/agenda/", intent.getDataString());
    }

    @Test
    public void novedadesListsTheMessagesNewestFirstAndOpensOne() {
        MensajeDao dao = App.getDaoSession().getMensajeDao();
        // Inserted oldest first, so the order checked below must come from the screen's own
        // sorting rather than from insertion order.
        dao.insert(new Mensaje(null, 7L, "2026-01-02 10:00:00", 56, null, "Primero", false, 5L, null, null, false));
        dao.insert(new Mensaje(null, 8L, "2026-03-04 09:00:00", 56, null, "Último", false, 5L, null, null, false));
        home.findViewById(R.id.cv_row3).performClick();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Último", row(0, "body"));
        assertEquals("Primero", row(1, "body"));
        assertEquals(home.getString(R.string.message_title_if_sent_by_user), row(0, "title"));

        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(DetalleNotificationActivity.class.getName(), intent.getComponent().getClassName());
        // The id passed is the second constructor argument of the tapped top message, 8, as a
        // string.
        assertEquals("8", intent.getStringExtra(DetalleNotificationActivity.EXTRA_NOTIF_ID));
    }
}
