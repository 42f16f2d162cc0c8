/*
 * Converts category rows from CategoryDAO into business Category objects on read, and back into
 * database form on write; writes report their result as KMResult.
 */
package com.torvifen.km.repository

import com.torvifen.km.common.KMResult
import com.torvifen.km.model.Category
import com.torvifen.km.model.CategoryKt
import com.torvifen.km.model.toBL
import com.torvifen.km.model.toDB
import com.torvifen.km.sources.database.CategoryDAO

class CategoryRepository(val categoryDAO: CategoryDAO) {

  /**
   * Returns KMSuccess whenever the DAO call returns; an exception from the DAO propagates instead
   * of becoming a failure result.
   */
  suspend fun deleteAll(): KMResult<Unit> {
    categoryDAO.deleteAll()
    return KMResult.KMSuccess(Unit)
  }

  /**
   * The id list, nulls included, goes to the DAO as given.
   */
  suspend fun retrieveCategories(categoriesId: List<String?>): List<Category> =
    categoryDAO
      .selectAllCategories(categoriesId)
      .map {
        CategoryKt.toBL(it)
      }

  suspend fun upsert(categories: List<Category>): KMResult<Unit> {
    categoryDAO.upsert(
      categories.map {
        CategoryKt.toDB(it)
      },
    )
    return KMResult.KMSuccess(Unit)
  }
}
