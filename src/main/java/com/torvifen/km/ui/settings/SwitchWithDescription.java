/*
 * A settings row that stacks a SwitchCompat above a description TextView and exposes the switch's
 * checked state and listener as its own. The constructor inflates the layout into this view, finds
 * both children, and then, when XML attributes are present, applies the switch label and
 * description text. The description's visibility is derived from its text by UtilsKt.toVisibility,
 * both at inflation and in setDescription, so the two paths stay consistent.
 */
package com.torvifen.km.ui.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import kotlin.jvm.internal.Intrinsics;

import com.torvifen.km.common.UtilsKt;

import torvifen.kitchenmonitor.R;

public final class SwitchWithDescription extends LinearLayout {
    public final SwitchCompat swt;
    public final TextView description;

    public SwitchWithDescription(Context context, AttributeSet attributeSet) {
        // The style attribute is passed as 0, so no theme default style is applied to this layout.
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        LayoutInflater from = LayoutInflater.from(context);
        int i = R.layout.custom_switch_with_description;
        // attachToRoot is true, so the layout's children become children of this view, and the
        // findViewById calls below search this view.
        from.inflate(i, this, true);
        setOrientation(VERTICAL);
        View findViewById = findViewById(R.id.swt);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.swt = (SwitchCompat) findViewById;
        View findViewById2 = findViewById(R.id.description);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.description = (TextView) findViewById2;
        // The attribute set is null when the view is built in code, and then both texts keep
        // whatever the layout defines.
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.SwitchWithDescription, 0, 0);
            Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "obtainStyledAttributes(...)");
            // Indices 0 and 1 follow the attribute order in the SwitchWithDescription styleable,
            // not the order of any XML attribute. getString returns null for an attribute that is
            // not set.
            String string = obtainStyledAttributes.getString(0);
            String string2 = obtainStyledAttributes.getString(1);
            this.description.setText(string);
            this.description.setVisibility(UtilsKt.toVisibility(string));
            this.swt.setText(string2);
            // The TypedArray must not be read after recycle, so all reads come before this line.
            obtainStyledAttributes.recycle();
        }
    }

    public final boolean isChecked() {
        return this.swt.isChecked();
    }

    public final void setChecked(boolean checked) {
        this.swt.setChecked(checked);
    }

    public final void setDescription(String text) {
        this.description.setText(text);
        this.description.setVisibility(UtilsKt.toVisibility(text));
    }

    /**
     * The listener is set on the inner switch, so its callback receives the SwitchCompat rather
     * than this view.
     */
    public final void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.swt.setOnCheckedChangeListener(onCheckedChangeListener);
    }
}
