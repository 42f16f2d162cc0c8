package com.torvifen.km.sources.database

import com.torvifen.km.model.local.ClockDB
import java.util.concurrent.Callable

// classId 0 inserts the entities and returns their row ids; any other value updates them.
class ClockDAOBatchCallable(
    private val dao: ClockDAO_Impl,
    private val list: List<ClockDB>,
    private val classId: Int
) : Callable<Any> {
    override fun call(): Any = when (classId) {
	0 -> {
		val _db = dao.__db
		_db.beginTransaction()
		try {
	        // One transaction covers the list: any failing insert rolls back all of it. Ids are
	        // returned in list order.
	        val _result = dao.__insertionAdapterOfClockDB.insertAndReturnIdsList(list)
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
			dao.__updateAdapterOfClockDB.handleMultiple(list)
			_db.setTransactionSuccessful()
		} finally {
			_db.endTransaction()
		}
	}
	}
}
