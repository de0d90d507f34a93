package com.garvora.app.fragment;

import android.support.v4.app.Fragment;

/**
 * 购物车标签页。TabsFragment only declares a field of this type and never creates it; the cart
 * itself is C0_ShoppingCartActivity.
 */
public class C0_ShoppingCartFragment extends Fragment {
}
