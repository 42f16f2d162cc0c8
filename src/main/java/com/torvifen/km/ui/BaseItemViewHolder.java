/*
 * Base holder for regular rows: it keeps the view binding and uses the binding's root as the item
 * view, and subclasses implement bind.
 */
package com.torvifen.km.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public abstract class BaseItemViewHolder<T, E, B extends ViewBinding> extends RecyclerView.ViewHolder implements IBaseItemViewHolder<T> {

    public final B binding;

    public BaseItemViewHolder(B binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
