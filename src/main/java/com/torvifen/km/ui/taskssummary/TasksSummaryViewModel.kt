/*
 * Holds the task summary shown on screen, starting as two empty lists. On the IO dispatcher it
 * turns each orders emission from the repository into current and next task lists and publishes
 * them as the new state, until viewModelScope is cleared.
 */
package com.torvifen.km.ui.taskssummary

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.torvifen.km.model.TasksSummary
import com.torvifen.km.repository.OrderRepository
import com.torvifen.km.repository.SettingsRepository
import com.torvifen.km.ui.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class TasksSummaryViewModel(
    private val orderRepository: OrderRepository,
    settingsRepository: SettingsRepository,
    application: Application
) : BaseViewModel(application, settingsRepository) {

    /**
     * Public and mutable; uiState exposes this same instance typed as read-only.
     */
    val _uiState: MutableStateFlow<TasksSummary> = MutableStateFlow(TasksSummary(listOf(), listOf()))
    val uiState: StateFlow<TasksSummary> = _uiState

    init {
        viewModelScope.launch(Dispatchers.IO) {
            orderRepository.retrieveOrdersAsFlow()
                .transformLatest { orders ->
                    emit(orderRepository.retrieveTasks(orders))
                }
                .map { (current, next) -> TasksSummary(current, next) }
                .collect { _uiState.value = it }
        }
    }
}
