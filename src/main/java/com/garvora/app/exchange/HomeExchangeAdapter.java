/*
 * Binds the invite_goods_list of a HomeExchangeModel into a RecyclerView, one exchange_item row
 * per goods entry showing its image, points and name. The list stays empty until
 * setHomeExchangeModel supplies data, and each call redraws every row. Tapping a row hands that
 * entry's pgoods id to the OnDetaiClick listener.
 */
package com.garvora.app.exchange;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvora.app.R;

public class HomeExchangeAdapter extends RecyclerView.Adapter<HomeExchangeAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private HomeExchangeModel homeExchangeModel;
    private OnDetaiClick onDetaiClick;

    public void setOnDetaiClick(OnDetaiClick onDetaiClick) {
        this.onDetaiClick = onDetaiClick;
    }

    public HomeExchangeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole model and rebinds every row. Passing null empties the list through
     * getItemCount.
     */
    public void setHomeExchangeModel(HomeExchangeModel homeExchangeModel) {
        this.homeExchangeModel = homeExchangeModel;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.exchange_item, parent, false));
    }

    public interface OnDetaiClick {
        public void click(String id);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The model chain is read without null checks. Binding only happens for positions that
        // getItemCount reports, and that count is 0 unless the model, data and list are all
        // non-null.
        Glide.with(context).load(homeExchangeModel.getData().getInvite_goods_list().get(position).getPgoods_image()).asBitmap().into(holder.imageView);
        holder.num.setText(homeExchangeModel.getData().getInvite_goods_list().get(position).getPgoods_points());
        holder.title.setText(homeExchangeModel.getData().getInvite_goods_list().get(position).getPgoods_name());
        // The listener keeps the position from bind time but reads the id from the model held when
        // the tap happens. Each rebind replaces the previous listener.
        holder.click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDetaiClick != null) {
                    onDetaiClick.click(homeExchangeModel.getData().getInvite_goods_list().get(position).getPgoods_id() );
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // For example, a model with three goods gives 3, while a null model, null data or null
        // list gives 0.
        return homeExchangeModel == null || homeExchangeModel.getData() == null || homeExchangeModel.getData().getInvite_goods_list() == null ? 0 : homeExchangeModel.getData().getInvite_goods_list().size();
    }

    /**
     * Inner holder that looks up the four views of one row once. click is the view that receives
     * the row's taps.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout click;
        public TextView title, num;
        public ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            num = (TextView) itemView.findViewById(R.id.num);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            click= (RelativeLayout) itemView.findViewById(R.id.click);
        }
    }
}
