/*
 * Builds the Koin module sourceDependency once, at class load, by letting the shared declaration
 * INSTANCE$11 fill a new empty Module.
 */
package com.torvifen.km.di;

import com.torvifen.km.common.UtilsKt$applyComponent$1;

import org.koin.core.module.Module;

public abstract class DatabaseDIKt {
    public static final Module sourceDependency;

    static {
        UtilsKt$applyComponent$1 declaration = UtilsKt$applyComponent$1.INSTANCE$11;
        Module module = new Module(false, false);
        declaration.invoke(module);
        sourceDependency = module;
    }
}
