package com.normerex.watizit.game;

import android.content.Context;

import com.normerex.watizit.ConfirmDialog;

public final class DialogHelper {
    public static final DialogHelper INSTANCE = new DialogHelper();

       /**
        * Not cancelable, so the only way out is the yes button, whose listener dismisses this same
        * dialog.
        */
       public final void showError(String errorMessage, Context context) {
      final ConfirmDialog e = new ConfirmDialog("Watizit", errorMessage, context, null, null);
      e.setCancelable(false);
      e.setYesClickListener(new ErrorDismissListener(e));
      e.show();
   }

    /**
     * Same non-cancelable pattern as showError, with a fixed premium message.
     */
    public final void showPremiumPending(Context context) {
      ConfirmDialog e = new ConfirmDialog("Premium", "Un achat Premium est en cours. Le mode Premium sera debloque des que l'achat ete valide.", context, null, null);
      e.setCancelable(false);
      e.setYesClickListener(new PremiumDismissListener(e));
      e.show();
   }

    private DialogHelper() {
   }
}
