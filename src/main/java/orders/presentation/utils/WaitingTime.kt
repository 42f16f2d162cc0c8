package orders.presentation.utils

import android.content.Context
import android.text.format.DateUtils
import java.util.Date
import torvifen.kitchenmonitor.R

/**
 * Whole minutes from date to now, as the cards show them.
 */
fun waitingTime(date: Date, context: Context): String =
    context.getString(R.string.waiting_time_minutes, (Date().time - date.time) / DateUtils.MINUTE_IN_MILLIS)
