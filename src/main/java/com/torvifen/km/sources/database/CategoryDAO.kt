package com.torvifen.km.sources.database

import androidx.room.Dao
import androidx.room.Query

import com.torvifen.km.model.local.CategoryDB

@Dao
abstract class CategoryDAO : BaseDAO<CategoryDB>() {

    @Query("DELETE FROM category")
    abstract suspend fun deleteAll()

    /**
     * Categories whose id is in ids; ids with no match add nothing.
     */
    @Query("SELECT * FROM category WHERE id IN (:ids)")
    abstract suspend fun selectAllCategories(ids: List<String?>): List<CategoryDB>
}
