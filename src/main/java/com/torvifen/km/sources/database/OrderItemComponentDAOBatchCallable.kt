package com.torvifen.km.sources.database

import com.torvifen.km.model.local.OrderItemComponentDB
import java.util.concurrent.Callable

// classId 0 inserts the entities and returns their row ids; any other value updates them.
class OrderItemComponentDAOBatchCallable(
    private val dao: OrderItemComponentDAO_Impl,
    private val list: List<OrderItemComponentDB>,
    private val classId: Int
) : Callable<Any> {
    override fun call(): Any = when (classId) {
	0 -> {
		val _db = dao.__db
		_db.beginTransaction()
		try {
	        // All rows share one transaction: one failing insert undoes the whole list. The
	        // returned ids follow list order.
	        val _result = dao.__insertionAdapterOfOrderItemComponentDB.insertAndReturnIdsList(list)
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
			dao.__updateAdapterOfOrderItemComponentDB.handleMultiple(list)
			_db.setTransactionSuccessful()
		} finally {
			_db.endTransaction()
		}
	}
	}
}
