/*
 * Builds the Koin module networkDependency once, at class load, by letting the shared declaration
 * INSTANCE$16 fill a new empty Module.
 */
package com.torvifen.km.di;

import com.torvifen.km.common.UtilsKt$applyComponent$1;

import org.koin.core.module.Module;

public abstract class NetworkDIKt {
    public static final Module networkDependency;

    static {
        UtilsKt$applyComponent$1 declaration = UtilsKt$applyComponent$1.INSTANCE$16;
        Module module = new Module(false, false);
        declaration.invoke(module);
        networkDependency = module;
    }
}
