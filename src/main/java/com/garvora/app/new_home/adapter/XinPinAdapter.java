/*
 * Binds a list of home product records to cards, each showing a square image, name, view count,
 * seller and price, and opens the product detail screen for a record when its card is tapped.
 * getView reuses recycled rows through a holder kept in the view tag. It then sizes the image to
 * half the screen width minus margins, loads it with Glide and attaches a fresh click listener for
 * the current position.
 */
package com.garvora.app.new_home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvora.app.R;
import com.garvora.app.activity.B2_ProductDetailActivity;
import com.garvora.app.new_home.model.HomeProductData;
import com.garvora.app.newutils.ScreenUtil;

import java.util.List;

public class XinPinAdapter extends BaseAdapter {

    private List<HomeProductData> datas;
    private Context context;
    private LayoutInflater inflater;


    /**
     * The list is kept by reference and must be non-null, because getCount and getView read it
     * directly.
     */
    public XinPinAdapter(List<HomeProductData> datas, Context context) {
        this.datas = datas;
        this.context = context;
        inflater=LayoutInflater.from(context);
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        XinPinViewHolder holder;
        // A row is inflated and its holder stored as the tag only when nothing can be recycled. A
        // recycled row already carries its holder, so the findViewById lookups run once per row.
        if(convertView==null){
            convertView=inflater.inflate(R.layout.xin_pin_item,viewGroup,false);
            holder=new XinPinViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder=(XinPinViewHolder)convertView.getTag();
        }
        ViewGroup.LayoutParams params = holder.image.getLayoutParams();

        // Square image, two per row, minus the horizontal margins
        int widthIn = ScreenUtil.getScreenWidth(context);
        int margin = ScreenUtil.dip2px(context, 22);
        // For example, a 1080 px wide screen where 22 dp converts to 66 px gives a width of 1014,
        // so each image is a 507 px square.
        int width = widthIn - margin;
        params.width = width / 2;
        params.height = width / 2;
        holder.image.setLayoutParams(params);


        Glide.with(context).load(datas.get(position).getGoods_image_url()).asBitmap().into(holder.image);
        holder.title.setText(datas.get(position).getGoods_name());
        holder.look.setText("浏览量 : "+datas.get(position).getGoods_click());
        holder.name.setText(datas.get(position).getSeller_name());
        holder.price.setText("¥ "+datas.get(position).getGoods_price());

        // The listener is replaced on every bind, so a recycled row opens the record at its
        // current position rather than the one it first showed. A goods id that Integer.parseInt
        // cannot read throws inside the try, and nothing opens.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    Intent intent=new Intent(context,B2_ProductDetailActivity.class);
                    intent.putExtra("good_id",Integer.parseInt(datas.get(position).getGoods_id()));
                    context.startActivity(intent);
                }catch (Exception e){

                }
            }
        });

        return convertView;
    }
    class XinPinViewHolder {
        ImageView image;
        TextView title;
        TextView price;
        TextView name;
        TextView look;
        RelativeLayout layout;

        public XinPinViewHolder(View view){
            image=view.findViewById(R.id.image);
            title=view.findViewById(R.id.title);
            price=view.findViewById(R.id.price);
            name=view.findViewById(R.id.name);
            look=view.findViewById(R.id.look);
            layout=view.findViewById(R.id.layout);
        }
    }
}
