/*
 * Draws a divider drawable under each visible list child except the last, spanning the list's
 * width inside its horizontal padding. The drawable is loaded once and reused, with only its
 * bounds changing per child.
 */
package com.torvifen.km.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import torvifen.kitchenmonitor.R

class DividerItemDecorator(context: Context?) : RecyclerView.ItemDecoration() {

    /**
     * A null context leaves this null, and onDrawOver then draws nothing.
     */
    val mDivider: Drawable? = context?.let { ContextCompat.getDrawable(it, R.drawable.divider) }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = mDivider ?: return
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        // No divider after the last child
        for (i in 0..parent.childCount - 2) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // Example: child bottom 100, bottom margin 8 and intrinsic height 2 give bounds from
            // 108 to 110.
            val top = child.bottom + params.bottomMargin
            val bottom = top + divider.intrinsicHeight
            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)
        }
    }
}
