/*
 * Binds the promotion template list of a HomeFragmentModel into list rows, each showing a banner
 * image sized from the screen width, a title and a description. setModels stores the model and
 * triggers a refresh. getCount and getView then read the same promotion list by position, so
 * setModels has to run before the list widget first asks for a count.
 */
package com.garvora.app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvora.app.R;
import com.garvora.app.home.model.HomeFragmentModel;
import com.garvora.app.newutils.ScreenUtil;

public class HomeAreaAdapter extends BaseAdapter {

    /**
     * Holds the whole home model, but rows read only its promotion template list.
     */
    private HomeFragmentModel models;

    private Context context;
    private LayoutInflater inflater;


    public HomeAreaAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setModels(HomeFragmentModel models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reads the size directly with no null guard, so the model, its data and its promotion
        // list must all exist whenever the adapter is attached and asked for a count.
        return models.getData().getPromotion_templet_list().size();
    }

    /**
     * No item object or id is exposed; callers must look rows up in the model by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeAreaViewHolder holder;
        // A holder is built and stored in the view's tag only when a new row is inflated. Recycled
        // rows reuse that holder, so findViewById runs once per row view rather than on every
        // bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.home_area_item, parent, false);
            holder = new HomeAreaViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HomeAreaViewHolder) convertView.getTag();
        }

        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        // Worked example: if getScreenWidth returns 1080 and dip2px returns 66, wi is 1014, so
        // with integer division the banner is 508 wide (1014/2+1) and 342 high (1014/3+4).
        int wi = ScreenUtil.getScreenWidth(context)-ScreenUtil.dip2px(context,22);
        params.width = wi/2+1;
        params.height = wi/3+4;
        holder.image.setLayoutParams(params);


        // default_image is shown while the bitmap loads and also if the load fails.
        Glide.with(context)
                .load(models.getData().getPromotion_templet_list().get(position).getT_banner())
                .asBitmap()
                .error(R.drawable.default_image)
                .placeholder(R.drawable.default_image)
                .into(holder.image);
        holder.name.setText(models.getData().getPromotion_templet_list().get(position).getT_title());
        holder.title.setText(models.getData().getPromotion_templet_list().get(position).getT_title_desc());
        // Bold is reapplied on every bind because a recycled row view could come back with a
        // different paint state only if something else changed it; setting it here keeps every row
        // uniform.
        holder.name.getPaint().setFakeBoldText(true);


        return convertView;
    }

    class HomeAreaViewHolder {
        TextView name,title;
        ImageView image;


        public HomeAreaViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.homeAreaName);
            title = (TextView) view.findViewById(R.id.homeAreaTitle);
            image = (ImageView) view.findViewById(R.id.homeAreaImage);
        }
    }
}
