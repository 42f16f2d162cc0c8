package com.torvifen.km.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View holder built on a view binding; the binding's root becomes the item view.
 */
public abstract class BaseItemViewHolder extends RecyclerView.ViewHolder implements IBaseItemViewHolder {

    public final ViewBinding binding;

    public BaseItemViewHolder(ViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
