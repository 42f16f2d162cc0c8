package com.torvifen.km.initializer;

import com.bugsnag.android.DeviceIdStore$1;

import kotlin.SynchronizedLazyImpl;

public final class AppInitializer {
    /**
     * Computed on first access and only once, even when several threads ask at the same time.
     */
    public final SynchronizedLazyImpl initializer$delegate = new SynchronizedLazyImpl(DeviceIdStore$1.INSTANCE$2);


    public AppInitializer() {}

}
