/*
 * Spinner adapter for TaskSort values that shows each item's description text in both the closed
 * spinner and its drop-down list; the nested PositionIdAdapter is a separate adapter whose item
 * ids are simply positions.
 */
package com.torvifen.km.ui.main

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.torvifen.km.model.TaskSort

class SortAdapter(context: Context, list: ArrayList<TaskSort>) : ArrayAdapter<TaskSort>(context, android.R.layout.simple_spinner_item, list) {
    /**
     * Item ids equal positions, so an item's id changes if the list order changes: they are not
     * stable.
     */
    class PositionIdAdapter(context: Context, resource: Int) : ArrayAdapter<TaskSort>(context, resource, android.R.id.text1, arrayListOf()) {
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            return false
        }
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast relies on the row's root view being a TextView, as simple_spinner_item is; the
        // text the base adapter set is then replaced with the item's description.
        val view = super.getDropDownView(position, convertView, parent) as TextView
        val item = getItem(position)
        view.text = item.description(context)
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView
        val item = getItem(position)
        view.text = item.description(context)
        return view
    }
}
