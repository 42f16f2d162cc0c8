package com.torvifen.km.initializer;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class TimberInitializer implements IAppInitializer {
    /**
     * Plants the debug tree, so Timber logs reach Logcat.
     */
    public final void init(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        Timber.plant(new Timber.DebugTree());
    }
}
