/*
 * Gives each lifecycle one lazily created coroutine scope, cached in its mInternalScopeRef, and
 * builds a lookup key from a class's full name and an optional qualifier value.
 */
package androidx.lifecycle

import kotlin.reflect.KClass

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import org.koin.core.qualifier.Qualifier
import org.koin.ext.getFullName

val LifecycleOwner.lifecycleScope: LifecycleCoroutineScope
    get() {
        // Retry until a scope has been published, either by this call or by a concurrent one
        while (true) {
            val existing = lifecycle.mInternalScopeRef.get() as LifecycleCoroutineScopeImpl?
            if (existing != null) {
                return existing
            }
            val newScope = LifecycleCoroutineScopeImpl(lifecycle, SupervisorJob() + Dispatchers.Main.immediate)
            // Only the thread whose compare-and-set wins registers its scope, and a losing thread
            // drops its instance and loops to return the winner's.
            if (lifecycle.mInternalScopeRef.compareAndSet(null, newScope)) {
                newScope.register()
                return newScope
            }
        }
    }

fun indexKey(clazz: KClass<*>, qualifier: Qualifier?): String {
    // For class full name N and qualifier value q the key is "N::q"; without a qualifier value it
    // is N alone.
    return if (qualifier?.value != null) "${clazz.getFullName()}::${qualifier.value}" else clazz.getFullName()
}
