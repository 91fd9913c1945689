/*
 * Click listener that dismisses the ConfirmDialog it was built with. DialogHelper.showError
 * attaches it as the yes action of its non-cancelable error dialog.
 */
package com.normerex.watizit.game;

import android.view.View;

import com.normerex.watizit.ConfirmDialog;

final class ErrorDismissListener implements View.OnClickListener {
   final ConfirmDialog dialog;

   @Override
   public final void onClick(View it) {
            this.dialog.dismiss();
         }

    ErrorDismissListener(ConfirmDialog dialog) {
      this.dialog = dialog;
   }
}
