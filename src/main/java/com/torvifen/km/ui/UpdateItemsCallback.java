/*
 * Tells DiffUtil how the adapter's current rows compare with the list prepared in updateItems. Old
 * size and entries are read live from adapter.items, so the callback is valid only until
 * updateItems replaces them. Two Right entries are compared by the adapter's own areItemsTheSame
 * and areContentsTheSame, two Left placeholders always match, and a Right never matches a Left.
 * Pairs that match as items but differ in contents get a BaseAdapterChange payload.
 */
package com.torvifen.km.ui;

import androidx.recyclerview.widget.DiffUtil;

import arrow.core.Either;

import java.util.ArrayList;
import java.util.List;

import kotlin.KotlinNothingValueException;

public final class UpdateItemsCallback extends DiffUtil.Callback {
    public final List newMergedItems;

    public final BaseAdapter adapter;

    @Override
    public int getOldListSize() {
        return this.adapter.items.size();
    }

    @Override
    public int getNewListSize() {
        return this.newMergedItems.size();
    }

    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

        // Example: old [Left(Empty)] against new [Right(x)] returns false, so DiffUtil removes the
        // placeholder and inserts x instead of reporting a change.
        Either item = (Either)this.adapter.items.get(oldItemPosition);
        if (item instanceof Either.Right) {
            Object oldObject = ((Either.Right)item).getB();

            Either newItem = (Either)this.newMergedItems.get(newItemPosition);
            if( newItem instanceof Either.Right)
                return this.adapter.areItemsTheSame(oldObject, ((Either.Right)newItem).getB());
            else if( newItem instanceof Either.Left)
                return false;
        }

        else if (item instanceof Either.Left) {
            if (this.newMergedItems.get(newItemPosition) instanceof Either.Right)
                return false;
            else if( this.newMergedItems.get(newItemPosition) instanceof Either.Left)
                return true;
        }

        // Reached only when an entry is neither Right nor Left.
        throw new KotlinNothingValueException();
    }

    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

        Either item = (Either)this.adapter.items.get(oldItemPosition);
        if (item instanceof Either.Right) {
            Object oldObject = ((Either.Right)item).getB();
            Either newItem = (Either)this.newMergedItems.get(newItemPosition);
            if( newItem instanceof Either.Right) {
                return this.adapter.areContentsTheSame(oldObject, ((Either.Right)newItem).getB());
            }
            else if (newItem instanceof Either.Left)
                return false;
        }
        else if (item instanceof Either.Left) {
            if (this.newMergedItems.get(newItemPosition) instanceof Either.Right)
                return false;
            else if(this.newMergedItems.get(newItemPosition) instanceof Either.Left)
                return true;
        }

        throw new KotlinNothingValueException();
    }

    public BaseAdapterChange getChangePayload(int oldItemPosition, int newItemPosition) {
        // The payload keeps both Either entries as stored, without unwrapping them;
        // BaseAdapter.createCombinedPayload merges several of these for one row.
        Object oldObject = this.adapter.items.get(oldItemPosition);
        Object newObject = this.newMergedItems.get(newItemPosition);
        return new BaseAdapterChange(oldObject, newObject);
    }

    public UpdateItemsCallback(ArrayList newMergedItems, BaseAdapter adapter) {
        this.newMergedItems = newMergedItems;
        this.adapter = adapter;
    }
}
