/*
 * Lists recommended goods from a list of HomeRecommendData. Each row shows the goods name, price,
 * a description, the goods image and the shop image. Tapping the buy label or the goods image
 * opens B2_ProductDetailActivity with the goods id. Tapping the shop image opens
 * SellerDetailActivity with the member id. The list is fixed when the adapter is constructed, and
 * rows are recycled through a TuiJianViewHolder held in the view tag.
 */
package com.garvora.app.new_home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvora.app.R;
import com.garvora.app.activity.B2_ProductDetailActivity;
import com.garvora.app.activity.SellerDetailActivity;
import com.garvora.app.new_home.model.HomeRecommendData;

import java.util.List;

public class TuiJianAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Given at construction and never replaced. The count comes straight from its size, so it must
     * not be null.
     */
    private List<HomeRecommendData> datas;

    public TuiJianAdapter(Context context, List<HomeRecommendData> datas) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        TuiJianViewHolder holder;
        // Child views are looked up only for a newly inflated row; recycled rows reuse the holder
        // from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.tui_jian_item, viewGroup, false);
            holder = new TuiJianViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (TuiJianViewHolder) view.getTag();
        }
        holder.goodName.setText(datas.get(i).getGoods_name());
        holder.goodPrice.setText(datas.get(i).getGoods_price());
        holder.shopText.setText(datas.get(i).getDesctext());
        // Both images are loaded by Glide as bitmaps, with no placeholder or error image set.
        Glide.with(context).load(datas.get(i).getGoods_image()).asBitmap().into(holder.goodImage);
        Glide.with(context).load(datas.get(i).getShop_image()).asBitmap().into(holder.shopImage);
        // Listeners are replaced on each bind so they capture the current index i, not the index
        // of an earlier row that used this view.
        holder.nowBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent productIntent = new Intent(context, B2_ProductDetailActivity.class);
                    // The goods id arrives as a string and is parsed to int for the good_id extra.
                    // A NumberFormatException from a non-numeric id, or any other exception in
                    // this block, is caught and the tap does nothing.
                    productIntent.putExtra("good_id", Integer.parseInt(datas.get(i).getGoods_id()));
                    context.startActivity(productIntent);
                } catch (Exception e) {

                }
            }
        });
        holder.shopImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent member = new Intent(context, SellerDetailActivity.class);
                // member_id is passed as it comes from the data, and this start has no surrounding
                // catch.
                member.putExtra("member_id", datas.get(i).getMember_id());
                context.startActivity(member);
            }
        });
        holder.goodImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Same action as the buy label: the goods image also opens product detail with
                    // the parsed id.
                    Intent productIntent = new Intent(context, B2_ProductDetailActivity.class);
                    productIntent.putExtra("good_id", Integer.parseInt(datas.get(i).getGoods_id()));
                    context.startActivity(productIntent);
                } catch (Exception e) {

                }
            }
        });
        return view;
    }

    class TuiJianViewHolder {
        ImageView goodImage;
        TextView goodName;
        TextView goodPrice;
        ImageView shopImage;
        TextView shopText;
        TextView nowBuy;

        public TuiJianViewHolder(View view) {
            goodImage = (ImageView) view.findViewById(R.id.goodImage);
            goodName = (TextView) view.findViewById(R.id.goodName);
            goodPrice = (TextView) view.findViewById(R.id.goodPrice);
            shopImage = (ImageView) view.findViewById(R.id.shopImage);
            shopText = (TextView) view.findViewById(R.id.shopText);
            nowBuy = (TextView) view.findViewById(R.id.nowBuy);
        }
    }
}
