/*
 * Wraps the task summary row layout, a LinearLayout root around one nested generic item.
 */
package com.torvifen.km.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import torvifen.kitchenmonitor.R;

public final class ItemTaskSummaryBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ItemGenericBinding genericItem;

    public ItemTaskSummaryBinding(LinearLayout rootView, ItemGenericBinding genericItem) {
        this.rootView = rootView;
        this.genericItem = genericItem;
    }

    public static ItemTaskSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_task_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // As with the order detail item, the nested row is bound strictly by
        // ItemGenericBinding.bind, so a missing required child throws; the root is cast to
        // LinearLayout, so the layout's top view must be one.
        return new ItemTaskSummaryBinding((LinearLayout) root, ItemGenericBinding.bind(root.findViewById(R.id.genericItem)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
