/*
 * Shows an exchange screen with two tabs that share one two-column RecyclerView: the user's own
 * exchanges ("my") and other goods that can be exchanged ("more"). Tapping a tab stores its name
 * in type, restyles both tab buttons and posts a request through HttpUtil. The success callback
 * puts the matching adapter on the list. onResume repeats this for the stored tab, so returning
 * from a detail or address screen reloads it. Both adapters are built once in initData and reused,
 * so onResume depends on initData having already run. The bottom bar, the tuiJian image and the
 * label of a goods cell all open the same ShareDialog.
 */
package com.garvora.app.exchange.more;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.exchange.DividerGridItemDecoration;
import com.garvora.app.exchange.ShareDialog;
import com.garvora.app.exchange.address.AddAddressActivity;
import com.garvora.app.exchange.detail.ExchangeDetailActivity;
import com.garvora.app.exchange.web.BDetailActivity;
import com.garvora.app.httpnew.HttpUtil;
import com.garvora.app.newbase.NewBaseActivity;
import com.garvora.app.protocol.SESSION;
import com.garvora.app.widget.TitleView;
import com.sina.weibo.sdk.utils.LogUtil;

import java.util.HashMap;

public class MoreExchangeActicity extends NewBaseActivity implements View.OnClickListener {
    private TitleView title;
    private TextView count, detail, myBut, moreBtn;
    private RelativeLayout bottom;
    private MyExchangeModel myModel;
    private MyExchangeAdapter myAdapter;
    private MoreExchangeAdapter moreAdapter;
    private MoreExchangeModel moreModel;
    private RecyclerView recyclerView;
    /**
     * Name of the selected tab, either "my" or "more". onResume uses it to decide which list to
     * reload; any other value leaves the list empty until a tab is tapped.
     */
    private String type = "";
    private ShareDialog shareDialog;
    private View line;
    private ImageView tuiJian;

    @Override
    public int getLayout() {
        return R.layout.activcity_more_exchange;
    }

    @Override
    public void initView() {
        Intent intent = getIntent() ;
        // The launching screen picks the starting tab through the "type" extra, and onResume then
        // loads that tab.
        type = intent.getStringExtra("type");
        count = (TextView) findViewById(R.id.count);
        detail = (TextView) findViewById(R.id.detail);
        myBut = (TextView) findViewById(R.id.my);
        moreBtn = (TextView) findViewById(R.id.more);
        myBut.setOnClickListener(this);
        detail.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        title = (TitleView) findViewById(R.id.title);
        title.setOnTitleViewBack(new TitleView.OnTitleViewBack() {
            @Override
            public void back() {
                finish();
            }

            @Override
            public void rightImage() {
                startActivity(new Intent(MoreExchangeActicity.this, AddAddressActivity.class));
            }

            @Override
            public void rightText() {
            }
        });


        bottom = (RelativeLayout) findViewById(R.id.bottom);
        bottom.setOnClickListener(this);
        // A single dialog instance is created here and reused by every share trigger on this
        // screen, including the adapter callback.
        shareDialog = new ShareDialog(this);

        shareDialog.setScaleWidth(1f);
        shareDialog.setScaleHeight(1f);
        line = findViewById(R.id.line);
        tuiJian = (ImageView) findViewById(R.id.tuiJian);
        tuiJian.setOnClickListener(this);
        // This is a placeholder count passed in by the caller; getMy overwrites it with the
        // balance from the server.
        count.setText(intent.getStringExtra("count"));
    }

    @Override
    public void initData() {
        // Both adapters are created once and swapped in and out of the one RecyclerView. Each
        // keeps its last model, so switching tabs does not rebuild the other tab's state.
        myAdapter = new MyExchangeAdapter(this);
        moreAdapter = new MoreExchangeAdapter(this);
        // The callback routes label taps to the share dialog and cell taps to the detail screen,
        // keyed by the goods id.
        moreAdapter.setOnMoreClcik(new MoreExchangeAdapter.OnMoreClcik() {
            @Override
            public void share() {
                shareDialog.show();
            }

            @Override
            public void more(String id) {
                Intent intent = new Intent(MoreExchangeActicity.this, ExchangeDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.myList);
        // Two columns match the adapters' cells, each of which is sized to half the screen width.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerGridItemDecoration(this, 2));
        recyclerView.setHasFixedSize(true);
        // Turning off nested scrolling lets an outer scrolling parent move the grid as one piece.
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void getMy() {
        // The share bar at the bottom belongs only to the "more" tab, so it is hidden while the
        // user's own exchanges are shown.
        bottom.setVisibility(View.GONE);
        HashMap<String, Object> map = new HashMap<>();
        map.put("act", "invite");
        map.put("op", "my_exchange");
        // The session id is sent as the key that identifies the user to the server.
        map.put("key", SESSION.getInstance().sid);
        HttpUtil.sendPostRequest("https://www.mall.example/mobile/index.php?", map, MyExchangeModel.class, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object result) {
                myModel = (MyExchangeModel) result;
                // This only toggles the divider: it is hidden when the list is empty. The catch
                // covers a missing data object or list, so a partial response still reaches the
                // adapter below.
                try {
                    if (myModel.getData().getExchange_list().size() == 0) {
                        line.setVisibility(View.INVISIBLE);
                    } else {
                        line.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                }
                myAdapter.setMyExchangeModel(myModel);
                // Setting the adapter on every response also swaps it back in after the user has
                // been on the "more" tab.
                recyclerView.setAdapter(myAdapter);
                if (myModel.getData() != null) {
                    // The balance is shown with a leading "×". For example, 120 golds is displayed
                    // as "×120".
                    count.setText("×"+myModel.getData().getMember_golds());
                }
                LogUtil.e("", result.toString());
            }

            @Override
            public void onFailed(String error) {
                ToastUtil(error);
            }
        });
    }

    private void getMore() {
        // The share bar is shown on this tab, so the user can ask friends for help when their
        // coins fall short.
        bottom.setVisibility(View.VISIBLE);
        HashMap<String, Object> map = new HashMap<>();
        map.put("act", "invite");
        map.put("op", "other_exchange");
        map.put("key", SESSION.getInstance().sid);
        HttpUtil.sendPostRequest("https://www.mall.example/mobile/index.php?", map, MoreExchangeModel.class, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object result) {
                moreModel = (MoreExchangeModel) result;
                try {
                    // As in getMy, an empty goods list hides the divider, and a missing list is
                    // swallowed by the catch so the adapter still receives the model.
                    if (moreModel.getData().size() == 0) {
                        line.setVisibility(View.INVISIBLE);
                    } else {
                        line.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                }

                moreAdapter.setMoreExchangeModel(moreModel);
                recyclerView.setAdapter(moreAdapter);
                LogUtil.e("", result.toString());
            }

            @Override
            public void onFailed(String error) {
                ToastUtil(error);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottom:
                shareDialog.show();
                break;
            case R.id.tuiJian:
                shareDialog.show();
                break;
            case R.id.detail:
                // The detail screen receives the fixed id "detail" instead of a goods id.
                startActivity(new Intent(MoreExchangeActicity.this, BDetailActivity.class).putExtra("id", "detail"));
                break;
            case R.id.my:
                // type is set before the reload so that a later onResume reloads this same tab.
                type = "my";
                getMy();
                myBut.setTextColor(ContextCompat.getColor(this, R.color.white));
                moreBtn.setTextColor(ContextCompat.getColor(this, R.color.tab_unselect));
                myBut.setBackgroundResource(R.drawable.select_shape);
                moreBtn.setBackgroundResource(R.drawable.un_select_shape);
                break;
            case R.id.more:
                type = "more";
                moreBtn.setTextColor(ContextCompat.getColor(this, R.color.white));
                myBut.setTextColor(ContextCompat.getColor(this, R.color.tab_unselect));
                moreBtn.setBackgroundResource(R.drawable.select_shape);
                myBut.setBackgroundResource(R.drawable.un_select_shape);
                getMore();
                break;
            default:
        }
    }

    /**
     * Clearing the adapter before the reload stops the old rows from showing while the request is
     * in flight. The tab styling is set again here because type can come from the launch intent
     * without a tap.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (type.equals("my")){
            myAdapter.clean();
            myBut.setTextColor(ContextCompat.getColor(this, R.color.white));
            moreBtn.setTextColor(ContextCompat.getColor(this, R.color.tab_unselect));
            myBut.setBackgroundResource(R.drawable.select_shape);
            moreBtn.setBackgroundResource(R.drawable.un_select_shape);
            getMy();
        }else if (type.equals("more")){
            moreAdapter.clean();
            moreBtn.setTextColor(ContextCompat.getColor(this, R.color.white));
            myBut.setTextColor(ContextCompat.getColor(this, R.color.tab_unselect));
            moreBtn.setBackgroundResource(R.drawable.select_shape);
            myBut.setBackgroundResource(R.drawable.un_select_shape);
            getMore();
        }
    }
}
