/*
 * Keeps the main screen's state in one StateFlow, filled by three collectors started in init: one
 * for settings, one for connectivity, and one that clears the selected order when the network
 * check reports no connection. All writes, from collectors or UI methods, go through update on the
 * same MutableStateFlow.
 */
package com.torvifen.km.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torvifen.km.model.Settings
import com.torvifen.km.model.TaskSort
import com.torvifen.km.repository.NetworkRepository
import com.torvifen.km.repository.OrderRepository
import com.torvifen.km.repository.SettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@ExperimentalCoroutinesApi
class MainViewModel(
    val settingsRepository: SettingsRepository,
    val orderRepository: OrderRepository,
    val networkRepository: NetworkRepository,
) : ViewModel() {

    // region Properties
    data class MainState(
        val showTasks: Boolean,
        val selectedOrderId: String?,
        val taskSummaryEnabled: Boolean,
        val tasksEnabled: Boolean,
        val isConnected: Boolean,
        val showClearAll: Boolean,
    )

    /**
     * Starts with the task grid shown, no order selected and not connected; the settings and
     * network collectors overwrite their fields once they emit.
     */
    private val _uiState = MutableStateFlow(MainState(
        showTasks = true,
        selectedOrderId = null,
        taskSummaryEnabled = true,
        tasksEnabled = false,
        isConnected = false,
        showClearAll = false,
    ))
    val uiState: StateFlow<MainState> = _uiState
    // endregion

    init {
        // Replaces only the three settings-driven fields and keeps the selection and connectivity
        // as they are. Each change goes through update, so one made meanwhile on another thread is
        // not lost.
        viewModelScope.launch(Dispatchers.IO) {
            settingsRepository.getSettingsAsFlow().collect { settings: Settings ->
                _uiState.update { it.copy(
                    taskSummaryEnabled = settings.showSummary,
                    tasksEnabled = settings.showTasks,
                    showClearAll = settings.summaryWorkstation,
                ) }
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Restarts the connectivity watch only when the selected order or tasksEnabled
            // changes; changes to showTasks or isConnected do not restart it.
            uiState.distinctUntilChanged { old, new ->
                old.selectedOrderId == new.selectedOrderId && old.tasksEnabled == new.tasksEnabled
            }.map {
                it.selectedOrderId
            }.flatMapLatest {
                // flatMapLatest cancels the previous isConnectedFlow whenever a new key arrives,
                // so one watch runs at a time; the selected id itself is not used.
                networkRepository.isConnectedFlow(5000)
            }.onEach {
                if (!it) {
                    // Clearing a non-null selection changes the key above and restarts the watch;
                    // if it was already null, the current watch continues.
                    _uiState.update { state -> state.copy(selectedOrderId = null) }
                }
            }.collect()
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Compares only isConnected, so other changes in networkState do not touch the UI
            // state.
            networkRepository.networkState.distinctUntilChanged { old, new ->
                old.isConnected == new.isConnected
            }.map { it.isConnected }.collect {
                _uiState.update { state -> state.copy(isConnected = it) }
            }
        }
    }

    // region Methods
    fun setSelectedOrder(orderId: String?) {
        _uiState.update { it.copy(selectedOrderId = orderId) }
    }

    // The table icon switches the left pane between the task grid and the order grid.
    fun onTableIconClick() {
        _uiState.update { it.copy(showTasks = !it.showTasks) }
    }

    suspend fun setTaskSort(taskSort: TaskSort) {
        // Reads the current settings and saves a copy with only taskSort changed, keeping every
        // other field.
        val settings = settingsRepository.getSettings().copy(taskSort = taskSort)
        settingsRepository.save(settings)
    }

    suspend fun removeAllOrder() {
        // Orders are removed first, so once this returns no removed order stays selected.
        orderRepository.removeAllOrder()
        setSelectedOrder(null)
    }
    // endregion
}
