/*
 * Maps Category to its CategoryDB row and back, copying id, description, color and live unchanged,
 * so a round trip keeps all four fields.
 */
package com.torvifen.km.model;

import kotlin.jvm.internal.Intrinsics;

import com.torvifen.km.model.local.CategoryDB;

public final class CategoryKt {
    public static final CategoryDB toDB(Category $this$toDB) {
        Intrinsics.checkNotNullParameter($this$toDB, "<this>");
        return new CategoryDB($this$toDB.getId(), $this$toDB.getDescription(), $this$toDB.getColor(), $this$toDB.getLive());
    }

    public static final Category toBL(CategoryDB $this$toBL) {
        Intrinsics.checkNotNullParameter($this$toBL, "<this>");
        return new Category($this$toBL.getId(), $this$toBL.getDescription(), $this$toBL.getColor(), $this$toBL.getLive());
    }
}
