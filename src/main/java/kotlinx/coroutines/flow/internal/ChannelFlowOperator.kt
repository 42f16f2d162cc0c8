/*
 * Base for flow operators that run an upstream flow, where possible without a channel. When no
 * buffer was requested, collect runs flowCollect directly if the context is unchanged. If only the
 * dispatcher matches, it switches context without dispatching. In every other case it falls back
 * to ChannelFlow's channel-based collection.
 */
package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements

internal abstract class ChannelFlowOperator<S, T>(
    @JvmField internal val flow: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    override suspend fun collect(collector: FlowCollector<T>) {
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            val currentCtx = currentCoroutineContext()
            val newCtx = currentCtx + context
            // Adding context changed nothing, for example when it is empty, so upstream runs in
            // the caller's coroutine.
            if (newCtx == currentCtx) {
                flowCollect(collector)
                return
            }
            if (newCtx[ContinuationInterceptor] == currentCtx[ContinuationInterceptor]) {
                // Same dispatcher: switch context without dispatching
                val safeCollector = if (collector is SendingCollector || collector is NopCollector) {
                    collector
                } else {
                    UndispatchedContextCollector(collector, currentCtx)
                }
                withContextUndispatched(
                    newCtx,
                    safeCollector,
                    block = { flowCollect(safeCollector) },
                    countOrElement = threadContextElements(newCtx)
                )
                return
            }
        }
        super.collect(collector) // See the logic in super.collect
    }

    override fun toString(): String = "$flow -> ${super.toString()}"

    abstract suspend fun flowCollect(collector: FlowCollector<T>)
}
