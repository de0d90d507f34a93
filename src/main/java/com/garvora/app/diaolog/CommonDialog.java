/*
 * Builds a title-less window from dialog_common and exposes its title, list and cancel button
 * through setters. The constructor inflates the layout at once, so the setters can be called right
 * after new and before show. Row taps go straight to the caller's item listener, while the cancel
 * button runs its listener and then closes the dialog.
 */
package com.garvora.app.diaolog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garvora.app.R;

/**
 * 通用列表对话框：标题、一列选项和一个取消按钮。DialogHelper builds it.
 */
public class CommonDialog extends Dialog {

    private TextView title;
    private ListView list;
    private Button negative;

    public CommonDialog(Context context) {
        super(context);
        init();
    }

    public CommonDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    private void init() {
        // Must come before setContentView, because Android rejects window feature requests once
        // content is set. Dropping the system title is why both setTitle overloads below write
        // into the layout's own view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        title = (TextView) findViewById(R.id.common_dialog_title);
        list = (ListView) findViewById(R.id.common_dialog_list);
        negative = (Button) findViewById(R.id.common_dialog_negative);
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    @Override
    public void setTitle(int titleId) {
        title.setText(titleId);
    }

    /**
     * Shows the button with the given text. A tap calls the listener, when there is one, and
     * closes the dialog.
     */
    public void setNegativeButton(int textId, final DialogInterface.OnClickListener listener) {
        negative.setText(textId);
        negative.setVisibility(View.VISIBLE);
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed and only skips the callback; dismiss still runs,
                // after the listener returns.
                if (listener != null) {
                    listener.onClick(CommonDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
                dismiss();
            }
        });
    }

    /**
     * Plain rows without check marks; the listener gets the tapped position.
     */
    public void setItemsWithoutChk(String[] items, AdapterView.OnItemClickListener listener) {
        // Tapping a row does not close the dialog; the item listener must dismiss it if that is
        // wanted.
        list.setAdapter(new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(listener);
    }
}
