/*
 * Shows area banners as image tiles sized from the screen width, each loaded with Glide from the
 * banner URL of a HomeAreaData. setModels swaps the list and redraws. A tap on a tile reports its
 * position to OnAreaClick, if one has been set. Rows are recycled with a HomeAreaViewHolder kept
 * in the view tag.
 */
package com.garvora.app.new_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvora.app.R;
import com.garvora.app.new_home.model.HomeAreaData;
import com.garvora.app.newutils.ScreenUtil;

import java.util.List;

public class NewAreaAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Must be set through setModels before the list asks for its count.
     */
    private List<HomeAreaData> models;
    private OnAreaClick onAreaClick;

    public NewAreaAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnAreaClick(OnAreaClick click) {
        this.onAreaClick = click;
    }

    public void setModels(List<HomeAreaData> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HomeAreaViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.home_area_item, parent, false);
            holder = new HomeAreaViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HomeAreaViewHolder) convertView.getTag();
        }
        ViewGroup.LayoutParams params = holder.layout.getLayoutParams();
        // The width left after 20 dp is halved for the tile width and quartered for its height, so
        // tiles are twice as wide as tall. For example, a 1080 px screen with 20 dp as 60 px
        // leaves 1020 px, giving a width of 510 and a height of 255.
        int wi = ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 20);
        params.width = wi / 2;
        params.height = wi / 4;
        holder.layout.setLayoutParams(params);

        // default_image shows while the banner loads and stays if the load fails; asBitmap decodes
        // the source as a still image.
        Glide.with(context).load(models.get(position).getT_banner()).asBitmap().error(R.drawable.default_image).placeholder(R.drawable.default_image).into(holder.image);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until a listener is set.
                if (onAreaClick != null) {
                    onAreaClick.click(position);
                }
            }
        });
        return convertView;
    }

    public interface OnAreaClick {
        void click(int position);
    }
    /**
     * Holds the child views of one tile, so a recycled row skips the findViewById lookups.
     */
    class HomeAreaViewHolder {
        TextView name;
        TextView title;
        ImageView image;
        private RelativeLayout layout;
        public HomeAreaViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.homeAreaName);
            title = (TextView) view.findViewById(R.id.homeAreaTitle);
            image = (ImageView) view.findViewById(R.id.homeAreaImage);
            layout = (RelativeLayout) view.findViewById(R.id.layout);

        }
    }
}
