/*
 * Lays out categories two per row. getCount gives the number of rows, and getView inflates a fresh
 * CategoryItemCell for each row and passes it the slice of up to two categories for that row. The
 * BeeBaseAdapter cell hooks return null, and getView does its own inflation and binding without
 * them.
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvora.app.R;
import com.garvora.app.component.CategoryItemCell;
import com.garvora.app.model.SearchModel;
import com.garvora.app.protocol.CATEGORY;
import com.braneza.BeeFramework.adapter.BeeBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BeeBaseAdapter{


     protected static final int TYPE_CATEGORYSELL = 1;

     protected static final int TYPE_HELPSELL = 2;

     protected static final int TYPE_HOTSELL = 0;

    /**
     * The same list object that is passed to the super constructor, so the row count and the
     * slices follow that data list.
     */
    ArrayList<CATEGORY> categoryArrayList = new ArrayList<CATEGORY>();
    private SearchModel dataModel;

    public CategoryAdapter(Context c, SearchModel dataModel) {
        super(c, dataModel.categoryArrayList);
        this.categoryArrayList = dataModel.categoryArrayList;
        this.dataModel = dataModel;
    }

    public CategoryAdapter(Context c, ArrayList dataList) {
        super(c, dataList);
        this.categoryArrayList = dataList;
    }

    @Override
    protected BeeCellHolder createCellHolder(View cellView) {
        return null;
    }

    /**
     * getItemViewType returns the position, so each row has its own view type, and there are
     * enough types for up to 1000 rows.
     */
    @Override
    public int getViewTypeCount() {
        return 1000;
    }

    // Two categories per row
    @Override
    public int getCount() {
        // Rounds up: five categories give 5 / 2 + 1 = 3 rows, and four give 2.
        return (this.categoryArrayList.size() % 2 > 0) ? this.categoryArrayList.size() / 2 + 1: this.categoryArrayList.size() / 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Splits positions at ceil(n / 2) and ceil(n / 2) + n. Example with n = 5: positions 0 to 2
     * are TYPE_HOTSELL, 3 to 7 are TYPE_CATEGORYSELL, and 8 and up are TYPE_HELPSELL.
     */
    public int getItemViewRealType(int position) {

        if(position<Math.ceil(this.categoryArrayList.size() * 1.0 / 2)){
            return TYPE_HOTSELL;
        }else if(position < Math.ceil(this.categoryArrayList.size() * 1.0 / 2) + this.categoryArrayList.size()){
            return TYPE_CATEGORYSELL;
        }else {
            return TYPE_HELPSELL;
        }

    }



    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h) {
        return null;
    }

    @Override
    public View createCellView() {
        return null;
    }

    @Override
    public View getView(int position, View cellView, ViewGroup parent) {
        CategoryItemCell itemView = (CategoryItemCell) LayoutInflater.from(mContext).inflate(R.layout.category_item_cell, null);

        // The last row may hold only one category. With five categories, position 2 gives 5 - 4 =
        // 1, so the slice is subList(4, 5).
        int count = 2;
        if((categoryArrayList.size() - position * 2) < 2) {
            count = categoryArrayList.size() - position * 2;
        }

        // subList returns a view on the category list, not a copy.
        List<CATEGORY> itemList = categoryArrayList.subList(position * 2, position * 2 + count);

        itemView.bindData(itemList);

        return itemView;
    }

}
