/*
 * Builds one view per goods item up front and serves those fixed views to a grid. The constructor
 * runs makeItemView for every entry, which fills in the image, name and price and sets a tap that
 * opens the product detail screen with that item's goods_id. getCount, getItem and getView then
 * only index the prebuilt array. The count is fixed by the list size at construction, so later
 * changes to the list do not show.
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.activity.B2_ProductDetailActivity;
import com.garvora.app.protocol.SIMPLEGOODS;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GoodsGrideViewAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        return itemViews.length;
    }

    @Override
    public View getItem(int position) {

        return itemViews[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One inflated view per list entry, in list order. Its length is the item count, and getView
     * hands these views back instead of recycling.
     */
    public View[] itemViews;
    Context mContext;

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Only a local bundle of looked-up views inside makeItemView; it is never set as a view tag.
     */
    protected class CellHolder {
        public FrameLayout tabRelative;
        public TextView title;
        public ImageView titleView; // img
        public String id;
        public TextView good_price;

    }

    ArrayList<SIMPLEGOODS> list = new ArrayList<SIMPLEGOODS>();

    /**
     * The layout must contain item_grid, title_name, title and good_price, because makeItemView
     * looks them up by those ids and uses them without checks. An empty list gives zero views.
     */
    public GoodsGrideViewAdapter(int layoutId, ArrayList<SIMPLEGOODS> list, Context context) {
        this.list = list;
        mContext = context;
        itemViews = new View[this.list.size()];
        for (int i = 0; i < this.list.size(); i++) {
            SIMPLEGOODS goods = this.list.get(i);
            itemViews[i] = makeItemView(goods, layoutId);
        }
    }

    private View makeItemView(final SIMPLEGOODS goods, int layoutId) {

        View itemView = ((LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(layoutId, null);

        GoodsGrideViewAdapter.CellHolder cell = new GoodsGrideViewAdapter.CellHolder();

        cell.tabRelative = (FrameLayout) itemView.findViewById(R.id.item_grid);
        cell.title = (TextView) itemView.findViewById(R.id.title_name);
        cell.titleView = (ImageView) itemView.findViewById(R.id.title);
        cell.good_price = (TextView) itemView.findViewById(R.id.good_price);

        // The image loads asynchronously through the shared loader with the app-wide options,
        // while the text fields are set at once.
        imageLoader.displayImage(goods.img, cell.titleView, GarvoRaApp.options);
        cell.titleView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.title.setText(goods.name);
        cell.good_price.setText(goods.shop_price);
        // The listener captures this item's goods, so each prebuilt view always opens the detail
        // screen for its own goods_id.
        cell.tabRelative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, B2_ProductDetailActivity.class);
                it.putExtra("good_id", goods.goods_id);
                mContext.startActivity(it);
            }
        });

        return itemView;

    }


    /**
     * With no view offered for reuse, hands out the prebuilt view for this position. An offered
     * view is ignored and the prebuilt view for this position is handed out as well.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {

            return itemViews[position];

        } else {
            return itemViews[position];
        }
    }

}
