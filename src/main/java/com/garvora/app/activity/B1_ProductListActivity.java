/*
 * Shows a product list by hosting ShopFragment over the whole screen. The fragment reads the
 * search or category filter from the intent itself.
 */
package com.garvora.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.garvora.app.fragment.ShopFragment;

/**
 * 商品列表：关键词或分类（intent 的 "filter"，FILTER JSON）下的商品。
 * 列表就是商店页 ShopFragment，它自己从 intent 读 filter。
 */
public class B1_ProductListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on first creation. After re-creation the fragment manager
        // restores the existing ShopFragment, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ShopFragment())
                    .commit();
        }
    }
}
