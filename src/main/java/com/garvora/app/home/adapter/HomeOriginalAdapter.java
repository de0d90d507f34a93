/*
 * Shows the member entries of a HomeOriginalModel as square tiles with an avatar, a name, a
 * product count and a verification badge. setList stores the model and refreshes. getCount stays
 * zero until data arrives, and getView sizes each tile from the screen width and then binds the
 * entry at that position.
 */
package com.garvora.app.home.adapter;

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
import com.garvora.app.home.model.HomeOriginalModel;
import com.garvora.app.newutils.ScreenUtil;

public class HomeOriginalAdapter extends BaseAdapter {

    private HomeOriginalModel list;

    private Context context;
    private LayoutInflater inflater;

    public HomeOriginalAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setList(HomeOriginalModel list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero when no model or no data list is set.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeOriginalViewHolder holder;
        if (convertView == null) {
            // Inflation and holder creation happen only for new rows. Recycled rows reuse the
            // holder kept in their tag.
            convertView = inflater.inflate(R.layout.home_original_item, parent, false);
            holder = new HomeOriginalViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HomeOriginalViewHolder) convertView.getTag();
        }

        // One LayoutParams object is taken from the image and applied to the image, the background
        // view and the text layout, so all three get the same square size. Worked example: a
        // screen width of 1080 with dip2px returning 90 gives wi 990 and a side of 247, since
        // 990/4 truncates 247.5.
        ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
        int wi = ScreenUtil.getScreenWidth(context)-ScreenUtil.dip2px(context,30);
        params.width = wi/4;
        params.height = wi/4;
        holder.imageView.setLayoutParams(params);
        holder.background.setLayoutParams(params);
        holder.textLayout.setLayoutParams(params);


        Glide.with(context).load(list.getData().get(position).getAvatar()).into(holder.imageView);
        holder.homeOriginalItemTitle.setText(list.getData().get(position).getMember_name());
        // Appends a fixed text suffix to the goods count, so a count of 12 is shown as "12件产品".
        holder.homeOriginalItemContent.setText(list.getData().get(position).getGoodsCnt()+"件产品");
        // Only the exact string "0" hides the badge, and any other value shows it. Both branches
        // are set because a recycled row would otherwise keep the previous row's badge state.
        if (list.getData().get(position).getIs_verify().equals("0")) {
            holder.verifiedBadge.setVisibility(View.GONE);
        } else {
            holder.verifiedBadge.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class HomeOriginalViewHolder {


        ImageView imageView,verifiedBadge;
        RelativeLayout textLayout;
        View background;
        TextView homeOriginalItemTitle, homeOriginalItemContent;

        /**
         * Looks up all child views once, when the row is first inflated.
         */
        public HomeOriginalViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.homeOriginalItemImage);
            background = view.findViewById(R.id.background);
            textLayout = (RelativeLayout) view.findViewById(R.id.textLayout);
            homeOriginalItemTitle = (TextView) view.findViewById(R.id.homeOriginalItemTitle);
            homeOriginalItemContent = (TextView) view.findViewById(R.id.homeOriginalItemContent);
            verifiedBadge = (ImageView) view.findViewById(R.id.v);
        }
    }
}
