/*
 * A stepper that holds a BigDecimal value and an upper bound maxValue, both starting at zero, and
 * shows the value between add and subtract buttons. Each button click changes the value by one and
 * then calls refresh, which rewrites the label and re-enables or disables the two buttons. The
 * setters also call refresh. The constructor does not call it, so until a setter or click runs,
 * the label and button states are whatever the layout defines. Bounds are kept only by disabling
 * buttons: the add button works while value is below maxValue, and the subtract button works while
 * value is above one.
 */
package com.torvifen.km.ui.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;

import com.torvifen.km.databinding.InputQuantityBinding;

import java.math.BigDecimal;

import torvifen.kitchenmonitor.R;

public final class InputQuantity extends LinearLayout {
    public final InputQuantityBinding binding;
    public BigDecimal maxValue;
    public BigDecimal value;

    public InputQuantity(Context context) {
        super(context, null, 0);
        BigDecimal bigDecimal = BigDecimal.ZERO;
        Intrinsics.checkNotNullExpressionValue(bigDecimal, "ZERO");
        this.value = bigDecimal;
        BigDecimal bigDecimal2 = BigDecimal.ZERO;
        Intrinsics.checkNotNullExpressionValue(bigDecimal2, "ZERO");
        this.maxValue = bigDecimal2;
        // The layout is inflated without attaching and then added, so its root becomes the single
        // child of this LinearLayout.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.input_quantity, this, false);
        addView(inflate);
        // i records the id being looked up, so the exception below can name the first child view
        // that is missing.
        int i = R.id.add;
        Button button = ViewBindings.findChildViewById(inflate, R.id.add);
        if (button != null) {
            i = R.id.quantity;
            TextView textView = ViewBindings.findChildViewById(inflate, R.id.quantity);
            if (textView != null) {
                i = R.id.sub;
                Button button2 = ViewBindings.findChildViewById(inflate, R.id.sub);
                if (button2 != null) {
                    InputQuantityBinding inputQuantityBinding = new InputQuantityBinding((LinearLayout) inflate, button, textView, button2);
                    this.binding = inputQuantityBinding;
                    button.setOnClickListener(view -> onAddClick(this, view));
                    button2.setOnClickListener(view -> onSubClick(this, view));
                    return;
                }
            }
        }
        // This is reached only when one of the add, quantity or sub views is absent from the
        // inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    private static void onAddClick(InputQuantity inputQuantity, View view) {
        // There is no bound check here. The upper limit holds only because refresh disables the
        // add button at maxValue.
        inputQuantity.value = inputQuantity.value.add(BigDecimal.ONE);
        inputQuantity.refresh();
    }

    private static void onSubClick(InputQuantity inputQuantity, View view) {
        // For example, a value of 1.5 can still be decreased and becomes 0.5, because the subtract
        // button is enabled for any value above one.
        inputQuantity.value = inputQuantity.value.subtract(BigDecimal.ONE);
        inputQuantity.refresh();
    }

    public final BigDecimal getMaxValue() {
        return this.maxValue;
    }

    public final BigDecimal getValue() {
        return this.value;
    }

    public final void refresh() {
        TextView textView = this.binding.quantity;
        BigDecimal bigDecimal = this.value;
        Intrinsics.checkNotNullParameter(bigDecimal, "<this>");
        // BigDecimal.toString keeps the scale, so a value of 2.50 is shown as 2.50, not 2.5.
        String bigDecimal2 = bigDecimal.toString();
        Intrinsics.checkNotNullExpressionValue(bigDecimal2, "toString(...)");
        textView.setText(bigDecimal2);
        // compareTo ignores scale. With a value of 2 and a maxValue of 2.0 the result is 0, so the
        // add button is disabled.
        this.binding.add.setEnabled(this.value.compareTo(this.maxValue) < 0);
        // The subtract button is enabled only above one. With a value of 1 or the starting value
        // of 0, it is disabled.
        this.binding.sub.setEnabled(this.value.compareTo(BigDecimal.ONE) > 0);
    }

    public final void setMaxValue(BigDecimal bigDecimal) {
        Intrinsics.checkNotNullParameter(bigDecimal, "value");
        this.maxValue = bigDecimal;
        refresh();
    }

    public final void setValue(BigDecimal bigDecimal) {
        Intrinsics.checkNotNullParameter(bigDecimal, "value");
        this.value = bigDecimal;
        refresh();
    }
}
