/*
 * Builds the quit prompt from the exit_dialog layout and wires its two buttons; the menu's exit
 * button and back key open it, and MenuActivityTest reads its headline view and presses both
 * buttons.
 */
package com.MelsaVia.Tatarucingan;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Asks whether to quit. Yes finishes the activity that opened it, no only closes the dialog. A
 * loaded native ad's headline shows above the question.
 */
public class ExitDialog extends Dialog {

    public ExitDialog(Activity activity, NativeAd nativeAd) {
        super(activity);
        // The title feature has to be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.exit_dialog);

        TextView adHeadline = findViewById(R.id.ad_headline);
        if (nativeAd != null) {
            adHeadline.setText(nativeAd.getHeadline());
        } else {
            // With no ad the headline view takes no space, rather than sitting there empty.
            adHeadline.setVisibility(View.GONE);
        }

        findViewById(R.id.exit_yes).setOnClickListener(v -> {
            // Dismissing before finish() keeps the dialog from outliving its activity's window.
            dismiss();
            activity.finish();
        });
        findViewById(R.id.exit_no).setOnClickListener(v -> dismiss());
    }
}
