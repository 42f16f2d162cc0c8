package com.torvifen.km.sources.database;

import arrow.core.ListKKt;


/**
 * Declares no members; AppDatabase_Impl supplies a SettingsDAO_Impl instance.
 */
public abstract class SettingsDAO extends ListKKt {}
