/*
 * Binds the goods list of a MoreExchangeModel into square grid cells and turns taps into
 * OnMoreClcik callbacks. Each item's enough flag ("-1", "0" or "1") sets the status label's text,
 * colours and background, and whether the overlay image is visible. For "-1", no tap does
 * anything. For "0" and "1", a tap on the cell opens the goods by pgoods_id. A tap on the label
 * shares for "0" and opens the goods for "1". setMoreExchangeModel replaces the model, and clean
 * empties its list in place.
 */
package com.garvora.app.exchange.more;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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

public class MoreExchangeAdapter extends RecyclerView.Adapter<MoreExchangeAdapter.MoreViewHolder> {
    private MoreExchangeModel moreExchangeModel;
    private OnMoreClcik onMoreClcik;
    private LayoutInflater inflater;
    private Context context;

    public void setOnMoreClcik(OnMoreClcik onMoreClcik) {
        this.onMoreClcik = onMoreClcik;
    }

    /**
     * The screen hosting the list implements this interface: share is asked for when the user
     * lacks coins, and more carries the pgoods_id of the goods to open.
     */
    public interface OnMoreClcik {
        void share();

        void more(String id);
    }

    public MoreExchangeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The list is cleared in place, so the same list object held by the activity's model is also
     * emptied. The catch covers calls made before any model is set; in that case no refresh is
     * sent.
     */
    public void clean() {
        try {
            moreExchangeModel.getData().clear();
            notifyDataSetChanged();
        } catch (Exception ex) {

        }
    }

    public void setMoreExchangeModel(MoreExchangeModel moreExchangeModel) {
        this.moreExchangeModel = moreExchangeModel;
        notifyDataSetChanged();
    }

    @Override
    public MoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoreViewHolder(inflater.inflate(R.layout.exchange_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MoreViewHolder holder, final int position) {
        // A tap on the cell background opens the goods unless it is marked "-1". This is the only
        // handler that checks whether a listener has been set.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMoreClcik != null){
                    if (!moreExchangeModel.getData().get(position).getEnough().equals("-1")){
                        onMoreClcik.more(moreExchangeModel.getData().get(position).getPgoods_id());
                    }
                }
            }
        });
        // The image sits inside the cell, so it needs its own handler. It follows the same rule as
        // the cell.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!moreExchangeModel.getData().get(position).getEnough().equals("-1")){
                    onMoreClcik.more(moreExchangeModel.getData().get(position).getPgoods_id());
                }
            }
        });
        // The status label acts as a button. "0" asks for a share to gain coins, "1" opens the
        // goods, and "-1" does nothing.
        holder.type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (moreExchangeModel.getData().get(position).getEnough().equals("0")) {
                    onMoreClcik.share();
                }else if (moreExchangeModel.getData().get(position).getEnough().equals("1")){
                    onMoreClcik.more(moreExchangeModel.getData().get(position).getPgoods_id());
                }
            }
        });

        // Glide loads the image as a bitmap straight into the cell's ImageView.
        Glide.with(context).load(moreExchangeModel.getData().get(position).getPgoods_image()).asBitmap().into(holder.image);

        // The empty-string prefix turns the points value into text, so setText takes it as
        // characters rather than as a resource id.
        holder.count.setText("" + moreExchangeModel.getData().get(position).getPgoods_points());
        holder.title.setText(moreExchangeModel.getData().get(position).getPgoods_name());
        // Only these three flags are handled. For any other value, the label and overlay keep
        // whatever the recycled holder last showed.
        switch (moreExchangeModel.getData().get(position).getEnough()) {
            case "-1":
                holder.type.setText(" 已兑罄 ");
                // The overlay image is shown only for "-1" and hidden for the other two cases, so
                // recycled cells do not carry it over.
                holder.back.setVisibility(View.VISIBLE);
                holder.type.setBackgroundResource(R.drawable.duiqing_shape);
                holder.type.setTextColor(ContextCompat.getColor(context, R.color.tab_unselect));

                break;
            case "0":
                holder.back.setVisibility(View.GONE);
                holder.type.setText(" 未来币不足,请好友助力 ");
                holder.type.setBackgroundResource(R.drawable.duiqing_shape);
                holder.type.setTextColor(ContextCompat.getColor(context, R.color.tab_unselect));
                break;
            case "1":
                holder.back.setVisibility(View.GONE);
                // The label includes the price. For example, 300 points reads as the required
                // amount of 300 coins.
                holder.type.setText(" 需要" + moreExchangeModel.getData().get(position).getPgoods_points() + "未来币 ");
                holder.type.setBackgroundResource(R.drawable.keyi_shape);
                holder.type.setTextColor(ContextCompat.getColor(context, R.color.yel));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Before the first response, or when the response has no data, the grid shows no cells.
        if (moreExchangeModel != null && moreExchangeModel.getData() != null) {
            return moreExchangeModel.getData().size();
        }
        return 0;
    }

    class MoreViewHolder extends RecyclerView.ViewHolder {
        ImageView back;
        LinearLayout layout;
        ImageView image;
        TextView title;
        TextView count;
        TextView type;

        /**
         * Each cell is made square at half the screen width. For example, a 1080-pixel-wide screen
         * gives 540 by 540. The overlay image is given the same size so that it covers the whole
         * cell.
         */
        public MoreViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            int screenWidth = ScreenUtil.getScreenWidth(context);
            params.width = screenWidth / 2;
            params.height = screenWidth / 2;
            layout.setLayoutParams(params);
            back = (ImageView) itemView.findViewById(R.id.back);
            ViewGroup.LayoutParams backParams = back.getLayoutParams();
            backParams.width =params.width  ;
            backParams.height = params.height ;
            back.setLayoutParams(backParams);
            image = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            count = (TextView) itemView.findViewById(R.id.count);
            type = (TextView) itemView.findViewById(R.id.type);


        }
    }
}
