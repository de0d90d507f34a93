/*
 * Shows each top-level category as a list row whose title bar opens and closes a panel of
 * child-category cells. getView inflates or reuses a row, and RelayoutCategoryView then rebuilds
 * its panel. A category with children gets rows of up to four cells, and each cell opens the
 * product list filtered by that child. A category without children gets one cell that highlights
 * through selectCategoryView. Every label placed in a panel is recorded in categoryHolderList,
 * which all rows share, and removeRowHolders drops a row's entries before that row is rebuilt.
 */
package com.garvora.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.activity.B1_ProductListActivity;
import com.garvora.app.component.AdvanceSearchValueCell;
import com.garvora.app.protocol.CATEGORY;
import com.garvora.app.protocol.FILTER;

import java.util.ArrayList;

import org.json.JSONException;

public class CatAdapter extends BaseAdapter
{
    /**
     * Links one cell label to its check image. selectCategoryView reads index as a position in
     * categoryArrayList.
     */
    public class SearchHolder
    {
        int index;
        TextView searchName;
        ImageView searchImage;
    }

    /**
     * Views of one list row, stored as the row's tag so a reused row skips the lookups.
     */
    class ViewHolder
    {
        LinearLayout categoryLayout;
        TextView titleView;
        ImageView categoryArrow;
        RelativeLayout category_title_layout;
        LinearLayout category_parent_layout;
    }

    /**
     * The constructor replaces this with the caller's list, so the adapter reads that same list
     * object and sees later changes to it.
     */
    ArrayList<CATEGORY> categoryArrayList = new ArrayList<CATEGORY>();
    /**
     * Holders for the labels in every row on screen. Panel building appends to it and
     * removeRowHolders prunes it per row; selectCategoryView walks it to mark one label and reset
     * the rest.
     */
    ArrayList<SearchHolder> categoryHolderList = new ArrayList<SearchHolder>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * The category picked last through selectCategoryView, or null if none has been picked.
     */
    CATEGORY selectCategory;

    public CatAdapter(Context context, ArrayList<CATEGORY> categoryArrayList)
    {
        this.context = context;
        this.categoryArrayList = categoryArrayList;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount()
    {
        return this.categoryArrayList.size();
    }

    public Object getItem(int position)
    {
        return this.categoryArrayList.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Only a freshly inflated row gets the view lookups and the click listener. A reused row takes
     * its holder from the tag. Both paths end in RelayoutCategoryView, so the panel always matches
     * the category at this position.
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.category_item_list, null);
            holder.categoryLayout = (LinearLayout) convertView.findViewById(R.id.category_value);
            holder.titleView = (TextView) convertView.findViewById(R.id.product_category);
            holder.categoryArrow = (ImageView) convertView.findViewById(R.id.category_arrow);
            holder.category_title_layout = (RelativeLayout) convertView.findViewById(R.id.category_title_layout);
            // The listener keeps this holder, so it still acts on the right views when the row
            // view is later reused for another position.
            final ViewHolder clickHolder = holder;
            holder.category_title_layout.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    // Whether the panel is open belongs to the row view, not to the category.
                    // RelayoutCategoryView never changes the panel's visibility, so a reused row
                    // keeps whatever state it had.
                    if (clickHolder.categoryLayout.getVisibility() == View.VISIBLE)
                    {
                        clickHolder.categoryArrow.setImageResource(R.drawable.drop_down_selected_icon);
                        clickHolder.categoryLayout.setVisibility(View.GONE);
                    } else
                    {
                        clickHolder.categoryArrow.setImageResource(R.drawable.drop_down_unselected_icon);
                        clickHolder.categoryLayout.setVisibility(View.VISIBLE);
                    }

                }
            });
            holder.category_parent_layout = (LinearLayout) convertView.findViewById(R.id.category_parent_layout);
            convertView.setTag(holder);

        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        RelayoutCategoryView(holder, position);
        return convertView;
    }

    /**
     * Walks backward so that removing an entry never shifts the entries still to be checked.
     */
    private void removeRowHolders(LinearLayout layout)
    {
        for (int i = categoryHolderList.size() - 1; i >= 0; i--)
        {
            // Climbs from the label through its parents until it reaches this panel or a parent
            // that is not a View; this tells whether the label sits in this panel.
            Object parent = categoryHolderList.get(i).searchName.getParent();
            while (parent instanceof View && parent != layout)
            {
                parent = ((View) parent).getParent();
            }
            if (parent == layout)
            {
                categoryHolderList.remove(i);
            }
        }
    }

    private void RelayoutCategoryView(ViewHolder holder, int pos)
    {
        CATEGORY cat = categoryArrayList.get(pos);
        // Must run while the old cells are still attached. After removeAllViewsInLayout their
        // labels no longer lead up to this panel, and their entries would stay in the list.
        removeRowHolders(holder.categoryLayout);
        if (cat != null && cat.children.size() > 0)
        {
            holder.titleView.setText(cat.name);
            holder.categoryLayout.removeAllViewsInLayout();

            // Each cell row shows up to four child categories
            for (int i = 0; i < cat.children.size(); i = i + 4)
            {
                // Example with six children: i takes 0 then 4. The first cell row shows children 0
                // to 3, and the second shows 4 and 5 with its third and fourth slots hidden.
                AdvanceSearchValueCell itemCell = (AdvanceSearchValueCell) LayoutInflater.from(context).inflate(R.layout.advance_search_cell_value, null);
                itemCell.init();
                final CATEGORY category = cat.children.get(i);
                itemCell.specOne.setText(category.name);
                // The check image stays hidden for child cells; only selectCategoryView makes one
                // visible.
                itemCell.image1.setVisibility(View.GONE);
                itemCell.specification_layout_one.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The product list gets the filter as a JSON string and the child id under
                        // both category_id and pid. If toJson throws, none of these extras are
                        // set, but the activity still starts. The context must be an Activity for
                        // the transition cast that follows.
                        Intent intent = new Intent(context, B1_ProductListActivity.class);
                        FILTER filter = new FILTER();
                        filter.category_id = String.valueOf(category.id);
                        try
                        {
                            intent.putExtra("filter", filter.toJson().toString());
                            intent.putExtra("category_id", category.id);
                            intent.putExtra("pid", category.id);
                        } catch (JSONException e)
                        {
                        }
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                });
                SearchHolder searchHolder = new SearchHolder();
                searchHolder.searchName = itemCell.specOne;
                searchHolder.searchImage = itemCell.image1;
                searchHolder.index = i;
                categoryHolderList.add(searchHolder);

                // A missing second child also hides the third slot. INVISIBLE, unlike GONE, keeps
                // each slot's space, so a partial row stays aligned with full ones.
                if ((i + 1) < cat.children.size())
                {
                    final CATEGORY category2 = cat.children.get(i + 1);
                    itemCell.specTwo.setText(category2.name);
                    itemCell.image2.setVisibility(View.GONE);
                    itemCell.specification_layout_two.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Intent intent = new Intent(context, B1_ProductListActivity.class);
                            FILTER filter = new FILTER();
                            filter.category_id = String.valueOf(category2.id);
                            try
                            {
                                intent.putExtra("filter", filter.toJson().toString());
                                intent.putExtra("category_id", category2.id);
                                intent.putExtra("pid", category2.id);
                            } catch (JSONException e)
                            {
                            }
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        }
                    });
                    SearchHolder searchHolder2 = new SearchHolder();
                    searchHolder2.searchName = itemCell.specTwo;
                    searchHolder2.searchImage = itemCell.image2;
                    searchHolder2.index = i + 1;
                    categoryHolderList.add(searchHolder2);
                } else
                {
                    itemCell.specification_layout_two.setVisibility(View.INVISIBLE);
                    itemCell.specification_layout_three.setVisibility(View.INVISIBLE);
                }
                if ((i + 2) < cat.children.size())
                {
                    final CATEGORY category3 = cat.children.get(i + 2);
                    itemCell.specThree.setText(category3.name);
                    itemCell.specification_layout_three.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Intent intent = new Intent(context, B1_ProductListActivity.class);
                            FILTER filter = new FILTER();
                            filter.category_id = String.valueOf(category3.id);
                            try
                            {
                                intent.putExtra("filter", filter.toJson().toString());
                                intent.putExtra("category_id", category3.id);
                                intent.putExtra("pid", category3.id);
                            } catch (JSONException e)
                            {
                            }
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        }
                    });
                    SearchHolder searchHolder3 = new SearchHolder();
                    searchHolder3.searchName = itemCell.specThree;
                    searchHolder3.searchImage = itemCell.image3;
                    searchHolder3.index = i + 1;
                    categoryHolderList.add(searchHolder3);

                } else
                {
                    itemCell.specification_layout_three.setVisibility(View.INVISIBLE);
                }
                // The fourth slot follows the same pattern, with the child at i + 3.
                if ((i + 3) < cat.children.size())
                {
                    final CATEGORY category4 = cat.children.get(i + 3);
                    itemCell.specFour.setText(category4.name);
                    itemCell.specification_layout_four.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Intent intent = new Intent(context, B1_ProductListActivity.class);
                            FILTER filter = new FILTER();
                            filter.category_id = String.valueOf(category4.id);
                            try
                            {
                                intent.putExtra("filter", filter.toJson().toString());
                                intent.putExtra("category_id", category4.id);
                                intent.putExtra("pid", category4.id);
                            } catch (JSONException e)
                            {
                            }
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        }
                    });
                    SearchHolder searchHolder4 = new SearchHolder();
                    searchHolder4.searchName = itemCell.specFour;
                    searchHolder4.searchImage = itemCell.image4;
                    searchHolder4.index = i + 3;
                    categoryHolderList.add(searchHolder4);
                } else
                {
                    itemCell.specification_layout_four.setVisibility(View.INVISIBLE);
                }
                // Each cell row goes under the earlier ones, so children appear in list order.
                holder.categoryLayout.addView(itemCell);

            }
        } else
        {
            // A category without children shows a single cell with its own name. Tapping that cell
            // selects it instead of opening the product list.
            holder.titleView.setText(cat.name);
            holder.categoryLayout.removeAllViewsInLayout();
            final AdvanceSearchValueCell itemCell = (AdvanceSearchValueCell) LayoutInflater.from(context).inflate(R.layout.advance_search_cell_value, null);
            itemCell.init();
            itemCell.specOne.setText(cat.name);
            itemCell.image1.setVisibility(View.GONE);
            itemCell.specification_layout_one.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    selectCategoryView(itemCell.specOne);
                }
            });
            SearchHolder searchHolder = new SearchHolder();
            searchHolder.searchName = itemCell.specOne;
            searchHolder.searchImage = itemCell.image1;
            // Stores the top-level position so selectCategoryView can look the category up in
            // categoryArrayList.
            searchHolder.index = pos;
            categoryHolderList.add(searchHolder);
            holder.categoryLayout.addView(itemCell);
        }
    }

    /**
     * Compares each tracked label with the tapped view by identity. The match gets red text, the
     * active background and its check image, and its index picks selectCategory. Every other
     * tracked label gets the grey background and a hidden check, so at most one label shows a
     * check at a time.
     */
    public void selectCategoryView(View v)
    {
        for (int i = 0; i < categoryHolderList.size(); i++)
        {
            SearchHolder itemHolder = categoryHolderList.get(i);
            if (itemHolder.searchName == v)
            {
                // Opaque red in ARGB.
                itemHolder.searchName.setTextColor(0xFFFF0000);
                itemHolder.searchName.setBackgroundResource(R.drawable.item_info_buy_kinds_active_icon);
                itemHolder.searchImage.setVisibility(View.VISIBLE);
                selectCategory = this.categoryArrayList.get(itemHolder.index);
            } else
            {
                itemHolder.searchName.setBackgroundResource(R.drawable.item_info_buy_kinds_btn_bg_grey);
                itemHolder.searchImage.setVisibility(View.GONE);
            }

        }
    }

}
