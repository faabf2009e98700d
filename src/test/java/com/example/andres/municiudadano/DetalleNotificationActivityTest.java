/*
 * Robolectric tests of the detail screen over the app's own database. Before each test, an
 * incident type and two incidents are stored. The tests then either open the screen with a server
 * id extra or build messages directly, and check the title, body, date, icon, tint and read flag.
 */
package com.example.andres.municiudadano;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.andres.municiudadano.model.DaoSession;
import com.example.andres.municiudadano.model.Incident;
import com.example.andres.municiudadano.model.IncidentType;
import com.example.andres.municiudadano.model.Mensaje;
import com.example.andres.municiudadano.persistence.DBGreenDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.DateFormat;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetalleNotificationActivityTest {
    private DaoSession session;

    /**
     * Incident 1 has server id 56 and type 3, "Bache"; incident 2 has server id 57 and no type,
     * which the fallback test needs.
     */
    @Before
    public void storeIncidents() {
        session = App.getDaoSession();
        session.getIncidentTypeDao().insert(new IncidentType(3L, "Bache"));
        session.getIncidentDao().insert(new Incident(1L, 56L, 3L));
        session.getIncidentDao().insert(new Incident(2L, 57L, null));
    }

    /**
     * Arguments follow the generator's property order, so incidentServerId fills id_entidad_mje. A
     * null id_mje lets insert assign the key, and every message built here has server id 7.
     */
    private static Mensaje message(long userId, long incidentServerId, String texto) {
        return new Mensaje(null, 7L, "2026-03-04 09:05:06", incidentServerId, null, texto, false, userId, null, null, false);
    }

    private static String text(DetalleNotificationActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * setup() runs create, start and resume, so the lookup and the layout both happen before any
     * view is read.
     */
    private static DetalleNotificationActivity open(String serverId) {
        Intent intent = new Intent().putExtra(DetalleNotificationActivity.EXTRA_NOTIF_ID, serverId);
        return Robolectric.buildActivity(DetalleNotificationActivity.class, intent).setup().get();
    }

    @Test
    public void townMessageShowsItsIncidentTypeAndIsMarkedRead() {
        // Incident server id 56 resolves to incident 1, so the title is expected to carry its
        // type's description "Bache".
        session.getMensajeDao().insert(message(638L, 56L, "Ya lo reparamos"));
        DetalleNotificationActivity detail = open("7");
        assertEquals(detail.getString(R.string.message_notif_title, "Bache"), text(detail, R.id.tv_title));
        assertEquals("Ya lo reparamos", text(detail, R.id.tv_body));
        // GregorianCalendar months start at zero, so 2 is the third month, matching "03" in the
        // stored fecha.
        assertEquals(DateFormat.getDateTimeInstance().format(new GregorianCalendar(2026, 2, 4, 9, 5, 6).getTime()), text(detail, R.id.tv_date));
        ImageView icon = detail.findViewById(R.id.iv_icon);
        assertEquals(R.drawable.ic_community, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(new PorterDuffColorFilter(detail.getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP), icon.getColorFilter());
        // clear() empties the session's identity cache, so the next lookup reloads the row and
        // proves the read flag was written to the database, not just set in memory.
        session.clear();
        assertTrue(DBGreenDao.getMessageByServerId(7L).isRead());
    }

    @Test
    public void titleFallsBackForTheUsersMessagesAndUnknownIncidentsOrTypes() {
        String generic = App.getsResources().getString(R.string.message_title_if_sent_by_user);
        assertEquals(generic, message(5L, 56L, null).getNotificationTitle());
        assertEquals(generic, message(638L, 99L, null).getNotificationTitle());
        assertEquals(generic, message(638L, 57L, null).getNotificationTitle());
        assertEquals("", message(638L, 56L, null).getNotificationBody());
    }

    @Test
    public void unknownIdClosesTheScreen() {
        assertTrue(open("99").isFinishing());
    }
}
