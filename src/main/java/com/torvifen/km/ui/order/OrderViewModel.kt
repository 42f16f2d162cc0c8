/*
 * Holds the latest order list from the repository in a StateFlow that starts empty. The init block
 * collects the repository flow on the IO dispatcher for the view model's lifetime, and each
 * emission replaces the whole list.
 */
package com.torvifen.km.ui.order

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torvifen.km.model.Order
import com.torvifen.km.repository.OrderRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class OrderViewModel(val orderRepository: OrderRepository
): ViewModel() {
    val _uiState = MutableStateFlow<List<Order>>(listOf())
    val uiState = _uiState
    init {
        viewModelScope.launch(Dispatchers.IO) {
            orderRepository.retrieveOrdersAsFlow().collect {
                _uiState.value = it
            }
        }
    }

}
