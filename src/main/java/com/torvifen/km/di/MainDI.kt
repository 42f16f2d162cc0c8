/*
 * Gathers the app's Koin modules into one list: four new modules, each configured by an
 * ApplyComponent instance, followed by the source and network modules.
 */
package com.torvifen.km.di

import com.torvifen.km.common.ApplyComponent
import org.koin.core.module.Module

val appComponent = listOf(
    Module(false, false).also(ApplyComponent.instance12),
    Module(false, false).also(ApplyComponent.instance13),
    Module(false, false).also(ApplyComponent.instance15),
    Module(false, false).also(ApplyComponent.instance14),
    DatabaseDIKt.sourceDependency,
    NetworkDIKt.networkDependency
)
