/*
 * Models a message attached to an incident, stored locally through a greenDAO DAO and shown as a
 * Notificable notification. buildFromDTO turns a server DTO into an entity and reuses the local id
 * of a row already stored under the same server id. __setDaoSession then attaches the entity so
 * that setAsRead, update, refresh and delete can reach its DAO. The incident link is kept only as
 * the incident's server id in id_entidad_mje and is resolved lazily by getIncident through
 * DBGreenDao. A user id of 638 marks a message as the municipality's.
 */
package com.example.andres.municiudadano.model;

import com.example.andres.municiudadano.App;
import com.example.andres.municiudadano.R;
import com.example.andres.municiudadano.conectividad.incident.MensajeIncidenteDTO;
import com.example.andres.municiudadano.persistence.DBGreenDao;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.greendao.DaoException;

public class Mensaje implements Notificable {

    /**
     * Full download URL of the attachment. buildFromDTO sets it only when the DTO names an
     * attachment, and otherwise it stays null.
     */
    private String file_path;
    /**
     * Creation time as text in yyyy-MM-dd HH:mm:ss, written by setFecha(long) and parsed back by
     * getNofiticationDate.
     */
    @SerializedName("fecha")
    private String fecha;
    /**
     * Local row id. buildFromDTO copies it from an already stored message, and getDBLocalId
     * unboxes it, so it must be set before that call.
     */
    private Long id_mje;
    /**
     * Id of the message on the server, used by buildFromDTO to find an already stored copy.
     */
    private Long serverId;

    /**
     * Server id of the owning incident; getIncident and getNotificationTitle look the incident up
     * by this value.
     */
    @SerializedName("id_incidente")
    private long id_entidad_mje;
    /**
     * Author id. The value 638 marks the municipality (see isCreatedByMunicipio), and any other
     * value gets the user-message title.
     */
    private Long userId;
    @SerializedName("mensaje")
    private String texto;
    @SerializedName("nombre_adjunto")
    private String nombre_adjunto;

    /**
     * Read flag behind isRead, isLeido and getLeido; only setAsRead also writes it through the
     * DAO.
     */
    private boolean leido;
    private Integer id_tipo_entidad_mje;

    private boolean sent;

    /**
     * Cached incident, valid only while incident__resolvedKey equals id_entidad_mje.
     */
    private Incident incident;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient MensajeDao myDao;

    /**
     * Incident server id that incident was last loaded for. getIncident reloads whenever
     * id_entidad_mje differs from it.
     */
    private transient Long incident__resolvedKey;

    /**
     * Fills every persisted column directly, while daoSession, myDao and the incident cache stay
     * unset, so the entity starts detached.
     */
    public Mensaje(Long id_mje, Long serverId, String fecha,
                   long id_entidad_mje, String file_path, String texto,
                   boolean leido, Long userId, Integer id_tipo_entidad_mje,
                   String nombre_adjunto, boolean sent) {
        this.id_mje = id_mje;
        this.serverId = serverId;
        this.fecha = fecha;
        this.id_entidad_mje = id_entidad_mje;
        this.file_path = file_path;
        this.texto = texto;
        this.leido = leido;
        this.userId = userId;
        this.id_tipo_entidad_mje = id_tipo_entidad_mje;
        this.nombre_adjunto = nombre_adjunto;
        this.sent = sent;
    }

    public Mensaje() {
    }

    public Long getId_mje() {
        return id_mje;
    }

    public void setId_mje(Long id_mje) {
        this.id_mje = id_mje;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public long getId_entidad_mje() {
        return id_entidad_mje;
    }

    public void setId_entidad_mje(long id_entidad_mje) {
        this.id_entidad_mje = id_entidad_mje;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public boolean isLeido() {
        return leido;
    }

    public void setLeido(boolean leido) {
        this.leido = leido;
    }

    public String getNombre_adjunto() {
        return nombre_adjunto;
    }

    public void setNombre_adjunto(String nombre_adjunto) {
        this.nombre_adjunto = nombre_adjunto;
    }

    public boolean getLeido() {
        return this.leido;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getId_tipo_entidad_mje() {
        return this.id_tipo_entidad_mje;
    }

    public void setId_tipo_entidad_mje(Integer id_tipo_entidad_mje) {
        this.id_tipo_entidad_mje = id_tipo_entidad_mje;
    }


    public boolean getSent() {
        return this.sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public Long getServerId() {
        return serverId;
    }

    public void setServerId(Long id) {
        this.serverId = id;
    }

    @Override
    public long getDBLocalId() {
        // Unboxes id_mje, so calling this before a local id is set throws NullPointerException.
        return this.id_mje;
    }

    @Override
    public boolean isRead() {
        return this.leido;
    }

    @Override
    public void setAsRead() {
        if (!this.leido)
            this.leido = true;

        // The DAO write runs whenever the entity is attached, even if the message was already
        // read; a detached entity changes only in memory.
        if (myDao != null)
            myDao.update(this);
    }

    @Override
    public Date getNofiticationDate() {
        // Uses the same pattern that setFecha(long) writes; text that does not match falls back to
        // the current time instead of failing.
        SimpleDateFormat incidentDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            return incidentDateFormat.parse(this.fecha);
        } catch (ParseException e) {
            return new Date();
        }
    }

    @Override
    public int getDrawable() {
        return R.drawable.ic_community;
    }

    @Override
    public String getNotificationTitle() { /* ID de Municipio */

        // String.valueOf turns a null userId into "null", so a message with no author takes the
        // user-title branch.
        if ("638".equals(String.valueOf(this.userId))) {
            // Queries by server id directly rather than through the cached getIncident, so this
            // also works on a detached entity.
            Incident incident = DBGreenDao.getIncidentByServerId(this.id_entidad_mje);

            // If the incident, its type or the type's description is missing, the title falls back
            // to the same one used for user messages.
            if (incident == null
                    || incident.getIncidentType() == null
                    || incident.getIncidentType().getDescripcion() == null)
                return App.getsResources().getString(R.string.message_title_if_sent_by_user);
            else
                return App.getsResources().getString(R.string.message_notif_title, incident.getIncidentType().getDescripcion());
        } else
            return App.getsResources().getString(R.string.message_title_if_sent_by_user);
    }

    @Override
    public String getNotificationBody() {
        // A null text becomes an empty body.
        return StringUtils.defaultString(this.texto);
    }

    @Override
    public String getNotificationCategoryText() {
        return "";
    }

    @Override
    public int getColor() {
        return App.getsResources().getColor(R.color.colorAccent);
    }

    /**
     * To-one relationship, resolved on first access by the incident's server id.
     */
    public Incident getIncident() {
        // Reloads only when nothing is cached or the key has changed. For example, after a load
        // for incident 5 the cache is reused until setId_entidad_mje(7); the next call then
        // queries again and may store null if no incident matches.
        long __key = this.id_entidad_mje;
        if (incident__resolvedKey == null || !incident__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            // A detached entity throws here even though the lookup goes through DBGreenDao, but
            // only when a reload is needed.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Incident incidentNew = DBGreenDao.getIncidentByServerId(__key);
            // The query runs outside the lock; only the incident and its key are written together
            // under it.
            synchronized (this) {
                incident = incidentNew;
                incident__resolvedKey = __key;
            }
        }
        return incident;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setIncident(Incident incident) {
        if (incident == null) {
            throw new DaoException(
                    "To-one property 'id_entidad_mje' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.incident = incident;
            // Overwrites id_entidad_mje with the incident's server id and marks it resolved, so
            // getIncident will not reload.
            id_entidad_mje = incident.getServerId();
            incident__resolvedKey = id_entidad_mje;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public boolean isCreatedByMunicipio() {

        // A null author is never the municipality; otherwise only id 638 is, the same value
        // buildFromDTO gives to messages not sent under the cuentamuni username.
        if (getUserId() == null)
            return false;

        return getUserId().toString().equals("638");
    }

    public void setFecha(long t) {
        // Formats epoch milliseconds with the pattern getNofiticationDate parses. The milliseconds
        // are dropped, so a value ending in 999 ms parses back 999 ms earlier.
        this.fecha = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(t));
    }

    private void setAbsoluteFileURL(String adjunto, long incidenteID) {

        // Joins two fixed path segments with the incident's server id and the attachment name; for
        // example, incident 12 and foto.jpg yield a URL ending in /12/foto.jpg.
        this.file_path = String.format("https://files.example/core/cdn/adjuntos/%s/%s/%s/%s", "23", "56", incidenteID, adjunto);
    }

    public static Mensaje buildFromDTO(MensajeIncidenteDTO messageIncidentDTO, Long generatedUserID) {

        Mensaje mje = new Mensaje();

        // Copying the local id of a message already stored under this server id makes the new
        // entity refer to that row rather than to a second copy.
        Mensaje exisitingMessageOnDB = DBGreenDao.getMessageByServerId(messageIncidentDTO.getId());

        if (exisitingMessageOnDB != null) {
            mje.setId_mje(exisitingMessageOnDB.getId_mje());
        }

        mje.setServerId(messageIncidentDTO.getId());

        mje.setTexto(messageIncidentDTO.getMensaje());

        // A null or empty attachment name leaves file_path null.
        if (StringUtils.isNotEmpty(messageIncidentDTO.getNombreAdjunto()))
            mje.setAbsoluteFileURL(messageIncidentDTO.getNombreAdjunto(), messageIncidentDTO.getIncidenteId());

        mje.setFecha(messageIncidentDTO.getFechaAlta().longValue());

        mje.setId_entidad_mje(messageIncidentDTO.getIncidenteId()); /* Server ID */

        // Messages from the cuentamuni username take the caller's generated user id; every other
        // username gets 638, which isCreatedByMunicipio reads as the municipality.
        if ("cuentamuni".equals(messageIncidentDTO.getUsername()))
            mje.setUserId(generatedUserID);
        else
            mje.setUserId(Long.valueOf("638"));

        // The result is detached: leido and sent are false and no DAO session is set.
        return mje;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, so delete, refresh and update
        // throw and setAsRead stops persisting.
        myDao = daoSession != null ? daoSession.getMensajeDao() : null;
    }
}
