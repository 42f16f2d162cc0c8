/*
 * Builds the objects that Koin injects into the app. Each AppModuleDefinition holds one fixed
 * integer, and when Koin calls invoke with the resolving Scope, a when on that integer constructs
 * a single object: an initializer, a repository, the Room database, a DAO read from that database,
 * a device identifier string, the category colors or the main view model. No branch receives its
 * dependencies as arguments. Each one pulls them back out of the same Scope with get. Whether two
 * consumers share an instance therefore depends on how the module registers the matching
 * definition. Construction order follows those get calls: the view model resolves repositories,
 * repositories resolve DAOs, and DAOs resolve the database.
 */
package com.torvifen.km.di

import android.app.Application
import android.graphics.Color
import android.net.nsd.NsdManager
import android.provider.Settings
import androidx.room.Room
import com.google.gson.Gson
import com.torvifen.km.initializer.AppInitializer
import com.torvifen.km.initializer.BugsnagInitializer
import com.torvifen.km.initializer.DatabaseInitializer
import com.torvifen.km.initializer.FlipperInitializer
import com.torvifen.km.initializer.NsdInitializer
import com.torvifen.km.initializer.TimberInitializer
import com.torvifen.km.model.CategoryColors
import com.torvifen.km.repository.AppSettingsRepository
import com.torvifen.km.repository.CategoryRepository
import com.torvifen.km.repository.ClockRepository
import com.torvifen.km.repository.NetworkRepository
import com.torvifen.km.repository.OrderRepository
import com.torvifen.km.repository.SettingsRepository
import com.torvifen.km.repository.SoundRepository
import com.torvifen.km.repository.TaskRepository
import com.torvifen.km.sources.database.AppDatabase
import com.torvifen.km.sources.database.CategoryDAO
import com.torvifen.km.sources.database.ClockDAO
import com.torvifen.km.sources.database.OrderDAO_Impl
import com.torvifen.km.sources.database.OrderItemComponentDAO_Impl
import com.torvifen.km.sources.database.OrderItemComponentOptionValueDAO_Impl
import com.torvifen.km.sources.database.OrderItemDAO_Impl
import com.torvifen.km.sources.database.OrderItemDiffDAO_Impl
import com.torvifen.km.sources.database.OrderItemOptionValueDAO_Impl
import com.torvifen.km.sources.database.SettingsDAO
import com.torvifen.km.sources.database.TaskDAO_Impl
import com.torvifen.km.sources.preferences.AppSettingsDAO
import com.torvifen.km.ui.main.MainViewModel
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import torvifen.kitchenmonitor.R

// Koin definitions of the app module; classId selects which dependency is built.
class AppModuleDefinition(val classId:Int):Lambda<Any?>(2), Function2<Scope, DefinitionParameters, Any?> {
    /**
     * Holds one ready function object per classId from 0 to 29, so each definition in a module can
     * be registered by referring to a shared instance.
     */
    companion object{
        val instance1:AppModuleDefinition = AppModuleDefinition(classId = 1)
        val instance2:AppModuleDefinition = AppModuleDefinition(classId = 2)
        val instance3:AppModuleDefinition = AppModuleDefinition(classId = 3)
        val instance4:AppModuleDefinition = AppModuleDefinition(classId = 4)
        val instance5:AppModuleDefinition = AppModuleDefinition(classId = 5)
        val instance6:AppModuleDefinition = AppModuleDefinition(classId = 6)
        val instance7:AppModuleDefinition = AppModuleDefinition(classId = 7)
        val instance8:AppModuleDefinition = AppModuleDefinition(classId = 8)
        val instance9:AppModuleDefinition = AppModuleDefinition(classId = 9)
        val instance10:AppModuleDefinition = AppModuleDefinition(classId = 10)
        val instance11:AppModuleDefinition = AppModuleDefinition(classId = 11)
        val instance12:AppModuleDefinition = AppModuleDefinition(classId = 12)
        val instance0:AppModuleDefinition = AppModuleDefinition(classId = 0)
        val instance13:AppModuleDefinition = AppModuleDefinition(classId = 13)
        val instance14:AppModuleDefinition = AppModuleDefinition(classId = 14)
        val instance15:AppModuleDefinition = AppModuleDefinition(classId = 15)
        val instance16:AppModuleDefinition = AppModuleDefinition(classId = 16)
        val instance17:AppModuleDefinition = AppModuleDefinition(classId = 17)
        val instance18:AppModuleDefinition = AppModuleDefinition(classId = 18)
        val instance19:AppModuleDefinition = AppModuleDefinition(classId = 19)
        val instance20:AppModuleDefinition = AppModuleDefinition(classId = 20)
        val instance21:AppModuleDefinition = AppModuleDefinition(classId = 21)
        val instance22:AppModuleDefinition = AppModuleDefinition(classId = 22)
        val instance23:AppModuleDefinition = AppModuleDefinition(classId = 23)
        val instance24:AppModuleDefinition = AppModuleDefinition(classId = 24)
        val instance25:AppModuleDefinition = AppModuleDefinition(classId = 25)
        val instance26:AppModuleDefinition = AppModuleDefinition(classId = 26)
        val instance27:AppModuleDefinition = AppModuleDefinition(classId = 27)
        val instance28:AppModuleDefinition = AppModuleDefinition(classId = 28)
        val instance29:AppModuleDefinition = AppModuleDefinition(classId = 29)
    }
    /**
     * p1 is the scope that every branch uses for its nested get lookups.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): Any? {
        // Branches match by value, so their order does not matter. Ids 0 to 28 each have a branch,
        // so of the companion instances only instance29 reaches the else branch and gets a new
        // MainViewModel.
        return when(classId){
            0 -> AppInitializer()
            // Returns the companion object of AppDatabase, not a database instance. The actual
            // database is built by id 4.
            13 -> AppDatabase.Companion
            // Reads the platform ANDROID_ID through the application's content resolver. Id 28 asks
            // the scope for a plain String as its deviceID, which is the type this branch yields.
            14 -> Settings.Secure.getString(p1.androidApplication().contentResolver, Settings.Secure.ANDROID_ID) 
            15 -> {
                // Parses each entry of the category_colors array into an ARGB int in array order;
                // for example "#FF0000" becomes 0xFFFF0000. An entry that Color.parseColor cannot
                // read throws IllegalArgumentException, and this definition then fails.
                val nameColors = p1.androidApplication().resources.getStringArray(R.array.category_colors).map{ Color.parseColor(it) }
                CategoryColors(colors = nameColors)
            }
            // Resolving this initializer first resolves the database from id 4 and every listed
            // DAO and repository, because all of them are fetched from the scope here.
            19 -> DatabaseInitializer(settingsRepository = p1.get<SettingsRepository>(),
                appSettingsRepository = p1.get<AppSettingsRepository>(), clockDAO = p1.get<ClockDAO>(),
                orderDAO = p1.get<OrderDAO_Impl>(), orderItemDAO = p1.get<OrderItemDAO_Impl>(),
                orderItemDiffDAO = p1.get<OrderItemDiffDAO_Impl>(), orderItemOptionValueDAO = p1.get<OrderItemOptionValueDAO_Impl>(),
                categoryDAO = p1.get<CategoryDAO>(), taskDAO = p1.get<TaskDAO_Impl>(),
                appDatabase = p1.get<AppDatabase>(), categoryColors = p1.get<CategoryColors>()
            )
            // Depends on NetworkRepository from id 28, so resolving it also builds the category,
            // order and sound repositories that id 28 requests.
            20 -> NsdInitializer(
                networkRepository = p1.get<NetworkRepository>(),
                settingsRepository = p1.get<SettingsRepository>()
            )
            21 -> SoundRepository(
                application = p1.get<Application>(),
                settingsRepository = p1.get<SettingsRepository>()
            )
            // Ids 19, 20 and 21 and the view model all request SettingsRepository, so its
            // registration decides whether they share one instance.
            22 -> SettingsRepository(
                settingsDAO = p1.get<SettingsDAO>(), application = p1.get<Application>()
            )
            23 -> CategoryRepository(categoryDAO = p1.get<CategoryDAO>())
            24 -> AppSettingsRepository(p1.get<AppSettingsDAO>())
            // Reaches the database in two ways: through the individual order DAOs, and directly
            // through the AppDatabase passed as db.
            25 -> OrderRepository(
                taskRepository = p1.get<TaskRepository>(), clockRepository = p1.get<ClockRepository>(),
                orderDAO = p1.get<OrderDAO_Impl>(), orderItemDAO = p1.get<OrderItemDAO_Impl>(),
                orderItemDiffDAO = p1.get<OrderItemDiffDAO_Impl>(), orderItemOptionValueDAO = p1.get<OrderItemOptionValueDAO_Impl>(),
                orderItemComponentDAO = p1.get<OrderItemComponentDAO_Impl>(),
                orderItemComponentOptionValueDAO = p1.get<OrderItemComponentOptionValueDAO_Impl>(),
                categoryRepository = p1.get<CategoryRepository>(), db = p1.get<AppDatabase>()
            )
            26 -> TaskRepository(taskDAO = p1.get<TaskDAO_Impl>())
            27 -> ClockRepository(clockDAO = p1.get<ClockDAO>())
            // Gson is resolved from the scope rather than created here, so a Gson definition must
            // be loaded or Koin fails to resolve this repository.
            28 -> NetworkRepository(
                nsdManager = p1.get<NsdManager>(),
                deviceID = p1.get<String>(),
                categoryRepository = p1.get<CategoryRepository>(),
                orderRepository = p1.get<OrderRepository>(),
                soundRepository = p1.get<SoundRepository>(),
                categoryColors = p1.get<CategoryColors>(), gson = p1.get<Gson>()
            )
            // Configures a Room database named "kitchen_monitor" on the application context. Room
            // opens the underlying file on first use, not during build().
            4 -> Room.databaseBuilder(
                p1.androidApplication(),
                AppDatabase::class.java,
                "kitchen_monitor"
            ).build()
            // Each DAO branch calls get for AppDatabase and reads one property, so every DAO
            // belongs to whichever database instance the scope returns.
            11 -> p1.get<AppDatabase>().orderItemDiffDao
            9 -> p1.get<AppDatabase>().orderDao
            10 -> p1.get<AppDatabase>().orderItemDao
            7 -> p1.get<AppDatabase>().taskDao
            17 -> BugsnagInitializer()
            1 -> p1.get<AppDatabase>().orderItemComponentDao
            12 -> p1.get<AppDatabase>().orderItemOptionValueDao
            6 -> p1.get<AppDatabase>().categoryDao
            // Unlike the other DAOs, AppSettingsDAO is constructed from the Application rather
            // than taken from the Room database.
            3 -> AppSettingsDAO(p1.get<Application>())
            2 -> p1.get<AppDatabase>().orderItemComponentOptionValueDao
            5 -> p1.get<AppDatabase>().settingsDao
            8 -> p1.get<AppDatabase>().clockDao
            // The initializers for ids 0, 16, 17 and 18 take no constructor arguments, so they
            // resolve nothing from the scope.
            18 -> FlipperInitializer()
            16 -> TimberInitializer()
            else -> MainViewModel(settingsRepository = p1.get<SettingsRepository>(),
                orderRepository = p1.get<OrderRepository>(), networkRepository = p1.get<NetworkRepository>()
            )
        }
    }
}
