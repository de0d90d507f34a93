package com.garvora.app.fragment;

import android.content.Context;

/**
 * The bottom publish dialog of the tab bar. It is QuickOptionDialogHd under the name TabsFragment
 * uses: one implementation, kept in QuickOptionDialogHd for its event-screen callers.
 */
public class QuickOptionDialog extends QuickOptionDialogHd {

    public QuickOptionDialog(Context context) {
        super(context);
    }
}
