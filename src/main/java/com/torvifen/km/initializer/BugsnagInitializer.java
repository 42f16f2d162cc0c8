/*
 * Starts Bugsnag error reporting with settings read from the app's manifest metadata.
 */
package com.torvifen.km.initializer;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import kotlin.jvm.internal.Intrinsics;

import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.Client;
import com.bugsnag.android.Configuration;
import com.bugsnag.android.ManifestConfigLoader;

import java.lang.reflect.InvocationTargetException;

public final class BugsnagInitializer implements IAppInitializer {
    public final void init(Application application) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(application, "application");
        Configuration config;
        try {
            // Without GET_META_DATA the metaData bundle is not filled in, so the loader would see
            // no keys.
            ApplicationInfo appInfo =
                    application.getPackageManager().getApplicationInfo(application.getPackageName(),
                            PackageManager.GET_META_DATA);
            config = new ManifestConfigLoader().load$bugsnag_android_core_release(appInfo.metaData, null);
        } catch (Exception e) {
            throw new IllegalStateException("Bugsnag is unable to read config from manifest.", e);
        }
        Bugsnag.start(application, config);
    }
}
