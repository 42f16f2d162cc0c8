/*
 * Keeps the current app settings in a state flow for subclasses to read. The flow starts from the
 * repository's default database settings, converted together with the app version, so `settings`
 * has a value before any stored settings arrive.
 */
package com.torvifen.km.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.torvifen.km.model.Settings
import com.torvifen.km.model.SettingsKt
import com.torvifen.km.model.toBL
import com.torvifen.km.repository.SettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

abstract class BaseViewModel(application: Application, val settingsRepository: SettingsRepository) : AndroidViewModel(application) {
    val _settings = MutableStateFlow(SettingsKt.toBL(SettingsRepository.getDefaultSettingsDB(), settingsRepository.getAppVersion()))
    val settings: Settings get() = _settings.value

    init {
        // Collection runs on the IO dispatcher for as long as `viewModelScope` lives, and each
        // stored settings value replaces the previous one.
        viewModelScope.launch(Dispatchers.IO) {
            settingsRepository.getSettingsAsFlow().collect { settings -> _settings.value = settings }
        }
    }
}
