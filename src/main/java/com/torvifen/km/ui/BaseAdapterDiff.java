/*
 * Turns a new item list into the adapter's contents while telling the RecyclerView only what
 * changed. Each new item is wrapped as a right value, and a single empty placeholder is added as a
 * left value when the list is empty and the empty view is enabled. A Myers diff then splits the
 * old and new ranges around middle snakes of matching items, using an explicit stack. The snakes
 * feed a dispatch loop that walks them back to front, sending removals, insertions, moves and
 * changes through a batching callback. The adapter's items are replaced only after that.
 */
package com.torvifen.km.ui;

import androidx.fragment.app.FragmentAnim$1;
import androidx.recyclerview.widget.BatchingListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import arrow.core.Either;
import arrow.core.ListKKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.KotlinNothingValueException;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt___CollectionsKt;
import kotlin.io.FilesKt__UtilsKt;
import kotlin.jvm.functions.Function1;

/**
 * Out of the build (see README): BaseAdapter.updateItems as the first commit held it, with a copy of
 * recyclerview's DiffUtil.calculateDiff and DiffResult.dispatchUpdatesTo inlined. It reads
 * DiffUtil's private classes (Range, Snake, DiffResult's fields, PostponedUpdate), so it cannot
 * compile against the library; BaseAdapter.updateItems now hands the same work to the library's
 * public DiffUtil.
 */
abstract class BaseAdapterDiff extends BaseAdapter {
    public final void updateItems(final List newItems) {
        // Every real item becomes Either.Right, so a left value can only ever be the empty
        // placeholder.
        ArrayList newMergedItems = new ArrayList(FilesKt__UtilsKt.collectionSizeOrDefault(newItems));

        for (Object item : newItems) {
            newMergedItems.add(new Either.Right(item));
        }

        // The placeholder is added only when there are no items at all, so the resulting list then
        // holds exactly one element.
        if (newMergedItems.isEmpty() && this.emptyViewEnabled) {
            ArrayList withEmpty = new ArrayList(newMergedItems.size() + 1);

            withEmpty.addAll(newMergedItems);
            withEmpty.add(new Either.Left(Empty.INSTANCE));
            newMergedItems = withEmpty;
        }

        UpdateItemsCallback diffCallback = new UpdateItemsCallback(newMergedItems, this);

        // Myers diff between the current and the new items, dispatched as granular adapter updates.
        ArrayList<Either<Empty, Object>> items = this.items;
        // The old list is read here, before any change, so every position the diff reports refers
        // to the current contents.
        int oldSize = items.size();
        int newSize = newMergedItems.size();
        ArrayList snakes = new ArrayList<>();
        ArrayList stack = new ArrayList<>();
        // The first range covers both whole lists; each one popped either yields a snake and
        // splits into two smaller ranges, or is recycled.
        stack.add(new DiffUtil.Range(oldSize, newSize));
        // Forward and backward are indexed by diagonal k as max + k, so they need room on both
        // sides of max. For example, old 3 and new 5 give max = 2 + 8 = 10 and arrays of 20.
        int max = Math.abs(oldSize - newSize) + (oldSize + newSize);
        int arraySize = max * 2;
        int[] forward = new int[arraySize];
        int[] backward = new int[arraySize];
        // Ranges that produced no snake are kept here and reused as left ranges, which saves
        // allocations.
        ArrayList rangePool = new ArrayList<>();
        while (!stack.isEmpty()) {
            DiffUtil.Range range = (DiffUtil.Range) stack.remove(stack.size() - 1);
            int oldListStart = range.oldListStart;
            int oldListEnd = range.oldListEnd;
            int newListStart = range.newListStart;
            int newListEnd = range.newListEnd;
            int oldLength = oldListEnd - oldListStart;
            int newLength = newListEnd - newListStart;
            DiffUtil.Snake snake;
            midPoint: {
                if (oldLength >= 1 && newLength >= 1) {
                    int delta = oldLength - newLength;
                    // Half of the largest possible edit count, rounded up. For example, lengths 3
                    // and 5 give maxD 4, and with max 10 forward is cleared over 5 to 15.
                    int maxD = (oldLength + newLength + 1) / 2;
                    int fillStart = max - maxD - 1;
                    int fillEnd = max + maxD + 1;
                    Arrays.fill(forward, fillStart, fillEnd, 0);
                    // The backward pass works on diagonals shifted by delta and starts each
                    // diagonal at the old range's end. With delta -2 in the example above, it
                    // fills 3 to 13 with oldLength.
                    Arrays.fill(backward, fillStart + delta, fillEnd + delta, oldLength);
                    // When the length difference is odd, the paths can first overlap during a
                    // forward step; when it is even, during a backward step. Only one side checks.
                    boolean checkInForward = delta % 2 != 0;
                    for (int d = 0; d <= maxD; d++) {
                        int minK = -d;
                        for (int k = minK; k <= d; k += 2) {
                            int x;
                            boolean removal;
                            // At k = -d the path can only come from diagonal k + 1 (an insertion),
                            // and at k = d only from k - 1 (a removal). Between these, it extends
                            // whichever neighbour reached further.
                            if (k != minK) {
                                if (k != d) {
                                    int center = max + k;
                                    if (forward[center - 1] < forward[center + 1]) {
                                        x = forward[max + k + 1];
                                        removal = false;
                                    } else {
                                        x = forward[max + k - 1] + 1;
                                        removal = true;
                                    }
                                } else {
                                    x = forward[max + k - 1] + 1;
                                    removal = true;
                                }
                            } else {
                                x = forward[max + k + 1];
                                removal = false;
                            }
                            int y = x - k;
                            // Slides down the diagonal while the callback reports the items as the
                            // same; this run is the snake.
                            for (; x < oldLength && y < newLength
                                    && diffCallback.areItemsTheSame(oldListStart + x, newListStart + y); x++, y++) {}
                            int index = max + k;
                            forward[index] = x;
                            // Only diagonals the backward pass reached in round d - 1 can meet the
                            // forward path here.
                            if (checkInForward && k >= delta - d + 1 && k <= delta + d - 1) {
                                int backwardX = backward[index];
                                if (x >= backwardX) {
                                    snake = new DiffUtil.Snake();
                                    snake.x = backwardX;
                                    snake.y = backwardX - k;
                                    snake.size = x - backwardX;
                                    snake.removal = removal;
                                    snake.reverse = false;
                                    break midPoint;
                                }
                            }
                        }
                        for (int k = minK; k <= d; k += 2) {
                            int backwardK = k + delta;
                            int x;
                            boolean removal;
                            if (backwardK != d + delta) {
                                if (backwardK != minK + delta) {
                                    int center = max + backwardK;
                                    if (backward[center - 1] < backward[center + 1]) {
                                        x = backward[max + backwardK - 1];
                                        removal = false;
                                    } else {
                                        x = backward[max + backwardK + 1] - 1;
                                        removal = true;
                                    }
                                } else {
                                    x = backward[max + backwardK + 1] - 1;
                                    removal = true;
                                }
                            } else {
                                x = backward[max + backwardK - 1];
                                removal = false;
                            }
                            int y = x - backwardK;
                            for (; x > 0 && y > 0
                                    && diffCallback.areItemsTheSame(oldListStart + x - 1, newListStart + y - 1); x--, y--) {}
                            int index = max + backwardK;
                            backward[index] = x;
                            if (!checkInForward && backwardK >= minK && backwardK <= d) {
                                int forwardX = forward[index];
                                if (forwardX >= x) {
                                    snake = new DiffUtil.Snake();
                                    snake.x = x;
                                    snake.y = x - backwardK;
                                    snake.size = forwardX - x;
                                    snake.removal = removal;
                                    snake.reverse = true;
                                    break midPoint;
                                }
                            }
                        }
                    }
                    // Reached only if no overlap is found within maxD rounds, which the message
                    // ties to data changing while the diff runs.
                    throw new IllegalStateException("DiffUtil hit an unexpected case while trying to calculate the optimal path. Please make sure your data is not changing during the diff calculation.");
                }
                // A range with an empty side has no snake; it is sent to the pool below and not
                // split further.
                snake = null;
            }
            if (snake != null) {
                // Empty snakes still split the range but are not recorded as matches.
                if (snake.size > 0) {
                    snakes.add(snake);
                }
                // Snake coordinates were relative to the range; from here on they are absolute
                // list positions.
                snake.x += range.oldListStart;
                snake.y += range.newListStart;
                DiffUtil.Range left;
                if (rangePool.isEmpty()) {
                    left = new DiffUtil.Range();
                } else {
                    left = (DiffUtil.Range) rangePool.remove(rangePool.size() - 1);
                }
                // The left range ends where the snake starts. For a forward snake, the single
                // removal or insertion that led into it is left out as well.
                left.oldListStart = range.oldListStart;
                left.newListStart = range.newListStart;
                if (snake.reverse) {
                    left.oldListEnd = snake.x;
                    left.newListEnd = snake.y;
                } else if (snake.removal) {
                    left.oldListEnd = snake.x - 1;
                    left.newListEnd = snake.y;
                } else {
                    left.oldListEnd = snake.x;
                    left.newListEnd = snake.y - 1;
                }
                stack.add(left);
                // The right range starts after the snake. For a reverse snake, the edit step that
                // follows the diagonal is skipped too.
                if (snake.reverse) {
                    if (snake.removal) {
                        int x = snake.x;
                        int snakeSize = snake.size;
                        range.oldListStart = x + snakeSize + 1;
                        range.newListStart = snake.y + snakeSize;
                    } else {
                        int x = snake.x;
                        int snakeSize = snake.size;
                        range.oldListStart = x + snakeSize;
                        range.newListStart = snake.y + snakeSize + 1;
                    }
                } else {
                    int x = snake.x;
                    int snakeSize = snake.size;
                    range.oldListStart = x + snakeSize;
                    range.newListStart = snake.y + snakeSize;
                }
                stack.add(range);
            } else {
                rangePool.add(range);
            }
        }
        // The order produced by this sort is what the dispatch loop relies on when it reads the
        // list from its last element.
        Collections.sort(snakes, ResultKt.SNAKE_COMPARATOR);
        DiffUtil.DiffResult diffResult = new DiffUtil.DiffResult(diffCallback, snakes, forward, backward);
        FragmentAnim$1 adapterCallback = new FragmentAnim$1(this);
        BatchingListUpdateCallback callback;
        // An existing batching callback is reused; otherwise the adapter callback is wrapped so
        // that adjacent events are merged, and dispatchLastEvent later flushes the last pending
        // one.
        if ((Object) adapterCallback instanceof BatchingListUpdateCallback) {
            callback = (BatchingListUpdateCallback) (Object) adapterCallback;
        } else {
            callback = new BatchingListUpdateCallback(adapterCallback);
        }
        ArrayList postponedUpdates = new ArrayList<>();
        // Dispatch starts at the list ends. The old items from each snake's end to posOld are
        // removed, and the new items from its end to posNew are inserted.
        int snakeIndex = snakes.size() - 1;
        int posOld = diffResult.mOldListSize;
        int posNew = diffResult.mNewListSize;
        for (; snakeIndex >= 0; snakeIndex--) {
            DiffUtil.Snake snake = (DiffUtil.Snake) snakes.get(snakeIndex);
            int snakeSize = snake.size;
            int endX = snake.x + snakeSize;
            int endY = snake.y + snakeSize;
            int[] oldItemStatuses = diffResult.mOldItemStatuses;
            boolean detectMoves = diffResult.mDetectMoves;
            UpdateItemsCallback resultCallback = diffResult.mCallback;
            if (endX < posOld) {
                int count = posOld - endX;
                if (!detectMoves) {
                    callback.onRemoved(endX, count);
                } else {
                    // The gap is walked from its last position so that positions before pos stay
                    // valid as items go.
                    count--;
                    for (; count >= 0; count--) {
                        int pos = endX + count;
                        int status = oldItemStatuses[pos];
                        int flag = status & 0x1f;
                        if (flag != 0) {
                            if (flag != 4 && flag != 8) {
                                if (flag != 16) {
                                    throw new IllegalStateException("unknown flag for pos " + pos + " "
                                            + Long.toBinaryString(flag));
                                }
                                // The partner of this item has not been seen yet, so its removal
                                // is kept pending; the insertion side will later move it from its
                                // current position.
                                postponedUpdates.add(new DiffUtil.PostponedUpdate(pos, pos, true));
                            } else {
                                // The bits above the low five give the partner's position in the
                                // new list. Its pending insertion is taken out, and the item is
                                // moved there, with a change also sent for flag 4.
                                int newPos = status >> 5;
                                DiffUtil.PostponedUpdate update = DiffUtil.DiffResult.removePostponedUpdate(postponedUpdates,
                                        newPos, false);
                                callback.onMoved(pos, update.currentPos - 1);
                                if (flag == 4) {
                                    callback.onChanged(update.currentPos - 1, 1, resultCallback.getChangePayload(pos, newPos));
                                }
                            }
                        } else {
                            // A plain removal shifts every pending update's current position down
                            // by one.
                            callback.onRemoved(pos, 1);
                            Iterator iterator = postponedUpdates.iterator();
                            while (iterator.hasNext()) {
                                ((DiffUtil.PostponedUpdate) iterator.next()).currentPos--;
                            }
                        }
                    }
                }
            }
            if (endY < posNew) {
                int count = posNew - endY;
                if (!detectMoves) {
                    // Because dispatch runs back to front, new items are inserted at endX in
                    // old-list coordinates.
                    callback.onInserted(endX, count);
                } else {
                    count--;
                    for (; count >= 0; count--) {
                        int pos = endY + count;
                        int status = diffResult.mNewItemStatuses[pos];
                        int flag = status & 0x1f;
                        if (flag != 0) {
                            if (flag != 4 && flag != 8) {
                                if (flag != 16) {
                                    throw new IllegalStateException("unknown flag for pos " + pos + " "
                                            + Long.toBinaryString(flag));
                                }
                                postponedUpdates.add(new DiffUtil.PostponedUpdate(pos, endX, false));
                            } else {
                                int oldPos = status >> 5;
                                // The pending removal recorded for oldPos gives the item's current
                                // position, and the item is moved from there to endX.
                                callback.onMoved(DiffUtil.DiffResult.removePostponedUpdate(postponedUpdates, oldPos, true).currentPos,
                                        endX);
                                if (flag == 4) {
                                    callback.onChanged(endX, 1, resultCallback.getChangePayload(oldPos, pos));
                                }
                            }
                        } else {
                            // A plain insertion pushes every pending update's current position up
                            // by one.
                            callback.onInserted(endX, 1);
                            Iterator iterator = postponedUpdates.iterator();
                            while (iterator.hasNext()) {
                                ((DiffUtil.PostponedUpdate) iterator.next()).currentPos++;
                            }
                        }
                    }
                }
            }
            // Items inside a snake are the same items but may still carry changed contents; those
            // marked 2 get an onChanged with their payload.
            for (int offset = snakeSize - 1; offset >= 0; offset--) {
                int pos = snake.x + offset;
                if ((oldItemStatuses[pos] & 0x1f) == 2) {
                    callback.onChanged(pos, 1, resultCallback.getChangePayload(pos, snake.y + offset));
                }
            }
            // The next snake's gaps end where this snake begins.
            posOld = snake.x;
            posNew = snake.y;
        }
        callback.dispatchLastEvent();
        // The diff above ran against items as they were, so they are replaced only once every
        // event has been sent.
        this.items.clear();
        this.items.addAll(newMergedItems);
    }
}
