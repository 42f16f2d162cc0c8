package com.torvifen.km.sources.database

import com.torvifen.km.model.local.CategoryDB
import java.util.concurrent.Callable

// classId 0 inserts the entities and returns their row ids; any other value updates them.
class CategoryDAOBatchCallable(
    private val dao: CategoryDAO_Impl,
    private val list: List<CategoryDB>,
    private val classId: Int
) : Callable<Any> {
    override fun call(): Any = when (classId) {
	0 -> {
		val _db = dao.__db
		_db.beginTransaction()
		try {
	        // One transaction covers the whole list, so a single failing insert rolls back every
	        // row. Ids come back in list order.
	        val _result = dao.__insertionAdapterOfCategoryDB.insertAndReturnIdsList(list)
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
			dao.__updateAdapterOfCategoryDB.handleMultiple(list)
			_db.setTransactionSuccessful()
		} finally {
			_db.endTransaction()
		}
	}
	}
}
