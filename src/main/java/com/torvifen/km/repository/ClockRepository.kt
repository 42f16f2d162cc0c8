/*
 * Reads and writes the clock through ClockDAO, converting between business and database models.
 */
package com.torvifen.km.repository

import com.torvifen.km.model.Clock
import com.torvifen.km.model.ClockKt
import com.torvifen.km.model.toBL
import com.torvifen.km.sources.database.ClockDAO

class ClockRepository(val clockDAO: ClockDAO) {

  /**
   * Returns null without converting when the DAO finds no stored clock.
   */
  suspend fun retrieveClock(): Clock? = clockDAO.retrieve()?.let { ClockKt.toBL(it) }

  suspend fun upsertClock(clock: Clock) = clockDAO.upsert(ClockKt.toDB(clock))
}
