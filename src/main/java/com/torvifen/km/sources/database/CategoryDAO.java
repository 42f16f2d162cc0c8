package com.torvifen.km.sources.database;

import arrow.core.ListKKt;


/**
 * Declares no members; AppDatabase_Impl supplies a CategoryDAO_Impl instance.
 */
public abstract class CategoryDAO extends ListKKt {}
