/*
 * Shows a promotion area for one category. The category id and title come from the launching
 * Intent's extras, and a POST request asks for that category's promotion list. The returned
 * AreaModel supplies both the header image and the goods shown in the grid. initView wires the
 * views and listeners, initData sends the request, and onItemClick opens product detail for the
 * tapped goods. The model field is filled only in the success callback, and item clicks read it
 * from there.
 */
package com.garvora.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvora.app.R;
import com.garvora.app.adapter.AreaAdapter;
import com.garvora.app.httpnew.HttpUtil;
import com.garvora.app.model.AreaModel;
import com.garvora.app.newbase.NewBaseActivity;

import java.util.HashMap;
import java.util.Map;

public class AreaActivity extends NewBaseActivity implements AdapterView.OnItemClickListener {
    private GridView bigLine;
    private AreaAdapter areaAdapter;
    private ImageView back,titleImage;
    private TextView title;
    private String id="";
   private AreaModel model;
    @Override
    public int getLayout() {
        return R.layout.activity_area;
    }

    @Override
    public void initView() {
        bigLine=(GridView)findViewById(R.id.areaGridView);
        areaAdapter=new AreaAdapter(this);
        title=(TextView)findViewById(R.id.top_view_text);
        Intent intent=getIntent();
        Bundle bundle=intent.getExtras();
        // The extras are dereferenced without a check, and a missing "id" becomes null, which is
        // then sent as c_id.
        id=bundle.getString("id");
        // Any exception while setting the title is swallowed, leaving the layout's own title text.
        try{
            title.setText(bundle.getString("title"));
        }catch (Exception e){

        }

        titleImage=(ImageView)findViewById(R.id.titleImage);
        back=(ImageView) findViewById(R.id.top_view_back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bigLine.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        Map<String,Object> params=new HashMap<>();
        params.put("act","goods");
        params.put("op","promotion_list");
        params.put("c_id",id);
        // act=goods and op=promotion_list select the promotion list, and c_id limits it to this
        // category. The success result is cast to AreaModel.
        HttpUtil.sendPostRequest("http://www.shop.example/mobile/index.php?", params, AreaModel.class,new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object result) {
                model=(AreaModel) result;
                // Uses the goods thumbnail from the reply as the header image, loaded as a bitmap.
                Glide.with(AreaActivity.this).load(model.getData().getGoods_thumb()).asBitmap().into(titleImage);
                areaAdapter.setModel(model);
                bigLine.setAdapter(areaAdapter);

            }

            // A failed request is ignored, so the grid keeps no adapter and model stays null.
            @Override
            public void onFailed(String error) {

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent it=new Intent(this, com.garvora.app.activity.B2_ProductDetailActivity.class);
        // The grid position indexes goods_list directly, so grid order must match list order. The
        // goods_id string is turned into an int, so a non-numeric id throws NumberFormatException.
        it.putExtra("good_id",Integer.valueOf(model.getData().getGoods_list().get(position).getGoods_id()));
        startActivity(it);
    }
}
