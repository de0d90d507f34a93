/*
 * Builds one grid cell per category up front, in the constructor. getItem and getView hand back
 * those same views and ignore convertView. Each cell shows the category name. Tapping it opens the
 * sub-category screen when the category has children, and otherwise the product list filtered by
 * that category. The count is fixed by the array made at construction, so later changes to the
 * list do not change the grid.
 */
package com.garvora.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.activity.B1_ProductListActivity;
import com.garvora.app.activity.D0_GoodClassActivity;
import com.garvora.app.protocol.CATEGORY;
import com.garvora.app.protocol.FILTER;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;

public class CatGrideViewAdapter extends BaseAdapter
{

    /**
     * One prebuilt view per category, in list order; getCount and getView read only this array.
     */
    public View[] itemViews;
    Context mContext;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    ArrayList<CATEGORY> list = new ArrayList<CATEGORY>();

    public CatGrideViewAdapter(int layoutId, ArrayList<CATEGORY> data,Context context)
    {

        list = data;
        mContext = context;
        // Sized from the list once. An empty list gives a zero-length array and an empty grid.
        itemViews = new View[list.size()];

        for (int i = 0; i < list.size(); i++)
        {
            CATEGORY cat = list.get(i);
            itemViews[i] = makeItemView(cat, layoutId);
        }
    }

    @Override
    public int getCount()
    {
        return itemViews.length;
    }

    public View getItem(int position)
    {
        return itemViews[position];
    }

    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Inflates the given layout with no parent and attaches the click handling. The CellHolder is
     * used only here to reach the views.
     */
    private View makeItemView(final CATEGORY cat, int layoutId)
    {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View itemView = inflater.inflate(layoutId, null);

        CellHolder cell = new CellHolder();

        cell.tabRelative = (FrameLayout) itemView.findViewById(R.id.item_grid);

        cell.title = (TextView) itemView.findViewById(R.id.title_name);

        cell.title.setText(cat.name);
        cell.tabRelative.setOnClickListener(new View.OnClickListener()
        {
            // Categories with children open the sub-category screen, others the product list
            public void onClick(View v)
            {
                if (cat.children.size() > 0)
                {
                    // Passes the id as a string, a fixed "child" marker and the category name to
                    // the sub-category screen.
                    Intent it = new Intent(mContext, D0_GoodClassActivity.class);
                    it.putExtra("category", String.valueOf(cat.id));
                    it.putExtra("child", "child");
                    it.putExtra("category_name", cat.name);
                    mContext.startActivity(it);
                    ((Activity)mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else
                {
                    Intent intent = new Intent(mContext, B1_ProductListActivity.class);
                    FILTER filter = new FILTER();
                    filter.category_id = String.valueOf(cat.id);
                    // If toJson throws, the filter and both id extras are skipped, and the product
                    // list still starts. mContext must be an Activity for the transition cast.
                    try
                    {
                        intent.putExtra("filter", filter.toJson().toString());
                        intent.putExtra("category_id", cat.id);
                        intent.putExtra("pid", cat.id);

                    } catch (JSONException e)
                    {
                    }
                    mContext.startActivity(intent);
                    ((Activity)mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            }
        });


        return itemView;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Returns the stored view on every call, whatever convertView holds.
        return itemViews[position];
    }

    protected class CellHolder
    {
        public FrameLayout tabRelative;
        public TextView title;
        public String id;
    }
}
