/*
 * Builds a settings screen that fills its controls from stored settings and server status, keeps
 * linked controls consistent while the user edits, and saves everything when the toolbar
 * navigation button is pressed. Incoming data arrives through one combined flow of the settings
 * repository and the server status. Every emission rewrites all the views. Outgoing data leaves
 * through a single saveSettings call on the view model, followed by leaving the screen. The
 * sorting spinner, its adapter and its saved value all depend on the order of one linked map.
 * While the server runs, a QR code of the device address and port is drawn.
 */
package com.torvifen.km.ui.settings

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaPlayer
import android.net.wifi.WifiManager
import android.text.TextUtils
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import com.google.android.material.slider.LabelFormatter
import com.google.android.material.slider.Slider
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.torvifen.km.databinding.SettingsFragmentBinding
import com.torvifen.km.model.TaskItemSorting
import com.torvifen.km.ui.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import torvifen.kitchenmonitor.R
import java.text.NumberFormat

class SettingsFragment : BaseFragment<SettingsFragmentBinding>(R.layout.settings_fragment) {

    private val viewModel: SettingsViewModel by viewModel()

    override val inflate: (LayoutInflater, ViewGroup?, Boolean) -> SettingsFragmentBinding
        get() = SettingsFragmentBinding::inflate

    override fun onViewCreated(view: View) {
        // A linked map keeps insertion order, so spinner position i, adapter entry i and key i
        // always refer to the same sorting option.
        val taskItemSortingMap = linkedMapOf(
                TaskItemSorting.ROWNUMBER to getString(R.string.settings_task_item_sorting_rownumber),
                TaskItemSorting.CATEGORY to getString(R.string.settings_task_item_sorting_category),
                TaskItemSorting.DESCRIPTION to getString(R.string.settings_task_item_sorting_description)
        )
        // The binding must already exist here; the listeners below capture this reference, while
        // the coroutines read internalBinding again when they run.
        val binding = internalBinding!!
        binding.toolbar.setNavigationOnClickListener {
            // At once on the main thread, which reading the views and navigating need.
            launchSafe(lifecycleScope, Dispatchers.Main.immediate) {
                // A spinner with no selection reports -1, so saving falls back to the first key,
                // ROWNUMBER.
                val selectedItemPosition = internalBinding!!.spiTaskItemSorting.selectedItemPosition
                val taskItemSorting =
                        if (selectedItemPosition == -1) {
                            taskItemSortingMap.keys.toList()[0]
                        } else {
                            taskItemSortingMap.keys.toList()[selectedItemPosition]
                        }
                viewModel.saveSettings(
                        deviceName = internalBinding!!.netDeviceName.text?.toString(),
                        columnNumber = formatSliderValue(internalBinding!!.columnNumber.value).toInt(),
                        showSummary = internalBinding!!.showSummary.isChecked,
                        showTasks = internalBinding!!.showTasks.isChecked,
                        singleLine = internalBinding!!.showSingleLine.isChecked,
                        taskOnTime = internalBinding!!.taskOnTime.text?.toString(),
                        waitingTime = internalBinding!!.taskWaiting.text?.toString(),
                        removeDispatchedOrderItem = internalBinding!!.removeDispatchedOrderItem.isChecked,
                        useProgressBar = internalBinding!!.useProgressBar.isChecked,
                        progressBarDuration = formatSliderValue(internalBinding!!.progressBarDuration.value).toInt(),
                        showCategory = internalBinding!!.showCategory.isChecked,
                        showSequenceNumber = internalBinding!!.showSequenceNumber.isChecked,
                        summaryWorkstation = internalBinding!!.summaryWorkstation.isChecked,
                        staggeredLayout = internalBinding!!.showStaggeredLayout.isChecked,
                        orderNotification = internalBinding!!.orderNotification.isChecked,
                        kmConnection = internalBinding!!.swtEnableKmManualConnection.isChecked,
                        port = if (internalBinding!!.edtPortValue.text.isNotEmpty()
                            && TextUtils.isDigitsOnly(internalBinding!!.edtPortValue.text)
                            && Integer.parseInt(internalBinding!!.edtPortValue.text.toString()) < 65536
                        ) {
                            Integer.parseInt(internalBinding!!.edtPortValue.text.toString())
                        } else {
                            0
                        },
                        closeTaskConfirmation = internalBinding!!.swtCloseTaskConfirm.isChecked,
                        taskItemSorting = taskItemSorting,
                        coverChargeOnTask = internalBinding!!.coverChargeOnTask.isChecked,
                        doNotHideOrderAfterEvasion = internalBinding!!.doNotHideOrderAfterEvasion.isChecked,
                        orderNotificationManualCancel = internalBinding!!.orderNotificationDetails.isChecked
                )

                // Navigation back happens only after saveSettings has returned inside this
                // coroutine.
                navController?.popBackStack()
            }
        }
        // The slider's floating label is hidden; the value is shown in a separate text view that
        // this listener keeps updated.
        binding.columnNumber.setLabelBehavior(LabelFormatter.LABEL_GONE)
        binding.columnNumber.addOnChangeListener(Slider.OnChangeListener { slider, value, fromUser ->
            binding.columnNumberText.text = formatSliderValue(value)
        })
        binding.progressBarDuration.setLabelBehavior(LabelFormatter.LABEL_GONE)
        // The duration label adds an "s" suffix, so a value of 30.0 shows as "30s".
        binding.progressBarDuration.addOnChangeListener(Slider.OnChangeListener { slider, value, fromUser ->
            binding.progressBarDurationText.text = formatSliderValue(value) + "s"
        })
        // The duration slider is usable only while the progress bar option is on; restoring
        // useProgressBar from settings also triggers this when the state changes.
        binding.useProgressBar.setOnCheckedChangeListener { buttonView, isChecked ->
            binding.progressBarDuration.isEnabled = isChecked
        }
        // At least one of tasks and summary stays visible
        binding.showTasks.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked && !binding.showSummary.isChecked) {
                // For example, unchecking tasks while summary is already off turns summary back on
                // instead of leaving both hidden.
                binding.showSummary.isChecked = true
            }
        }
        binding.showSummary.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked && !binding.showTasks.isChecked) {
                binding.showTasks.isChecked = true
            }
        }

        // The port field is locked while manual connection is on, so the port that was used to
        // connect cannot be edited underneath it.
        binding.swtEnableKmManualConnection.setOnCheckedChangeListener { _, isChecked ->
            binding.edtPortValue.isEnabled = !isChecked
            if (isChecked) {
                launchSafe(lifecycleScope, Dispatchers.Main.immediate) {
                    // Manual connection is started only for a non-empty, all-digit port below
                    // 65536. Any other text leaves the switch on without a connection.
                    if (binding.edtPortValue.text.isNotEmpty()
                        && TextUtils.isDigitsOnly(binding.edtPortValue.text)
                        && Integer.parseInt(binding.edtPortValue.text.toString()) < 65536
                    ) {
                        val port = Integer.parseInt(binding.edtPortValue.text.toString())
                        viewModel.enableManualConnection(port = port)
                    }
                }
            }
        }
        binding.spiTaskItemSorting.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        // The position indexes the same key list the adapter was built from, so it
                        // is always in range for the three options.
                        val selectedTaskItemSorting = taskItemSortingMap.keys.toList()[position]
                        binding.txtTaskItemSortingInfo.text = when (selectedTaskItemSorting) {
                            TaskItemSorting.CATEGORY ->
                                getString(R.string.settings_task_item_sorting_category_info)

                            TaskItemSorting.ROWNUMBER ->
                                getString(R.string.settings_task_item_sorting_rownumber_info)

                            TaskItemSorting.DESCRIPTION ->
                                getString(R.string.settings_task_item_sorting_description_info)
                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>) {
                    }
                }

        // The adapter shows the map's labels in the same order as its keys, which is what keeps
        // the position lookups above correct.
        val adapter =
                ArrayAdapter(requireContext(), R.layout.item_spinner, taskItemSortingMap.values.toList())
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        internalBinding!!.spiTaskItemSorting.adapter = adapter
        // The Wi-Fi address is read once when this coroutine starts and formatted as a dotted IPv4
        // string; it is not refreshed on later emissions.
        lifecycleScope.launchWhenCreated {
            val wifiManager =
                    requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val ipAddress = Formatter.formatIpAddress(wifiManager.connectionInfo.ipAddress)
            // The lambda runs again whenever either the settings or the server status emits, and
            // each run overwrites every control with stored values.
            combine(viewModel.settingsRepository.getSettingsAsFlow(), viewModel.networkRepository.getServerStatus()) { settings, serverStatus ->
                internalBinding!!.netDeviceName.setText(settings.netDeviceName)
                internalBinding!!.columnNumber.value = settings.columnNumber.toFloat()
                internalBinding!!.columnNumberText.text =
                        formatSliderValue(internalBinding!!.columnNumber.value)
                internalBinding!!.showSummary.isChecked = settings.showSummary
                // showSummary is restored before showTasks. If both are stored as false,
                // unchecking tasks while summary is off makes the listener above turn summary back
                // on.
                internalBinding!!.showTasks.isChecked = settings.showTasks
                internalBinding!!.showSingleLine.isChecked = settings.singleLine
                internalBinding!!.taskOnTime.setText(settings.taskOnTime.toString())
                internalBinding!!.taskWaiting.setText(settings.taskWaiting.toString())
                internalBinding!!.removeDispatchedOrderItem.isChecked =
                        settings.removeDispatchedOrderItem
                // These two controls express one stored choice as opposites: either dispatched
                // items are removed or they are struck through.
                internalBinding!!.strikeDispatchedOrderItem.isChecked =
                        !settings.removeDispatchedOrderItem
                internalBinding!!.useProgressBar.isChecked = settings.useProgressBar
                internalBinding!!.progressBarDuration.value = settings.progressBarDuration.toFloat()
                internalBinding!!.progressBarDurationText.text =
                        formatSliderValue(internalBinding!!.progressBarDuration.value) + "s"
                internalBinding!!.appVersion.text = settings.appVersion
                internalBinding!!.showCategory.isChecked = settings.showCategory
                internalBinding!!.showSequenceNumber.isChecked = settings.showSequenceNumber
                internalBinding!!.summaryWorkstation.isChecked = settings.summaryWorkstation
                internalBinding!!.showStaggeredLayout.isChecked = settings.staggeredLayout
                internalBinding!!.coverChargeOnTask.isChecked = settings.coverChargeOnTable
                internalBinding!!.doNotHideOrderAfterEvasion.isChecked =
                        settings.doNotHideOrderAfterEvasion

                // The listener is detached before the stored value is applied. Otherwise restoring
                // "on" would play the alert preview, and restoring "off" would reset the details
                // switch.
                internalBinding!!.orderNotification.setOnCheckedChangeListener(null)
                internalBinding!!.orderNotification.isChecked = settings.orderNotification
                val listener = MyOnCheckChangedListener(
                        requireContext(),
                        internalBinding!!.orderNotificationDetails
                )
                internalBinding!!.orderNotification.setOnCheckedChangeListener(
                        listener
                )
                // The details switch is shown only while notifications are on, matching what the
                // listener does on user changes.
                internalBinding!!.orderNotificationDetails.visibility =
                        if (settings.orderNotification) View.VISIBLE else View.GONE
                internalBinding!!.orderNotificationDetails.isChecked =
                        settings.orderNotificationManualCancel
                internalBinding!!.edtPortValue.isEnabled =
                        !internalBinding!!.swtEnableKmManualConnection.isChecked
                internalBinding!!.txtIpValue.text = ipAddress

                // A running server supplies the live port and enables the QR code. Otherwise the
                // stored port is shown with an error and the QR code is hidden.
                if (serverStatus.isStarted) {
                    val portValue = serverStatus.port
                    internalBinding!!.edtPortValue.setText(portValue.toString())
                    internalBinding!!.edtPortValue.error = null
                    try {
                        // The QR payload is a JSON object holding the Wi-Fi address and the port
                        // currently in use by the server.
                        val json = JSONObject()
                        json.put("address", ipAddress)
                        json.put("port", portValue)
                        val writer = QRCodeWriter()
                        // The matrix size is read back from the encoder rather than assumed, so
                        // the pixel loop follows whatever dimensions it returns.
                        val bitMatrix = writer.encode(json.toString(), BarcodeFormat.QR_CODE, 512, 512)
                        val width = bitMatrix.width
                        val height = bitMatrix.height
                        val pixels = IntArray(width * height)
                        for (y in 0 until height) {
                            val offset = y * width
                            for (x in 0 until width) {
                                // Pixels are stored row by row. For example, with width 512 the
                                // cell at x=3, y=2 goes to index 1024 + 3 = 1027.
                                pixels[offset + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
                            }
                        }
                        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
                        internalBinding!!.imgQr.visibility = View.VISIBLE
                        internalBinding!!.imgQr.setImageBitmap(bitmap)
                    } catch (e: Exception) {
                        // The QR code is optional; on failure it is simply not shown
                    }
                } else {
                    internalBinding!!.edtPortValue.setText(settings.port.toString())
                    internalBinding!!.edtPortValue.requestFocus()
                    internalBinding!!.edtPortValue.error =
                            getString(R.string.settings_km_connection_error)
                    internalBinding!!.imgQr.visibility = View.GONE
                }
                // The port text has already been set above, so if this change fires the switch
                // listener, the listener reads the current port.
                internalBinding!!.swtEnableKmManualConnection.isChecked =
                        settings.isManualConnectionEnabled
                internalBinding!!.swtCloseTaskConfirm.isChecked = settings.closeTaskConfirmation
                val selectedTaskItemSorting = settings.taskItemSorting
                // A stored sorting value that is not in the map gives -1, which falls back to
                // position 0.
                internalBinding!!.spiTaskItemSorting.setSelection(
                        taskItemSortingMap.keys.toList().indexOf(selectedTaskItemSorting).takeIf {
                            it != -1
                        } ?: 0
                )
                // The binding is only the combined value; collect() exists to keep the flow
                // running, and the work happens in the lambda.
                internalBinding!!
            }.collect()
        }
    }

    /**
     * Handles user toggles of order notification: turning it on plays a sound preview and reveals
     * the details switch, and turning it off hides that switch.
     */
    private class MyOnCheckChangedListener(
            val context: Context, val orderNotificationDetails: SwitchWithDescription) :
            CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if (isChecked) {
                // Turning notifications on plays the alert sound once as a preview, and the player
                // is released once it has played.
                MediaPlayer.create(context, R.raw.alert_sound)?.run {
                    setOnCompletionListener { it.release() }
                    start()
                }
                orderNotificationDetails.visibility = View.VISIBLE
            } else {
                orderNotificationDetails.visibility = View.GONE
                // Clearing the details switch when notifications go off means a later save stores
                // orderNotificationManualCancel as false.
                orderNotificationDetails.isChecked = false
            }
        }
    }

    companion object {
        /**
         * Formats a slider value with the default locale's number format and no fraction digits,
         * so 4.0 becomes "4". Labels and saved whole numbers both come from this text.
         */
        private fun formatSliderValue(value: Float): String {
            val floatInstance = NumberFormat.getNumberInstance()
            floatInstance.let {
                it.maximumFractionDigits = 0
            }
            return floatInstance.format(value)
        }
    }
}
