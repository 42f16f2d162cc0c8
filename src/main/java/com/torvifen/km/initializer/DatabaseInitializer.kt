/*
 * Performs a one-time import of a legacy SQLite database into the Room database at startup, and
 * blocks the caller until that work finishes. init runs initialize, which reads a
 * first-installation flag from shared preferences and then picks one of three paths: import the
 * legacy file, only clear the flag, or run the pending-diff update on later starts.
 * migrateLegacyDatabase reads each legacy table through retrieveData with a row mapper and writes
 * the rows through the matching DAO via migrate. The import runs in a fixed order: settings, the
 * added column, clock, categories, orders, tasks, order items, option values, then diffs.
 */
package com.torvifen.km.initializer

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.withTransaction
import com.torvifen.km.common.getColor
import com.torvifen.km.initializer.Fetcher.categoryRow
import com.torvifen.km.initializer.Fetcher.clockRow
import com.torvifen.km.initializer.Fetcher.diffRow
import com.torvifen.km.initializer.Fetcher.oldSettingRow
import com.torvifen.km.initializer.Fetcher.optionValueRow
import com.torvifen.km.initializer.Fetcher.orderItemRow
import com.torvifen.km.initializer.Fetcher.orderRow
import com.torvifen.km.initializer.Fetcher.taskRow
import com.torvifen.km.initializer.Fetcher.OldSettingName.COLUMN_NUMBER
import com.torvifen.km.initializer.Fetcher.OldSettingName.NET_DEVICE_NAME
import com.torvifen.km.initializer.Fetcher.OldSettingName.PROGRESS_BAR_DURATION
import com.torvifen.km.initializer.Fetcher.OldSettingName.REMOVE_DISPATCHED_ORDER_ITEM
import com.torvifen.km.initializer.Fetcher.OldSettingName.SHOW_SUMMARY
import com.torvifen.km.initializer.Fetcher.OldSettingName.SINGLE_LINE
import com.torvifen.km.initializer.Fetcher.OldSettingName.TASK_ON_TIME
import com.torvifen.km.initializer.Fetcher.OldSettingName.TASK_WAITING
import com.torvifen.km.initializer.Fetcher.OldSettingName.USE_PROGRESS_BAR
import com.torvifen.km.model.CategoryColors
import com.torvifen.km.model.Settings
import com.torvifen.km.model.SettingsKt
import com.torvifen.km.model.TaskItemSorting
import com.torvifen.km.model.local.CategoryDB
import com.torvifen.km.model.local.OrderDB
import com.torvifen.km.model.local.OrderItemDB
import com.torvifen.km.model.local.OrderItemDiffDB
import com.torvifen.km.model.local.OrderItemOptionValueDB
import com.torvifen.km.model.local.TaskDB
import com.torvifen.km.model.toBL
import com.torvifen.km.repository.AppSettingsRepository
import com.torvifen.km.repository.SettingsRepository
import com.torvifen.km.sources.database.AppDatabase
import com.torvifen.km.sources.database.BaseDAO
import com.torvifen.km.sources.database.CategoryDAO
import com.torvifen.km.sources.database.ClockDAO
import com.torvifen.km.sources.database.OrderDAO_Impl
import com.torvifen.km.sources.database.OrderItemDAO_Impl
import com.torvifen.km.sources.database.OrderItemDiffDAO_Impl
import com.torvifen.km.sources.database.OrderItemOptionValueDAO_Impl
import com.torvifen.km.sources.database.TaskDAO_Impl
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.min
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/**
 * The constructor receives every DAO and repository used by the import, and the instance holds no
 * mutable state of its own.
 */
internal class DatabaseInitializer constructor(
    private val settingsRepository: SettingsRepository,
    private val appSettingsRepository: AppSettingsRepository,
    private val clockDAO: ClockDAO,
    private val orderDAO: OrderDAO_Impl,
    private val orderItemDAO: OrderItemDAO_Impl,
    private val orderItemDiffDAO: OrderItemDiffDAO_Impl,
    private val orderItemOptionValueDAO: OrderItemOptionValueDAO_Impl,
    private val categoryDAO: CategoryDAO,
    private val taskDAO: TaskDAO_Impl,
    private val appDatabase: AppDatabase,
    private val categoryColors: CategoryColors
) : IAppInitializer {

    /**
     * runBlocking holds the calling thread until the import or update returns, so startup code
     * after init sees the migrated data.
     */
    override fun init(application: Application) {
        runBlocking(EmptyCoroutineContext) {
            initialize(application)
        }
    }

    /**
     * The work is launched in GlobalScope and then joined, so this suspend function returns only
     * after the launched job completes.
     */
    private suspend fun initialize(application: Application) {
        val job = GlobalScope.launch {
            // The flag defaults to true when it was never written, so any install without a stored
            // flag counts as a first installation.
            val firstInstallation = appSettingsRepository.appSettingsDAO.application
                .getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean(FIRST_INSTALLATION, true)
            // The helper only names the legacy file; it is opened later, when
            // migrateLegacyDatabase asks for readableDatabase.
            val dbHelper = DatabaseHelper(application = application)
            // On first run, import data from a legacy database file if one is present
            // Only a legacy database that was not migrated yet is read
            if (firstInstallation && application.getDatabasePath(DatabaseHelper.DATABASE_NAME).exists()) {
                // The Room transaction groups all DAO writes made during the import, separately
                // from the transaction opened on the legacy database.
                appDatabase.withTransaction {
                    migrateLegacyDatabase(dbHelper)
                }
            } else if (firstInstallation) {
                // With no legacy file there is nothing to import, so only the flag is cleared and
                // later starts take the last branch.
                appSettingsRepository.appSettingsDAO.application
                    .getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean(FIRST_INSTALLATION, false)
                    .apply()
            } else {
                // Every start after the first installation ends here and runs only the diff DAO's
                // pending update.
                orderItemDiffDAO.updatePending()
            }
        }
        // Waiting here keeps initialize, and therefore init, from returning before the launched
        // block ends.
        job.join()
    }

    /**
     * Reads and rewrites the legacy database inside its own SQLite transaction, then clears the
     * first-installation flag once the main tables have been copied.
     */
    @SuppressLint("CommitPrefEdits")
    private suspend fun migrateLegacyDatabase(dbHelper: DatabaseHelper) {
        dbHelper.readableDatabase.also { db ->

            db.beginTransaction()

            Timber.tag(TAG).d("DBMigration: 1")

            ////////////////////////////////////////////////////////////////////////////////////

            val oldDbSettings = db.retrieveData(SQL_FOR_SETTINGS, ::oldSettingRow)
                .associate { it.key to it.value }

            // Default settings, converted with the current app version, supply every value the
            // legacy settings table lacks.
            val newDbSettings = SettingsKt.toBL(SettingsRepository.getDefaultSettingsDB(), settingsRepository.getAppVersion())

            newDbSettings.also {
                Timber.tag(TAG).d("DBMigration: Settings")
                // A missing old key falls back to the default, but toInt throws on non-numeric
                // text, while toBoolean gives true only for the text "true" in any case. The
                // progress bar duration is capped at 10, so an old value of 25 becomes 10 and an
                // old 5 stays 5; literal arguments ignore the old data.
                settingsRepository.save(
                    Settings(
                        oldDbSettings[NET_DEVICE_NAME] ?: it.netDeviceName,
                        oldDbSettings[COLUMN_NUMBER]?.toInt() ?: it.columnNumber,
                        oldDbSettings[SHOW_SUMMARY]?.toBoolean() ?: it.showSummary,
                        true,
                        oldDbSettings[SINGLE_LINE]?.toBoolean() ?: it.singleLine,
                        oldDbSettings[TASK_ON_TIME]?.toInt() ?: it.taskOnTime,
                        oldDbSettings[TASK_WAITING]?.toInt() ?: it.taskWaiting,
                        oldDbSettings[REMOVE_DISPATCHED_ORDER_ITEM]?.toBoolean() ?: it.removeDispatchedOrderItem,
                        oldDbSettings[USE_PROGRESS_BAR]?.toBoolean() ?: it.useProgressBar,
                        min(oldDbSettings[PROGRESS_BAR_DURATION]?.toInt() ?: it.progressBarDuration, 10),
                        it.showCategory,
                        it.taskSort,
                        it.showSequenceNumber,
                        it.summaryWorkstation,
                        false,
                        false,
                        false,
                        0,
                        false,
                        TaskItemSorting.CATEGORY,
                        it.appVersion,
                        false,
                        false,
                        false
                    )
                )
            }

            ////////////////////////////////////////////////////////////////////////////////////

            db.execSQL("ALTER TABLE order_item ADD COLUMN currentCourse INTEGER")
            // The correlated subquery copies each order's currentCourse onto its items before
            // order_item is read, so the later SELECT * returns the new column; an item whose
            // order is missing gets NULL.
            db.execSQL("UPDATE order_item SET currentCourse = (SELECT currentCourse FROM _order WHERE _order.id = order_item.idOrder)")

            ////////////////////////////////////////////////////////////////////////////////////
            Timber.tag(TAG).d("DBMigration: Clock")

            // Clock rows are copied as they are, with no filter.
            db.migrate(SQL_FOR_CLOCK, clockDAO, ::clockRow)

            ////////////////////////////////////////////////////////////////////////////////////
            Timber.tag(TAG).d("DBMigration: Category")

            // Colors are handed out by position in the list sorted by description.
            val colors = categoryColors.colors
            // For descriptions "Drinks" and "Bakery", Bakery takes index 0 and Drinks takes index
            // 1 when getColor is called; each category's id, description and live flag are kept.
            val categories = db.retrieveData(SQL_FOR_CATEGORY, ::categoryRow)
                .sortedWith(compareBy { it.description })
                .mapIndexed { index, curr -> CategoryDB(curr.id, curr.description, colors.getColor(index), curr.live) }

            // Categories are written with upsert only, unlike the tables handled by migrate.
            categoryDAO.upsert(categories)

            ////////////////////////////////////////////////////////////////////////////////////
            Timber.tag(TAG).d("DBMigration: Order")

            // Only live orders are read, because SQL_FOR_ORDER filters on live=1.
            db.migrate(SQL_FOR_ORDER, orderDAO, ::orderRow)

            ////////////////////////////////////////////////////////////////////////////////////
            Timber.tag(TAG).d("DBMigration: Task")

            db.migrate(SQL_FOR_TASK, taskDAO, ::taskRow)

            ////////////////////////////////////////////////////////////////////////////////////
            Timber.tag(TAG).d("DBMigration: OrderItem")

            // Order items come after orders, tasks and the currentCourse column, so the added
            // column already exists when their rows are read.
            db.migrate(SQL_FOR_ORDER_ITEM, orderItemDAO, ::orderItemRow)

            // An exception from option values is caught here, so the import still reaches the diff
            // step and the flag update.
            try {
                Timber.tag(TAG).d("DBMigration: OptionValue")
                db.migrate(SQL_FOR_ORDER_ITEM_OPTION_VALUE, orderItemOptionValueDAO, ::optionValueRow)
            } catch (ex: Exception) {
                // A failure here does not stop the migration
            }

            // Diff rows follow the same rule: a failure skips the rest of this step without
            // aborting the import.
            try {
                Timber.tag(TAG).d("DBMigration: ItemDiff")
                db.migrate(SQL_FOR_ORDER_ITEM_DIFF, orderItemDiffDAO, ::diffRow)
            } catch (ex: Exception) {
                // A failure here does not stop the migration
            }

            // The flag is cleared before the legacy transaction is marked successful, so an
            // exception in any earlier step outside the two try blocks leaves it true.
            appSettingsRepository.appSettingsDAO.application
                .getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(FIRST_INSTALLATION, false)
                .apply()

            // Marking success makes endTransaction commit the added column and the currentCourse
            // values in the legacy file.
            db.setTransactionSuccessful()

            db.endTransaction()
            // The legacy database is closed after the transaction ends, once all reads are done.
            db.close()
        }
    }

    /**
     * Reads all rows with the mapper, logs each one by its concrete type, inserts them one at a
     * time, then upserts the whole list through the same DAO.
     */
    private suspend fun <T : Any> SQLiteDatabase.migrate(query: String, dao: BaseDAO<T>, mapper: (Cursor) -> T) {
        val data = retrieveData(query, mapper)

        data.forEach {
            // The when only logs; types not listed here are still inserted, just without a log
            // line.
            when (it) {
                is OrderDB -> Timber.tag(TAG).d("DBMigration: Order ${it.id}")
                is OrderItemDB -> Timber.tag(TAG).d("DBMigration: OrderItem ${it.id}: ${it.idOrder} - cat: ${it.idCategory}")
                is OrderItemDiffDB -> Timber.tag(TAG).d("DBMigration: OrderItem ${it.id} - ${it.idOrder} -> ${it.idOrderItem}")
                is OrderItemOptionValueDB -> Timber.tag(TAG).d("DBMigration: OrderItem ${it.id} - ${it.idOrderItem}")
                is TaskDB -> Timber.tag(TAG).d("DBMigration: Task ${it.id} - ${it.idOrder}")
                is CategoryDB -> Timber.tag(TAG).d("DBMigration: Category ${it.id}")
            }
            dao.insert(it)
        }
        dao.upsert(data)
    }

    /**
     * Moves to the first row before the loop, so an empty result has isAfterLast true from the
     * start and returns an empty list. use closes the cursor on success and on failure. A mapper
     * error is logged and rethrown, so the caller's try block decides whether the step is skipped.
     */
    private fun <T> SQLiteDatabase.retrieveData(query: String, mapper: (Cursor) -> T): List<T> {
        var cursor = rawQuery(query, arrayOf())
        cursor.moveToFirst()
        return cursor.use {
            val r = mutableListOf<T>()
            try {
                while (!it.isAfterLast) {
                    r += mapper(it)
                    it.moveToNext()
                }
            } catch (e: Throwable) {
                Timber.tag(TAG).d(e)
                throw e
            }

            r
        }
    }

    /**
     * The queries select whole rows so each mapper can read columns by name; only orders, option
     * values and diffs are limited to live rows.
     */
    companion object {

        private const val TAG = "DBMigration"
        /**
         * The same preferences file and key are used by the read in initialize and by both writes,
         * so all three see the same flag.
         */
        private const val APP_PREFERENCES = "com.torvifen.km:APP_PREFERENCES"
        private const val FIRST_INSTALLATION = "FIRST_INSTALLATION"

        private const val SQL_FOR_ORDER = "SELECT * FROM _order WHERE live=1"
        private const val SQL_FOR_ORDER_ITEM = "SELECT * FROM order_item"
        private const val SQL_FOR_TASK = "SELECT * FROM task"
        private const val SQL_FOR_CLOCK = "SELECT * FROM clock"
        private const val SQL_FOR_SETTINGS = "SELECT * FROM settings"
        private const val SQL_FOR_CATEGORY = "SELECT * FROM category"
        private const val SQL_FOR_ORDER_ITEM_OPTION_VALUE = "SELECT * FROM order_item_option_value WHERE live=1"
        private const val SQL_FOR_ORDER_ITEM_DIFF = "SELECT * FROM order_item_diff WHERE live=1"
    }
}
