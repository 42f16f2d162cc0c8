package com.torvifen.km.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Pairs a root ConstraintLayout with an ItemGenericBinding. All row fields live under genericItem.
 */
public final class ItemOrderDetailItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ItemGenericBinding genericItem;

    public ItemOrderDetailItemBinding(ConstraintLayout rootView, ItemGenericBinding genericItem) {
        this.rootView = rootView;
        this.genericItem = genericItem;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
