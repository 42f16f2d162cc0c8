/*
 * Holds a quantity input layout: a LinearLayout root with add and sub Buttons and a quantity
 * TextView, all passed in through the constructor; getRoot returns the LinearLayout.
 */
package com.torvifen.km.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class InputQuantityBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Button add;
    public final TextView quantity;
    public final Button sub;

    public InputQuantityBinding(LinearLayout rootView, Button add, TextView quantity, Button sub) {
        this.rootView = rootView;
        this.add = add;
        this.quantity = quantity;
        this.sub = sub;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
