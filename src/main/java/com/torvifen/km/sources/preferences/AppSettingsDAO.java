/*
 * Keeps the Application passed at construction in a public final field.
 */
package com.torvifen.km.sources.preferences;

import android.app.Application;

public final class AppSettingsDAO {
    public final Application application;

    public AppSettingsDAO(Application application) {
        this.application = application;
    }
}
