/*
 * One `FlowCollector` serves several screens: `classId` picks how each emitted value is used and
 * what `owner` is cast to. The value arrives untyped and is cast to the type the chosen branch
 * expects. So `classId`, `owner` and the collected flow must match, or a `ClassCastException` is
 * thrown. Some branches write a view model's state flow, and others push the value into a
 * fragment's adapters and view binding. Branch 5 builds the task grid state by joining tasks to
 * their orders, rating waiting time, dropping finished tasks and sorting the rest.
 */
package com.torvifen.km.ui

import androidx.core.view.isVisible
import com.torvifen.km.databinding.OrderDetailsFragmentBinding
import com.torvifen.km.databinding.OrderGridFragmentBinding
import com.torvifen.km.databinding.TaskGridFragmentBinding
import com.torvifen.km.model.Order
import com.torvifen.km.model.OrderDetailsFilter
import com.torvifen.km.model.OrderItemDiffStatus
import com.torvifen.km.model.Settings
import com.torvifen.km.model.Task
import com.torvifen.km.model.TaskSort
import com.torvifen.km.model.TasksSummary
import com.torvifen.km.model.sortWithSettings
import com.torvifen.km.ui.order.OrderGridFragment
import com.torvifen.km.ui.order.OrderViewModel
import com.torvifen.km.ui.orderdetails.OrderDetailsFragment
import com.torvifen.km.ui.orderdetails.OrderDetailsViewModel.OrderDetailsState
import com.torvifen.km.ui.task.TaskGridFragment
import com.torvifen.km.ui.task.TaskItemModel
import com.torvifen.km.ui.task.TaskModel
import com.torvifen.km.ui.task.TaskState
import com.torvifen.km.ui.task.TaskStatus
import com.torvifen.km.ui.task.TaskViewModel
import com.torvifen.km.ui.taskssummary.TasksSummaryFragment
import com.torvifen.km.ui.taskssummary.TasksSummaryViewModel
import kotlinx.coroutines.flow.FlowCollector
import torvifen.kitchenmonitor.R

// The orders of the order grid.
typealias OrderAggregated = Order

// Shared flow collector: classId selects which owner handles the emitted value.
class BaseViewModelCollector(private val classId: Int, private val owner: Any) : FlowCollector<Any?> {
    /**
     * Casts to generic types such as `List<OrderAggregated>` or `Triple` check only the outer
     * class at runtime. Wrong element types surface later, where elements are used.
     */
    override suspend fun emit(value: Any?) {
        when (classId) {
            // This does the same update as the collection started in `BaseViewModel`'s init block.
            0 -> (owner as BaseViewModel)._settings.value = value as Settings
            // The empty-result view is visible exactly when the list just given to the adapter has
            // no orders.
            1 -> (owner as OrderGridFragment).adapter.updateItems(value as List<OrderAggregated>).also {
                ((owner as OrderGridFragment).binding as OrderGridFragmentBinding).emptyResult.isVisible = (value as List<OrderAggregated>).isEmpty()
            }
            2 -> (owner as OrderViewModel)._uiState.value = value as List<OrderAggregated>
            3 -> {
                (owner as OrderDetailsFragment).run {
                    val detailsBinding = binding as OrderDetailsFragmentBinding
                    with(value as OrderDetailsState) {
                        // When `order` is null the text fields keep their previous contents, but
                        // the filter badge and item list below are still updated.
                        order?.run {
                            detailsBinding.description.setText(description)
                            // Room description wins over customer description, and the field is
                            // hidden only when both are null.
                            val extraDescription: String? = roomDescription ?: customerDescription
                            detailsBinding.extraDescription.setText(extraDescription)
                            detailsBinding.extraDescription.isVisible = extraDescription != null
                            detailsBinding.note.setText(note)
                            detailsBinding.note.isVisible = note !== null
                        }
                        // Only the ME filter shows the single-user icon; every other filter shows
                        // the group icon.
                        detailsBinding.filterBadge.setImageResource(if (orderDetailsFilter == OrderDetailsFilter.ME) R.drawable.user_solid else R.drawable.users_solid)
                        adapter.updateItems(orderDetails)
                    }
                }
            }
            4 -> (owner as TaskGridFragment).adapter.updateItems((value as TaskState).tasks).also {
                ((owner as TaskGridFragment).binding as TaskGridFragmentBinding).emptyResult.isVisible = (value as TaskState).tasks.isEmpty()
            }
            5 -> {
                // The triple is read in the order settings, tasks, orders.
                val (settings, tasks, orders) = value as Triple<Settings, List<Task>, List<Order>>
                (owner as TaskViewModel).run {
                    // A task whose `idOrder` matches no order is dropped by `mapNotNull`; if
                    // several orders share the id, the first is used.
                    var uiStateAggregatedList = tasks.mapNotNull { task ->
                        orders.firstOrNull { order -> task.idOrder == order.id }?.let { order ->
                            val taskStatus = when {
                                // Thresholds are in minutes. With taskOnTime 5 and taskWaiting
                                // 10, 7 gives WAITING and 10 gives LATE. If taskWaiting is not
                                // above taskOnTime, WAITING never occurs.
                                task.waitingTimeInMinutes < settings.taskOnTime -> TaskStatus.ON_TIME
                                task.waitingTimeInMinutes < settings.taskWaiting -> TaskStatus.WAITING
                                else -> TaskStatus.LATE
                            }
                            // Aggregates are sorted by `taskItemSorting`, and those without an
                            // `orderItem` are skipped. A null aggregate list gives null here,
                            // which counts as empty below.
                            val orderItemDiffAggregatedList = order.orderItemDiffAggregated?.sortWithSettings(settings.taskItemSorting)?.mapNotNull { orderItemDiffAggregated ->
                                orderItemDiffAggregated.orderItem?.let {
                                    TaskItemModel(
                                        orderItemDiffAggregated.idOrderItem,
                                        orderItemDiffAggregated.aggregatedDiffQuantity,
                                        orderItemDiffAggregated.status,
                                        orderItemDiffAggregated.status == OrderItemDiffStatus.PENDING,
                                        it,
                                        orderItemDiffAggregated.orderItemDiffList ?: listOf()
                                    )
                                }
                            }
                            // With `currentCourse` 1, `maxCourse` 3 and an item in course 2 this
                            // is true. It is false when no item is past the current course or
                            // `orderItems` is null.
                            val extraCourses = order.maxCourse > order.currentCourse && order.orderItems?.any { orderItem -> orderItem.course > order.currentCourse } ?: false
                            // The task stays visible if it has items to show, has later courses
                            // pending, or the settings keep orders after evasion; otherwise null
                            // removes it.
                            if (orderItemDiffAggregatedList?.isNotEmpty() == true || extraCourses || settings.doNotHideOrderAfterEvasion) {
                                // The all-pending flag is false for a null aggregate list but true
                                // for an empty one. The last flag needs later courses and no item
                                // with status NEW.
                                TaskModel(
                                    task.id,
                                    order,
                                    task.waitingTime(getApplication()),
                                    task.creationTime,
                                    taskStatus,
                                    task.clock,
                                    orderItemDiffAggregatedList ?: listOf(),
                                    order.orderItemDiffAggregated?.all { it.status == OrderItemDiffStatus.PENDING } ?: false,
                                    extraCourses && orderItemDiffAggregatedList?.none { it.status == OrderItemDiffStatus.NEW } ?: false
                                )
                            } else {
                                null
                            }
                        }
                    }
                    // WAITING_TIME orders tasks by ascending creation time. Any other sort groups
                    // tasks by `TaskStatus` declaration order, then by creation time.
                    uiStateAggregatedList = when (settings.taskSort) {
                        TaskSort.WAITING_TIME -> uiStateAggregatedList.sortedWith(compareBy { it.creationTime })
                        else -> uiStateAggregatedList.sortedWith(compareBy({ it.status }, { it.creationTime }))
                    }
                    // The settings are stored alongside the tasks so observers see the thresholds
                    // and options these tasks were built with.
                    _uiState.value = TaskState(uiStateAggregatedList, settings)
                }
            }
            // Class 6 fills the current and next summary lists. Every other `classId`, negative
            // ones included, falls to the last branch and must come with a `TasksSummaryViewModel`
            // owner.
            6 -> {
                (owner as TasksSummaryFragment).run {
                    currentAdapter.updateItems((value as TasksSummary).currentOrderItems)
                    nextAdapter.updateItems(value.nextOrderItems)
                }
            }
            else -> (owner as TasksSummaryViewModel)._uiState.value = value as TasksSummary
        }
    }
}
