/*
 * Adapts a source flow by collecting it through an IsConnectedFlowCollector whose mode equals
 * classId, with any classId outside 0 to 4 falling back to mode 5.
 */
package com.torvifen.km.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IsConnectedFlow(private val sourceFlow: Flow<Any>, private val classId: Int) : Flow<Any> {
    override suspend fun collect(downstream: FlowCollector<Any>) {
        // Collection suspends until the source completes, and downstream receives only what the
        // collector emits, not the raw source values.
        when(classId) {
            0 -> sourceFlow.collect(IsConnectedFlowCollector(downstream, 0))
            1 -> sourceFlow.collect(IsConnectedFlowCollector(downstream, 1))
            2 -> sourceFlow.collect(IsConnectedFlowCollector(downstream, 2))
            3 -> sourceFlow.collect(IsConnectedFlowCollector(downstream, 3))
            4 -> sourceFlow.collect(IsConnectedFlowCollector(downstream, 4))
            else -> sourceFlow.collect(IsConnectedFlowCollector(downstream, 5))
        }
    }
}
