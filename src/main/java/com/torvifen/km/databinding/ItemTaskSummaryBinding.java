package com.torvifen.km.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Summary row binding. Unlike the other genericItem wrappers, its root is a LinearLayout.
 */
public final class ItemTaskSummaryBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ItemGenericBinding genericItem;

    public ItemTaskSummaryBinding(LinearLayout rootView, ItemGenericBinding genericItem) {
        this.rootView = rootView;
        this.genericItem = genericItem;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
