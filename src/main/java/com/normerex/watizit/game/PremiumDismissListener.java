/*
 * Click listener that dismisses the ConfirmDialog it was built with.
 * DialogHelper.showPremiumPending attaches it as the yes action of the non-cancelable
 * pending-purchase dialog.
 */
package com.normerex.watizit.game;

import android.view.View;

import com.normerex.watizit.ConfirmDialog;

final class PremiumDismissListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    PremiumDismissListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

}
