/*
 * Shows the shopping cart list, keeps the entries the user has ticked in the static selectList,
 * and shows their summed price in a footer that opens checkout. ShoppingCartModel fetches the
 * cart, and OnMessageResponse dispatches each reply by URL suffix: a list reply rebuilds the
 * adapter through setShopCart, and a delete or update reply reloads the cart through updataCar.
 * The adapter reports ticks, unticks, quantity changes and removals as messages to messageHandler.
 * The handler changes selectList through detailGoods or passes the change on to the model.
 * Checkout and pay screens come back through onActivityResult, which clears the selection and
 * resets the footer.
 */
package com.garvora.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListViewCart;
import com.garvora.app.AppManager;
import com.garvora.app.R;
import com.garvora.app.adapter.C0_ShoppingCartAdapter;
import com.garvora.app.fragment.ShopFragment;
import com.garvora.app.model.OrderModel;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.model.ShoppingCartModel;
import com.garvora.app.protocol.GOODS_LIST;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.MyDialog;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class C0_ShoppingCartActivity extends BaseActivity implements BusinessResponse, XListViewCart.IXListViewListenerCart {

	private TextView title;
	private ImageView back;
	private XListViewCart xlistView;
    private FrameLayout footer_balance;

	private ShoppingCartModel shoppingCartModel;
    private OrderModel orderModel;

	private C0_ShoppingCartAdapter shopCarAdapter;
	private FrameLayout shop_car_null;
	private FrameLayout shop_car_isnot;
    private MyDialog mDialog;
	public Handler messageHandler;

	private TextView footer_total;

    private ArrayList<String> items = new ArrayList<String>();
    private ProgressDialog pd = null;

    //选中商品列表
	public static ArrayList<GOODS_LIST> selectList = new ArrayList<GOODS_LIST>();

    private CheckBox select_box;
    /**
     * Flag for the select-all box: CART_REMOVE sets it to 1 before unticking the box, so the
     * unchecked callback skips unCheckAll and only the one item is deselected; checking the box
     * resets it to -1, so a later manual untick clears every item.
     */
    private int checkBox = -1;
    /**
     * Holds the rec_id and quantity from the most recent CART_CHANGE_MODIFY message.
     */
    private int rec_id = -1;
    private int new_number = -1;

    /**
     * Taken from the "where" intent extra; "goods" or "shop" picks the result intent sent on back,
     * and null when the extra is absent.
     */
    private String where = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c0_shopping_cart);
		
		shop_car_null = (FrameLayout)findViewById(R.id.shop_car_null);
		shop_car_isnot = (FrameLayout)findViewById(R.id.shop_car_isnot);

        getBaseContext().getResources();

        where = getIntent().getStringExtra("where");

		xlistView = (XListViewCart) findViewById(R.id.shop_car_list);

		// Only pull-to-refresh is used; onLoadMore does nothing.
		xlistView.setPullLoadEnable(false);
		xlistView.setRefreshTime();
		xlistView.setXListViewListener(this,1);
		
		footer_total = (TextView)findViewById(R.id.shop_car_footer_total);
		
		footer_balance = (FrameLayout)findViewById(R.id.shop_car_footer_balance);
		footer_balance.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(C0_ShoppingCartActivity.this,C1_CheckOutActivity.class);
				// The checkout screen gets the "recId|num," string from getCartIds plus an ifcart
				// flag; request code 1 is handled in onActivityResult, which reloads the cart
				// whatever the result.
				intent.putExtra("cartIds",getCartIds());
                intent.putExtra("ifcart", true);
				startActivityForResult(intent,1);
			}
		});

		shoppingCartModel = new ShoppingCartModel(this);
		shoppingCartModel.addResponseListener(this);	
		// First cart request; its reply reaches OnMessageResponse under CARTLIST and builds the
		// list in setShopCart.
		shoppingCartModel.cartList();

        // setShopCart hands this handler to the adapter, so it has to be assigned before the first
        // list reply is handled.
        messageHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg) 
            {
                if(msg.what == C0_ShoppingCartAdapter.CART_CHANGE_REMOVE){

                    Integer rec_id = msg.arg1;
                    // Server-side delete by rec_id; its CARTDELETE reply reloads the whole cart
                    // and empties the selection through updataCar.
                    shoppingCartModel.deleteGoods(rec_id);
                }

                if(msg.what== C0_ShoppingCartAdapter.CART_ADD){
                    Integer rec_id = msg.arg1;

                    // A ticked item is looked up in the model's list and added to selectList once;
                    // a rec_id not in the list is ignored.
                    com.garvora.app.protocol.GOODS_LIST shopCar = getGoods(rec_id);
                    if (shopCar != null) {
                        detailGoods(shopCar,1);
                    }
                }

                if(msg.what== C0_ShoppingCartAdapter.CART_REMOVE){
                    Integer rec_id = msg.arg1;

                    com.garvora.app.protocol.GOODS_LIST shopCar = getGoods(rec_id);
                    if (shopCar != null) {
                        detailGoods(shopCar,2);
                    }

                    // Set before unticking select-all so its listener does not untick every other
                    // item (see checkBox).
                    checkBox = 1;
                    select_box.setChecked(false);
                }

                if (msg.what == C0_ShoppingCartAdapter.CART_CHANGE_MODIFY) {
                    rec_id = msg.arg1;
                    new_number = msg.arg2;
                    // arg1 carries the rec_id and arg2 the new quantity; the CARTUPDATA reply
                    // reloads the cart, which also clears the current selection.
                    shoppingCartModel.updateGoods(rec_id,new_number);
                }

                // CHANGE1 disables the footer and CHANGE2 enables it; both set the same red
                // background.
                if (msg.what == C0_ShoppingCartAdapter.CART_CHANGE_CHANGE1) {
                    footer_balance.setEnabled(false);
                    footer_balance.setBackgroundResource(R.drawable.button_red);
                }
                if (msg.what == C0_ShoppingCartAdapter.CART_CHANGE_CHANGE2) {
                    footer_balance.setEnabled(true);
                    footer_balance.setBackgroundResource(R.drawable.button_red);
                }
            }
        };

		title = (TextView) this.findViewById(R.id.top_view_text);
		title.setText("购物车");

		back = (ImageView) this.findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
                // For "goods" or "shop", result code 7 is set and the selection cleared; the
                // finish() after the checks runs for every value of where, null included.
                if(where != null && where.equals("goods")){
                    setResult(7, new Intent(C0_ShoppingCartActivity.this,B2_ProductDetailActivity.class));
                    selectList.clear();
                    finish();
                }
                if(where != null && where.equals("shop")){
                    setResult(7, new Intent(C0_ShoppingCartActivity.this,ShopFragment.class));
                    selectList.clear();
                    finish();
                }
                finish();
			}

		});

        orderModel = new OrderModel(this);
        orderModel.addResponseListener(this);

        select_box = (CheckBox)findViewById(R.id.select_box);
        select_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box selects all items; unchecking deselects all only when checkBox
                // is still -1.
                if (isChecked)
                {
                    checkBox = -1;
                    shopCarAdapter.checkAll();
                }else if(!isChecked && checkBox == -1)
                {
                    shopCarAdapter.unCheckAll();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Same result handling as the top-bar back button, then the default back handling.
        if(where != null && where.equals("goods")){
            setResult(7, new Intent(C0_ShoppingCartActivity.this,B2_ProductDetailActivity.class));
            selectList.clear();
            finish();
        }
        if(where != null && where.equals("shop")){
            setResult(7, new Intent(C0_ShoppingCartActivity.this,ShopFragment.class));
            selectList.clear();
            finish();
        }
        finish();
        super.onBackPressed();
    }

    /**
     * Linear search of the model's goods_list by rec_id; returns null when no entry matches.
     */
    public com.garvora.app.protocol.GOODS_LIST getGoods(int rec_id) {
        int k = 0;
        GOODS_LIST shopCar = null;
        while (k < shoppingCartModel.goods_list.size()) {
            GOODS_LIST data = shoppingCartModel.goods_list.get(k);
            if (data.rec_id == rec_id) {
                shopCar = data;
                break;
            }
            k++;
        }
        return shopCar;
    }

    /**
     * type 1 adds the item unless its rec_id is already selected, type 2 removes it if present,
     * and any other type only recomputes the total.
     */
    public void detailGoods(com.garvora.app.protocol.GOODS_LIST shopCar, int type){
        if (type == 1) {
            if (!isIn(shopCar.rec_id)) {
                selectList.add(shopCar);
            }
        } else if(type== 2){
            if(isIn(shopCar.rec_id)){
                removeGoods(shopCar.rec_id);
            }
        }
        setSum();
    }

    public void removeGoods(int rec_id) {
        // Removes only the first entry with this rec_id; does nothing if none matches.
        int k = 0;
        GOODS_LIST data = null;
        while (k < selectList.size()) {
            data = selectList.get(k);
            if (data.rec_id == rec_id) {
                selectList.remove(k);
                break;
            }
            k++;
        }
    }

    public boolean isIn(int rec_id) {
        boolean flag = false;
        // An empty selection gives false without scanning.
        if (selectList == null || selectList.size() <= 0) {
            return flag;
        }
        int k = 0;
        GOODS_LIST data = null;
        while (k < selectList.size()) {
            data = selectList.get(k);
            if (data.rec_id == rec_id) {
                flag = true;
                break;
            }
            k++;
        }
        return flag;
    }

	/**
	 * 计算选中商品总价
	 */
    public void setSum() {
        // With nothing selected the footer shows ¥0.00 and goes grey and unclickable.
        if (selectList == null || selectList.size() <= 0) {
            footer_total.setText("¥0.00");
            footer_balance.setBackgroundResource(R.color.main_text_sec_color);
            footer_balance.setClickable(false);
            return;
        }
        int k = 0;
        float TotalGoodsPrice = 0;
        GOODS_LIST data = null;
        while (k < selectList.size()) {
            data = selectList.get(k);
            // subtotal2 is parsed as a float, so a non-numeric value throws NumberFormatException
            // and a null value throws NullPointerException.
            TotalGoodsPrice += Float.valueOf(data.subtotal2);
            k++;
        }
        // The float sum is rounded half-up to two places, e.g. subtotals "10.5" and "3.25" give
        // 13.75 and show "¥13.75".
        BigDecimal roundedTotal = new BigDecimal(TotalGoodsPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
        footer_total.setText("¥" + roundedTotal);
        footer_balance.setBackgroundResource(R.color.main_color);
        footer_balance.setClickable(true);
    }

	/**
	 * 选中商品id及数量 (recId|num,)组合
	 */
    public String getCartIds(){
        // Entries with rec_id 12 qty 2 and rec_id 15 qty 1 give "12|2,15|1,", trailing comma
        // included and in selection order; an empty selection gives "".
        String str = "";
        if(selectList == null || selectList.size() <= 0)
            return str;
        for (com.garvora.app.protocol.GOODS_LIST cart : selectList) {
            str += cart.rec_id + "|" + cart.goods_number + ",";
        }
        return str;
    }

	public void setShopCart() {
		// An empty goods_list shows the empty-cart view; otherwise a new adapter is built over the
		// model's current list on every call.
		if (shoppingCartModel.goods_list.size() == 0) {
            shop_car_null.setVisibility(View.VISIBLE);
            shop_car_isnot.setVisibility(View.GONE);

		}else {
			shop_car_isnot.setVisibility(View.VISIBLE);
			shop_car_null.setVisibility(View.GONE);
			// Stores the item count on the shared ShoppingCartModel instance, which is a different
			// object from the model this screen creates.
			ShoppingCartModel.getInstance().goods_num = shoppingCartModel.goods_list.size();

			shopCarAdapter = new C0_ShoppingCartAdapter(this, shoppingCartModel.goods_list,messageHandler);
			xlistView.setAdapter(shopCarAdapter);

            footer_balance.setEnabled(true);
            footer_balance.setBackgroundResource(R.drawable.button_red);

            shopCarAdapter.parentHandler = messageHandler;
		}
		setSum();
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) {
		
		// Dispatch is by URL suffix; replies matching none of these branches are ignored.
		if (url.endsWith(ProtocolConst.CARTLIST)) {
			xlistView.stopRefresh();
			xlistView.setRefreshTime();
			setShopCart();
		}else if(url.endsWith(ProtocolConst.CARTDELETE))
        {
            updataCar();
        }else if(url.endsWith(ProtocolConst.CARTUPDATA))
        {
            updataCar();
        }else if(!url.endsWith(ProtocolConst.CHECKORDER) && url.endsWith(ProtocolConst.ORDER_PAY))
        {
            Intent intent = new Intent(C0_ShoppingCartActivity.this, PayWebActivity.class);
            try {
                // The pay reply's "data" string is passed on as "html"; if the key is missing the
                // exception is printed and the pay page still opens, under request code 7.
                String data = jo.getString("data").toString();
                intent.putExtra("html", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            startActivityForResult(intent,7);
        }
	}

    public void updataCar()
    {
        // Both lists are cleared before the request, so the setShopCart call right after shows the
        // empty-cart view and a zero total until the CARTLIST reply arrives and calls setShopCart
        // again.
        shoppingCartModel.goods_list.clear();
        selectList.clear();
        shoppingCartModel.cartList();
        setShopCart();

        footer_balance.setClickable(false);
    }

	@Override
	public void onRefresh(int id) {
		// The refresh reply stops the pull indicator in OnMessageResponse.
		shoppingCartModel.cartList();
	}

	@Override
	public void onLoadMore(int id) {
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
        Resources resource = getBaseContext().getResources();
        resource.getString(R.string.successful_operation);
        resource.getString(R.string.pay_or_not);
        resource.getString(R.string.personal_center);

		super.onActivityResult(requestCode, resultCode, data);
		
		// Any return from checkout reloads the cart, drops the selection and resets the footer to
		// ¥0.00 and unclickable.
		if (requestCode==1) {
            select_box.setChecked(false);
			shoppingCartModel.cartList();
            selectList.clear();
            select_box.setChecked(false);
             footer_total.setText("¥0.00");
            footer_balance.setBackgroundResource(R.color.main_text_sec_color);
            footer_balance.setClickable(false);
		}

        // The pay page returning result 7 clears the selection and footer without reloading the
        // cart.
        if (resultCode==7&&requestCode==7) {
            selectList.clear();
            select_box.setChecked(false);
            footer_total.setText("¥0.00");
            footer_balance.setBackgroundResource(R.color.main_text_sec_color);
            footer_balance.setClickable(false);
        }
	}

    @Override
    public void onResume() {
        super.onResume();
        String umeng = AppManager.getUmengKey(this);
        // Analytics run only when an analytics key is configured; onPause ends the same "ShopCart"
        // page.
        if(umeng != null){
            MobclickAgent.onPageStart("ShopCart");
            MobclickAgent.onResume(this,AppManager.getUmengKey(this),"");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        String umeng = AppManager.getUmengKey(this);
        if(umeng != null){
            MobclickAgent.onPageEnd("ShopCart");
            MobclickAgent.onPause(this);
        }
    }
}
