/*
 * Inflates the main screen layout and collects its controls and content areas: network, table,
 * sort and remove-all ImageViews, a sort Spinner, two divider views and two FrameLayouts,
 * leftContent and rightContent. inflate is the factory and every field is final, so a view later
 * swapped out of the tree is not reflected here.
 */
package com.torvifen.km.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import torvifen.kitchenmonitor.R;

public final class MainFragmentBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final View divider1;
    public final View divider2;
    public final ImageView imgNetwork;
    public final ImageView imgTable;
    public final FrameLayout leftContent;
    public final ImageView removeAllOrderIcon;
    public final FrameLayout rightContent;
    public final Spinner sort;
    public final ImageView sortIcon;
    public final Toolbar toolbar;

    public MainFragmentBinding(CoordinatorLayout rootView, View divider1, View divider2, ImageView imgNetwork, ImageView imgTable, FrameLayout leftContent, ImageView removeAllOrderIcon, FrameLayout rightContent, Spinner sort, ImageView sortIcon, Toolbar toolbar) {
        this.rootView = rootView;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.imgNetwork = imgNetwork;
        this.imgTable = imgTable;
        this.leftContent = leftContent;
        this.removeAllOrderIcon = removeAllOrderIcon;
        this.rightContent = rightContent;
        this.sort = sort;
        this.sortIcon = sortIcon;
        this.toolbar = toolbar;
    }

    public static MainFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; when attachToParent is true the root is added to parent
        // afterwards, which requires a non-null parent.
        View root = inflater.inflate(R.layout.main_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Children are found positionally with unchecked findViewById, so an id missing from
        // main_fragment yields a null field, not an exception as in ItemGenericBinding.bind; the
        // root must be a CoordinatorLayout or the cast throws.
        return new MainFragmentBinding((CoordinatorLayout) root, root.findViewById(R.id.divider1), root.findViewById(R.id.divider2), root.findViewById(R.id.imgNetwork), root.findViewById(R.id.imgTable), root.findViewById(R.id.leftContent), root.findViewById(R.id.removeAllOrderIcon), root.findViewById(R.id.rightContent), root.findViewById(R.id.sort), root.findViewById(R.id.sortIcon), root.findViewById(R.id.toolbar));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
