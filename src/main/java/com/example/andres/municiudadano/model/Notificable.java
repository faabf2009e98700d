package com.example.andres.municiudadano.model;

import java.util.Date;

/**
 * Something shown to the user as a notification.
 */
public interface Notificable {

    long getDBLocalId();

    boolean isRead();

    void setAsRead();

    Date getNofiticationDate();

    int getDrawable();

    String getNotificationTitle();

    String getNotificationBody();

    String getNotificationCategoryText();

    int getColor();
}
