/*
 * Builds the order details screen state from a watched order id. Each id loads its order from the
 * repository. The order is combined with the current filter, and its items are filtered, merged
 * into rows and split by course headers into uiState. The filter starts from app settings and
 * setOrderFilter both saves and applies it, so every filter change rebuilds the list from the
 * latest order.
 */
package com.torvifen.km.ui.orderdetails

import android.app.Application
import androidx.lifecycle.viewModelScope
import arrow.core.Tuple6
import com.torvifen.km.model.Order
import com.torvifen.km.model.OrderDetailsFilter
import com.torvifen.km.model.OrderItem
import com.torvifen.km.repository.AppSettingsRepository
import com.torvifen.km.repository.OrderRepository
import com.torvifen.km.repository.SettingsRepository
import com.torvifen.km.ui.BaseViewModel
import java.math.BigDecimal
import java.util.UUID
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import torvifen.kitchenmonitor.R

class OrderDetailsViewModel(
    val orderRepository: OrderRepository,
    settingsRepository: SettingsRepository,
    private val appSettingsRepository: AppSettingsRepository,
    application: Application
) : BaseViewModel(application, settingsRepository) {
    /**
     * Rows of the details list: a course header or a single, possibly merged, order item.
     */
    sealed class OrderDetail {
        data class Header(val idOrder: String, val course: Int, val currentCourse: Int, val description: String) : OrderDetail()
        data class Item(val orderItem: OrderItem) : OrderDetail()
    }

    data class OrderDetailsState(
        val order: Order?,
        val orderDetails: List<OrderDetail>,
        val orderDetailsFilter: OrderDetailsFilter
    )

    /**
     * Null ids are dropped downstream, so emitting null never clears the shown order.
     */
    val _idOrder: MutableSharedFlow<String?> = MutableSharedFlow(replay = 2)
    private val _orderDetailsFilter: MutableStateFlow<OrderDetailsFilter> = MutableStateFlow(OrderDetailsFilter.ALL)

    private val _uiState = MutableStateFlow(OrderDetailsState(null, listOf(), _orderDetailsFilter.value))
    val uiState: StateFlow<OrderDetailsState> = _uiState

    init {
        // Set before the pipeline starts, but uiState was already built with ALL and keeps it
        // until the first order arrives.
        _orderDetailsFilter.value = appSettingsRepository.appSettings.orderDetailsFilter

        _idOrder
            .filterNotNull()
            .flatMapLatest {
                // Switching id cancels the previous order's flow; null orders are skipped rather
                // than published.
                orderRepository.order(it).filterNotNull()
            }.combine(_orderDetailsFilter) { order, filter ->
                order to filter
            }.onEach { (order, filter) ->
                val orderDetails = mutableListOf<OrderDetail>()
                // If the order has no item list, an empty detail list is still published with the
                // order.
                order.orderItems?.let { orderItems ->
                    var lastCourse = 0
                    // With the ME filter only items that have an aggregated diff are shown
                    val orderItemsFiltered = orderItems.filter {
                        // Any filter other than ME keeps every item; under ME an item stays only
                        // if an aggregated diff has its id, and a null diff list hides all items.
                        filter != OrderDetailsFilter.ME || order.orderItemDiffAggregated?.any { orderItemDiffAggregated ->
                            orderItemDiffAggregated.idOrderItem == it.id
                        } ?: false
                    }

                    // Items with option values or a note get a unique key, so they are never merged with others
                    val orderItemMap: MutableMap<Tuple6<String, String?, UUID?, UUID?, Int, BigDecimal?>, MutableList<OrderItem>> = mutableMapOf()
                    orderItemsFiltered.forEach {
                        // A random UUID makes the key unique, so items with options or a note
                        // always form their own row. For example, two plain items with the same
                        // sku, menu, course and weight share one key.
                        val tuple = Tuple6(
                            it.idSku,
                            it.idMenu,
                            if (it.orderItemOptionValues.isNullOrEmpty()) null else UUID.randomUUID(),
                            if (it.note.isNullOrBlank()) null else UUID.randomUUID(),
                            it.course,
                            it.weight
                        )
                        orderItemMap.getOrPut(tuple) { mutableListOf() }.let { orderItem ->
                            orderItem.add(it)
                        }
                    }

                    val compactOrderItems = orderItemMap.map {
                        // Never empty because getOrPut adds before reducing; other fields come
                        // from the first item, while quantity and prepared quantity are summed,
                        // e.g. 2 + 3 gives 5.
                        it.value.reduce { orderItem1, orderItem2 ->
                            orderItem1.copy(
                                preparedQuantity = orderItem1.preparedQuantity + orderItem2.preparedQuantity,
                                quantity = orderItem1.quantity.add(orderItem2.quantity)
                            )
                        }
                    }

                    // The last key compares only the sign of quantity, so negative quantities sort
                    // before zero and positive ones within the same course and description.
                    compactOrderItems.sortedWith(compareBy<OrderItem>({ it.course }, { it.description }, { it.quantity.compareTo(BigDecimal.ZERO) })).forEach {
                        // lastCourse starts at 0, so items with course 0 or less get no header.
                        // Courses 1, 1, 2 give header 1, item, item, header 2, item.
                        if (it.course > lastCourse) {
                            lastCourse = it.course
                            orderDetails += OrderDetail.Header(
                                idOrder = order.id,
                                description = "$lastCourse° ${getApplication<Application>().getString(R.string.course)}",
                                course = lastCourse,
                                currentCourse = order.currentCourse
                            )
                        }
                        orderDetails += OrderDetail.Item(it)
                    }
                }
                _uiState.value = OrderDetailsState(order, orderDetails, filter)
            }.launchIn(viewModelScope)
    }

    /**
     * Saves the filter first; setting the flow then re-runs the combine with the last order.
     */
    fun setOrderFilter(orderDetailsFilter: OrderDetailsFilter) {
        appSettingsRepository.setOrderDetailsFilter(orderDetailsFilter)
        _orderDetailsFilter.value = orderDetailsFilter
    }
}
