package com.garvora.app.fragment;

import android.support.v4.app.Fragment;

/**
 * 发布标签页。TabsFragment only declares a field of this type and never creates it; tab three only
 * moves the highlight, and publishing is done from QuickOptionDialog / QuickOptionDialogHd.
 */
public class F0_PulishFragment extends Fragment {
}
