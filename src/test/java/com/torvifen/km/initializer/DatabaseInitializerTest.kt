/*
 * Checks DatabaseInitializer's one-time import of a legacy SQLite file into the Room database.
 * legacyFile writes the old file at DatabaseHelper.DATABASE_NAME, with rows marked live and not
 * live in most tables, and init then runs against DAOs and repositories built as the app builds
 * them. The first test reads every table back after one init, then changes a setting and runs init
 * again to show that nothing is imported twice. The second runs init with no legacy file at all.
 */
package com.torvifen.km.initializer

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import com.torvifen.km.model.CategoryColors
import com.torvifen.km.model.SettingsKt
import com.torvifen.km.repository.AppSettingsRepository
import com.torvifen.km.repository.SettingsRepository
import com.torvifen.km.sources.database.AppDatabase
import com.torvifen.km.sources.preferences.AppSettingsDAO
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseInitializerTest {
    private val app = RuntimeEnvironment.getApplication()
    // Built as AppModuleDefinition builds them
    private val db = Room.databaseBuilder(app, AppDatabase::class.java, "kitchen_monitor").build()
    private val settingsRepository = SettingsRepository(db.settingsDao, app)
    private val appSettingsRepository = AppSettingsRepository(AppSettingsDAO(app))
    /**
     * CategoryColors gets two colours, 11 and 22, so the test can tell which category received
     * which.
     */
    private val initializer = DatabaseInitializer(
        settingsRepository, appSettingsRepository, db.clockDao, db.orderDao, db.orderItemDao, db.orderItemDiffDao,
        db.orderItemOptionValueDao, db.categoryDao, db.taskDao, db, CategoryColors(listOf(11, 22))
    )

    /**
     * Each test builds a fresh Room instance, so closing it here keeps connections from piling up
     * across tests.
     */
    @After
    fun close() = db.close()

    /** The old installation's file, with the tables and columns that the row mappers read (dates in seconds). */
    private fun legacyFile() = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(DatabaseHelper.DATABASE_NAME).apply { parentFile!!.mkdirs() }, null).apply {
        version = 1
        listOf(
            "CREATE TABLE settings (key TEXT, value TEXT)",
            "INSERT INTO settings VALUES ('NET_DEVICE_NAME', 'Cucina'), ('COLUMN_NUMBER', '4'), ('SHOW_SUMMARY', 'false'), ('PROGRESS_BAR_DURATION', '15'), ('PRINT_ENTIRE_DISPATCHED_TASK', 'true')",
            "CREATE TABLE clock (id TEXT, clock INTEGER, live INTEGER)",
            "INSERT INTO clock VALUES ('k', 7, 1)",
            "CREATE TABLE category (id TEXT, description TEXT, live INTEGER)",
            "INSERT INTO category VALUES ('c1', 'Pizze', 1), ('c2', 'Antipasti', 0)",
            "CREATE TABLE _order (id TEXT, currentCourse INTEGER, openingTime INTEGER, lastServiceTime INTEGER, sendRequestData INTEGER, note TEXT, description TEXT, roomDescription TEXT, user TEXT, customerDescription TEXT, dueDate INTEGER, deliveryMode TEXT, otherDeliveryDescription TEXT, coverCharge INTEGER, live INTEGER)",
            "INSERT INTO _order VALUES ('o1', 2, 1700000000, NULL, NULL, NULL, 'Tavolo 1', 'Sala', 'mario', NULL, NULL, NULL, NULL, 3, 1), ('o2', 1, 1700000000, NULL, NULL, NULL, 'Tavolo 2', NULL, 'mario', NULL, NULL, NULL, NULL, NULL, 0)",
            "CREATE TABLE task (id TEXT, idOrder TEXT, creationTime INTEGER, lastUpdate INTEGER, clock INTEGER, live INTEGER)",
            "INSERT INTO task VALUES ('t1', 'o1', 1700000000, 1700000060, 5, 1)",
            "CREATE TABLE order_item (id TEXT, idOrder TEXT, description TEXT, menuDescription TEXT, idMenu TEXT, menuNumber INTEGER, quantity TEXT, idSku TEXT, idCategory TEXT, preparedQuantity INTEGER, course INTEGER, rowNumber INTEGER, note TEXT, weight TEXT, live INTEGER)",
            "INSERT INTO order_item VALUES ('i1', 'o1', 'Pasta', NULL, NULL, NULL, '1.5', 's1', 'c1', 0, 1, 1, NULL, NULL, 1), ('i2', 'o2', 'Acqua', NULL, NULL, NULL, '2', 's2', 'c2', 0, 1, 2, NULL, NULL, 1)",
            "CREATE TABLE order_item_option_value (id TEXT, idOrderItem TEXT, value TEXT, live INTEGER)",
            "INSERT INTO order_item_option_value VALUES ('v1', 'i1', 'piccante', 1), ('v2', 'i1', 'dolce', 0)",
            "CREATE TABLE order_item_diff (id TEXT, idOrder TEXT, idOrderItem TEXT, diffQuantity TEXT, status TEXT, live INTEGER)",
            "INSERT INTO order_item_diff VALUES ('d1', 'o1', 'i1', '1.5', 'PENDING_WITH_NOTE', 1), ('d2', 'o1', 'i1', '-1', 'PREPARED', 1), ('d3', 'o1', 'i1', '1', 'NEW', 0)"
        ).forEach(::execSQL)
        close()
    }

    /**
     * Asks for d3 as well, so a diff that was not imported is simply absent; pairs are sorted by
     * id so the comparison does not depend on the DAO's order.
     */
    private fun diffStatuses() = runBlocking { db.orderItemDiffDao.retrieveOrderItemDiffByIds(listOf("d1", "d2", "d3")).map { it.id to it.status }.sortedBy { it.first } }

    @Test
    fun legacyDatabaseImportedOnceByItsRules() = runBlocking {
        legacyFile()
        initializer.init(app)

        val defaults = SettingsKt.toBL(SettingsRepository.getDefaultSettingsDB(), settingsRepository.getAppVersion())
        // Only the four named fields may differ from the defaults; the legacy
        // PROGRESS_BAR_DURATION of 15 is expected to arrive as 10.
        assertEquals(defaults.copy(netDeviceName = "Cucina", columnNumber = 4, showSummary = false, progressBarDuration = 10), settingsRepository.getSettings())
        assertEquals(7L, db.clockDao.retrieve()!!.clock)
        // coloured in description order: Antipasti first
        assertEquals(listOf("c1" to 22, "c2" to 11), db.categoryDao.selectAllCategories(listOf("c1", "c2")).map { it.id to it.color }.sortedBy { it.first })
        // openingTime 1700000000 in seconds becomes 1_700_000_000_000 ms; lastServiceTime is NULL
        // for o1.
        assertEquals(Date(1_700_000_000_000), db.orderDao.retrieveOrder("o1")!!.lastUpdate)
        // o2 has live 0, so the order itself is not imported.
        assertNull(db.orderDao.retrieveOrder("o2"))
        // The task is looked up by its order id; its lastUpdate of 1700000060 s is expected as
        // 1_700_000_060_000 ms.
        assertEquals(Date(1_700_000_060_000), db.taskDao.retrieveTask("o1").single().lastUpdate)
        // currentCourse comes from the item's order, live or not
        assertEquals(listOf(2, 1), db.orderItemDao.retrieveOrderItems(listOf("i1", "i2")).sortedBy { it.id }.map { it.currentCourse })
        // v2 has live 0 and is left out.
        assertEquals(listOf("v1"), db.orderItemOptionValueDao.retrieveOrderItemOptionValues(listOf("i1")).map { it.id })
        // d3 has live 0 and is left out; after the first run d1 still carries its legacy status.
        assertEquals(listOf("d1" to "PENDING_WITH_NOTE", "d2" to "PREPARED"), diffStatuses())
        assertFalse(appSettingsRepository.getAppSettings().firstInstallation)

        // the next start imports nothing again and turns the legacy PENDING_WITH_NOTE into PENDING
        settingsRepository.save(settingsRepository.getSettings().copy(columnNumber = 6))
        initializer.init(app)
        // Had the legacy settings been imported again, columnNumber would be back at 4.
        assertEquals(6, settingsRepository.getSettings().columnNumber)
        assertEquals(listOf("d1" to "PENDING", "d2" to "PREPARED"), diffStatuses())
    }

    @Test
    fun withoutLegacyFileOnlyTheFlagIsCleared() = runBlocking {
        // With no legacy file, init has nothing to import.
        initializer.init(app)
        assertFalse(appSettingsRepository.getAppSettings().firstInstallation)
        // No settings row is written, not even defaults.
        assertNull(db.settingsDao.getSettings())
        // init does not create the legacy file when it is missing.
        assertFalse(app.getDatabasePath(DatabaseHelper.DATABASE_NAME).exists())
    }
}
