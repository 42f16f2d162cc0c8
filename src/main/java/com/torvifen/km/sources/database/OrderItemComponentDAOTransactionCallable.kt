package com.torvifen.km.sources.database

import com.torvifen.km.model.local.OrderItemComponentDB
import java.util.concurrent.Callable

// classId 0 inserts the entity and returns its row id; any other value updates it.
class OrderItemComponentDAOTransactionCallable(
    private val dao: OrderItemComponentDAO_Impl,
    private val obj: OrderItemComponentDB,
    private val classId: Int
) : Callable<Any> {
    override fun call(): Any = when (classId) {
	0 -> {
		val _db = dao.__db
		_db.beginTransaction()
		try {
	        val _result = dao.__insertionAdapterOfOrderItemComponentDB.insertAndReturnId(obj)
	        // Success is marked only after the insert returns, so a throwing insert leaves
	        // endTransaction to roll the row back.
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
			dao.__updateAdapterOfOrderItemComponentDB.handle(obj)
			_db.setTransactionSuccessful()
		} finally {
			_db.endTransaction()
		}
	}
	}
}
