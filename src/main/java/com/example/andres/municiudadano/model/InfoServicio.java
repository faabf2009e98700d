/*
 * Immutable bundle of a service's name, description, icon resource and the Intent that opens it.
 * The home list shows the name and description, and starts the intent when the row is tapped.
 */
package com.example.andres.municiudadano.model;

import android.content.Intent;

/**
 * An information service of the town, with the Intent that opens it.
 */
public class InfoServicio {
    private final String name;
    private final String description;
    private final int drawable;
    private final Intent intent;

    public InfoServicio(String name, String description, int drawable, Intent intent) {
        this.name = name;
        this.description = description;
        this.drawable = drawable;
        this.intent = intent;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Intent getIntent() {
        return intent;
    }
}
