/*
 * Starts Koin for the process when the application is created, registering one KoinApplication
 * with this context and the app module. It then resolves AppInitializer from Koin and calls init
 * on each of its initializers in list order. Koin must be registered before appInitializer is
 * first read, because its value comes from the global Koin context. Any throwable raised during
 * startup is rethrown unchanged.
 */
package com.torvifen.km.ui;

import android.app.Application;

import com.torvifen.km.di.MainDIKt;
import com.torvifen.km.initializer.AppInitializer;
import com.torvifen.km.initializer.IAppInitializer;

import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;
import org.koin.core.error.KoinAppAlreadyStartedException;
import org.koin.java.KoinJavaComponent;

public final class MyApplication extends Application {

    /**
     * Resolution is deferred to the first getValue in onCreate and happens once, even under
     * concurrent access.
     */
    public final Lazy appInitializer = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> KoinJavaComponent.get(AppInitializer.class));

    @Override
    public final void onCreate() {
        try {
            super.onCreate();

            System.setProperty("kotlinx.coroutines.debug", "off");

            // Start Koin once for the whole process
            Function1<KoinApplication, Unit> appDeclaration = koin -> {
                KoinExtKt.androidContext(koin, this);
                koin.modules(MainDIKt.getAppComponent());
                return Unit.INSTANCE;
            };
            synchronized (GlobalContext.INSTANCE) {
                KoinApplication koinApplication = KoinApplication.init();
                // Starting a second time in the same process throws
                // KoinAppAlreadyStartedException, which sneakyThrow rethrows out of onCreate.
                if (GlobalContext.INSTANCE.getOrNull() != null) {
                    throw new KoinAppAlreadyStartedException("A Koin Application has already been started");
                }
                GlobalContext.INSTANCE.register(koinApplication);
                appDeclaration.invoke(koinApplication);
                // Builds the definitions marked eager, now that the modules are loaded.
                koinApplication.createEagerInstances();
            }

            AppInitializer initializer = (AppInitializer) appInitializer.getValue();
            Iterator iterator = ((List) initializer.initializers.getValue()).iterator();
            while (iterator.hasNext()) {
                ((IAppInitializer) iterator.next()).init(this);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the throwable is thrown as is; the return type only
        // lets callers write throw.
        throw (T) thrown;
    }
}
