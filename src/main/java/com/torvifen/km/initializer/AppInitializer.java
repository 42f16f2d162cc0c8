/*
 * Gathers the app's startup initializers from Koin into one list, in a fixed order.
 */
package com.torvifen.km.initializer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

import org.koin.java.KoinJavaComponent;

public final class AppInitializer {
    /**
     * The list is lazy, so Koin is queried only when initializers is first read, and that read
     * must come after Koin has started.
     */
    public final Lazy initializers = LazyKt.lazy(() -> CollectionsKt.listOf(
            KoinJavaComponent.get(TimberInitializer.class), KoinJavaComponent.get(BugsnagInitializer.class),
            KoinJavaComponent.get(FlipperInitializer.class), KoinJavaComponent.get(DatabaseInitializer.class),
            KoinJavaComponent.get(NsdInitializer.class)));


    public AppInitializer() {}

}
