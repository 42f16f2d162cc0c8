package com.torvifen.km.initializer

import android.app.Application
import android.content.Context
import androidx.room.withTransaction
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

private suspend fun DatabaseInitializer.initialize(application: Application) {
    val job = GlobalScope.launch {
        if (appSettingsRepository.getAppSettings().firstInstallation) {
            // On first run, import data from a legacy database file if one is present
            if (application.getDatabasePath("kitchen_monitor.db").exists()) {
                val dbHelper = DatabaseHelper(application)
                // One Room transaction, so a failed import applies nothing.
                appDatabase.withTransaction {
                    runTransaction(dbHelper, this@initialize)
                }
            } else {
                // No legacy file to import; only the first-installation flag is cleared.
                appSettingsRepository.appSettingsDAO.application
                    .getSharedPreferences("com.torvifen.km:APP_PREFERENCES", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("FIRST_INSTALLATION", false)
                    .apply()
            }
        } else {
            orderItemDiffDAO.emptyList()
        }
    }
    // Callers resume only after the GlobalScope work finishes.
    job.join()
}
