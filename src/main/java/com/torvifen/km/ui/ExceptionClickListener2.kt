/*
 * Click listener that opens the exception dialog for the stored throwable; the clicked view is
 * non-null and ignored.
 */
package com.torvifen.km.ui

import android.view.View
import com.torvifen.km.ui.main.MainActivity

class ExceptionClickListener2(
    private val activity: MainActivity,
    private val e: Throwable,
) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.showExceptionDialog(e)
    }
}
