/*
 * Builds the list of orders behind the current tasks for the screen, and delivers order-item diffs
 * for them. A refresh signal, the settings flow and the task flow are nested with transformLatest,
 * so a new refresh, new settings or a new task list cancels the build in progress and starts
 * again. Each build loads the tasks' orders, recomputes their aggregated diffs and emits settings,
 * tasks and orders together, and the one-minute timer re-emits the latest result. To deliver, the
 * diffs are marked PENDING and a refresh is fired, then they are saved as PREPARED locally or sent
 * over the network and saved as PREPARED or FAILED by the result; deliverOrderItem first picks or
 * splits diffs to match a requested quantity.
 */
package com.torvifen.km.ui.task

import android.app.Application
import androidx.lifecycle.viewModelScope
import arrow.core.ListK
import arrow.core.k
import com.torvifen.km.common.KMResult
import com.torvifen.km.model.CnResponseBody
import com.torvifen.km.model.Order
import com.torvifen.km.model.OrderItemDiff
import com.torvifen.km.model.OrderItemDiffStatus
import com.torvifen.km.model.SettingsKt
import com.torvifen.km.model.toBL
import com.torvifen.km.repository.NetworkRepository
import com.torvifen.km.repository.OrderRepository
import com.torvifen.km.repository.SettingsRepository
import com.torvifen.km.repository.TaskRepository
import com.torvifen.km.ui.BaseViewModel
import com.torvifen.km.ui.BaseViewModelCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.util.UUID
import timber.log.Timber

class TaskViewModel(
    private val taskRepository: TaskRepository,
    private val orderRepository: OrderRepository,
    private val networkRepository: NetworkRepository,
    settingsRepository: SettingsRepository,
    application: Application
) : BaseViewModel(application, settingsRepository) {

    /**
     * Starts with no orders and the default settings, so uiState.value.settings can be read before
     * the pipeline emits anything.
     */
    val _uiState: MutableStateFlow<TaskState> = MutableStateFlow(
        value = TaskState(
            emptyList(),
            SettingsKt.toBL(SettingsRepository.getDefaultSettingsDB(), settingsRepository.getAppVersion())
        )
    )
    val uiState: StateFlow<TaskState> = _uiState

    /**
     * replay = 1 keeps the last tick, so the combine below gets a timer value even if it
     * subscribes after the first emit.
     */
    private val _timer = MutableSharedFlow<Unit>(
        replay = 1
    )
    /**
     * replay = 1 keeps the last refresh for late subscribers; each later emit restarts the whole
     * chain built on it.
     */
    private val _refresh = MutableSharedFlow<Unit>(
        replay = 1
    )

    init {
        // Initial refresh, then a timer tick every minute
        viewModelScope.launch(context = Dispatchers.IO) {
            // The refresh comes before the first tick, so a first build can start as soon as the
            // pipeline subscribes.
            _refresh.emit(Unit)
            while (true) {
                _timer.emit(Unit)
                delay(timeMillis = 60_000)
            }
        }
        viewModelScope.launch(context = Dispatchers.IO) {

            // Each level uses transformLatest, so a newer refresh, settings value or task list
            // cancels the inner work for the older one.
            val task = _refresh.transformLatest {
                emitAll(_settings.transformLatest { settings ->
                    emitAll(
                        taskRepository.retrieveTasksAsFlow()
                            .transformLatest { task ->

                                val orders = mutableListOf<Order>()

                                // Orders are fetched by the tasks' idOrder values; forceUnprepared
                                // = true is passed for each order, and PREPARED diffs are dropped
                                // only when removeDispatchedOrderItem is set.
                                task.k()
                                    .let { orderRepository.retrieveOrders(ordersId = it.map { task -> task.idOrder }) }
                                    .forEach { order ->
                                        val orderItemDiffs =
                                            orderRepository.calculateAggregatedOrderItemDiff(
                                                order = order,
                                                forceUnprepared = true
                                            ).filter { orderItemDiff ->
                                                !(settings.removeDispatchedOrderItem &&
                                                    orderItemDiff.status == OrderItemDiffStatus.PREPARED)
                                            }
                                        // The order keeps its other fields; only its aggregated
                                        // diffs are swapped for the filtered list.
                                        val orderBL = order.copy(orderItemDiffAggregated = orderItemDiffs)
                                        orders.add(orderBL)
                                    }

                                // The list is built fresh in each run of this block and emitted
                                // once, paired with the settings and tasks it was built from.
                                emitAll(
                                    flow = flowOf(orders).map { orders -> Triple(settings, task, orders) }
                                )
                            }
                    )
                })
            }

            // combine emits only after both flows have a value, and on each later tick it repeats
            // the latest triple, so the screen is re-sent every minute even without changes.
            task
                .combine(_timer) { it, _ -> it }
                .collect(BaseViewModelCollector(5, this@TaskViewModel))
        }
    }

    // Both run in the caller's coroutine (the fragment's launchSafe), so a failed delivery reaches
    // its handler.
    suspend fun deliverOrder(oiDiffList: List<OrderItemDiff>) {
            deliverOrderItemDiff(oiDiffList)
    }

    suspend fun deliverOrderItem(
        oiDiffList: List<OrderItemDiff>,
        quantity: BigDecimal
    ) {
            // Three cases. If the diffs add up exactly to quantity, all of them go. Otherwise the
            // first diff whose quantity matches on its own goes. Otherwise diffs are taken or
            // split as below.
            val toDeliver = mutableListOf<OrderItemDiff>()
            val totalQuantityOrderItemDiffs = oiDiffList.fold(BigDecimal.ZERO) { acc, oiDiff ->
                acc.plus(oiDiff.diffQuantity)
            }
            if (totalQuantityOrderItemDiffs != quantity) {
                val orderItemDiff = oiDiffList.firstOrNull { it.diffQuantity == quantity }
                if (orderItemDiff != null) {
                    toDeliver.add(orderItemDiff)
                } else {
                    // Take whole diffs until the quantity is reached, splitting the last one if needed
                    oiDiffList
                        .sortedBy { it.diffQuantity }
                        .fold(Pair<BigDecimal, MutableList<OrderItemDiff>>(quantity, mutableListOf())) { (toSplit, toUpsert), orderItemDiff ->
                            if (toSplit > BigDecimal.ZERO) {
                                // Worked case: diffs 1, 3, 5 and quantity 6. Sorted, 1 and 3 are
                                // taken whole, which leaves 2. Then 5 is split into a new piece of
                                // 2, which is delivered, and the original id keeps 3.
                                if (orderItemDiff.diffQuantity <= toSplit) {
                                    toDeliver.add(orderItemDiff)
                                    Pair(toSplit.minus(orderItemDiff.diffQuantity), toUpsert)
                                } else {
                                    // The delivered piece gets a fresh UUID so it can be stored
                                    // beside the remainder, which keeps the original id.
                                    val newOrderItemDiff = orderItemDiff.copy(
                                        id = UUID.randomUUID().toString(),
                                        diffQuantity = toSplit
                                    )
                                    val newCurrentOrderItemDiff = orderItemDiff.copy(
                                        diffQuantity = orderItemDiff.diffQuantity.minus(toSplit)
                                    )
                                    toDeliver.add(newOrderItemDiff)
                                    toUpsert.add(newOrderItemDiff)
                                    toUpsert.add(newCurrentOrderItemDiff)
                                    // Resetting to zero makes every later diff fall through
                                    // unchanged. If quantity is greater than the total, nothing is
                                    // split and all diffs are delivered.
                                    Pair(BigDecimal.ZERO, toUpsert)
                                }
                            } else {
                                Pair(toSplit, toUpsert)
                            }
                        }.second.takeIf { it.isNotEmpty() }?.let {
                            // Only the two halves of a split are stored here, before delivery, so
                            // the lookup by id in deliverOrderItemDiff can find the new piece.
                            orderRepository.upsertOrderItemDiff(orderItemsDiff = it)
                        }
                }
            } else {
                toDeliver.addAll(oiDiffList)
            }
            deliverOrderItemDiff(toDeliver)
    }

    /**
     * The order is taken from the first diff, so every diff in the list is handled as part of that
     * one order. An empty list does nothing.
     */
    private suspend fun deliverOrderItemDiff(orderItemDiffs: List<OrderItemDiff>) {
        if (orderItemDiffs.isNotEmpty()) {
            // The stored copies are checked, not the ones passed in, so a delivery already in
            // progress elsewhere is detected.
            val currentOrderItemDiffs = orderRepository.retrieveOrderItemDiffById(
                orderItemDiffId = orderItemDiffs.k().map { it.id }
            )
            val oidiffsPending = currentOrderItemDiffs.any { it.status == OrderItemDiffStatus.PENDING }
            // If any diff is already PENDING, the method returns after logging: nothing is sent,
            // saved or thrown.
            if (oidiffsPending) {
                Timber.tag("TaskViewModel").d("OrderItemDiff già presente a PENDING, controllare errore")
                return
            }
            // The PENDING mark is stored before anything is sent, and the refresh rebuilds the
            // list so it shows that state.
            orderRepository.upsertOrderItemDiff(currentOrderItemDiffs.k().map {
                it.copy(status = OrderItemDiffStatus.PENDING)
            })
            _refresh.emit(Unit)
            // On a summary workstation nothing goes over the network: the diffs are saved straight
            // away as PREPARED against the local order.
            if (uiState.value.settings.summaryWorkstation) {
                val order = orderRepository.retrieveOrder(orderId = orderItemDiffs.first().idOrder)
                saveOrderWithItems(
                    order = order,
                    orderItemsDiffs = orderItemDiffs.k()
                        .map { it.copy(status = OrderItemDiffStatus.PREPARED) }
                )
            } else {
                val result = networkRepository.deliverOrderItem(orderItemDiffList = orderItemDiffs)
                orderItemDiffs.forEach { orderItemDiff ->
                    Timber.tag("TaskViewModel").d("Inviato orderItemDiff: ${orderItemDiff.id}")
                }
                when (result) {
                    is KMResult.KMSuccess -> {
                        // Only a PreparedResponseBody counts as delivered, and its order is saved.
                        // Any other successful body is saved as FAILED against the local order.
                        when (result.data) {
                            is CnResponseBody.PreparedResponseBody -> {
                                saveOrderWithItems(
                                    order = (result.data as CnResponseBody.PreparedResponseBody).order,
                                    orderItemsDiffs = orderItemDiffs.k()
                                        .map { it.copy(status = OrderItemDiffStatus.PREPARED) }
                                )
                            }
                            else -> {
                                val order = orderRepository.retrieveOrder(orderId = orderItemDiffs.first().idOrder)
                                saveOrderWithItems(
                                    order = order,
                                    orderItemsDiffs = orderItemDiffs.k()
                                        .map { it.copy(status = OrderItemDiffStatus.FAILED) }
                                )
                            }
                        }
                    }
                    else -> {
                        // FAILED is stored before the exception is thrown, so the local state is
                        // written even though the caller sees an error.
                        val order = orderRepository.retrieveOrder(orderId = orderItemDiffs.first().idOrder)
                        saveOrderWithItems(
                            order = order,
                            orderItemsDiffs = orderItemDiffs.k().map { it.copy(status = OrderItemDiffStatus.FAILED) }
                        )
                        // The cause goes on to the caller's launchSafe, which shows it in a snackbar.
                        throw (result as KMResult.KMError<*>).exception
                    }
                }
            }
        }
    }

    /**
     * If the order is null, nothing is saved. doNotHideOrderAfterEvasion is read again on each
     * save rather than taken from uiState.
     */
    private suspend fun saveOrderWithItems(
        order: Order?,
        orderItemsDiffs: ListK<OrderItemDiff>
    ) {
        order?.let {
            orderRepository.saveOrder(
                order = it,
                orderItemDiff = orderItemsDiffs,
                doNotHideTaskSetting = settingsRepository.getSettings().doNotHideOrderAfterEvasion,
                fromNetwork = false
            )
        }
    }
}
