/*
 * Generic RecyclerView adapter that stores rows as Either, with Right wrapping a caller item and
 * Left the Empty placeholder. updateItems wraps the new items, runs DiffUtil through
 * UpdateItemsCallback against the current rows, dispatches the granular updates and then replaces
 * the rows. A full bind passes Right values to BaseItemViewHolder.bind. A payload bind collapses
 * the queued changes into one old/new pair for applyItemChange and falls back to a full bind if
 * that throws. Exceptions from binding are logged and swallowed.
 */
package com.torvifen.km.ui;

import android.view.ViewGroup;
import androidx.recyclerview.widget.BatchingListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import arrow.core.Either;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.KotlinNothingValueException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;

public abstract class BaseAdapter<T, E> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Placeholder item shown when the list has no entries.
    public static final class Empty {
        public static final Empty INSTANCE = new Empty();
    }

    /**
     * Receives events from rows through safeProcess, which catches anything it throws.
     */
    public final Function1<E, Unit> onEvent;
    /**
     * Always true, so an update with no items always shows exactly one placeholder row.
     */
    public final boolean emptyViewEnabled = true;
    /**
     * Rows currently shown; UpdateItemsCallback reads this list as the old side of a diff.
     */
    public final ArrayList<Either<Empty, Object>> items = new ArrayList<>();

    /**
     * Merges the payloads queued for one row into a single change from the first payload's old
     * entry to the last payload's new entry, so [A→B, B→C] becomes A→C. An empty list throws
     * NoSuchElementException, which the payload bind catches and answers with a full bind.
     */
    public static BaseAdapterChange createCombinedPayload(List payloads) {
        BaseAdapterChange first = (BaseAdapterChange) CollectionsKt.first(payloads);

        BaseAdapterChange lastItem;
        if (payloads.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        } else {
            lastItem = (BaseAdapterChange) payloads.get(CollectionsKt.getLastIndex(payloads));
            return new BaseAdapterChange(first.oldItem, lastItem.newItem);
        }
    }

    public BaseAdapter(Function1<E, Unit> onEvent) {
        super();

        this.onEvent = onEvent;
    }

    /**
     * Hands an event raised by a row to onEvent; a failing handler is ignored, as a failing bind
     * is.
     */
    public final void safeProcess(E event) {
        try {
            this.onEvent.invoke(event);
        } catch (Throwable exception) {
            // event failures are ignored
        }
    }

    public abstract boolean areItemsTheSame(T oldItem, T newItem);

    public abstract boolean areContentsTheSame(T oldItem, T newItem);

    public abstract void applyItemChange(RecyclerView.ViewHolder holder, T payloadOldItem, T payloadNewItem);

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * The returned type picks the holder in onCreateViewHolder: 0 gives EmptyViewHolder, anything
     * else goes to getItemViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        Either item = (Either) this.items.get(position);

        // 0 is the empty placeholder, 1 a regular item
        if (item instanceof Either.Right) {
            return 1;
        } else if (item instanceof Either.Left) {
            return 0;
        }
        throw new KotlinNothingValueException();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // An out-of-range position yields null and binds nothing, and a Left placeholder needs
            // no binding either.
            Either either = position >= 0 && position <= CollectionsKt.getLastIndex(this.items)
                    ? this.items.get(position)
                    : null;
            if (either != null)
            {
                if (either instanceof Either.Right)
                {
                    Object value = ((Either.Right) either).getB();

                    BaseItemViewHolder vHolder = holder instanceof BaseItemViewHolder ? (BaseItemViewHolder) holder : null;
                    if (vHolder != null)
                        vHolder.bind(position, value);
                }
                else if (!(either instanceof Either.Left))
                    throw new KotlinNothingValueException();

            }

        } catch (Throwable exception) {
            // binding failures are logged and otherwise ignored
            Timber.e(exception);
        }

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // With no payloads RecyclerView expects a full rebind, so the payload path applies only
        // the combined change.
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position);
        } else {
            try {
                BaseAdapterChange combinedPayload = createCombinedPayload(payloads);
                this.applyItemChange(holder, (T) combinedPayload.oldItem, (T) combinedPayload.newItem);
            } catch (Throwable exception) {
                this.onBindViewHolder(holder, position);
            }
        }
    }

    public abstract BaseItemViewHolder getItemViewHolder(RecyclerView parent, int viewType);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 0 ? new EmptyViewHolder((RecyclerView) parent) : this.getItemViewHolder((RecyclerView) parent, viewType);
    }

    public final void updateItems(final List newItems) {
        // Every new item is wrapped as Right in its original order.
        ArrayList newMergedItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(newItems, 10));

        for (Object item : newItems) {
            newMergedItems.add(new Either.Right(item));
        }

        // Example: updateItems with an empty list leaves one Left(Empty), so getItemCount is 1 and
        // that row gets view type 0 and an EmptyViewHolder.
        if (newMergedItems.isEmpty() && this.emptyViewEnabled) {
            ArrayList withEmpty = new ArrayList(newMergedItems.size() + 1);

            withEmpty.addAll(newMergedItems);
            withEmpty.add(new Either.Left(Empty.INSTANCE));
            newMergedItems = withEmpty;
        }

        // The diff must run while items still holds the old rows, because the callback reads
        // adapter.items as the old list; replacing items first would compare the new list with
        // itself.
        UpdateItemsCallback diffCallback = new UpdateItemsCallback(newMergedItems, this);

        // Myers diff between the current and the new items, dispatched as granular adapter updates.
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(this);
        this.items.clear();
        this.items.addAll(newMergedItems);
    }
}
