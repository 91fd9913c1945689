/*
 * A yes/no dialog with a custom layout. The constructor only stores the title, message and
 * listeners; the views are looked up, styled and wired in onCreate. Anything set after the dialog
 * is first created, through the setters or the public yesText and noText, therefore does not reach
 * the buttons.
 */
package com.normerex.watizit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.normerex.watizit.game.ResourceHelper;

public class ConfirmDialog extends Dialog {

    private Context context;
    private String message, title;

    private TextView messageView;
    private TextView titleView;

    /**
     * Optional button captions; null keeps the layout's own text.
     */
    public String yesText, noText;

    private Button yesButton, noButton;
    private View.OnClickListener yesListener, noListener;

    public ConfirmDialog(String title, String message, Context context, View.OnClickListener yesListener,
                         View.OnClickListener noListener) {
        super(context);
        this.context = context;
        this.message = message;
        this.title = title;
        this.noListener = noListener;
        this.yesListener = yesListener;
    }

    public void setNoClickListener(View.OnClickListener listener) {
        this.noListener = listener;
    }

    public void setYesClickListener(View.OnClickListener listener) {
        this.yesListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog);
        // A transparent window background lets only the layout's own shapes show.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        messageView = findViewById(R.id.dialog_text);
        titleView = findViewById(R.id.dialog_title);

        yesButton = findViewById(R.id.dialog_yes);
        noButton = findViewById(R.id.dialog_no);

        if (yesText != null) {
            yesButton.setText(yesText);
        }

        if (noText != null) {
            noButton.setText(noText);
        }

        ResourceHelper.applyBadaboomFont(context, messageView);
        ResourceHelper.applyBadaboomFont(context, titleView);
        ResourceHelper.applyBadaboomFont(context, yesButton);
        ResourceHelper.applyBadaboomFont(context, noButton);

        // title and message must be non-null, since they are uppercased here.
        messageView.setText(message.toUpperCase());
        titleView.setText(title.toUpperCase());

        yesButton.setOnClickListener(yesListener);
        noButton.setOnClickListener(noListener);

        // A null listener hides its button, so passing only yesListener gives a single-button
        // notice.
        if(yesListener == null) {
            yesButton.setVisibility(View.GONE);
        }
        if(noListener == null) {
            noButton.setVisibility(View.GONE);
        }
    }
}
