/*
 * Builds the dependency graph in groups: invoke takes a Koin Module, and classId decides which
 * group of definitions it adds. The companion keeps shared fillers for 12 to 15, and
 * UtilsKt$applyComponent$1 wraps the ones for 11 and 16. Most definitions pass construction to an
 * AppModuleDefinition function and cast what it returns. The view models other than MainViewModel
 * get their constructor arguments through get(), so the groups they use must be loaded into the
 * same Koin application. Any classId outside 11 to 15 falls to else and adds the network group.
 */
package com.torvifen.km.common

import android.app.Application
import android.content.Context
import android.net.nsd.NsdManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.torvifen.km.di.AppModuleDefinition
import com.torvifen.km.di.MyDateTypeAdapter
import com.torvifen.km.di.`NetworkDIKt$$ExternalSyntheticLambda0`
import com.torvifen.km.initializer.AppInitializer
import com.torvifen.km.initializer.BugsnagInitializer
import com.torvifen.km.initializer.DatabaseInitializer
import com.torvifen.km.initializer.FlipperInitializer
import com.torvifen.km.initializer.NsdInitializer
import com.torvifen.km.initializer.TimberInitializer
import com.torvifen.km.model.CategoryColors
import com.torvifen.km.model.Message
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
import com.torvifen.km.ui.order.OrderViewModel
import com.torvifen.km.ui.orderdetails.OrderDetailsViewModel
import com.torvifen.km.ui.settings.SettingsViewModel
import com.torvifen.km.ui.task.TaskViewModel
import com.torvifen.km.ui.taskssummary.TasksSummaryViewModel
import java.util.Date
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * Fills a Koin module with one group of definitions, chosen by classId: 11 the database and its
 * DAOs, 12 the initializers, 13 the repositories, 14 the view models, 15 the application values,
 * 16 the network.
 */
class ApplyComponent(private val classId: Int) : (Any?) -> Unit {
    /**
     * Each filler holds only its classId, so one shared instance can fill any number of modules.
     */
    companion object {
        val instance12 = ApplyComponent(12)
        val instance13 = ApplyComponent(13)
        val instance14 = ApplyComponent(14)
        val instance15 = ApplyComponent(15)
    }

    /**
     * The argument is cast to Module first, so a null or non-Module argument throws before any
     * definition is added.
     */
    override fun invoke(module: Any?) {
        with(module as Module) {
            when (classId) {
                11 -> {
                    // Inside each lambda, this is the Koin Scope and it is the parameters of the
                    // request; both go to the factory so it can resolve what it needs. Koin keys
                    // each definition by the type it is cast to.
                    single { AppModuleDefinition.instance4(this, it) as AppDatabase }
                    // Registered as the concrete _Impl class, so consumers must request that
                    // class; a request for a supertype does not find this definition.
                    single { AppModuleDefinition.instance1(this, it) as OrderItemComponentDAO_Impl }
                    single { AppModuleDefinition.instance2(this, it) as OrderItemComponentOptionValueDAO_Impl }
                    single { AppModuleDefinition.instance3(this, it) as AppSettingsDAO }
                    single { AppModuleDefinition.instance5(this, it) as SettingsDAO }
                    single { AppModuleDefinition.instance6(this, it) as CategoryDAO }
                    single { AppModuleDefinition.instance7(this, it) as TaskDAO_Impl }
                    single { AppModuleDefinition.instance8(this, it) as ClockDAO }
                    single { AppModuleDefinition.instance9(this, it) as OrderDAO_Impl }
                    single { AppModuleDefinition.instance10(this, it) as OrderItemDAO_Impl }
                    single { AppModuleDefinition.instance11(this, it) as OrderItemDiffDAO_Impl }
                    single { AppModuleDefinition.instance12(this, it) as OrderItemOptionValueDAO_Impl }
                }
                12 -> {
                    single { AppModuleDefinition.instance0(this, it) as AppInitializer }
                    single { AppModuleDefinition.instance16(this, it) as TimberInitializer }
                    single { AppModuleDefinition.instance17(this, it) as BugsnagInitializer }
                    single { AppModuleDefinition.instance18(this, it) as FlipperInitializer }
                    single { AppModuleDefinition.instance19(this, it) as DatabaseInitializer }
                    single { AppModuleDefinition.instance20(this, it) as NsdInitializer }
                }
                13 -> {
                    single { AppModuleDefinition.instance21(this, it) as SoundRepository }
                    single { AppModuleDefinition.instance22(this, it) as SettingsRepository }
                    single { AppModuleDefinition.instance23(this, it) as CategoryRepository }
                    single { AppModuleDefinition.instance24(this, it) as AppSettingsRepository }
                    single { AppModuleDefinition.instance25(this, it) as OrderRepository }
                    single { AppModuleDefinition.instance26(this, it) as TaskRepository }
                    single { AppModuleDefinition.instance27(this, it) as ClockRepository }
                    single { AppModuleDefinition.instance28(this, it) as NetworkRepository }
                }
                14 -> {
                    // A viewModel definition gives each ViewModelStore owner its own instance
                    // instead of one shared single.
                    viewModel { AppModuleDefinition.instance29(this, it) as MainViewModel }
                    // Each get() resolves the constructor parameter at its position by type. If
                    // any of the five types has no definition, resolution fails when the view
                    // model is first requested.
                    viewModel { TaskViewModel(get(), get(), get(), get(), get()) }
                    viewModel { TasksSummaryViewModel(get(), get(), get()) }
                    viewModel { OrderViewModel(get()) }
                    viewModel { OrderDetailsViewModel(get(), get(), get(), get()) }
                    viewModel { SettingsViewModel(get(), get(), get()) }
                }
                15 -> {
                    single { AppModuleDefinition.instance13(this, it) as AppDatabase.Companion }
                    // Keyed by the plain String type, so an unqualified get<String>() anywhere in
                    // the graph resolves to this value.
                    single { AppModuleDefinition.instance14(this, it) as String }
                    single { AppModuleDefinition.instance15(this, it) as CategoryColors }
                }
                else -> {
                    // One Gson is shared by all users. Date and Message are handled by their
                    // registered adapters rather than by Gson's reflection defaults.
                    single<Gson> {
                        GsonBuilder().registerTypeAdapter(Date::class.java, MyDateTypeAdapter())
                            .registerTypeAdapter(Message::class.java, `NetworkDIKt$$ExternalSyntheticLambda0`()).create()
                    }
                    // Needs an Application in the graph. If getSystemService returned null, the
                    // cast would throw when the manager is first requested.
                    single { get<Application>().getSystemService(Context.NSD_SERVICE) as NsdManager }
                }
            }
        }
    }
}
