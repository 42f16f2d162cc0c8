/*
 * Inflates the settings screen and exposes its thirty child controls under a CoordinatorLayout
 * root: thirteen SwitchWithDescription toggles, one SwitchCompat, two Sliders each with a
 * companion TextView, four EditTexts, two RadioButtons, a sorting Spinner with an info TextView, a
 * QR ImageView, the toolbar and TextViews for version and IP. inflate is the factory: it inflates
 * settings_fragment, optionally attaches it, then hands every lookup to the constructor in
 * alphabetical order. The binding holds references only and reads or writes no setting values.
 */
package com.torvifen.km.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;
import com.torvifen.km.ui.settings.SwitchWithDescription;

import torvifen.kitchenmonitor.R;

public final class SettingsFragmentBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final TextView appVersion;
    /**
     * columnNumber and progressBarDuration are the only Sliders; each has a TextView named with a
     * Text suffix, and nothing here ties a slider's value to its text.
     */
    public final Slider columnNumber;
    public final TextView columnNumberText;
    /**
     * coverChargeOnTask is the first of thirteen SwitchWithDescription fields, a type imported
     * from the settings UI package; only swtEnableKmManualConnection uses a plain SwitchCompat.
     */
    public final SwitchWithDescription coverChargeOnTask;
    public final SwitchWithDescription doNotHideOrderAfterEvasion;
    /**
     * edtPortValue, netDeviceName, taskOnTime and taskWaiting are the four EditText fields; their
     * content is text, so any value read from them stays a CharSequence until converted.
     */
    public final EditText edtPortValue;
    public final ImageView imgQr;
    public final EditText netDeviceName;
    public final SwitchWithDescription orderNotification;
    public final SwitchWithDescription orderNotificationDetails;
    public final Slider progressBarDuration;
    public final TextView progressBarDurationText;
    /**
     * removeDispatchedOrderItem and strikeDispatchedOrderItem are the two RadioButtons; this class
     * keeps them as separate fields and does nothing to make them exclusive.
     */
    public final RadioButton removeDispatchedOrderItem;
    public final SwitchWithDescription showCategory;
    public final SwitchWithDescription showSequenceNumber;
    public final SwitchWithDescription showSingleLine;
    public final SwitchWithDescription showStaggeredLayout;
    public final SwitchWithDescription showSummary;
    public final SwitchWithDescription showTasks;
    public final Spinner spiTaskItemSorting;
    public final RadioButton strikeDispatchedOrderItem;
    public final SwitchWithDescription summaryWorkstation;
    public final SwitchWithDescription swtCloseTaskConfirm;
    public final SwitchCompat swtEnableKmManualConnection;
    public final EditText taskOnTime;
    public final EditText taskWaiting;
    /**
     * toolbar is the androidx appcompat Toolbar, not android.widget.Toolbar, so code using it must
     * import the same class.
     */
    public final Toolbar toolbar;
    public final TextView txtIpValue;
    public final TextView txtTaskItemSortingInfo;
    public final SwitchWithDescription useProgressBar;

    /**
     * Parameters follow rootView in alphabetical field order, which inflate mirrors; because
     * thirteen share the SwitchWithDescription type and four the EditText type, a reordered
     * argument still compiles and silently binds the wrong control.
     */
    public SettingsFragmentBinding(CoordinatorLayout rootView, TextView appVersion, Slider columnNumber, TextView columnNumberText,
                                   SwitchWithDescription coverChargeOnTask, SwitchWithDescription doNotHideOrderAfterEvasion,
                                   EditText edtPortValue, ImageView imgQr, EditText netDeviceName,
                                   SwitchWithDescription orderNotification, SwitchWithDescription orderNotificationDetails,
                                   Slider progressBarDuration, TextView progressBarDurationText, RadioButton removeDispatchedOrderItem,
                                   SwitchWithDescription showCategory, SwitchWithDescription showSequenceNumber,
                                   SwitchWithDescription showSingleLine, SwitchWithDescription showStaggeredLayout,
                                   SwitchWithDescription showSummary, SwitchWithDescription showTasks, Spinner spiTaskItemSorting,
                                   RadioButton strikeDispatchedOrderItem, SwitchWithDescription summaryWorkstation,
                                   SwitchWithDescription swtCloseTaskConfirm, SwitchCompat swtEnableKmManualConnection,
                                   EditText taskOnTime, EditText taskWaiting, Toolbar toolbar, TextView txtIpValue,
                                   TextView txtTaskItemSortingInfo, SwitchWithDescription useProgressBar) {
        this.rootView = rootView;
        this.appVersion = appVersion;
        this.columnNumber = columnNumber;
        this.columnNumberText = columnNumberText;
        this.coverChargeOnTask = coverChargeOnTask;
        this.doNotHideOrderAfterEvasion = doNotHideOrderAfterEvasion;
        this.edtPortValue = edtPortValue;
        this.imgQr = imgQr;
        this.netDeviceName = netDeviceName;
        this.orderNotification = orderNotification;
        this.orderNotificationDetails = orderNotificationDetails;
        this.progressBarDuration = progressBarDuration;
        this.progressBarDurationText = progressBarDurationText;
        this.removeDispatchedOrderItem = removeDispatchedOrderItem;
        this.showCategory = showCategory;
        this.showSequenceNumber = showSequenceNumber;
        this.showSingleLine = showSingleLine;
        this.showStaggeredLayout = showStaggeredLayout;
        this.showSummary = showSummary;
        this.showTasks = showTasks;
        this.spiTaskItemSorting = spiTaskItemSorting;
        this.strikeDispatchedOrderItem = strikeDispatchedOrderItem;
        this.summaryWorkstation = summaryWorkstation;
        this.swtCloseTaskConfirm = swtCloseTaskConfirm;
        this.swtEnableKmManualConnection = swtEnableKmManualConnection;
        this.taskOnTime = taskOnTime;
        this.taskWaiting = taskWaiting;
        this.toolbar = toolbar;
        this.txtIpValue = txtIpValue;
        this.txtTaskItemSortingInfo = txtTaskItemSortingInfo;
        this.useProgressBar = useProgressBar;
    }

    /**
     * Inflates settings_fragment without attaching, then adds the root to parent only when
     * attachToParent is true, so parent must be non-null in that case; the returned binding's root
     * is the inflated view either way.
     */
    public static SettingsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.settings_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Each findViewById result is typed by inference from the matching parameter, so a layout
        // view of another class throws ClassCastException at this call, while an absent id passes
        // null and leaves that field null.
        return new SettingsFragmentBinding((CoordinatorLayout) root, root.findViewById(R.id.appVersion),
                root.findViewById(R.id.columnNumber), root.findViewById(R.id.columnNumberText),
                root.findViewById(R.id.coverChargeOnTask), root.findViewById(R.id.doNotHideOrderAfterEvasion),
                root.findViewById(R.id.edtPortValue), root.findViewById(R.id.imgQr),
                root.findViewById(R.id.netDeviceName), root.findViewById(R.id.orderNotification),
                root.findViewById(R.id.orderNotificationDetails), root.findViewById(R.id.progressBarDuration),
                root.findViewById(R.id.progressBarDurationText),
                root.findViewById(R.id.removeDispatchedOrderItem), root.findViewById(R.id.showCategory),
                root.findViewById(R.id.showSequenceNumber), root.findViewById(R.id.showSingleLine),
                root.findViewById(R.id.showStaggeredLayout), root.findViewById(R.id.showSummary),
                root.findViewById(R.id.showTasks), root.findViewById(R.id.spiTaskItemSorting),
                root.findViewById(R.id.strikeDispatchedOrderItem), root.findViewById(R.id.summaryWorkstation),
                root.findViewById(R.id.swtCloseTaskConfirm),
                root.findViewById(R.id.swtEnableKmManualConnection), root.findViewById(R.id.taskOnTime),
                root.findViewById(R.id.taskWaiting), root.findViewById(R.id.toolbar),
                root.findViewById(R.id.txtIpValue), root.findViewById(R.id.txtTaskItemSortingInfo),
                root.findViewById(R.id.useProgressBar));
    }

    /**
     * Returns the inflated CoordinatorLayout, the same object inflate cast and stored.
     */
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
