/*
 * Swaps child fragments in one immediate transaction: the showTag fragment is shown, or created
 * and added, and the hideTag fragment is hidden.
 */
package com.torvifen.km.common

import androidx.fragment.app.Fragment

inline fun goTo(fragment: Fragment, hideTag: String?, showTag: String?, containerId: Int, createFragment: () -> Fragment) {
    val fragmentManager = fragment.childFragmentManager
    val transaction = fragmentManager.beginTransaction()
    val hideFragment = fragmentManager.findFragmentByTag(hideTag)
    val showFragment = fragmentManager.findFragmentByTag(showTag)
    // A null result means no fragment carries showTag, so createFragment runs only then.
    if (showFragment?.let { transaction.show(it) } == null)
        transaction.add(containerId, createFragment(), showTag)
    if (hideFragment != null)
        transaction.hide(hideFragment)
    transaction.commitNowAllowingStateLoss()
}
