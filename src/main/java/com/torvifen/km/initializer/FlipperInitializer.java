/*
 * Initializer that only checks that the application is non-null and sets nothing else up.
 */
package com.torvifen.km.initializer;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;

public final class FlipperInitializer implements IAppInitializer {
    public final void init(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
    }
}
