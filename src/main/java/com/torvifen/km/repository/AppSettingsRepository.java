/*
 * Reads and writes app settings in the private SharedPreferences file
 * com.torvifen.km:APP_PREFERENCES, opened through the DAO's application on each call.
 * getAppSettings reads FIRST_INSTALLATION and ORDER_FILTER into an AppSettings, and
 * setOrderDetailsFilter writes ORDER_FILTER, so both must use the same file and key names.
 */
package com.torvifen.km.repository;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import com.torvifen.km.model.AppSettings;
import com.torvifen.km.model.OrderDetailsFilter;
import com.torvifen.km.sources.preferences.AppSettingsDAO;

public final class AppSettingsRepository {
    public final AppSettingsDAO appSettingsDAO;

    public AppSettingsRepository(AppSettingsDAO appSettingsDAO) {
        Intrinsics.checkNotNullParameter(appSettingsDAO, "appSettingsDAO");
        this.appSettingsDAO = appSettingsDAO;
    }

    public final AppSettings getAppSettings() {
        AppSettingsDAO dao = this.appSettingsDAO;
        SharedPreferences sharedPreferences = dao.application.getSharedPreferences("com.torvifen.km:APP_PREFERENCES", 0);
        String str = "ALL";
        // A missing key gives ALL, and the null check keeps ALL if getString yields null. valueOf
        // throws IllegalArgumentException when the stored text names no constant.
        String string = sharedPreferences.getString("ORDER_FILTER", "ALL");
        if (string != null) {
            str = string;
        }
        // A file without FIRST_INSTALLATION reads as true.
        return new AppSettings(sharedPreferences.getBoolean("FIRST_INSTALLATION", true), OrderDetailsFilter.valueOf(str));
    }

    /**
     * Keeps the order details filter under ORDER_FILTER, where getAppSettings reads it.
     */
    public final void setOrderDetailsFilter(OrderDetailsFilter orderDetailsFilter) {
        this.appSettingsDAO.application.getSharedPreferences("com.torvifen.km:APP_PREFERENCES", 0).edit()
                .putString("ORDER_FILTER", orderDetailsFilter.toString()).apply();
    }
}
