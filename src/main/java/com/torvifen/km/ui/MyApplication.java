package com.torvifen.km.ui;

import android.app.Application;

import arrow.core.ListK$Companion;
import arrow.core.ListK$show$1;

import com.bugsnag.android.StorageModule$userStore$2;
import com.google.zxing.WriterException;
import com.torvifen.km.initializer.AppInitializer;
import com.torvifen.km.initializer.IAppInitializer;

import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;
import kotlin.time.Duration$Companion;

import org.koin.core.KoinApplication;

public final class MyApplication extends Application {

    /**
     * Built on first getValue under a lock, so only one initializer is ever created.
     */
    public final Lazy appInitializer = ResultKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            new StorageModule$userStore$2(this, null, null, 2));

    @Override
    public final void onCreate() {
        try {
            super.onCreate();

            // Set before Koin and the initializers start.
            System.setProperty("kotlinx.coroutines.debug", "off");

            // Start Koin once for the whole process
            ListK$show$1 appDeclaration = new ListK$show$1(3, this);
            // The lock makes checking and setting _koin one step. A second start throws instead of
            // replacing the running instance.
            synchronized (ListK$Companion.INSTANCE$5) {
                KoinApplication koinApplication = Duration$Companion.init();
                if (ListK$Companion._koin != null) {
                    throw new WriterException("A Koin Application has already been started", 4);
                }
                ListK$Companion._koin = koinApplication.koin;
                appDeclaration.invoke(koinApplication);
                koinApplication.createEagerInstances();
            }

            // Initializers run only after Koin has started, in list order.
            AppInitializer initializer = (AppInitializer) appInitializer.getValue();
            Iterator iterator = ((List) initializer.initializer$delegate.getValue()).iterator();
            while (iterator.hasNext()) {
                ((IAppInitializer) iterator.next()).init(this);
            }
        } catch (Throwable throwable) {
            // Any startup failure is rethrown unchanged, so application startup fails.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable propagates unwrapped. The
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
