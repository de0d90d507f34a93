/*
 * Lists shops. Each row shows the shop image, name, release time, a verified badge, a follow
 * button and a strip of goods tiles built from the shop's goods list. Taps open the product detail
 * or seller detail screens. The follow button passes the shop's member id, row index and follow
 * state to the static CommonInterface.onGuanZhuLisenter. notifyDataSetChanged(GridView, int) lets
 * a caller refresh after one shop changes. getView inflates a new row on every call and does not
 * use convertView.
 */
package com.garvora.app.new_home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvora.app.R;
import com.garvora.app.activity.B2_ProductDetailActivity;
import com.garvora.app.activity.SellerDetailActivity;
import com.garvora.app.new_home.model.HomeShopData;
import com.garvora.app.newutils.CommonInterface;
import com.garvora.app.newutils.ScreenUtil;

import java.util.List;

public class XinDianAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Given at construction and never replaced; getCount reads its size directly, so it must not
     * be null.
     */
    private List<HomeShopData> datas;

    public XinDianAdapter(List<HomeShopData> datas, Context context) {
        this.datas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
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
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call, so the goods strip is rebuilt from the data and
        // nothing carries over from another shop's row.
        View itemView = inflater.inflate(R.layout.xin_dian_item, viewGroup, false);
        ImageView shopImage = (ImageView) itemView.findViewById(R.id.shopImage);
        TextView shopName = (TextView) itemView.findViewById(R.id.shopName);
        ImageView shopV  = (ImageView) itemView.findViewById(R.id.shopV);
        TextView shopTime = (TextView) itemView.findViewById(R.id.shopTime);
        TextView follow = (TextView) itemView.findViewById(R.id.follow);
        LinearLayout goodList = (LinearLayout) itemView.findViewById(R.id.goodList);
        shopName.setText(datas.get(i).getStore_name());
        shopTime.setText(datas.get(i).getBack_time());
        goodList.removeAllViews();
        // One tile is added per goods entry; getGoodListList must return a non-null list.
        for (int j = 0; j < datas.get(i).getGoodListList().size(); j++) {
            // Inflated with no parent, so the item receives its layout params when it is added to
            // goodList.
            View item = LayoutInflater.from(context).inflate(R.layout.xin_dian_sub_item, null);
            RelativeLayout layout = (RelativeLayout) item.findViewById(R.id.layout);
            TextView name = (TextView) item.findViewById(R.id.goodName);
            TextView price = (TextView) item.findViewById(R.id.goodPrice);
            ImageView imageView = (ImageView) item.findViewById(R.id.gooIimage);
            name.setText(datas.get(i).getGoodListList().get(j).getGoods_name());
            price.setText(datas.get(i).getGoodListList().get(j).getGoods_price());
            Glide.with(context).load(datas.get(i).getGoodListList().get(j).getGoods_image()).asBitmap().into(imageView);
            goodList.addView(item);
            LinearLayout.LayoutParams tileParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
            // Square tiles a third of the screen width less 28 dp. For example, 1080 px with 28 dp
            // as 84 px gives (1080 - 84) / 3 = 332 px per side.
            tileParams.width = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 28)) / 3;
            tileParams.height = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 28)) / 3;
            // Only the first three tiles get gaps: 2 dp on the right of the first, on both sides
            // of the second, and on the left of the third, so neighbouring tiles sit 4 dp apart.
            // Tiles from the fourth on keep their inflated margins.
            if (j == 0) {
                tileParams.setMargins(0, 0, ScreenUtil.dip2px(context, 2), 0);
            } else if (j == 1){
                tileParams.setMargins(ScreenUtil.dip2px(context, 2), 0, ScreenUtil.dip2px(context, 2), 0);
            } else if (j == 2) {
                tileParams.setMargins(ScreenUtil.dip2px(context, 2), 0, 0, 0);
            }
            layout.setLayoutParams(tileParams);
            // The loop index is copied into a final local so the click listener refers to this
            // tile's goods entry.
            final int finalJ = j;
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent productIntent = new Intent(context, B2_ProductDetailActivity.class);
                        // The goods id is parsed to int. Any exception, such as one from a
                        // non-numeric id, is swallowed and the tap does nothing.
                        productIntent.putExtra("good_id", Integer.parseInt(datas.get(i).getGoodListList().get(finalJ).getGoods_id()));
                        context.startActivity(productIntent);
                    } catch (Exception e) {

                    }
                }
            });
        }
        // The name is set again, and the time is set again with the 发布 suffix appended, so the
        // suffixed text is what shows.
        shopName.setText(datas.get(i).getStore_name());
        shopTime.setText(datas.get(i).getBack_time()+"发布");
        // Any value other than the string "0" shows the verified badge; the field must be non-null
        // for equals.
        if (datas.get(i).getIs_verify().equals("0")) {
            shopV.setVisibility(View.GONE);
        } else {
            shopV.setVisibility(View.VISIBLE);
        }
        Glide.with(context).load(datas.get(i).getShop_image()).asBitmap().into(shopImage);
        // "0" gets main_color with the text 关注; any other value gets line_background with 取消关注.
        if (datas.get(i).getIs_flow().equals("0")) {
            follow.setBackgroundColor(ContextCompat.getColor(context, R.color.main_color));
            follow.setText("关注");
        } else {
            follow.setBackgroundColor(ContextCompat.getColor(context, R.color.line_background));
            follow.setText("取消关注");
        }
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static listener must be set before a tap. It receives the member id, the row
                // index i and the current is_flow value.
                CommonInterface.onGuanZhuLisenter.get(datas.get(i).getMember_id(), i, datas.get(i).getIs_flow());
            }
        });
        shopImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent member = new Intent(context, SellerDetailActivity.class);
                member.putExtra("member_id", datas.get(i).getMember_id());
                context.startActivity(member);
            }
        });
        return itemView;
    }

    /**
     * Refreshes after the shop at position changes, and returns early when that row is outside the
     * visible range of listView.
     */
    public void notifyDataSetChanged(GridView listView, int position) {
        int firstVisiblePosition = listView.getFirstVisiblePosition();

        int lastVisiblePosition = listView.getLastVisiblePosition();

        if (position < firstVisiblePosition || position > lastVisiblePosition) {
            return;
        }

        // The child index is relative to the first visible row, e.g. first visible 2 and position
        // 4 gives child 2.
        View view = listView.getChildAt(position - firstVisiblePosition);

        // getView builds a new row here rather than filling this child, and the result is not
        // attached. The visible rows are redrawn by the plain notifyDataSetChanged that follows.
        getView(position, view, listView);
        notifyDataSetChanged();

    }

    class XinDianViewHolder {
        ImageView shopImage;
        TextView shopName;
        ImageView shopV;
        TextView shopTime;
        TextView follow;
        LinearLayout goodList;

        public XinDianViewHolder(View view) {
            shopImage = (ImageView) view.findViewById(R.id.shopImage);
            shopName = (TextView) view.findViewById(R.id.shopName);
            shopV = (ImageView) view.findViewById(R.id.shopV);
            shopTime = (TextView) view.findViewById(R.id.shopTime);
            follow = (TextView) view.findViewById(R.id.follow);
            goodList = (LinearLayout) view.findViewById(R.id.goodList);
        }
    }
}
