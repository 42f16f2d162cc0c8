/*
 * Holds one immutable row of the `order_item` table: an item of the order named by idOrder, with
 * its SKU, category, quantities, course numbers, note and optional menu data. Component rows point
 * back at its id, so with foreign keys on, deleting this row also deletes its components and,
 * through them, their option values.
 */
package com.torvifen.km.model.local;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;

public final class OrderItemDB {
    private final int course;
    private final int currentCourse;
    private final String description;
    private final String id;
    private final String idCategory;
    private final String idMenu;
    private final String idOrder;
    private final String idSku;
    private final boolean live;
    /**
     * menuDescription, idMenu and menuNumber are each nullable, matching their nullable columns; a
     * null menuNumber is an absent value, not zero.
     */
    private final String menuDescription;
    private final Integer menuNumber;
    private final String note;
    /**
     * An int, while quantity below is a BigDecimal, so comparing the two needs a conversion first.
     */
    private final int preparedQuantity;
    private final BigDecimal quantity;
    private final int rowNumber;
    /**
     * Nullable and stored as TEXT like quantity; BigDecimal keeps its scale, so 1.0 and 1.00 are
     * equal by compareTo but not by equals.
     */
    private final BigDecimal weight;

    /**
     * Six arguments throw on null: id, idOrder, description, quantity, idSku and idCategory.
     * menuDescription, idMenu, menuNumber, note and weight may be null, the same split as the NOT
     * NULL and nullable columns of `order_item`.
     */
    public OrderItemDB(String id, String idOrder, String description, String menuDescription, String idMenu, Integer menuNumber, BigDecimal quantity, String idSku, String idCategory, int preparedQuantity, int course, int currentCourse, int rowNumber, String note, BigDecimal weight, boolean live) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(idOrder, "idOrder");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(quantity, "quantity");
        Intrinsics.checkNotNullParameter(idSku, "idSku");
        Intrinsics.checkNotNullParameter(idCategory, "idCategory");
        this.id = id;
        this.idOrder = idOrder;
        this.description = description;
        this.menuDescription = menuDescription;
        this.idMenu = idMenu;
        this.menuNumber = menuNumber;
        this.quantity = quantity;
        this.idSku = idSku;
        this.idCategory = idCategory;
        this.preparedQuantity = preparedQuantity;
        this.course = course;
        this.currentCourse = currentCourse;
        this.rowNumber = rowNumber;
        this.note = note;
        this.weight = weight;
        this.live = live;
    }

    public final int getCourse() {
        return this.course;
    }

    public final int getCurrentCourse() {
        return this.currentCourse;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getId() {
        return this.id;
    }

    public final String getIdCategory() {
        return this.idCategory;
    }

    public final String getIdMenu() {
        return this.idMenu;
    }

    public final String getIdOrder() {
        return this.idOrder;
    }

    public final String getIdSku() {
        return this.idSku;
    }

    public final boolean getLive() {
        return this.live;
    }

    public final String getMenuDescription() {
        return this.menuDescription;
    }

    public final Integer getMenuNumber() {
        return this.menuNumber;
    }

    public final String getNote() {
        return this.note;
    }

    public final int getPreparedQuantity() {
        return this.preparedQuantity;
    }

    public final BigDecimal getQuantity() {
        return this.quantity;
    }

    public final int getRowNumber() {
        return this.rowNumber;
    }

    public final BigDecimal getWeight() {
        return this.weight;
    }
}
