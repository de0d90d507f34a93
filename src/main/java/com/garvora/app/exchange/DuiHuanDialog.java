/*
 * Confirmation dialog inflated from dialog_dui_huan. Cancel only closes it, while enter closes it
 * and then opens AddAddressActivity from the dialog's context. Neither button reads or returns any
 * data, so the dialog holds no state beyond its two views.
 */
package com.garvora.app.exchange;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.exchange.address.AddAddressActivity;
import com.garvora.app.newbase.NewBaseDialog;

public class DuiHuanDialog extends NewBaseDialog {
    public DuiHuanDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_dui_huan;
    }
    private TextView cancel,enter;
    @Override
    public void onCreateData() {

        cancel= (TextView) findViewById(R.id.cancel);
        enter= (TextView) findViewById(R.id.enter);
        // Both listeners are attached during onCreateData, which is where the two TextViews are
        // looked up.
        cancel.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          DuiHuanDialog.this.dismiss();
                                      }
                                  }
        );

        enter.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          // Dismiss runs before the launch, so the dialog is
                                          // already closed when the address screen appears and
                                          // when the user comes back from it.
                                          DuiHuanDialog.this.dismiss();
                                          // context is not declared in this class and comes from
                                          // NewBaseDialog.
                                          context.startActivity(new Intent(context, AddAddressActivity.class));
                                      }
                                  }
        );
    }
}
