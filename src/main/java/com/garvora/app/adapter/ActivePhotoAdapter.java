/*
 * Binds a list of ADTYPE entries to image cells and turns a tap on a cell into navigation.
 * BeeBaseAdapter builds cells through createCellView and createCellHolder, then calls bindData,
 * which loads the entry's image with the shared ImageLoader and attaches a click listener. The
 * listener branches on the entry's type string and reads its data string as a keyword, an id, a
 * URL or the name of a screen. A type or screen name that matches no branch makes the tap do
 * nothing. The context is cast to an activity for the transition animation in every branch but the
 * goods one, so it must be an Activity.
 */
package com.garvora.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.activity.AppMainActivity;
import com.garvora.app.activity.B1_ProductListActivity;
import com.garvora.app.activity.B2_ProductDetailActivity;
import com.garvora.app.activity.BannerWebActivity;
import com.garvora.app.activity.GroupByListActivity;
import com.garvora.app.activity.HdMainActivity;
import com.garvora.app.activity.PhbActivity;
import com.garvora.app.activity.PickListActivity;
import com.garvora.app.activity.SelectDetailActivity;
import com.garvora.app.activity.SellerDetailActivity;
import com.garvora.app.activity.SellerListActivity;
import com.garvora.app.protocol.ADTYPE;
import com.garvora.app.protocol.FILTER;
import com.braneza.BeeFramework.adapter.BeeBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

import org.json.JSONException;

public class ActivePhotoAdapter extends BeeBaseAdapter {
    /**
     * 加载图片
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    private SharedPreferences shared;
    private SharedPreferences.Editor editor;

    /**
     * 构造方法
     *
     * @param context
     */
    public ActivePhotoAdapter(Context context, ArrayList<ADTYPE> dataList) {
        super(context, dataList);
    }


    @Override
    protected BeeCellHolder createCellHolder(View cell) {
        GoodDetailPhotoHolder holder = new GoodDetailPhotoHolder();
        holder.goodPhotoImageView = (ImageView) cell.findViewById(R.id.active_photo);
        return holder;
    }


    @Override
    public int getViewTypeCount() {
        // Every entry uses the same cell layout, so one view type is reported.
        return 1;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    public int getItemVIewType(int position) {
        return 0;
    }

    @Override
    protected View bindData(int position, View cell, ViewGroup parent, BeeCellHolder holder) {
       // photo is final because the click listener captures it. Each bind of a recycled cell
       // installs a new listener, so a tap always acts on the entry the cell currently shows.
       final  ADTYPE photo = (ADTYPE) dataList.get(position);
        GoodDetailPhotoHolder viewHolder = (GoodDetailPhotoHolder) holder;
        imageLoader.displayImage(photo.image,viewHolder.goodPhotoImageView, GarvoRaApp.options);
        viewHolder.goodPhotoImageView.setOnClickListener(new  View.OnClickListener(){

            @Override
            public void onClick(View view) {
                String type = photo.type;
                if("keyword".equals(type)) {
                    //分类搜索
                    Intent intent = new Intent(mContext, B1_ProductListActivity.class);
                    // The search screen receives the filter as a JSON string. If toJson throws,
                    // the stack trace is printed and the screen still opens, without a filter
                    // extra.
                    FILTER filter = new FILTER();
                    filter.keywords = photo.data;
                    try {
                        intent.putExtra("filter", filter.toJson().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

                    //专题
                }else if("special".equals(type)){
                    // Unlike the other branches, this one casts the context to AppMainActivity, so
                    // it requires the adapter to have been built with that activity.
                    Intent it = new Intent(mContext,SelectDetailActivity.class);
                    it.putExtra("special_id",photo.data);
                    mContext.startActivity(it);
                    ((AppMainActivity) mContext).overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);

                    //品牌
                }else if("member".equals(type)){
                    Intent it = new Intent(mContext,SellerDetailActivity.class);
                    it.putExtra("member_id",photo.data);
                    mContext.startActivity(it);
                    ((Activity) mContext).overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);

                    //商品id
                }else if ("goods".equals(type)){
                    Intent it = new Intent(mContext,B2_ProductDetailActivity.class);
                    // The id is sent as an int, so data must be a decimal integer string such as
                    // "123"; anything else makes Integer.parseInt throw NumberFormatException.
                    // This branch sets no transition animation.
                    it.putExtra("good_id",Integer.parseInt(photo.data));
                    mContext.startActivity(it);

                    //url链接
                }else if("url".equals(type)){
                    Intent intent = new Intent(mContext, BannerWebActivity.class);
                    intent.putExtra("url", photo.data);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

                    //turn
                }else if ("turn".equals(type)){
                    // Here data names a screen, and equals is called on it, so it must not be
                    // null. Four of the five screens log a TCAgent event before starting; "ms"
                    // starts its list without one.
                    if(photo.data.equals("ycr")){
                        TCAgent.onEvent(mContext.getApplicationContext(),"热点原创人");
                        Intent intent = new Intent(mContext, SellerListActivity.class);
                            mContext.startActivity(intent);
                            ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

                    }else if(photo.data.equals("yx")){
                        TCAgent.onEvent(mContext.getApplicationContext(),"热点精选");
                        Intent intent = new Intent(mContext, PickListActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

                    }else if(photo.data.equals("phb")){
                        TCAgent.onEvent(mContext.getApplicationContext(),"热点排行榜");
                        Intent intent = new Intent(mContext, PhbActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

                    }else if(photo.data.equals("active")){
                        TCAgent.onEvent(mContext.getApplicationContext(),"热点活动");
                        Intent intent = new Intent(mContext, HdMainActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

                    }else if(photo.data.equals("ms")) {
                        Intent intent = new Intent(mContext, GroupByListActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

                        }
                }
            }
        });

        return cell;
    }

    @Override
    public View createCellView() {
        // Inflated with a null parent, so the root layout parameters of active_photo_cell are not
        // resolved against the list.
        return mInflater.inflate(R.layout.active_photo_cell, null);
    }


    /**
     * Holds the cell's single image view so bindData does not have to look it up on every bind.
     */
    protected class GoodDetailPhotoHolder extends BeeCellHolder {
        public ImageView goodPhotoImageView;
    }
}
