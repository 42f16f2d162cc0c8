/*
 * Wraps an empty-result list item layout so that its root ConstraintLayout can be reached through
 * the ViewBinding interface.
 */
package com.torvifen.km.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemEmptyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemEmptyTextNoResults) {
    this.rootView = rootView;
  }

  /**
   * Returns the layout given to the constructor.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
