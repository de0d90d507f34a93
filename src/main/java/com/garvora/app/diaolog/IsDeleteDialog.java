/*
 * Shows a confirmation dialog from dialog_is_delete with two text buttons: quxiao only closes the
 * dialog, and queren reports the choice through the OnDelete callback that the caller sets before
 * the tap.
 */
package com.garvora.app.diaolog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.newbase.NewBaseDialog;

public class IsDeleteDialog extends NewBaseDialog {
    public OnDelete onDelete;
    private TextView quxiao,queren;

    public void setOnDelete(OnDelete onDelete) {
        this.onDelete = onDelete;
    }

    public IsDeleteDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_is_delete;
    }

    @Override
    public void onCreateData() {
        queren= (TextView) findViewById(R.id.queren);
        quxiao= (TextView) findViewById(R.id.quxiao);
        quxiao.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          IsDeleteDialog.this.dismiss();
                                      }
                                  }
        );

        queren.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          // With no callback set, the tap does nothing. This click
                                          // never dismisses the dialog itself.
                                          if (onDelete != null) {
                                              onDelete.delete();
                                          }
                                      }
                                  }
        );

    }

    /**
     * The caller implements this to run its own action when queren is tapped.
     */
    public interface OnDelete {
        void delete();
    }


}
