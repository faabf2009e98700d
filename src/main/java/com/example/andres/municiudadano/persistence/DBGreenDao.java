/*
 * Every query goes through App's single session, so App.onCreate must have run first. Entities
 * already loaded come back from the session's identity cache.
 */
package com.example.andres.municiudadano.persistence;

import com.example.andres.municiudadano.App;
import com.example.andres.municiudadano.model.Incident;
import com.example.andres.municiudadano.model.IncidentDao;
import com.example.andres.municiudadano.model.Mensaje;
import com.example.andres.municiudadano.model.MensajeDao;
import com.example.andres.municiudadano.model.Neighborhood;
import com.example.andres.municiudadano.model.User;

import java.util.List;

/**
 * Queries on the app's greenDAO session.
 */
public class DBGreenDao {

    /**
     * The stored user, or null when there is none.
     */
    public static User getCurrentUser() {
        // limit(1) makes unique() return the first row even when several users are stored, where
        // it would otherwise throw for more than one result; an empty table gives null.
        return App.getDaoSession().getUserDao().queryBuilder().limit(1).unique();
    }

    public static Neighborhood getNeighboorhoodById(Long id) {
        return App.getDaoSession().getNeighborhoodDao().load(id);
    }

    public static void saveNeighborhoods(List<Neighborhood> neighborhoods) {
        // Rows are keyed by primary key, so a neighborhood already stored with the same id is
        // overwritten, not duplicated, all inside one transaction.
        App.getDaoSession().getNeighborhoodDao().insertOrReplaceInTx(neighborhoods);
    }

    public static Incident getIncidentByServerId(long serverId) {
        // Server id is not the primary key, so limit(1) again keeps unique() from throwing on
        // duplicates; no match gives null.
        return App.getDaoSession().getIncidentDao().queryBuilder()
                .where(IncidentDao.Properties.ServerId.eq(serverId)).limit(1).unique();
    }

    public static Mensaje getMessageByServerId(Long serverId) {
        return App.getDaoSession().getMensajeDao().queryBuilder()
                .where(MensajeDao.Properties.ServerId.eq(serverId)).limit(1).unique();
    }

    /**
     * All stored messages, newest first.
     */
    public static List<Mensaje> getMessages() {
        // Sorting compares the fecha strings, so newest-first holds only while every fecha uses
        // the same fixed-width, year-first layout, such as "yyyy-MM-dd HH:mm:ss".
        return App.getDaoSession().getMensajeDao().queryBuilder().orderDesc(MensajeDao.Properties.Fecha).list();
    }
}
