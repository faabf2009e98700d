/*
 * Robolectric tests of the Mensaje entity kept by hand: building it from a server DTO parsed by
 * Gson, greenDAO active-entity calls with and without a session, the incident link by server id,
 * and how the notification date is parsed from fecha.
 */
package com.example.andres.municiudadano;

import com.example.andres.municiudadano.conectividad.incident.MensajeIncidenteDTO;
import com.example.andres.municiudadano.model.Incident;
import com.example.andres.municiudadano.model.Mensaje;
import com.example.andres.municiudadano.model.MensajeDao;
import com.google.gson.Gson;

import org.greenrobot.greendao.DaoException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MensajeTest {

    /**
     * A default Gson maps JSON names straight onto the DTO's field names.
     */
    private static MensajeIncidenteDTO fromServer(String json) {
        return new Gson().fromJson(json, MensajeIncidenteDTO.class);
    }

    @Test
    public void buildFromDtoTakesTheServersMessageOverTheStoredRow() {
        // The stored row has local key 40 and server id 7. Building from a DTO with id 7 is
        // expected to reuse key 40 while taking the server's text, incident and date, with the
        // epoch milliseconds turned back into the local "yyyy-MM-dd HH:mm:ss" string.
        long fechaAlta = new GregorianCalendar(2026, 2, 4, 9, 5, 6).getTimeInMillis();
        App.getDaoSession().getMensajeDao().insert(new Mensaje(40L, 7L, "2026-01-01 00:00:00", 1, null, "viejo", false, 5L, null, null, false));
        Mensaje mensaje = Mensaje.buildFromDTO(fromServer("{\"id\":7,\"mensaje\":\"Ya reparamos el bache\",\"nombreAdjunto\":\"foto.jpg\","
                + "\"incidenteId\":42,\"fechaAlta\":" + fechaAlta + ",\"username\":\"inspector\"}"), 5L);
        assertEquals(40L, (long) mensaje.getId_mje());
        assertEquals(7L, (long) mensaje.getServerId());
        assertEquals("Ya reparamos el bache", mensaje.getTexto());
        // The attachment path is expected to end with the incident id 42 and the attachment name.
        assertEquals("https://files.example/core/cdn/adjuntos/23/56/42/foto.jpg", mensaje.getFile_path());
        assertEquals("2026-03-04 09:05:06", mensaje.getFecha());
        assertEquals(42L, mensaje.getId_entidad_mje());
        // This username is expected to give user id 638; the next test, with another username,
        // expects the passed 5.
        assertEquals(638L, (long) mensaje.getUserId());
    }

    @Test
    public void buildFromDtoOfANewMessageFromTheUsersAccountWithoutAttachment() {
        // No stored row has server id 8, so id_mje stays null for insert to assign, and the
        // missing nombreAdjunto leaves file_path null.
        Mensaje mensaje = Mensaje.buildFromDTO(fromServer("{\"id\":8,\"mensaje\":\"Gracias\",\"incidenteId\":42,\"fechaAlta\":0,\"username\":\"cuentamuni\"}"), 5L);
        assertNull(mensaje.getId_mje());
        assertNull(mensaje.getFile_path());
        assertEquals(5L, (long) mensaje.getUserId());
    }

    @Test
    public void detachedMessageRefusesDaoOperations() {
        // A Mensaje made with new is neither loaded nor inserted, so no session is attached and
        // each active-entity call throws DaoException.
        Mensaje mensaje = new Mensaje();
        assertThrows(DaoException.class, mensaje::getIncident);
        assertThrows(DaoException.class, mensaje::delete);
        assertThrows(DaoException.class, mensaje::refresh);
        assertThrows(DaoException.class, mensaje::update);
    }

    @Test
    public void storedMessageUpdatesRefreshesAndDeletes() {
        MensajeDao dao = App.getDaoSession().getMensajeDao();
        Mensaje mensaje = new Mensaje(null, 7L, "2026-01-02 10:00:00", 42, null, "hola", false, 638L, null, null, false);
        // Insert attaches the session. update then writes "cambiado", refresh reloads that row and
        // drops the unsaved text, and delete leaves the table empty.
        dao.insert(mensaje);
        mensaje.setTexto("cambiado");
        mensaje.update();
        mensaje.setTexto("sin guardar");
        mensaje.refresh();
        assertEquals("cambiado", mensaje.getTexto());
        mensaje.delete();
        assertEquals(0, dao.count());
    }

    @Test
    public void incidentLinkHoldsTheIncidentsServerId() {
        // One incident has local id 1 and server id 42, another local id 42 and server id 7. A
        // join on the primary key would pick the second, so getting local id 1 proves the lookup
        // is by server id. setIncident must store the server id 7.
        App.getDaoSession().getIncidentDao().insert(new Incident(1L, 42L, null));
        Incident other = new Incident(42L, 7L, null);
        App.getDaoSession().getIncidentDao().insert(other);
        Mensaje mensaje = new Mensaje(null, 8L, null, 42, null, null, false, 638L, null, null, false);
        App.getDaoSession().getMensajeDao().insert(mensaje);
        assertEquals(1L, (long) mensaje.getIncident().getLocalId());
        mensaje.setIncident(other);
        assertEquals(7L, mensaje.getId_entidad_mje());
    }

    @Test
    public void notificationDateParsesFechaOrFallsBackToNow() {
        Mensaje mensaje = new Mensaje();
        mensaje.setFecha("2026-03-04 09:05:06");
        assertEquals(new GregorianCalendar(2026, 2, 4, 9, 5, 6).getTime(), mensaje.getNofiticationDate());
        // Text that does not parse must give the current time, so the result is at least the time
        // read before the call.
        long before = System.currentTimeMillis();
        mensaje.setFecha("ayer");
        assertTrue(mensaje.getNofiticationDate().getTime() >= before);
    }
}
