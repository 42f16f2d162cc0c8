package com.torvifen.km

import android.provider.Settings
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * Host set-up, before each start of the app: what a device gives an app and Robolectric leaves
 * empty, an ANDROID_ID and media info so that MediaPlayer plays.
 */
class DeviceSetup : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "robolectric-device")
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
    }
}
