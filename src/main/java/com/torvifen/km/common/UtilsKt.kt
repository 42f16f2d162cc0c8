/*
 * Binds order items into views and merges order item diffs. applyOrderItem fills an
 * ItemGenericBinding from an OrderItem and the display Settings, inflating one component row per
 * component, with the toVisibility extensions turning strings and booleans into VISIBLE or GONE.
 * The two aggregate functions group diffs, sum their quantities and append one
 * OrderItemDiffAggregated per group to a caller-supplied or new list.
 */
@file:JvmName("UtilsKt")

package com.torvifen.km.common

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.ColorInt

import arrow.core.Tuple6
import arrow.core.extensions.list.monad.map

import com.torvifen.km.databinding.ItemComponentBinding
import com.torvifen.km.databinding.ItemGenericBinding
import com.torvifen.km.model.OrderItem
import com.torvifen.km.model.OrderItemDiff
import com.torvifen.km.model.OrderItemDiffAggregated
import com.torvifen.km.model.Settings

import java.math.BigDecimal
import java.util.UUID

import kotlin.random.Random

import torvifen.kitchenmonitor.R

/**
 * An index past the list's end falls back to a random opaque color, so the same index can yield a
 * different color on each call.
 */
@ColorInt
fun List<Int>.getColor(index : Int)  = if(size > index) this[index] else Color.argb(255, Random.nextInt(256), Random.nextInt(256), Random.nextInt(256))

fun applyOrderItem(binding: ItemGenericBinding, context : Context, orderItem: OrderItem, settings : Settings){
    binding.description.maxLines = if(settings.singleLine) 1 else 3
    binding.description.text = orderItem.description
    binding.menu.visibility = orderItem.isMenu().toVisibility()
    binding.menu.text =  orderItem.menuCompleteDescription
    binding.note.visibility = orderItem.note.toVisibility()
    binding.note.text = orderItem.note
    binding.option.visibility = (!orderItem.orderItemOptionValues.isNullOrEmpty()).toVisibility()
    // Option values are joined with newlines, and reduceOrNull gives null for an empty list.
    binding.option.text =  orderItem.orderItemOptionValues?.map { it.value }?.reduceOrNull { acc, value -> "$acc\n$value" }
    orderItem.category?.let { category -> binding.category.setBackgroundColor(category.color) } ?: binding.category.setBackgroundResource(R.color.colorSecondary)
    binding.category.visibility = settings.showCategory.toVisibility()
    binding.weight.visibility = orderItem.weightDescription.toVisibility()
    binding.weight.text = orderItem.weightDescription

    // Clearing first keeps rows from an earlier binding from piling up when this binding is
    // reused.
    binding.components.removeAllViews()
    orderItem.components?.forEach { component ->
        with( ItemComponentBinding.inflate(LayoutInflater.from(context))){
            // The == check uses BigDecimal.equals, which compares scale too, so a quantity of 1.00
            // does not match ONE and is still shown as 1.00.
            if (component.quantity == BigDecimal.ONE) {
                quantity.visibility = View.GONE
                multiplier.visibility = View.GONE
            } else {
                quantity.visibility = View.VISIBLE
                multiplier.visibility = View.VISIBLE
                quantity.text = component.quantity.toString()
            }
            description.text = component.description
            option.visibility = (!component.optionValues.isNullOrEmpty()).toVisibility()
            option.text = component.optionValues?.map { it.value }?.reduceOrNull { acc, s -> "$acc\n$s" }
            weight.visibility = (component.weight != null).toVisibility()
            weight.text = component.weight?.toString()

            binding.components.addView(root)
        }
    }
    binding.components.visibility = (!orderItem.components.isNullOrEmpty()).toVisibility()
}
/**
 * Null, empty and whitespace-only strings all map to GONE.
 */
fun String?.toVisibility() = if(this == null || this.isBlank()) View.GONE else View.VISIBLE
fun Boolean.toVisibility() = if(this) View.VISIBLE else View.GONE


/**
 * Diffs are grouped by sku, menu, course and weight. An item with options or a note gets a fresh
 * random UUID in its key, so it never merges with another diff, and course is left out of the key
 * when ignoreCourse is set. Example: two diffs of the same plain sku with quantities 2 and -1
 * become one entry of 1.
 */
fun List<OrderItemDiff>.aggregateBySku(resultList : MutableList<OrderItemDiffAggregated> = mutableListOf(), ignoreCourse : Boolean = false) = groupBy{ Tuple6(it.orderItem?.idSku, it.orderItem?.idMenu, if(it.orderItem?.orderItemOptionValues.isNullOrEmpty()) null else UUID.randomUUID(), if(it.orderItem?.note.isNullOrBlank()) null else UUID.randomUUID(), if(ignoreCourse) null else it.orderItem?.course, it.orderItem?.weight) }
    .mapTo(resultList) { (_, value) ->
        value.reduce { acc, diff ->
            acc.copy(diffQuantity = acc.diffQuantity.add(diff.diffQuantity))
        }.let {
            // The reduce starts from the group's first diff, so id, status and item come from it
            // alongside the summed quantity, while the whole group is kept as orderItemDiffList.
            OrderItemDiffAggregated(
                    idOrderItem =  it.idOrderItem,
                    status = it.status,
                    aggregatedDiffQuantity = it.diffQuantity,
                    orderItem = it.orderItem,
                    orderItemDiffList = value.toMutableList()
            )
        }
    }

/**
 * Diffs of one order item are summed into one entry that keeps the first diff's status and item.
 */
fun List<OrderItemDiff>.aggregateByIdOrderItem(resultList : MutableList<OrderItemDiffAggregated> = mutableListOf()) = groupBy { it.idOrderItem }
    .mapTo(resultList) { (idOrderItem, value) ->
        OrderItemDiffAggregated(idOrderItem, value.first().status, value.fold(BigDecimal.ZERO) { acc, diff -> acc.add(diff.diffQuantity) }, value.first().orderItem, value)
    }
