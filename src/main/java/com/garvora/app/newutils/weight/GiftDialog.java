/*
 * Dialog showing a single gift image; tapping it closes the dialog and opens the red-envelope
 * activity.
 */
package com.garvora.app.newutils.weight;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.garvora.app.R;
import com.garvora.app.activity.C6_RedEnvelopeActivity;
import com.garvora.app.newbase.NewBaseDialog;

public class GiftDialog extends NewBaseDialog implements View.OnClickListener {

    ImageView gift;

    public GiftDialog(Context context) {
        super(context);
    }

    public GiftDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_gitf;
    }

    @Override
    public void onCreateData() {
        gift = findViewById(R.id.gift);
        gift.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // No id check is needed because the gift image is the only view given this listener; the
        // dialog is dismissed first, then the activity is started with the context held by the
        // base dialog.
        dismiss();
        context.startActivity(new Intent(context, C6_RedEnvelopeActivity.class));
    }
}
