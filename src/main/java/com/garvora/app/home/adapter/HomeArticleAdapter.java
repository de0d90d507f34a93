/*
 * Shows the entries of a HomeArticleModel as rows with an image, a title, a short text and a read
 * count, and hides the divider under the final row. setList swaps in a model and refreshes.
 * getCount reports zero until a model with a data list arrives, and getView indexes that same list
 * by position. A click callback can be registered through setOnArticleClick.
 */
package com.garvora.app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvora.app.R;
import com.garvora.app.home.model.HomeArticleModel;

public class HomeArticleAdapter extends BaseAdapter {

    private HomeArticleModel list;

    private Context context;
    private LayoutInflater inflater;

    public void setOnArticleClick(OnArticleClick onArticleClick) {
        this.onArticleClick = onArticleClick;
    }

    private OnArticleClick onArticleClick;

    public HomeArticleAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setList(HomeArticleModel list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 when no model or no data list is set, so the adapter can be attached before
        // any data has loaded.
        return list != null && list.getData() != null ? list.getData().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HomeArticleViewHolder holder;
        // Only new rows are inflated and given a holder in their tag. Recycled rows take their
        // cached holder back out of the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.home_article_item, parent, false);
            holder = new HomeArticleViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HomeArticleViewHolder) convertView.getTag();
        }
        // Glide ties the request to the holder's ImageView, so reusing a row replaces the image
        // request of the position it showed before.
        Glide.with(context).load(list.getData().get(position).getSpecila_img()).into(holder.imageView);
        holder.homeArticleTitle.setText(list.getData().get(position).getSpecial_desc());
        holder.homeArticleContent.setText(list.getData().get(position).getSpecila_short());
        holder.homeArticleCount.setText(list.getData().get(position).getRead_cnt());
        try {
            // Both branches set visibility because row views are recycled. A view that was last in
            // the list and is reused for another position must get its divider back. For example,
            // with 5 entries only position 4 hides the line.
            if (position == list.getData().size() - 1) {
                holder.line.setVisibility(View.INVISIBLE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
        }

        return convertView;
    }

    /**
     * Caches the child views that are looked up once when a row is inflated.
     */
    class HomeArticleViewHolder {
        View line;
        LinearLayout layout;
        ImageView imageView;
        TextView homeArticleTitle, homeArticleContent, homeArticleCount;

        public HomeArticleViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.homeArticleImage);
            line = view.findViewById(R.id.line);
            homeArticleCount = (TextView) view.findViewById(R.id.homeArticleCount);
            homeArticleContent = (TextView) view.findViewById(R.id.homeArticleContent);
            homeArticleTitle = (TextView) view.findViewById(R.id.homeArticleTitle);
            layout = (LinearLayout) view.findViewById(R.id.layout);
        }
    }

    /**
     * Callback that receives the row position of an article.
     */
    public interface OnArticleClick {
        void click(int position);
    }
}
