/*
 * Binds the exchange_list of a MyExchangeModel into the same square grid cell layout used for
 * other goods. Each cell shows the image, points and name, and the status label is hidden. There
 * are no tap handlers.
 */
package com.garvora.app.exchange.more;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvora.app.R;
import com.garvora.app.newutils.ScreenUtil;

public class MyExchangeAdapter extends RecyclerView.Adapter<MyExchangeAdapter.MyViewHolder> {
    private MyExchangeModel myExchangeModel;
    private LayoutInflater inflater;
    private Context context;


    /**
     * Unlike the other adapter, this one sends the refresh even when the clear fails. The grid
     * then redraws from getItemCount, which returns 0 when the model or list is missing.
     */
    public void clean() {
        try {
            myExchangeModel.getData().getExchange_list().clear();
        } catch (Exception e) {

        }
        notifyDataSetChanged();
    }

    public MyExchangeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    public void setMyExchangeModel(MyExchangeModel myExchangeModel) {
        this.myExchangeModel = myExchangeModel;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.exchange_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Glide loads the goods image as a bitmap directly into the cell.
        Glide.with(context).load(myExchangeModel.getData().getExchange_list().get(position).getPgoods_image()).asBitmap().into(holder.image);
        holder.count.setText("" + myExchangeModel.getData().getExchange_list().get(position).getPgoods_points());
        holder.title.setText(myExchangeModel.getData().getExchange_list().get(position).getPgoods_name());
        // INVISIBLE is used instead of GONE, so the hidden label still takes up its space and the
        // cells line up with those on the "more" tab.
        holder.type.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        // Each level from the model down to exchange_list is checked, so a missing level shows an
        // empty grid instead of failing.
        if (myExchangeModel != null && myExchangeModel.getData() != null && myExchangeModel.getData().getExchange_list() != null) {
            return myExchangeModel.getData().getExchange_list().size();
        }
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        ImageView image;
        TextView title;
        TextView count;
        TextView type;

        /**
         * The cell is sized to a square half the screen wide, matching the two-column grid set up
         * by the activity.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            int screenWidth = ScreenUtil.getScreenWidth(context);
            params.width = screenWidth / 2;
            params.height = screenWidth / 2;
            layout.setLayoutParams(params);
            image = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            count = (TextView) itemView.findViewById(R.id.count);
            type = (TextView) itemView.findViewById(R.id.type);

        }
    }
}
