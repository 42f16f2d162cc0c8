/*
 * Exposes the ApplyComponent fillers for groups 11 and 16 as Kotlin Function1 objects; invoke only
 * forwards the module and returns Unit.INSTANCE, as a Unit-returning Kotlin function must.
 */
package com.torvifen.km.common;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The fillers of the two prebuilt modules: 11 the database and its DAOs, 16 the network.
 */
public final class UtilsKt$applyComponent$1 implements Function1<Object, Unit> {
    public static final UtilsKt$applyComponent$1 INSTANCE$11 = new UtilsKt$applyComponent$1(new ApplyComponent(11));
    public static final UtilsKt$applyComponent$1 INSTANCE$16 = new UtilsKt$applyComponent$1(new ApplyComponent(16));

    private final ApplyComponent component;

    /**
     * Private, so the two shared constants are the only instances.
     */
    private UtilsKt$applyComponent$1(ApplyComponent component) {
        this.component = component;
    }

    @Override
    public Unit invoke(Object module) {
        component.invoke(module);
        return Unit.INSTANCE;
    }
}
