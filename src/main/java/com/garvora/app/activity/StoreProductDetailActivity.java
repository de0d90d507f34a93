/*
 * Shows a seller's view of one store product and lets the seller change its listing state.
 * onCreate builds a pull-to-refresh list whose only content is an inflated header, wires the
 * widgets and action buttons, and asks GoodDetailModel to fetch the detail for the numeric
 * goods_id extra. The model calls back into OnMessageResponse, which fills the header, builds the
 * specification text and picks which action buttons are visible. The GoodDetailDraft singleton is
 * shared state: the detail response stores the product in it, getSpecificationDesc reads its
 * selected specifications and may add to them, and onDestroy clears it. Up, down, save and delete
 * actions go through the model and their responses either show an error toast or leave the screen,
 * while modify opens an editing screen and finishes this one.
 */
package com.garvora.app.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.garvora.app.R;
import com.garvora.app.adapter.NewDetailAdapter;
import com.garvora.app.diaolog.IsDeleteDialog;
import com.garvora.app.model.GoodDetailDraft;
import com.garvora.app.model.GoodDetailModel;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.newutils.GlideLoader;
import com.garvora.app.newutils.weight.BannerLayout;
import com.garvora.app.newutils.weight.RatingBar;
import com.garvora.app.newutils.weight.SingleSelectTitleView;
import com.garvora.app.protocol.PROPERTY;
import com.garvora.app.protocol.SPECIFICATION;
import com.garvora.app.protocol.SPECIFICATION_VALUE;
import com.garvora.app.protocol.STATUS;
import com.garvora.app.widget.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreProductDetailActivity extends com.braneza.BeeFramework.activity.BaseActivity implements com.braneza.BeeFramework.model.BusinessResponse, com.external.maxwin.view.XListView.IXListViewListener {

    /**
     * Holds the fetched product in goodDetail and sends every request; this activity is registered
     * as its response listener, so all results arrive in OnMessageResponse.
     */
    private GoodDetailModel dataModel;
    private ImageView back;
    private ListView productCommentListView;

    private TextView goodShortDescTextView;
    private TextView goods_price;
    private TextView click_nums;
    private TextView like_nums;
    private TextView goodCategoryTextView;
    private TextView goodPropertyTextView;
    private TextView leftCntTextView;
    private TextView storeSellerTextView;
    private BannerLayout banner;

    private TextView up_btn;
    private TextView down_btn;
    private TextView just_save_btn;
    private TextView all_save_btn;
    private TextView modify_btn;
    private TextView del_btn;
    private TextView title;

    private NewDetailAdapter adapter;

    private RatingBar star;

    private CircleImageView storeImageView;

    private com.external.maxwin.view.XListView xlistView;
    /**
     * Inflated header that holds nearly all product widgets; most lookups below search it rather
     * than the activity layout.
     */
    private View headView;

    private WebView productWeb;
    private SingleSelectTitleView singleSelectTitleView;

    private IsDeleteDialog deleteDialog;
    /**
     * Empty-state label shown on the comments tab when the product has no evaluations.
     */
    private TextView no;
    private ImageView verifiedBadge;
    
    private RelativeLayout erWeiMaLayout;
    
    private TextView size,color,caizhi,story;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.store_product_detail);

        // The list exists for pull-to-refresh; its content is the header added just below.
        xlistView = (XListView) findViewById(R.id.good_detail_list);
        headView = LayoutInflater.from(this).inflate(R.layout.new_product_detail_head_view, null);
        xlistView.addHeaderView(headView);

        // Load-more is switched off, which is why onLoadMore can stay empty.
        xlistView.setPullLoadEnable(false);
        xlistView.setRefreshTime();
        xlistView.setXListViewListener(this, 1);
        // No adapter is set, so the list shows only the header and the whole page scrolls as one
        // block.
        xlistView.setAdapter(null);


        dataModel = new GoodDetailModel(this);
        dataModel.addResponseListener(this);

        // The intent must carry goods_id as a numeric string; Integer.valueOf throws
        // NumberFormatException on a missing or non-numeric value before any fetch starts.
        dataModel.goodId = Integer.valueOf(getIntent().getStringExtra("goods_id"));
        dataModel.fetchGoodDetail(dataModel.goodId);

        Resources resource = getBaseContext().getResources();

        verifiedBadge = (ImageView) headView.findViewById(R.id.v);
        title = (TextView) findViewById(R.id.top_view_text);
        title.setText(resource.getString(R.string.gooddetail_product));
        back = (ImageView) findViewById(R.id.top_view_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //商品信息

        storeSellerTextView = (TextView) headView.findViewById(R.id.store_seller);
        leftCntTextView = (TextView) headView.findViewById(R.id.left_nums);
        goodShortDescTextView = (TextView) headView.findViewById(R.id.goods_shotrdesc);
        goodPropertyTextView = (TextView) headView.findViewById(R.id.good_property);
        goodCategoryTextView = (TextView) headView.findViewById(R.id.good_category);
        goodCategoryTextView.setSingleLine(false);

        storeImageView = (CircleImageView) headView.findViewById(R.id.store_image);

        click_nums = (TextView) headView.findViewById(R.id.click_nums);
        like_nums = (TextView) headView.findViewById(R.id.like_nums);
        goods_price = (TextView) headView.findViewById(R.id.good_price);
        banner = (BannerLayout) headView.findViewById(R.id.banner);

        star = (RatingBar) headView.findViewById(R.id.star);
        productCommentListView = (ListView) headView.findViewById(R.id.productCommentListView);
        adapter = new NewDetailAdapter(this);
        productWeb = (WebView) headView.findViewById(R.id.productWeb);
        singleSelectTitleView = (SingleSelectTitleView) headView.findViewById(R.id.singleSelectTitleView);
        // Left tab shows the web description, right tab shows the comment list; the right tab also
        // shows the empty label when goodDetail.evaluates has zero entries.
        singleSelectTitleView.setOnViewClickLisListener(new SingleSelectTitleView.OnViewClickLisListener() {
            @Override
            public void left(View view) {
                productCommentListView.setVisibility(View.GONE);
                productWeb.setVisibility(View.VISIBLE);
                // Reads the no field at click time, which is assigned later in onCreate, so it is
                // set before any tab can be tapped.
                no.setVisibility(View.GONE);
            }

            @Override
            public void right(View view) {
                productCommentListView.setVisibility(View.VISIBLE);
                productWeb.setVisibility(View.GONE);
                // Assumes goodDetail is already loaded; the right tab is meant to be used after
                // the detail response arrives.
                if (dataModel.goodDetail.evaluates.size() == 0) {
                    no.setVisibility(View.VISIBLE);
                } else {
                    no.setVisibility(View.GONE);
                }
            }
        });
        // Starts at 25 percent scale; together with the wide viewport and overview mode below, the
        // page is fitted to the view width, and zoom controls let the user enlarge it.
        productWeb.setInitialScale(25);
        WebSettings webSettings = productWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        productWeb.getSettings().setUseWideViewPort(true);
        productWeb.getSettings().setLoadWithOverviewMode(true);
        // Loads the product description page by appending this product's id to the shop's mobile
        // goods endpoint.
        productWeb.loadUrl("http://www.shop.example/mobile/index.php?act=goods&op=goods_part&goods_id=" + dataModel.goodId);
        no = (TextView) headView.findViewById(R.id.no);

        // INVISIBLE rather than GONE keeps the web view's space in the header when getInternet()
        // reports no connection.
        if (getInternet()) {
            productWeb.setVisibility(View.VISIBLE);
        } else {
            productWeb.setVisibility(View.INVISIBLE);
        }
        erWeiMaLayout = (RelativeLayout) findViewById(R.id.erWeiMaLayout);
        
        
        size = (TextView)headView.findViewById(R.id.size);
        color = (TextView)headView.findViewById(R.id.color);
        caizhi = (TextView)headView.findViewById(R.id.caizhi);
        story = (TextView)headView.findViewById(R.id.story);
        

        storeImageView = (CircleImageView) headView.findViewById(R.id.store_image);
        up_btn = (TextView) findViewById(R.id.up_btn);
        // Putting the product up first resets the shared static Bimp lists and its max counter to
        // zero, then sends the up operation.
        up_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.garvora.app.circle.Bimp.imgs.clear();
                com.garvora.app.circle.Bimp.drr.clear();
                com.garvora.app.circle.Bimp.bmp.clear();
                com.garvora.app.circle.Bimp.max = 0;
                dataModel.oprateGoodDetail(dataModel.goodId, "up");
            }
        });
        down_btn = (TextView) findViewById(R.id.down_btn);
        down_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataModel.oprateGoodDetail(dataModel.goodId, "down");
            }
        });
        just_save_btn = (TextView) findViewById(R.id.just_save_btn);
        just_save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataModel.oprateGoodDetail(dataModel.goodId, "just_save");
            }
        });
        all_save_btn = (TextView) findViewById(R.id.all_save_btn);
        all_save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataModel.oprateGoodDetail(dataModel.goodId, "all_save");
            }
        });
        modify_btn = (TextView) findViewById(R.id.modify_btn);
        modify_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showModifyDialog();
            }
        });
        del_btn = (TextView) findViewById(R.id.del_btn);
        // The delete confirmation calls the model and finishes at once, without waiting for the
        // DEL_GOODS response.
        del_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.show();
                deleteDialog.setOnDelete(new IsDeleteDialog.OnDelete() {
                    @Override
                    public void delete() {
                        deleteDialog.dismiss();
                        com.garvora.app.circle.Bimp.imgs.clear();
                        com.garvora.app.circle.Bimp.drr.clear();
                        com.garvora.app.circle.Bimp.bmp.clear();
                        com.garvora.app.circle.Bimp.max = 0;
                        dataModel.deleteGoodDetail(dataModel.goodId);
                        finish();
                    }
                });
            }
        });
        // Created at the end of onCreate; the delete button only uses it when clicked, after
        // onCreate has returned.
        deleteDialog = new IsDeleteDialog(this);
    }

    /**
     * Chooses action buttons from goods_state and goods_verify, with null treated as an empty
     * string so equals never sees null. For example, state "0" and verify "1" show up, modify and
     * delete and hide the rest. Any pair not matched by the four cases leaves every button as it
     * already was.
     */
    public void setBtns() {
        String good_state;
        if (dataModel.goodDetail.goods_state == null)
            good_state = "";
        else
            good_state = dataModel.goodDetail.goods_state;

        String goodVerify;
        if (dataModel.goodDetail.goods_verify == null)
            goodVerify = "";
        else
            goodVerify = dataModel.goodDetail.goods_verify;
        // State "0" with verify "0": both save buttons, modify and delete are available; up and
        // down are hidden.
        if ("0".equals(good_state) && "0".equals(goodVerify)) {
            up_btn.setVisibility(View.GONE);
            down_btn.setVisibility(View.GONE);
            just_save_btn.setVisibility(View.VISIBLE);
            all_save_btn.setVisibility(View.VISIBLE);
            modify_btn.setVisibility(View.VISIBLE);
            del_btn.setVisibility(View.VISIBLE);
        }

        // State "1" with verify "1": only down is offered.
        if ("1".equals(good_state) && "1".equals(goodVerify)) {
            up_btn.setVisibility(View.GONE);
            down_btn.setVisibility(View.VISIBLE);
            just_save_btn.setVisibility(View.GONE);
            all_save_btn.setVisibility(View.GONE);
            modify_btn.setVisibility(View.GONE);
            del_btn.setVisibility(View.GONE);
        }

        if ("0".equals(good_state) && "1".equals(goodVerify)) {
            up_btn.setVisibility(View.VISIBLE);
            down_btn.setVisibility(View.GONE);
            just_save_btn.setVisibility(View.GONE);
            all_save_btn.setVisibility(View.GONE);
            modify_btn.setVisibility(View.VISIBLE);
            del_btn.setVisibility(View.VISIBLE);
        }

        // State "10" with verify "1": only modify and delete are offered.
        if ("10".equals(good_state) && "1".equals(goodVerify)) {
            up_btn.setVisibility(View.GONE);
            down_btn.setVisibility(View.GONE);
            just_save_btn.setVisibility(View.GONE);
            all_save_btn.setVisibility(View.GONE);
            modify_btn.setVisibility(View.VISIBLE);
            del_btn.setVisibility(View.VISIBLE);
        }
    }

    //----接口数据回来后的处理
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Ends the refresh indicator for every response, whichever request it answers.
        xlistView.stopRefresh();
        if (url.endsWith(ProtocolConst.GOODSDETAIL)) {

            // Resets the shared draft and stores the new detail in it, so getSpecificationDesc
            // reads selections that belong to this product.
            GoodDetailDraft.getInstance().clear();
            GoodDetailDraft.getInstance().goodDetail = dataModel.goodDetail;

            title.setText(dataModel.goodDetail.goods_name);

            storeSellerTextView.setText("" + dataModel.goodDetail.store.member_name);
            leftCntTextView.setText(dataModel.goodDetail.store.goods_count + "件产品");

            if (dataModel.goodDetail.good_shortdesc != null && !"".equals(dataModel.goodDetail.good_shortdesc)) {
                goodShortDescTextView.setText(dataModel.goodDetail.good_shortdesc);
            }

            Glide.with(context).load(dataModel.goodDetail.store.avatar).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    storeImageView.setImageDrawable(glideDrawable);
                }
            });
            goods_price.setText(dataModel.goodDetail.shop_price);
            click_nums.setText("" + dataModel.goodDetail.click_count);
            like_nums.setText("" + dataModel.goodDetail.goods_collect);
            String property = "";

            // goods_freight is parsed as a double, so it must hold a number; a value of 8 gives
            // "¥8", while zero or a negative value gives the free-shipping label.
            if (Double.valueOf(dataModel.goodDetail.goods_freight) > 0) {
                property = property + "¥" + dataModel.goodDetail.goods_freight;
            } else {
                property = property + "包邮";
            }

            if (dataModel.goodDetail.is_verify.equals("1")) {
                verifiedBadge.setVisibility(View.VISIBLE);
            } else {
                verifiedBadge.setVisibility(View.GONE);
            }
            // Each property is appended as an HTML line break plus "name:value", which
            // Html.fromHtml below renders as separate lines after the freight line.
            if (dataModel.goodDetail.properties != null && dataModel.goodDetail.properties.size() > 0) {
                for (PROPERTY P : dataModel.goodDetail.properties) {
                    property += "<br>" + P.name + ":" + P.value + "</br>";
                }
            }

            goodPropertyTextView.setText(Html.fromHtml(property));
            goodCategoryTextView.setText(getSpecificationDesc());
            star.setClickable(false);
            // average is a numeric string converted to a float for the read-only star bar.
            star.setStar(Float.valueOf(dataModel.goodDetail.average));
            adapter.setModel(dataModel);
            productCommentListView.setAdapter(adapter);

            addBannerView();
            // Runs only after the detail arrives because the store id comes from the fetched
            // store.
            dataModel.startChat(dataModel.goodDetail.store.store_id);
            
            
            size.setText(dataModel.goodDetail.goods_size);
            color.setText(dataModel.goodDetail.goods_color);
            story.setText(dataModel.goodDetail.goods_story);
            caizhi.setText(dataModel.goodDetail.goods_caizhi);

            // Buttons are chosen last, once goods_state and goods_verify from this response are in
            // place.
            setBtns();
            
            
            
            
        } else if (url.endsWith(ProtocolConst.DEL_GOODS)) {
            // Success is signalled by status.succeed equal to 1; otherwise the server's error_desc
            // is shown as a centred toast and the screen stays open.
            STATUS status2 = STATUS.fromJson(jo.optJSONObject("status"));
            if (status2.succeed == 1) {
                com.braneza.BeeFramework.view.ToastView toast = new com.braneza.BeeFramework.view.ToastView(this, "操作成功");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            } else {
                String error = status2.error_desc;
                com.braneza.BeeFramework.view.ToastView toast = new com.braneza.BeeFramework.view.ToastView(this, error);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else if (url.endsWith(ProtocolConst.OPRATE_GOODS)) {
            STATUS status3 = STATUS.fromJson(jo.optJSONObject("status"));
            // A successful up, down or save operation opens ShopMainActivity and closes this
            // screen.
            if (status3.succeed == 1) {
                com.braneza.BeeFramework.view.ToastView toast = new com.braneza.BeeFramework.view.ToastView(this, "操作成功");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                Intent intent = new Intent(this, ShopMainActivity.class);
                startActivity(intent);
                finish();
            } else {
                String error = status3.error_desc;
                com.braneza.BeeFramework.view.ToastView toast = new com.braneza.BeeFramework.view.ToastView(this, error);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //更新规格描述（详情到了之后）
        if (dataModel.goodDetail != null) {
            goodCategoryTextView.setText(getSpecificationDesc());
        }
        // Analytics page tracking runs only when an analytics key is configured, matching the
        // check in onPause.
        if (com.garvora.app.AppManager.getUmengKey(this) != null) {
            MobclickAgent.onPageStart("GoodDetail");
            MobclickAgent.onResume(this, com.garvora.app.AppManager.getUmengKey(this), "");
        }
    }

    /**
     * Builds one line per specification, "name : values", followed by the stock count and the
     * draft's purchase quantity. Draft selections whose specification name matches are joined with
     * "、", so selected labels "red" and "blue" under "Color" give "Color : red、blue". With no
     * selections anywhere, a single-select specification that has exactly one value shows that
     * label.
     */
    public String getSpecificationDesc() {
        Resources resource = getBaseContext().getResources();
        String none = resource.getString(R.string.none);

        // True when the draft holds any selection at all, for any specification.
        boolean isSelected = GoodDetailDraft.getInstance().selectedSpecification.size() > 0;

        String description = "";
        for (int i = 0; i < dataModel.goodDetail.specification.size(); i++) {
            SPECIFICATION specification = dataModel.goodDetail.specification.get(i);

            description += specification.name;
            description += " : ";

            String temp = "";

            for (int k = 0; k < GoodDetailDraft.getInstance().selectedSpecification.size(); k++) {
                SPECIFICATION_VALUE specificationValue = GoodDetailDraft.getInstance().selectedSpecification.get(k);
                if (specification.name.compareTo(specificationValue.specification.name) == 0) {
                    temp += specificationValue.label;
                    temp += "、";
                }
            }

            // Drops the trailing separator left by the join loop.
            if (temp != null && temp.length() > 0) {
                if (temp.endsWith("、"))
                    temp = temp.substring(0, temp.length() - 1);
                description += temp;
            } else if (isSelected == false) {
                if ((specification.attr_type.compareTo(SPECIFICATION.SINGLE_SELECT)) == 0 && specification.value.size() == 1) {
                    for (int j = 0; j < specification.value.size(); j++) {
                        SPECIFICATION_VALUE specificationValue = specification.value.get(j);
                        description += specificationValue.label;
                        if (j != specification.value.size() - 1)
                            description += "、";
                    }
                    // Side effect: that only value becomes a draft selection, so later calls see
                    // isSelected as true and list it through the matching loop instead.
                    GoodDetailDraft.getInstance().selectedSpecification.add(specification.value.get(0));
                } else {
                    // Prompts the user to choose when the specification is multi-select or offers
                    // more than one value.
                    description += resource.getString(R.string.click_select_specification);
                }

            } else {
                // Another specification has a selection but this one does not, so the "none" text
                // is shown.
                description += none;
            }

            description += "\n";
        }

        description += "仅剩：" + dataModel.goodDetail.goods_number + "件 \t\t";

        resource.getString(R.string.amount);
        description += " 购买数量：" + GoodDetailDraft.getInstance().goodQuantity;

        return description;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared draft so its detail and selections do not carry over to the next
        // product screen.
        GoodDetailDraft.getInstance().clear();
    }

    /**
     * Pull-to-refresh simply refetches the same product; the response path redraws the header.
     */
    @Override
    public void onRefresh(int id) {
        dataModel.fetchGoodDetail(dataModel.goodId);
    }


    @Override
    public void onLoadMore(int id) {

    }

    /**
     * Any option picked in the modify dialog dismisses it and finishes this activity; base info
     * and description each open their editor with goods_id as a string, and base info also
     * forwards the incoming fabu extra.
     */
    private void showModifyDialog() {
        final com.garvora.app.diaolog.ModefyProcDialog dialog = new com.garvora.app.diaolog.ModefyProcDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.proc_mod);
        dialog.setOnPlatformClickListener(new com.garvora.app.diaolog.ModefyProcDialog.OnSharePlatformClick() {

            @Override
            public void onPlatformClick(int platformName) {
                switch (platformName) {
                    case R.id.proc_base_info_lay: {
                        Intent intent = new Intent(StoreProductDetailActivity.this, ProcModifyActivity.class);
                        intent.putExtra("goods_id", "" + dataModel.goodId);
                        intent.putExtra("fabu", getIntent().getStringExtra("fabu"));
                        startActivity(intent);
                    }
                    break;

                    case R.id.proc_desc_info_lay: {

                        Intent intent = new Intent(StoreProductDetailActivity.this, ProcModifyDetailActivity.class);
                        intent.putExtra("goods_id", "" + dataModel.goodId);
                        startActivity(intent);
                    }
                    break;
                    
                    // Story editing receives the id under "goodsId" and the current goods_story
                    // text under "type".
                    case R.id.story:{

                        Intent intent = new Intent(StoreProductDetailActivity.this, ProcStoryActivity.class);
                        Bundle bundle = new Bundle();
				        bundle.putString("goodsId", dataModel.goodId+"");
				        bundle.putString("type", dataModel.goodDetail.goods_story);
				        
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    break;
                	
                }
                // Runs for every click, including ids not listed above, so the detail screen
                // always closes once an option is picked.
                dialog.dismiss();
                finish();
            }

        });
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (com.garvora.app.AppManager.getUmengKey(this) != null) {
            MobclickAgent.onPageEnd("GoodDetail");
            MobclickAgent.onPause(this);
        }

    }

    /**
     * Copies the picture URLs into a new list and gives the banner a Glide-based loader before
     * setting them, so an empty pictures list yields an empty banner.
     */
    public void addBannerView() {
        List<String> pics = new ArrayList<>();
        for (int i = 0; i < dataModel.goodDetail.pictures.size(); i++) {
            String url = dataModel.goodDetail.pictures.get(i);
            pics.add(url);
        }
        banner.setImageLoader(new GlideLoader());
        banner.setViewUrls(pics);
    }
}
