package com.torvifen.km.ui.main;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import torvifen.kitchenmonitor.R;

public final class MainActivity extends AppCompatActivity {
  public MainActivity() {
    super(R.layout.activity_main);
  }

  /**
   * Texts of the snackbars currently on screen, used to avoid showing the same message twice.
   * Cleared on pause and on resume.
   */
  public final ArrayList<String> snackBars = new ArrayList<>();

  /**
   * Clearing on both pause and resume means no text stays blocked from being shown after the
   * activity comes back.
   */
  @Override public final void onPause() {
    snackBars.clear();
    super.onPause();
  }

  public final void onResume() {
    super.onResume();
    snackBars.clear();
  }

  /**
   * Shows a dialog with the message of an unexpected error.
   */
  public final void showExceptionDialog(Throwable error) {
    MaterialAlertDialogBuilder builder = (new MaterialAlertDialogBuilder(this))
        .setTitle(getString(R.string.error_unexpected_dialog_title));
    String message = this.getString(R.string.error_unexpected_dialog_message, error.getMessage());
    builder.setMessage(message).setPositiveButton(getString(R.string.common_ok),
            (dialog, which) -> dialog.dismiss())
        .show();
  }

  /**
   * Shows a snackbar with the given text, unless a snackbar with the same text is already shown.
   *
   * @param text            Mandatory text.
   * @param name            Optional action label
   * @param onClickListener Optional action listener; the action is added only when both are given
   */
  public final void showSnackBar(final String text) {
    showSnackBar(text, null, null);
  }

  public final void showSnackBar(final String text, final String name, final View.OnClickListener onClickListener) {
    CoordinatorLayout rootView = findViewById(R.id.baseCoordinatorLayout);
    // Duplicates are matched by text only, so a second call with the same text but another action
    // is dropped. Without the coordinator layout, nothing is shown.
    if (rootView != null && !snackBars.contains(text)) {
      Snackbar snackbar = Snackbar.make(rootView, text, Snackbar.LENGTH_LONG);
      snackbar.addCallback((new Snackbar.Callback() {
        @Override
        public void onShown(Snackbar shown) {
          // Text is recorded only once the bar is on screen, so two calls with the same text made
          // before the first appears both pass the check above.
          snackBars.add(text);
        }

        @Override
        public void onDismissed(Snackbar transientBottomBar, int event) {
          // Removes one occurrence of the text.
          snackBars.remove(text);
        }
      }));
      if (name != null && onClickListener != null) {
        snackbar.setAction(name, onClickListener);
      }

      snackbar.show();
    }
  }
}
