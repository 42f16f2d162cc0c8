/*
 * Turns each upstream value into what one fixed mode calls for: connection presence from a network
 * state, order presence, a current-versus-next task summary, a mapped task list, or a filtered
 * pass-through. Casts are unchecked, so the source must emit the type the chosen mode expects or
 * the cast throws a ClassCastException.
 */
package com.torvifen.km.repository

import com.torvifen.km.common.aggregateBySku
import com.torvifen.km.model.OrderItemDiff
import com.torvifen.km.model.TasksSummary
import com.torvifen.km.model.local.OrderDB
import com.torvifen.km.model.local.TaskDB
import com.torvifen.km.model.TaskKt
import com.torvifen.km.model.toBL
import com.torvifen.km.ui.main.MainViewModel

import kotlinx.coroutines.flow.FlowCollector

// classId selects which mapping or filtering is applied before emitting downstream
internal class IsConnectedFlowCollector(private val downstream: FlowCollector<Any>, private val classId: Int) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when(classId) {
            0 -> {
                val value2 = (value as NetworkRepository.NetworkState).connectedClient
                // Emits true only when connectedClient is non-empty; for example, one connected
                // client gives true and none gives false.
                downstream.emit(!value2.isEmpty())
            }
            1 -> downstream.emit((value as OrderDB?) != null)
            2 -> {
                val value2 = value as List<OrderItemDiff>
                val currentOrderItemsFlat = ArrayList<OrderItemDiff>()
                val nextOrderItemsFlat = ArrayList<OrderItemDiff>()
                for (item in value2) {
                    val oi = item.orderItem
                    // An item is current only when its order item exists and its course is at or
                    // before currentCourse; for example, with currentCourse 2, course 2 is current
                    // and course 3 is next, and items lacking an order item also go to next.
                    if (oi != null && oi.course <= oi.currentCourse) {
                        currentOrderItemsFlat.add(item)
                    } else {
                        nextOrderItemsFlat.add(item)
                    }
                }
                // After aggregation, both groups are ordered by idOrder, and compareValues places
                // null ids first.
                val currentTasks = currentOrderItemsFlat.aggregateBySku().sortedWith { a, b -> compareValues(a.orderItem?.idOrder, b.orderItem?.idOrder) }
                val nextTasks = nextOrderItemsFlat.aggregateBySku(ignoreCourse = true).sortedWith { a, b -> compareValues(a.orderItem?.idOrder, b.orderItem?.idOrder) }
                downstream.emit(TasksSummary(currentTasks, nextTasks))
            }
            3 -> {
                val value2 = (value as List<TaskDB>?)?.let { array -> ArrayList(array.map { TaskKt.toBL(it) }) }
                // A null task list emits nothing instead of a null.
                value2?.let { downstream.emit(it) }
            }
            4 -> {
                // States without a selected order are dropped, not forwarded.
                if ((value as MainViewModel.MainState).selectedOrderId != null) {
                    downstream.emit(value)
                }
            }
            else -> {
                // The fallback mode forwards every non-null value unchanged.
                if(value != null) {
                    downstream.emit(value)
                }
            }
        }
    }
}
