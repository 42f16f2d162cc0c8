/*
 * Holds a task item row: a ConstraintLayout root, a nested ItemGenericBinding and two
 * RelativeLayouts named line and loader, all passed through the constructor. getRoot returns the
 * outer ConstraintLayout, not the nested item's root.
 */
package com.torvifen.km.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemTaskItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ItemGenericBinding genericItem;
    public final RelativeLayout line;
    public final RelativeLayout loader;

    public ItemTaskItemBinding(ConstraintLayout rootView, ItemGenericBinding genericItem, RelativeLayout line, RelativeLayout loader) {
        this.rootView = rootView;
        this.genericItem = genericItem;
        this.line = line;
        this.loader = loader;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
