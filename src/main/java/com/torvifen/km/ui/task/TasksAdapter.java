/*
 * Adapts a list of TaskModel values into task cards for a RecyclerView. The constructor keeps a
 * settings supplier and loads one fade-in animation that every card shares. Each card holder is
 * built with this adapter and that supplier, and reads both while binding. Diffing treats two
 * models as the same row when their idTask matches, and as unchanged only when the whole models
 * are equal. Clicks inside cards reach the onEvent callback handed to the base class.
 */
package com.torvifen.km.ui.task;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView$ViewHolder;
import androidx.room.SharedSQLiteStatement$stmt$2;

import kotlin.jvm.internal.Intrinsics;

import com.bugsnag.android.UserStore$loadPersistedUser$1;
import com.torvifen.km.ui.BaseAdapter;
import com.torvifen.km.ui.BaseItemViewHolder;

import kotlin.jvm.functions.Function0;

import torvifen.kitchenmonitor.R;

public final class TasksAdapter extends BaseAdapter {
    /**
     * Invoked on every bind rather than read once, so a card shows the settings current at bind
     * time.
     */
    public final Function0 getSettings;
    /**
     * One Animation instance, loaded once in the constructor, that the notification icon of every
     * card starts.
     */
    public final Animation myFadeInAnimation;

    public TasksAdapter(Context context, SharedSQLiteStatement$stmt$2 getSettings, UserStore$loadPersistedUser$1 onEvent) {
        super(onEvent);
        this.getSettings = getSettings;
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.tween);
        Intrinsics.checkNotNullExpressionValue(animation, "loadAnimation(...)");
        myFadeInAnimation = animation;
    }

    @Override
    public final void applyItemChange(RecyclerView$ViewHolder holder, Object oldObject, Object newObject) {
        TaskModel oldItem = (TaskModel) oldObject;
        TaskModel newItem = (TaskModel) newObject;
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
    }

    @Override
    public final boolean areContentsTheSame(Object oldObject, Object newObject) {
        TaskModel oldItem = (TaskModel) oldObject;
        TaskModel newItem = (TaskModel) newObject;
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem, newItem);
    }

    @Override
    public final boolean areItemsTheSame(Object oldObject, Object newObject) {
        TaskModel oldItem = (TaskModel) oldObject;
        TaskModel newItem = (TaskModel) newObject;
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Example: two models with the same idTask but a different waitingTime count as one row
        // whose contents changed, so that row is rebound instead of replaced.
        return Intrinsics.areEqual(oldItem.idTask, newItem.idTask);
    }

    @Override
    public final BaseItemViewHolder getItemViewHolder(RecyclerView parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // viewType is ignored, so every row of this adapter is a task card holder.
        return new TasksAdapter$TaskViewHolder(this, parent, getSettings);
    }
}
