/*
 * Generic holder that keeps a view binding and gives its root view to RecyclerView.
 */
package com.torvifen.km.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseViewHolder<EVENT, BINDING : ViewBinding>(
    val binding: BINDING,
) : RecyclerView.ViewHolder(binding.root)
