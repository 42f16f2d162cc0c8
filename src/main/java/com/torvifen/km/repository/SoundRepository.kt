/*
 * Plays the alert sound only when the orderNotification setting is on, and reads the settings
 * again on every call.
 */
package com.torvifen.km.repository

import android.app.Application
import android.media.MediaPlayer
import torvifen.kitchenmonitor.R

class SoundRepository(private val application: Application,
                      private val settingsRepository: SettingsRepository) {

    suspend fun playSound() {
        settingsRepository.getSettings().let {
            if (it.orderNotification) {
                // The player is released once the sound has played.
                MediaPlayer.create(application, R.raw.alert_sound)?.run {
                    setOnCompletionListener { it.release() }
                    start()
                }
            }
        }
    }
}
