/*
 * Click listener that opens the exception dialog for the stored throwable; the clicked view, which
 * may be null, is ignored.
 */
package com.torvifen.km.ui

import android.view.View
import com.torvifen.km.ui.main.MainActivity

class ExceptionClickListener1(
    private val activity: MainActivity,
    private val e: Throwable,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.showExceptionDialog(e)
    }
}
