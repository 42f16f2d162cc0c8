/*
 * Builds and fills list rows for two lists: the order list and the task summary list, chosen by
 * which adapter is passed to the constructor. The `kind` field records that choice, and `bind`
 * switches on it to cast the row's binding, its adapter and its value to the matching types.
 * Inflation checks that each required child view exists by id before building the generated
 * binding, and it fails with an error that names the first missing id. Order rows report taps back
 * to their adapter as `OrderSelected` events.
 */
package com.torvifen.km.ui.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.torvifen.km.databinding.ItemGenericBinding;
import com.torvifen.km.databinding.ItemOrderBinding;
import com.torvifen.km.databinding.ItemTaskSummaryBinding;
import com.torvifen.km.model.Order;
import com.torvifen.km.model.OrderItem;
import com.torvifen.km.model.OrderItemDiffAggregated;
import com.torvifen.km.model.Settings;
import com.torvifen.km.ui.BaseAdapter;
import com.torvifen.km.ui.BaseItemViewHolder;
import com.torvifen.km.ui.task.TaskItemsAdapter;

import com.torvifen.km.common.UtilsKt;

import torvifen.kitchenmonitor.R;

/**
 * View holder used both for orders (kind 0) and for task summary items (kind 1).
 */
public final class OrdersAdapter$OrderViewHolder extends BaseItemViewHolder {
    /**
     * 0 marks an order row and 1 marks a task summary row; it is set once by the constructor, and
     * `bind` treats any value other than 0 as a summary row.
     */
    public final int kind;
    /**
     * Held as `BaseAdapter`, then cast in `bind` back to `OrdersAdapter` or `TaskItemsAdapter` to
     * match `kind`.
     */
    public final BaseAdapter adapter;
    /**
     * Kept so that `bind` can get a `Context` for the waiting-time text and for rendering items.
     */
    public final ViewGroup parentGroup;

    public OrdersAdapter$OrderViewHolder(OrdersAdapter adapter, RecyclerView parentGroup) {
      // Inflation is done in a static helper because the binding must exist before `super` runs,
      // and instance fields cannot be used until after that call.
      super(inflateOrderBinding(parentGroup));
      this.kind = 0;
      this.adapter = adapter;
      this.parentGroup = parentGroup;
    }

    public OrdersAdapter$OrderViewHolder(TaskItemsAdapter adapter, RecyclerView parentGroup) {
      super(inflateTaskSummaryBinding(parentGroup));
      this.kind = 1;
      this.adapter = adapter;
      this.parentGroup = parentGroup;
    }

    private static ItemOrderBinding inflateOrderBinding(ViewGroup parentGroup) {
      Intrinsics.checkNotNullParameter(parentGroup, "parentGroup");
      LayoutInflater infl = LayoutInflater.from(parentGroup.getContext());
      // `attachToRoot` is false because the `RecyclerView` attaches the row itself, while layout
      // params still come from the parent.
      View root = infl.inflate(R.layout.item_order, parentGroup, false);
      // `missingId` always holds the id being looked up, so the exception names the first absent
      // view; for example, if `description` is missing, the message names that id.
      int missingId = R.id.coverCharge;
      TextView coverCharge = ViewBindings.findChildViewById(root, R.id.coverCharge);
      if (coverCharge != null) {
        missingId = R.id.currentCourse;
        TextView currentCourse = ViewBindings.findChildViewById(root, R.id.currentCourse);
        if (currentCourse != null) {
          missingId = R.id.description;
          TextView description = ViewBindings.findChildViewById(root, R.id.description);
          if (description != null) {
            missingId = R.id.horizontalDivider;
            if (ViewBindings.findChildViewById(root, R.id.horizontalDivider) != null) {
              missingId = R.id.horizontalDivider2;
              if (ViewBindings.findChildViewById(root, R.id.horizontalDivider2) != null) {
                MaterialCardView card = (MaterialCardView)root;
                missingId = R.id.maxCourse;
                TextView maxCourse = ViewBindings.findChildViewById(root, R.id.maxCourse);
                if (maxCourse != null) {
                  missingId = R.id.order;
                  // The dividers and this `LinearLayout` are only checked for presence and are not
                  // kept in the binding.
                  if ((LinearLayout) ViewBindings.findChildViewById(root, R.id.order) != null) {
                    missingId = R.id.orderName;
                    TextView orderName = ViewBindings.findChildViewById(root, R.id.orderName);
                    if (orderName != null) {
                      missingId = R.id.orizonatalDivider1;
                      if (ViewBindings.findChildViewById(root, R.id.orizonatalDivider1) != null) {
                        missingId = R.id.verticalDivider1;
                        if (ViewBindings.findChildViewById(root, R.id.verticalDivider1) != null) {
                          missingId = R.id.waitingTime;
                          TextView waitingTime = ViewBindings.findChildViewById(root, R.id.waitingTime);
                          if (waitingTime != null) {
                            return new ItemOrderBinding(card, coverCharge, currentCourse, description, card, maxCourse, orderName, waitingTime);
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

      // Converts the numeric id into its resource name so that the error message is readable.
      String resourceName = root.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private static ItemTaskSummaryBinding inflateTaskSummaryBinding(ViewGroup parent) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      View root = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_task_summary, parent, false);
      View genericItem = ViewBindings.findChildViewById(root, R.id.genericItem);
      if (genericItem == null) {
        String resourceName = root.getResources().getResourceName(R.id.genericItem);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
      // Binds the nested generic item layout onto the existing child view instead of inflating a
      // new one.
      ItemGenericBinding genericBinding = ItemGenericBinding.bind(genericItem);
      return new ItemTaskSummaryBinding((LinearLayout) root, genericBinding);
    }

    @Override
    public final void bind(int position, Object value) {
      switch (kind) {
        case 0: {
          Order item = (Order) value;
          Intrinsics.checkNotNullParameter(item, "item");
          OrdersAdapter ordersAdapter = (OrdersAdapter) adapter;
          ItemOrderBinding binding = (ItemOrderBinding) this.binding;
          binding.orderName.setText(item.getDescription());
          // The room description is shown when there is one, and the customer description is used
          // only when the room description is null.
          String descriptionText = item.getRoomDescription();
          if (descriptionText == null) {
            descriptionText = item.getCustomerDescription();
          }

          TextView description = binding.description;
          description.setText(descriptionText);
          String visibilityText = item.getRoomDescription();
          if (visibilityText == null) {
            visibilityText = item.getCustomerDescription();
          }

          // Visibility is derived from the same room-then-customer fallback text as the displayed
          // description.
          description.setVisibility(UtilsKt.toVisibility(visibilityText));
          binding.currentCourse.setText(String.valueOf(item.getCurrentCourse()));
          binding.maxCourse.setText(String.valueOf(item.getMaxCourse()));
          Integer coverCharge = item.getCoverCharge();
          String coverChargeText;
          // A null cover charge is displayed as "0".
          if (coverCharge == null || (coverChargeText = coverCharge.toString()) == null) {
            coverChargeText = "0";
          }
          binding.coverCharge.setText(coverChargeText);
          Context context = parentGroup.getContext();
          Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
          binding.waitingTime.setText(item.waitingTime(context));
          binding.itemOrderContainer.setOnClickListener(
              view -> ordersAdapter.safeProcess(new OrdersAdapter.Event.OrderSelected(item.getId())));
          return;
        }
        default: {
          OrderItemDiffAggregated aggregated = (OrderItemDiffAggregated) value;
          Intrinsics.checkNotNullParameter(aggregated, "item");
          OrderItem orderItem = aggregated.getOrderItem();
          // When the aggregate has no order item, no view is updated.
          if (orderItem != null) {
            TaskItemsAdapter taskItemsAdapter = (TaskItemsAdapter) adapter;
            ItemTaskSummaryBinding binding = (ItemTaskSummaryBinding) this.binding;
            ItemGenericBinding genericItem = binding.genericItem;
            Intrinsics.checkNotNullExpressionValue(genericItem, "genericItem");
            Context context = parentGroup.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            UtilsKt.applyOrderItem(genericItem, context, orderItem,
                (Settings) taskItemsAdapter.getSettings.invoke());
            // Set after `applyOrderItem`, so the aggregated diff quantity is what the quantity
            // field shows.
            binding.genericItem.quantity.setText(aggregated.getAggregatedDiffQuantity().toString());
          }
          return;
        }
      }
    }
  }
