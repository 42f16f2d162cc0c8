/*
 * One holder class serves two row types, chosen by kind. Kind 0 is a task card: its constructor
 * inflates item_task and creates a nested TaskItemsAdapter that shares the card adapter's settings
 * supplier and onEvent callback. Its bind fills the card from a TaskModel, then hands that model's
 * task items to the nested list. Kind 1 is one task item row inside that list: its constructor
 * inflates item_task_item and prepares a progress animator. Its bind styles the row from a
 * TaskItemModel, and onItemClick either runs the animator or sends a DeliverOrderItem event at
 * once, so card and item events end in the same onEvent.
 */
package com.torvifen.km.ui.task;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.torvifen.km.common.DividerItemDecorator;
import com.torvifen.km.databinding.ItemGenericBinding;
import com.torvifen.km.databinding.ItemTaskBinding;
import com.torvifen.km.databinding.ItemTaskItemBinding;
import com.torvifen.km.model.Order;
import com.torvifen.km.model.OrderItemDiffStatus;
import com.torvifen.km.model.Settings;
import com.torvifen.km.ui.BaseItemViewHolder;

import java.math.BigDecimal;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import com.torvifen.km.common.UtilsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import torvifen.kitchenmonitor.R;

public final class TasksAdapter$TaskViewHolder extends BaseItemViewHolder {
    public static final int CLASS_INIT;
    // 0: task card, 1: task item row
    public final int kind;
    /**
     * For a card, the nested adapter this holder creates for its item list. For an item row, the
     * adapter passed in that owns the row, whose settings supplier and onEvent the row uses.
     */
    public final TaskItemsAdapter taskItemAdapter;
    /**
     * The RecyclerView the row is inflated into; bind uses it only to obtain a Context.
     */
    public final ViewGroup parentGroup;
    // the owning TasksAdapter for a task card, the progress animator for a task item row
    public final Object owner;

    static {
        CLASS_INIT = 0;
    }

    public TasksAdapter$TaskViewHolder(TaskItemsAdapter adapter, RecyclerView parentGroup) {
        super(inflateTaskItem(parentGroup));
        kind = 1;
        taskItemAdapter = adapter;
        this.parentGroup = parentGroup;
        // Animates the generic item's progress bar from 0 to 100 at a constant rate. The duration
        // is read from settings once, here, and multiplied by 1000 for setDuration's milliseconds:
        // a setting of 3 gives 3000 ms. A later change to the setting does not reach holders
        // already created.
        owner = ObjectAnimator.ofInt(((ItemTaskItemBinding) this.binding).genericItem.progressBar, "progress",
                new int[]{0, 100});
        ((ObjectAnimator) owner)
                .setDuration(((Settings) adapter.getSettings.invoke()).getProgressBarDuration() * 1000);
        ((Animator) owner).setInterpolator(new LinearInterpolator());
    }

    private static ItemTaskItemBinding inflateTaskItem(RecyclerView parentGroup) {
        Intrinsics.checkNotNullParameter(parentGroup, "parent");
        View view = LayoutInflater.from(parentGroup.getContext()).inflate(R.layout.item_task_item, parentGroup, false);
        // missingId starts at genericItem and changes only after a later lookup fails, so the
        // thrown message names the first absent view. For example, a layout that has genericItem
        // but lacks line reports the resource name of R.id.line.
        int missingId = R.id.genericItem;
        View genericItemView = ViewBindings.findChildViewById(view, R.id.genericItem);
        ItemGenericBinding genericItem;
        RelativeLayout line;
        RelativeLayout loader;
        l1: {
            if (genericItemView != null) {
                genericItem = ItemGenericBinding.bind(genericItemView);
                line = ViewBindings.findChildViewById(view, R.id.line);
                if (line != null) {
                    loader = ViewBindings.findChildViewById(view, R.id.loader);
                    if (loader != null) {
                        break l1;
                    }
                    missingId = R.id.loader;
                } else {
                    missingId = R.id.line;
                }
            }
            // Reached only when a lookup failed; a complete layout leaves the block through break
            // l1.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new ItemTaskItemBinding((ConstraintLayout) view, genericItem, line, loader);
    }

    /**
     * Fills the row for its kind. The object must be a TaskModel for kind 0 and a TaskItemModel
     * for kind 1, or the cast fails. Holders are recycled and still show the previous item's
     * values until overwritten, so most properties are set on every path.
     */
    @Override
    public final void bind(int position, Object object) {
        int kind = this.kind;
        TaskItemsAdapter taskItemAdapter = this.taskItemAdapter;
        View parentGroup = this.parentGroup;
        ViewBinding binding = this.binding;
        switch (kind) {
            case 0:
                {
                    TaskModel model = (TaskModel) object;
                    Intrinsics.checkNotNullParameter(model, "item");
                    // Maps the status ordinal to the header color: ordinal 0 gives task_onTime, 1
                    // gives task_waiting and any other ordinal gives task_late. Reordering the
                    // status constants therefore changes the colors.
                    int ordinal = model.status.ordinal();
                    int statusTaskColor = ordinal != 0 ? ordinal != 1 ? R.color.task_late : R.color.task_waiting
                            : R.color.task_onTime;
                    // For a card, owner is the TasksAdapter passed to the constructor.
                    TasksAdapter adapter = (TasksAdapter) owner;
                    ItemTaskBinding taskBinding = (ItemTaskBinding) binding;
                    Context context = parentGroup.getContext();
                    TextView description = taskBinding.description;
                    Order order = model.order;
                    description.setText(order.getDescription());
                    boolean emptyWithItemsInNextCourses = model.emptyWithItemsInNextCourses;
                    TextView descriptionView = taskBinding.description;
                    // The description is struck through only when the order is empty with items in
                    // later courses and getDoNotHideOrderAfterEvasion() is true. Otherwise the
                    // paint flags are reset to 0 and the text is made bold, which also removes a
                    // strike-through left by a recycled card.
                    if (emptyWithItemsInNextCourses
                            && ((Settings) adapter.getSettings.invoke()).getDoNotHideOrderAfterEvasion()) {
                        // strike-through, normal weight
                        descriptionView.setPaintFlags(descriptionView.getPaintFlags() | 0x10);
                        descriptionView.setTypeface(null, 0);
                    } else {
                        descriptionView.setPaintFlags(0);
                        descriptionView.setTypeface(null, 1);
                    }
                    // The delivery icon is shown (0, VISIBLE) when getDeliveryMode() is null and
                    // removed (8, GONE) otherwise.
                    int iconVisibility = order.getDeliveryMode() == null ? View.VISIBLE : View.GONE;
                    taskBinding.icon.setVisibility(iconVisibility);
                    String roomDescription = order.getRoomDescription();
                    TextView roomDescriptionView = taskBinding.roomDescription;
                    roomDescriptionView.setText(roomDescription);
                    roomDescriptionView.setVisibility(UtilsKt.toVisibility(order.getRoomDescription()));
                    taskBinding.layTop.setBackgroundResource(statusTaskColor);
                    String taskNumberText = String.valueOf(model.taskNumber);
                    TextView taskNumber = taskBinding.taskNumber;
                    taskNumber.setText(taskNumberText);
                    taskNumber.setVisibility(UtilsKt.toVisibility(((Settings) adapter.getSettings.invoke())
                            .getShowSequenceNumber()));
                    taskBinding.waitingTime.setText(model.waitingTime);
                    String customerDescription = order.getCustomerDescription();
                    TextView customerDescriptionView = taskBinding.customerDescription;
                    customerDescriptionView.setText(customerDescription);
                    customerDescriptionView.setVisibility(UtilsKt.toVisibility(order.getCustomerDescription()));
                    String otherDeliveryDescription = order.getOtherDeliveryDescription();
                    TextView otherDeliveryDescriptionView = taskBinding.otherDeliveryDescription;
                    otherDeliveryDescriptionView.setText(otherDeliveryDescription);
                    otherDeliveryDescriptionView.setVisibility(UtilsKt.toVisibility(order.getOtherDeliveryDescription()));
                    Context dueDateContext = parentGroup.getContext();
                    Intrinsics.checkNotNullExpressionValue(dueDateContext, "getContext(...)");
                    // dueDateDescription needs a Context; the view's visibility is then derived
                    // from the text it produced.
                    String dueDateText = order.dueDateDescription(dueDateContext);
                    TextView dueDate = taskBinding.dueDate;
                    dueDate.setText(dueDateText);
                    dueDate.setVisibility(UtilsKt.toVisibility(dueDateText));
                    // OrderSelect
                    TasksAdapter$TaskViewHolder$$ExternalSyntheticLambda0 selectListener = new TasksAdapter$TaskViewHolder$$ExternalSyntheticLambda0(adapter,
                            model, 0);
                    taskBinding.layContainer.setOnClickListener(selectListener);
                    // CloseOrder
                    TasksAdapter$TaskViewHolder$$ExternalSyntheticLambda0 deliverListener = new TasksAdapter$TaskViewHolder$$ExternalSyntheticLambda0(adapter,
                            model, 1);
                    taskBinding.closeTask.setOnClickListener(deliverListener);
                    // Notification: the order was updated less than a minute ago
                    Function0 getSettings = adapter.getSettings;
                    boolean mustNotify;
                    // toMinutes truncates, so a gap of 59 999 ms gives 0 and notifies, while 60
                    // 000 ms gives 1 and does not. The absolute value lets a last-update time
                    // slightly in the future count as well.
                    if (((Settings) getSettings.invoke()).getOrderNotification()
                            && TimeUnit.MILLISECONDS.toMinutes(Math.abs(order.getLastUpdate().getTime()
                            - new Date().getTime())) < 1L) {
                        mustNotify = true;
                    } else {
                        mustNotify = false;
                    }
                    boolean orderNotificationManualCancel = ((Settings) getSettings.invoke())
                            .getOrderNotificationManualCancel();
                    ImageView imgNotify = taskBinding.imgNotify;
                    Animation myFadeInAnimation = adapter.myFadeInAnimation;
                    // With manual cancel on, a bind within mustNotify's minute shows and animates the
                    // icon, no bind hides it, and its click listener receives the context and this
                    // card's binding. Without it, visibility and animation follow mustNotify, and
                    // clearAnimation stops a fade left running by a previous item.
                    if (orderNotificationManualCancel) {
                        if (mustNotify) {
                            imgNotify.startAnimation(myFadeInAnimation);
                            imgNotify.setVisibility(View.VISIBLE);
                        }
                        imgNotify.setOnClickListener(view -> {
                            // A tap cancels the notification: the icon stops and is hidden.
                            imgNotify.clearAnimation();
                            imgNotify.setVisibility(View.GONE);
                        });
                    } else {
                        if (mustNotify) {
                            imgNotify.startAnimation(myFadeInAnimation);
                        } else {
                            imgNotify.clearAnimation();
                        }
                        imgNotify.setVisibility(UtilsKt.toVisibility(mustNotify));
                    }
                    // Both course labels are formatted from string resources, with the course
                    // number passed in as text.
                    String currentCourseText = parentGroup.getContext()
                            .getString(R.string.current_course_value_param, String.valueOf(order.getCurrentCourse()));
                    taskBinding.currentCourse.setText(currentCourseText);
                    String totalCourseText = parentGroup.getContext()
                            .getString(R.string.total_course_value_param, String.valueOf(order.getMaxCourse()));
                    taskBinding.totalCourse.setText(totalCourseText);
                    boolean coverChargeOnTable = ((Settings) getSettings.invoke()).getCoverChargeOnTable();
                    TextView coverChargeDescription = taskBinding.coverChargeDescription;
                    // Visibility is set on both branches so a recycled card does not keep a cover
                    // charge shown for another order.
                    if (coverChargeOnTable) {
                        coverChargeDescription.setVisibility(View.VISIBLE);
                        coverChargeDescription.setText(String.valueOf(order.getCoverCharge() == null ? 0 : order.getCoverCharge()));
                    } else {
                        coverChargeDescription.setVisibility(View.GONE);
                    }
                    // Done last: this task's items go to the nested adapter that fills the card's
                    // inner list.
                    taskItemAdapter.updateItems(model.taskItemModels);
                    return;
                }
            default:
                {
                    // settings, from one call to the owning adapter's supplier, drives the styling
                    // below and is captured by the listeners. itemSettings, from a second call,
                    // goes to applyOrderItem.
                    TaskItemModel model = (TaskItemModel) object;
                    Intrinsics.checkNotNullParameter(model, "item");
                    Settings settings = (Settings) taskItemAdapter.getSettings.invoke();
                    ItemTaskItemBinding itemBinding = (ItemTaskItemBinding) binding;
                    ItemGenericBinding genericItem = itemBinding.genericItem;
                    Intrinsics.checkNotNullExpressionValue(genericItem, "genericItem");
                    Context context = parentGroup.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    Settings itemSettings = (Settings) taskItemAdapter.getSettings.invoke();
                    // applyOrderItem fills the shared generic item views from the order item and
                    // settings; the quantity text is then set from the task item's own quantity.
                    UtilsKt.applyOrderItem(genericItem, context, model.orderItem, itemSettings);
                    ItemGenericBinding genericItemBinding = itemBinding.genericItem;
                    genericItemBinding.quantity.setText(String.valueOf(model.quantity));
                    OrderItemDiffStatus prepared = OrderItemDiffStatus.PREPARED;
                    OrderItemDiffStatus status = model.status;
                    TextView multiplier = genericItemBinding.multiplier;
                    TextView quantity = genericItemBinding.quantity;
                    TextView description = genericItemBinding.description;
                    // A prepared item is struck through with normal weight unless
                    // getRemoveDispatchedOrderItem() is true, in which case no style is touched
                    // here. Every other status clears the paint flags and makes description,
                    // quantity and multiplier bold.
                    if (status == prepared) {
                        if (!settings.getRemoveDispatchedOrderItem()) {
                            description.setPaintFlags(description.getPaintFlags() | 0x10);
                            description.setTypeface(null, 0);
                            quantity.setTypeface(null, 0);
                            multiplier.setTypeface(null, 0);
                        }
                    } else {
                        description.setPaintFlags(0);
                        description.setTypeface(null, 1);
                        quantity.setTypeface(null, 1);
                        multiplier.setTypeface(null, 1);
                    }
                    OrderItemDiffStatus failed = OrderItemDiffStatus.FAILED;
                    View line = itemBinding.line;
                    // The line turns task_item_failed only for FAILED items and is reset to
                    // colorSecondary for every other status.
                    if (status == failed) {
                        line.setBackgroundResource(R.color.task_item_failed);
                    } else {
                        line.setBackgroundResource(R.color.colorSecondary);
                    }
                    // Both listeners capture the settings read in this bind, the model and this
                    // holder, and are replaced on each bind.
                    line.setOnClickListener(new TaskItemsAdapter$TaskItemViewHolder$$ExternalSyntheticLambda0(settings,
                            model, this));
                    line.setOnLongClickListener(new TaskItemsAdapter$TaskItemViewHolder$$ExternalSyntheticLambda1(settings,
                            model, this));
                    // The loader's visibility follows model.loading through UtilsKt.toVisibility.
                    int loaderVisibility = UtilsKt.toVisibility(model.loading);
                    itemBinding.loader.setVisibility(loaderVisibility);
                    return;
                }
        }
    }

    /**
     * Handles a tap on an item row; items already PREPARED or PENDING are ignored. With
     * getUseProgressBar() on, a tap starts the animator, whose listener receives this holder, the
     * model and the quantity, and a tap while it runs cancels it. With it off, a DeliverOrderItem
     * event is sent at once. Example: a null quantity with model.quantity 2 sends 2; a quantity of
     * 1 sends 1.
     */
    public final void onItemClick(TaskItemModel model, Settings settings, BigDecimal quantity) {
        OrderItemDiffStatus prepared = OrderItemDiffStatus.PREPARED;
        OrderItemDiffStatus status = model.status;
        if (status != prepared && status != OrderItemDiffStatus.PENDING) {
            if (settings.getUseProgressBar()) {
                ObjectAnimator animator = (ObjectAnimator) owner;
                // The animator lives as long as the holder, so old listeners are removed first.
                // Without that, a listener from an earlier tap, or from an item bound earlier,
                // would also fire with its old model.
                if (!animator.isRunning()) {
                    animator.removeAllListeners();
                    Intrinsics.checkNotNull(animator);
                    animator.addListener(new TaskItemsAdapter$TaskItemViewHolder$onItemClick$lambda$10$$inlined$addListener$default$1(this,
                            model, quantity));
                    animator.start();
                } else {
                    // A second tap during the animation cancels it.
                    animator.cancel();
                }
            } else {
                // A null quantity means the item's full quantity.
                BigDecimal deliverQuantity = quantity == null ? model.quantity : quantity;
                taskItemAdapter.onEvent.invoke(new TasksAdapter.Event.DeliverOrderItem(deliverQuantity, model.oiDiffList));
            }
        }
    }

    /**
     * Builds a task card for adapter; the settings supplier given here is also handed to the
     * nested item adapter.
     */
    public TasksAdapter$TaskViewHolder(TasksAdapter adapter, RecyclerView parentGroup, Function0 getSettings) {
        super(inflateTask(parentGroup));
        kind = 0;
        Intrinsics.checkNotNullParameter(parentGroup, "parentGroup");
        Intrinsics.checkNotNullParameter(getSettings, "getSettings");
        owner = adapter;
        this.parentGroup = parentGroup;
        Function1 onEvent = adapter.onEvent;
        // The nested adapter shares the card adapter's onEvent, so DeliverOrderItem events from
        // item rows reach the same callback as card clicks.
        taskItemAdapter = new TaskItemsAdapter(getSettings, onEvent, 0);
        RecyclerView lstTaskItem = ((ItemTaskBinding) binding).lstTaskItem;
        lstTaskItem.setAdapter(taskItemAdapter);
        // Item rows are placed by a LinearLayoutManager and separated by a DividerItemDecorator
        // built from the list's own context.
        lstTaskItem.setLayoutManager(new LinearLayoutManager(lstTaskItem.getContext(), RecyclerView.VERTICAL, false));
        Context listContext = lstTaskItem.getContext();
        lstTaskItem.addItemDecoration(new DividerItemDecorator(listContext));
    }

    private static ItemTaskBinding inflateTask(RecyclerView parentGroup) {
        View view = LayoutInflater.from(parentGroup.getContext()).inflate(R.layout.item_task, parentGroup, false);
        // missingId always holds the ID about to be checked, so on failure the exception names the
        // first required view, in this lookup order, that item_task lacks.
        int missingId = R.id.barrier;
        Button closeTask;
        TextView coverChargeDescription;
        TextView currentCourse;
        TextView customerDescription;
        TextView description;
        TextView dueDate;
        ImageView icon;
        ImageView imgNotify;
        MaterialCardView root;
        ConstraintLayout layContainer;
        ConstraintLayout layTop;
        RecyclerView lstTaskItemView;
        TextView otherDeliveryDescription;
        TextView roomDescription;
        TextView taskNumber;
        TextView totalCourse;
        TextView waitingTime;
        l1: {
            // Some views, such as the barrier, both guidelines, iconClock, loader and the course
            // text and value labels, are only checked for presence and not kept in the binding.
            if ((Barrier) ViewBindings.findChildViewById(view, R.id.barrier) != null) {
                missingId = R.id.closeTask;
                closeTask = ViewBindings.findChildViewById(view, R.id.closeTask);
                if (closeTask != null) {
                    missingId = R.id.coverChargeDescription;
                    coverChargeDescription = ViewBindings.findChildViewById(view, R.id.coverChargeDescription);
                    if (coverChargeDescription != null) {
                        missingId = R.id.currentCourse;
                        currentCourse = ViewBindings.findChildViewById(view, R.id.currentCourse);
                        if (currentCourse != null) {
                            missingId = R.id.currentCourseText;
                            if ((TextView) ViewBindings.findChildViewById(view, R.id.currentCourseText) != null) {
                                missingId = R.id.currentCourseValue;
                                if ((TextView) ViewBindings.findChildViewById(view, R.id.currentCourseValue) != null) {
                                    missingId = R.id.customerDescription;
                                    customerDescription = ViewBindings.findChildViewById(view, R.id.customerDescription);
                                    if (customerDescription != null) {
                                        missingId = R.id.description;
                                        description = ViewBindings.findChildViewById(view, R.id.description);
                                        if (description != null) {
                                            missingId = R.id.dueDate;
                                            dueDate = ViewBindings.findChildViewById(view, R.id.dueDate);
                                            if (dueDate != null) {
                                                missingId = R.id.guideline;
                                                if ((Guideline) ViewBindings.findChildViewById(view, R.id.guideline) != null) {
                                                    missingId = R.id.guidelineCenter;
                                                    if ((Guideline) ViewBindings.findChildViewById(view,
                                                            R.id.guidelineCenter) != null) {
                                                        missingId = R.id.icon;
                                                        icon = ViewBindings.findChildViewById(view, R.id.icon);
                                                        if (icon != null) {
                                                            missingId = R.id.iconClock;
                                                            if ((ImageView) ViewBindings.findChildViewById(view,
                                                                    R.id.iconClock) != null) {
                                                                missingId = R.id.imgNotify;
                                                                imgNotify = ViewBindings.findChildViewById(view,
                                                                        R.id.imgNotify);
                                                                if (imgNotify != null) {
                                                                    // The inflated root itself is the card, cast to
                                                                    // MaterialCardView.
                                                                    root = (MaterialCardView) view;
                                                                    missingId = R.id.layContainer;
                                                                    layContainer = ViewBindings.findChildViewById(view,
                                                                            R.id.layContainer);
                                                                    if (layContainer != null) {
                                                                        missingId = R.id.layTop;
                                                                        layTop = ViewBindings.findChildViewById(view,
                                                                                R.id.layTop);
                                                                        if (layTop != null) {
                                                                            missingId = R.id.loader;
                                                                            if ((RelativeLayout) ViewBindings.findChildViewById(view,
                                                                                    R.id.loader) != null) {
                                                                                missingId = R.id.lstTaskItem;
                                                                                lstTaskItemView = ViewBindings.findChildViewById(view,
                                                                                        R.id.lstTaskItem);
                                                                                if (lstTaskItemView != null) {
                                                                                    missingId = R.id.otherDeliveryDescription;
                                                                                    otherDeliveryDescription = ViewBindings.findChildViewById(view,
                                                                                            R.id.otherDeliveryDescription);
                                                                                    if (otherDeliveryDescription != null) {
                                                                                        missingId = R.id.roomDescription;
                                                                                        roomDescription = ViewBindings.findChildViewById(view,
                                                                                                R.id.roomDescription);
                                                                                        if (roomDescription != null) {
                                                                                            missingId = R.id.taskNumber;
                                                                                            taskNumber = ViewBindings.findChildViewById(view,
                                                                                                    R.id.taskNumber);
                                                                                            if (taskNumber != null) {
                                                                                                missingId = R.id.totalCourse;
                                                                                                totalCourse = ViewBindings.findChildViewById(view,
                                                                                                        R.id.totalCourse);
                                                                                                if (totalCourse != null) {
                                                                                                missingId = R.id.totalCourseText;
                                                                                                if ((TextView) ViewBindings.findChildViewById(view,
                                                                                                        R.id.totalCourseText) != null) {
                                                                                                missingId = R.id.totalCourseValue;
                                                                                                if ((TextView) ViewBindings.findChildViewById(view,
                                                                                                        R.id.totalCourseValue) != null) {
                                                                                                missingId = R.id.waitingTime;
                                                                                                waitingTime = ViewBindings.findChildViewById(view,
                                                                                                        R.id.waitingTime);
                                                                                                if (waitingTime != null) {
                                                                                                break l1;
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup failed; a layout with every required view leaves through
            // break l1.
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
            throw new NullPointerException(message);
        }
        return new ItemTaskBinding(root, closeTask, coverChargeDescription, currentCourse, customerDescription,
                description, dueDate, icon, imgNotify, layContainer, layTop, lstTaskItemView, otherDeliveryDescription,
                roomDescription, taskNumber, totalCourse, waitingTime);
    }
}
