/*
 * Builds the home screen's top header for a ListView: a rotating image banner, four shortcut
 * buttons, a grid of areas and a two-line marquee, and routes taps on them to other screens. The
 * base class's fillView must run first, because getView inflates and binds the layout, adds it to
 * the list, and creates the area adapter and preferences. After that, setBannerData, setAreaData
 * and setRoundData fill those views. The banner and area lists are kept in fields so the click
 * callbacks can look up the tapped entry by index.
 */
package com.garvora.app.new_home.smooth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvora.app.R;
import com.garvora.app.activity.A0_SigninActivity;
import com.garvora.app.activity.AreaActivity;
import com.garvora.app.activity.B1_ProductListActivity;
import com.garvora.app.activity.B2_ProductDetailActivity;
import com.garvora.app.activity.BannerWebActivity;
import com.garvora.app.activity.HdMainActivity;
import com.garvora.app.activity.PhbActivity;
import com.garvora.app.activity.PickListActivity;
import com.garvora.app.activity.SelectDetailActivity;
import com.garvora.app.activity.SellerDetailActivity;
import com.garvora.app.activity.SellerListActivity;
import com.garvora.app.authentication.AuthenticationActivity;
import com.garvora.app.exchange.HomeExchangeActivity;
import com.garvora.app.new_home.adapter.NewAreaAdapter;
import com.garvora.app.new_home.model.HomeAreaData;
import com.garvora.app.new_home.model.HomeBannerData;
import com.garvora.app.new_home.model.HomeRoundData;
import com.garvora.app.new_home.view.UPMarqueeView;
import com.garvora.app.protocol.FILTER;
import com.garvora.app.utils.GlideImageLoader;
import com.garvora.app.widget.NoScrollGridView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HeaderBannerView extends AbsHeaderView<Object> implements OnBannerListener, NewAreaAdapter.OnAreaClick {

    @BindView(R.id.homeBanner)
    Banner homeBanner;
    @BindView(R.id.homeActivity)
    LinearLayout homeActivity;
    @BindView(R.id.homeArticle)
    LinearLayout homeArticle;
    @BindView(R.id.homeList)
    LinearLayout homeList;
    @BindView(R.id.homeOriginal)
    LinearLayout homeOriginal;
    @BindView(R.id.homeTabLayout)
    LinearLayout homeTabLayout;
    @BindView(R.id.homeAreaGridView)
    NoScrollGridView homeAreaGridView;
    @BindView(R.id.scrollView)
    UPMarqueeView scrollView;

    /**
     * adapter and sharedPreferences stay null until getView runs, so the setters and banner clicks
     * depend on fillView having been called.
     */
    private NewAreaAdapter adapter;
    private Context context;
    private SharedPreferences sharedPreferences;

    public HeaderBannerView(Activity activity) {
        super(activity);
        this.context = activity;
    }

    @Override
    protected void getView(Object data, ListView listView) {

        View inflate = mInflate.inflate(R.layout.header_banner_layout, listView, false);
        // ButterKnife.bind fills the @BindView fields and wires onViewClicked on the inflated
        // header. Inflating with the ListView as parent but without attaching gives the header
        // list layout params before addHeaderView adds it.
        ButterKnife.bind(this, inflate);
        listView.addHeaderView(inflate);

        homeBanner.setOnBannerListener(this);
        adapter = new NewAreaAdapter(context);
        adapter.setOnAreaClick(this);
        // The preferences are read at click time, so a sign-in that happens after this point is
        // seen by the next banner tap.
        sharedPreferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    /**
     * Each of the four shortcut buttons opens one fixed screen. Any other id falls through the
     * switch and does nothing.
     */
    @OnClick({R.id.homeActivity, R.id.homeArticle, R.id.homeList, R.id.homeOriginal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.homeActivity:
                context.startActivity(new Intent(context, HdMainActivity.class));
                break;
            case R.id.homeArticle:
                context.startActivity(new Intent(context, PickListActivity.class));
                break;
            case R.id.homeList:
                context.startActivity(new Intent(context, PhbActivity.class));
                break;
            case R.id.homeOriginal:
                context.startActivity(new Intent(context, SellerListActivity.class));
                break;
        }
    }


    private List<HomeBannerData> banners=new ArrayList<>();
    /**
     * Keeps the list for OnBannerClick, so each banner position matches an index in banners. It
     * then starts rotation every 3000 ms with the image URLs in the same order. The list must be
     * non-null.
     */
    public void setBannerData(List<HomeBannerData> data) {
        banners=data;
        List<String> mUrls = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            mUrls.add(data.get(i).getImage());
        }

        homeBanner.setDelayTime(3000);
        homeBanner.setImageLoader(new GlideImageLoader());
        homeBanner.setImages(mUrls);
        homeBanner.start();
    }

    private List<HomeAreaData> area=new ArrayList<>();
    /**
     * Hands the list to the adapter and keeps it, so click(i) can map a grid position back to its
     * c_id.
     */
    public void setAreaData(List<HomeAreaData> data) {
        adapter.setModels(data);
        homeAreaGridView.setAdapter(adapter);
        area = data;
    }

    @Override
    public void OnBannerClick(int position) {
        try {
            switch (banners.get(position).getType()){
                case "special":
                    Intent specialIntent=new Intent(context,SelectDetailActivity.class);
                    specialIntent.putExtra("special_id",banners.get(position).getData());
                    context.startActivity(specialIntent);
                    break;
                case "keyword":
                    Intent keywordIntent=new Intent(context,B1_ProductListActivity.class);
                    FILTER filter=new FILTER();
                    filter.keywords=banners.get(position).getData();
                    keywordIntent.putExtra("filter",filter.toJson().toString());
                    context.startActivity(keywordIntent);
                    break;
                case "goods":
                    Intent intent=new Intent(context,B2_ProductDetailActivity.class);
                    intent.putExtra("good_id",Integer.parseInt(banners.get(position).getData()));
                    context.startActivity(intent);
                    break;
                case "member":
                    Intent sellerIntent=new Intent(context,SellerDetailActivity.class);
                    sellerIntent.putExtra("member_id",banners.get(position).getData());
                    context.startActivity(sellerIntent);
                    break;
                case "marketing":
                    // An empty uid means nobody is signed in, so the sign-in screen opens instead.
                    // The verify case uses the same check.
                    if(sharedPreferences.getString("uid","").equals("")){
                        context.startActivity(new Intent(context, A0_SigninActivity.class));
                    }else {

                        context.startActivity(new Intent(context, HomeExchangeActivity.class));
                    }
                    break;
                case "promotion":
                    try{
                        Intent areaIntent=new Intent(context, AreaActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("id",banners.get(position).getData());
                        bundle.putString("title", "");
                        areaIntent.putExtras(bundle);
                        context.startActivity(areaIntent);
                    }catch (Exception e){

                    }
                    break;
                case "verify":
                    if(sharedPreferences.getString("uid","").equals("")){
                        context.startActivity(new Intent(context, A0_SigninActivity.class));
                    }else {
                        context.startActivity(new Intent(context, AuthenticationActivity.class));
                    }
                    break;
                case "url":
                    Intent webIntent=new Intent(context,BannerWebActivity.class);
                    webIntent.putExtra("url",banners.get(position).getData());
                    context.startActivity(webIntent);
                    break;
            }

        }catch (Exception e){

        }
    }

    List<View> views = new ArrayList<>();

    /**
     * Groups the entries in pairs, one inflated item per pair. For example, five entries make
     * three items: (0,1), (2,3) and (4). In the last item i + 1 = 5 is not below the size, so its
     * second row is hidden. Items are appended to the views field, so a second call adds to the
     * items from the first.
     */
    public void setRoundData(List<HomeRoundData> data) {
        // Each marquee item shows two entries
        for (int i = 0; i < data.size(); i+=2) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_view, null);
            TextView tv1 = view.findViewById(R.id.tv1);
            TextView tv2 = view.findViewById(R.id.tv2);
            view.findViewById(R.id.rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            view.findViewById(R.id.rl2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            tv1.setText(data.get(i).getPl_desc());
            if (data.size() > i + 1) {
                tv2.setText(data.get(i + 1).getPl_desc());
            } else {
                view.findViewById(R.id.rl2).setVisibility(View.GONE);
            }
            views.add(view);
            // The marquee is given the growing list after every item, so after the loop it holds
            // them all.
            scrollView.setViews(views);
        }
    }

    @Override
    public void click(int i) {
        try{
            Intent areaIntent=new Intent(context, AreaActivity.class);
            Bundle bundle=new Bundle();
            bundle.putString("id",area.get(i).getC_id());
            bundle.putString("title", "");
            areaIntent.putExtras(bundle);
            context.startActivity(areaIntent);
        }catch (Exception e){

        }
    }
}
