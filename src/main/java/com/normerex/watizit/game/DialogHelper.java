/*
 * Singleton with two methods. Each builds a ConfirmDialog with a fixed title, turns off
 * cancelling, attaches a yes-listener that dismisses the dialog and shows it. Because cancelling
 * is off, that listener is the only way out that this code sets up.
 */
package com.normerex.watizit.game;

import android.content.Context;

import com.normerex.watizit.ConfirmDialog;

public final class DialogHelper {
    public static final DialogHelper INSTANCE = new DialogHelper();

       public final void showError(String errorMessage, Context context) {
      final ConfirmDialog dialog = new ConfirmDialog("Watizit", errorMessage, context, null, null);
      dialog.setCancelable(false);
      // The listener keeps a reference to this dialog so that the yes action can dismiss it.
      dialog.setYesClickListener(new ErrorDismissListener(dialog));
      dialog.show();
   }

    public final void showPremiumPending(Context context) {
      ConfirmDialog dialog = new ConfirmDialog("Premium", "Un achat Premium est en cours. Le mode Premium sera debloque des que l'achat ete valide.", context, null, null);
      dialog.setCancelable(false);
      dialog.setYesClickListener(new PremiumDismissListener(dialog));
      dialog.show();
   }

    private DialogHelper() {
   }
}
