package com.torvifen.km.sources.database

import com.torvifen.km.model.local.OrderItemComponentOptionValueDB
import com.torvifen.km.model.local.OrderItemDB

/**
 * The upsert that OrderItemDAO_Impl (8) and OrderItemComponentOptionValueDAO_Impl (7) run inside
 * withTransaction: BaseDAO's upsert of the list, through the DAO's baseUpsert.
 */
@Suppress("UNCHECKED_CAST")
class SharedUpsertBlock(
  private val dao: Any,
  private val item: List<*>,
  private val classId: Int,
) : suspend () -> Unit {
  override suspend fun invoke() = when (classId) {
    7 -> (dao as OrderItemComponentOptionValueDAO_Impl).baseUpsert(item as List<OrderItemComponentOptionValueDB>)
    else -> (dao as OrderItemDAO_Impl).baseUpsert(item as List<OrderItemDB>)
  }
}
