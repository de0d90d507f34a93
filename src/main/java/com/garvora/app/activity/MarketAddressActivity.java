/*
 * Lets the user pick an offline venue from a server list and returns the choice to the caller. The
 * base activity drives the screen through getLayout, initView and initData. loadData posts the
 * list request with the session key. On success the parsed model is handed to the adapter and the
 * adapter is attached; on failure the error text is shown as a toast. A row click returns that
 * venue's id and name with result code 1 and closes the screen.
 */
package com.garvora.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvora.app.R;
import com.garvora.app.adapter.MarketAddressAdapter;
import com.garvora.app.httpnew.HttpUtil;
import com.garvora.app.model.MarketAddressModel;
import com.garvora.app.newbase.NewBaseActivity;
import com.garvora.app.protocol.SESSION;

import java.util.HashMap;

public class MarketAddressActivity extends NewBaseActivity implements MarketAddressAdapter.OnMarketAddressItemClick{
    private ImageView back;
    private TextView textView;
    private MarketAddressAdapter addressAdapter;
    /**
     * Holds the list the adapter shows; click reads the same model, so positions line up with the
     * rows on screen.
     */
    private MarketAddressModel model;
    private RecyclerView recyclerView;
    @Override
    public int getLayout() {
        return R.layout.activity_market_address;
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.top_view_back);
        textView = (TextView) findViewById(R.id.top_view_text);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textView.setText("线下场景选择");
    }

    @Override
    public void initData() {
        addressAdapter = new MarketAddressAdapter(this);
        recyclerView = (RecyclerView) findViewById(R.id.marketRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The click listener is set before loading, so rows can respond as soon as they appear.
        addressAdapter.setOnMarketAddressItemClick(this);
        loadData();
    }
    private void loadData(){
        HashMap<String,Object> map = new HashMap<>();
        map.put("act","member_address");
        map.put("op","fair_list");
        map.put("key", SESSION.getInstance().sid);
        HttpUtil.sendPostRequest("https://www.shop.example/mobile/index.php?", map, MarketAddressModel.class, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object result) {
                model = (MarketAddressModel) result;
                addressAdapter.setModel(model);
                // The adapter is attached only after data arrives, so the list stays blank while
                // the request is pending or after it fails.
                recyclerView.setAdapter(addressAdapter);
            }

            @Override
            public void onFailed(String error) {
                Toast.makeText(MarketAddressActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void click(int position) {
        Intent intent = new Intent(MarketAddressActivity.this,C1_CheckOutActivity.class);
        Bundle bundle = new Bundle();
        // The position indexes the fair list of the same model the adapter received.
        bundle.putString("id",model.getData().getFair_list().get(position).getId());
        bundle.putString("name",model.getData().getFair_list().get(position).getName());
        intent.putExtras(bundle);
        // Uses result code 1, not RESULT_OK (-1), so the caller must check for 1.
        setResult(1,intent);
        finish();
    }
}
