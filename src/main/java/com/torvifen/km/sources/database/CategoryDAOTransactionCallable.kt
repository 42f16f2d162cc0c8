package com.torvifen.km.sources.database

import com.torvifen.km.model.local.CategoryDB
import java.util.concurrent.Callable

// classId 0 inserts the entity and returns its row id; any other value updates it.
class CategoryDAOTransactionCallable(
    private val dao: CategoryDAO_Impl,
    private val obj: CategoryDB,
    private val classId: Int
) : Callable<Any> {
    override fun call(): Any = when (classId) {
	0 -> {
		val _db = dao.__db
		_db.beginTransaction()
		try {
	        val _result = dao.__insertionAdapterOfCategoryDB.insertAndReturnId(obj)
	        // Success is marked only after the insert returns; if it throws, endTransaction runs
	        // unmarked and the row is rolled back.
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
			dao.__updateAdapterOfCategoryDB.handle(obj)
			_db.setTransactionSuccessful()
		} finally {
			_db.endTransaction()
		}
	}
	}
}
