/*
 * Shows aggregated order-item differences in a RecyclerView list. The adapter makes one holder
 * type. Each holder draws its row with the shared applyOrderItem helper and the current settings,
 * then puts the aggregated difference in the quantity field. Diffing matches rows by idOrderItem
 * and compares their content by equality.
 */
package com.torvifen.km.ui.taskssummary

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torvifen.km.common.applyOrderItem
import com.torvifen.km.databinding.ItemTaskSummaryBinding
import com.torvifen.km.model.OrderItemDiffAggregated
import com.torvifen.km.model.Settings
import com.torvifen.km.ui.BaseAdapter
import com.torvifen.km.ui.BaseItemViewHolder

class TasksSummaryAdapter(
    val getSettings: () -> Settings,
    onEvent: (Event) -> Unit = {}
) : BaseAdapter<OrderItemDiffAggregated, TasksSummaryAdapter.Event>(
    onEvent
) {

    abstract class Event

    override fun getItemViewHolder(parent: RecyclerView, viewType: Int): BaseItemViewHolder<OrderItemDiffAggregated, Event, ItemTaskSummaryBinding> =
        TasksSummaryHolder(parent)

    inner class TasksSummaryHolder(val parent: ViewGroup) :
        BaseItemViewHolder<OrderItemDiffAggregated, Event, ItemTaskSummaryBinding>(
            ItemTaskSummaryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) {

        override fun bind(position: Int, item: OrderItemDiffAggregated) {
            // A null orderItem returns before any view is touched, so a recycled row keeps what it
            // showed before.
            val orderItem = item.orderItem ?: return
            binding.run {
                // getSettings is called on each bind, so a change to the settings shows when rows
                // are next bound.
                applyOrderItem(genericItem, parent.context, orderItem, getSettings())
                // This runs after applyOrderItem, so this value wins if that helper also writes
                // the quantity.
                genericItem.quantity.text = item.aggregatedDiffQuantity.toString()
            }
        }
    }

    override fun areItemsTheSame(oldItem: OrderItemDiffAggregated, newItem: OrderItemDiffAggregated): Boolean =
            oldItem.idOrderItem == newItem.idOrderItem

    override fun areContentsTheSame(oldItem: OrderItemDiffAggregated, newItem: OrderItemDiffAggregated): Boolean =
            oldItem == newItem

    override fun applyItemChange(holder: RecyclerView.ViewHolder, oldItem: OrderItemDiffAggregated, newItem: OrderItemDiffAggregated) {
    }
}
