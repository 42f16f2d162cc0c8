/*
 * Fills the order details list with two row kinds, course headers and order items, which the base
 * adapter stores as Either values. getItemViewType maps each entry to a view type,
 * getItemViewHolder builds the matching holder, and bind fills it. Headers up to the current
 * course are drawn as reached. Later headers show a next button that sends GoNext through onEvent.
 * Item rows read fresh settings from getSettings on every bind.
 */
package com.torvifen.km.ui.orderdetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import arrow.core.Either
import com.torvifen.km.common.applyOrderItem
import com.torvifen.km.databinding.ItemOrderDetailHeaderBinding
import com.torvifen.km.databinding.ItemOrderDetailItemBinding
import com.torvifen.km.model.Settings
import com.torvifen.km.ui.BaseAdapter
import com.torvifen.km.ui.BaseItemViewHolder
import torvifen.kitchenmonitor.R

class OrderDetailsItemAdapter(
    private val getSettings: () -> Settings,
    onEvent: (Event) -> Unit
) : BaseAdapter<OrderDetailsViewModel.OrderDetail, OrderDetailsItemAdapter.Event>(
    onEvent
) {
    /**
     * GoNext is the only event. It carries the course number of the header whose next button was
     * tapped.
     */
    sealed class Event {

        data class GoNext(
            val course: Int
        ) : Event()
    }

    private inner class HeaderViewHolder(
        val parent: ViewGroup
    ) : BaseItemViewHolder<OrderDetailsViewModel.OrderDetail, Event, ItemOrderDetailHeaderBinding>(
        inflateHeaderBinding(parent)
    ) {
        /**
         * Both branches set text color, background and next-button visibility, so a recycled
         * header never keeps the look of its previous course. For example, with currentCourse 2,
         * headers for courses 1 and 2 get primary colors and no button, while course 3 gets
         * secondary colors and a button that emits GoNext(3).
         */
        override fun bind(position: Int, item: OrderDetailsViewModel.OrderDetail) {
            binding.description.text = (item as OrderDetailsViewModel.OrderDetail.Header).description
            if (item.course <= item.currentCourse) {
                binding.description.setTextColor(
                    parent.context.let {
                        ContextCompat.getColor(
                            it,
                            R.color.on_primary
                        )
                    }
                )
                binding.layContainer.setBackgroundResource(R.color.colorPrimary)
                binding.next.visibility = View.GONE
            } else {
                binding.description.setTextColor(
                    parent.context.let {
                        ContextCompat.getColor(
                            it,
                            R.color.on_secondary
                        )
                    }
                )
                binding.layContainer.setBackgroundResource(R.color.colorSecondary)
                binding.next.visibility = View.VISIBLE
                binding.next.setOnClickListener {
                    onEvent(Event.GoNext(item.course))
                }
            }
        }
    }

    private inner class ItemViewHolder(
        val parent: ViewGroup
    ) : BaseItemViewHolder<OrderDetailsViewModel.OrderDetail, Event, ItemOrderDetailItemBinding>(
        inflateItemBinding(parent)
    ) {
        /**
         * The shared applyOrderItem fills the generic row, then the quantity text is replaced with
         * prepared over total. For example, 2 prepared out of 5 shows as 2/5.
         */
        override fun bind(position: Int, item: OrderDetailsViewModel.OrderDetail) {
            val orderItem = (item as OrderDetailsViewModel.OrderDetail.Item).orderItem

            with(binding) {
                applyOrderItem(
                    binding = binding.genericItem,
                    context = parent.context,
                    orderItem = orderItem,
                    settings = getSettings()
                )

                binding.genericItem.quantity.text =
                    "${orderItem.preparedQuantity}/${orderItem.quantity}"
            }
        }
    }

    /**
     * Items match by order item id and headers by description. A header never matches an item, so
     * a row that changes kind is handled as a removal plus an insertion.
     */
    override fun areItemsTheSame(
        oldItem: OrderDetailsViewModel.OrderDetail,
        newItem: OrderDetailsViewModel.OrderDetail
    ) = when {
        oldItem is OrderDetailsViewModel.OrderDetail.Item && newItem is OrderDetailsViewModel.OrderDetail.Item ->
            oldItem.orderItem.id == newItem.orderItem.id

        oldItem is OrderDetailsViewModel.OrderDetail.Header && newItem is OrderDetailsViewModel.OrderDetail.Header ->
            oldItem.description == newItem.description

        else -> false
    }

    override fun areContentsTheSame(
        oldItem: OrderDetailsViewModel.OrderDetail,
        newItem: OrderDetailsViewModel.OrderDetail
    ) = oldItem == newItem

    /**
     * Only the header type gets a HeaderViewHolder; every other view type gets an ItemViewHolder.
     */
    override fun getItemViewHolder(
        parent: RecyclerView,
        viewType: Int
    ): BaseItemViewHolder<OrderDetailsViewModel.OrderDetail, Event, *> = when (viewType) {
        VIEW_TYPE_HEADER -> HeaderViewHolder(parent)
        else -> ItemViewHolder(parent)
    }

    override fun applyItemChange(
        holder: RecyclerView.ViewHolder,
        oldItem: OrderDetailsViewModel.OrderDetail,
        newItem: OrderDetailsViewModel.OrderDetail
    ) {
    }

    /**
     * Left entries map to the empty type. Right entries are split by whether the wrapped detail is
     * a Header.
     */
    override fun getItemViewType(
        position: Int
    ) = when (items[position]) {
        is Either.Left -> VIEW_TYPE_EMPTY
        is Either.Right -> when ((items[position] as Either.Right<OrderDetailsViewModel.OrderDetail>).b) {
            is OrderDetailsViewModel.OrderDetail.Header -> VIEW_TYPE_HEADER
            else -> VIEW_TYPE_ITEM
        }
    }

    companion object {
        /**
         * View type ids shared by getItemViewType and getItemViewHolder.
         */
        private const val VIEW_TYPE_EMPTY = 0
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_ITEM = 2

        /**
         * Rows are inflated with attachToRoot false because RecyclerView attaches each row itself.
         */
        private fun inflateItemBinding(
            parent: ViewGroup
        ) = ItemOrderDetailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        private fun inflateHeaderBinding(
            parent: ViewGroup
        ) = ItemOrderDetailHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }
}
