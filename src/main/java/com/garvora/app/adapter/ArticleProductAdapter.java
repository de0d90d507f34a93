/*
 * Lists the goods attached to an article detail model, each row showing an image, price, date,
 * title, seller name and seller avatar. setArticleDetailModel stores the model and refreshes the
 * list. getCount and getView read the goods list from it on every call, and rows are recycled
 * through a ViewHolder kept in the view tag. Both images load with Glide; the avatar goes through
 * a custom target that puts the loaded drawable into a CircleImageView.
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.garvora.app.R;
import com.garvora.app.model.ArticleDetailModel;
import com.garvora.app.widget.CircleImageView;

public class ArticleProductAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArticleDetailModel articleDetailModel;
    public void setArticleDetailModel(ArticleDetailModel articleDetailModel) {
        this.articleDetailModel = articleDetailModel;
        notifyDataSetChanged();
    }

    public ArticleProductAdapter(Context context) {
        this.context=context;
        this.inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null goods list counts as zero rows; the model itself must already be set.
        return articleDetailModel.getData().getGoods() ==null? 0 : articleDetailModel.getData().getGoods().size();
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
    public View getView(int position, View view, ViewGroup viewGroup) {
       ViewHolder viewHolder;
        if(view ==null){
           view = inflater.inflate(R.layout.article_product_item,viewGroup,false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)view.getTag();
        }

        // The price is concatenated after "¥ " without formatting, so a value of 12.5 shows as "¥
        // 12.5".
        viewHolder.price.setText("¥ "+articleDetailModel.getData().getGoods().get(position).getGoods_price());
        viewHolder.date.setText(articleDetailModel.getData().getGoods().get(position).getGoods_addtime());
        viewHolder.title.setText(articleDetailModel.getData().getGoods().get(position).getGoods_name());
        viewHolder.name.setText(articleDetailModel.getData().getGoods().get(position).getMember_name());

        Glide.with(context).load(articleDetailModel.getData().getGoods().get(position).getGoods_image_url()).into(viewHolder.imageView);
        // finalHolder is a final copy so the anonymous target can reach the row's avatar view.
        // onResourceReady sets the loaded drawable on the CircleImageView directly.
        final  ViewHolder  finalHolder = viewHolder;
        Glide.with(context).load(articleDetailModel.getData().getGoods().get(position).getMember_avatar()).into(new ViewTarget<CircleImageView, GlideDrawable>(finalHolder.head) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                finalHolder.head.setImageDrawable(resource);
            }
        });
        return view;
    }

    /**
     * Views are looked up once per inflated row and stored as the row's tag, so recycled rows skip
     * findViewById.
     */
    class ViewHolder{
        ImageView imageView;
        CircleImageView head;
        TextView name,date,price,title;
        public ViewHolder(View view) {
            imageView =(ImageView)view.findViewById(R.id.image);
            head = (CircleImageView)view.findViewById(R.id.headImage);
            name = (TextView) view.findViewById(R.id.name);
            date = (TextView) view.findViewById(R.id.date);
            price = (TextView) view.findViewById(R.id.price);
            title = (TextView) view.findViewById(R.id.title);
        }
    }
}
