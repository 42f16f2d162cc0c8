package com.torvifen.km.sources.database

import com.torvifen.km.model.local.ClockDB
import java.util.concurrent.Callable

// classId 0 inserts the entity and returns its row id; any other value updates it.
class ClockDAOTransactionCallable(
    private val dao: ClockDAO_Impl,
    private val obj: ClockDB,
    private val classId: Int
) : Callable<Any> {
    override fun call(): Any = when (classId) {
	0 -> {
		val _db = dao.__db
		_db.beginTransaction()
		try {
	        val _result = dao.__insertionAdapterOfClockDB.insertAndReturnId(obj)
	        // Success is marked only after the insert returns; an exception skips it, so
	        // endTransaction rolls the row back.
	        _db.setTransactionSuccessful()
	        _result
		} finally {
	        _db.endTransaction()
		}
	}
	else -> {
		val _db = dao.__db
		_db.beginTransaction()
		try {
			dao.__updateAdapterOfClockDB.handle(obj)
			_db.setTransactionSuccessful()
		} finally {
			_db.endTransaction()
		}
	}
	}
}
