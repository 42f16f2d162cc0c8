/*
 * Wraps a source flow so that each collection goes through a ServerStatusCollector, which also
 * receives the extra value; classId 0 and 1 select collector modes 1 and 2, and any other classId
 * selects mode 3.
 */
package com.torvifen.km.repository

import com.torvifen.km.ui.main.ServerStatusCollector

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// classId selects which collector variant wraps the downstream collector
internal class ServerStatusFlow(private val sourceFlow: Flow<Any>, private val extra: Any, private val classId: Int) : Flow<Any> {
    override suspend fun collect(downstream: FlowCollector<Any>) {
        when(classId) {
            0 -> sourceFlow.collect(ServerStatusCollector(1, downstream, extra))
            1 -> sourceFlow.collect(ServerStatusCollector(2, downstream, extra))
            else -> sourceFlow.collect(ServerStatusCollector(3, downstream, extra))
        }
    }
}
