/*
 * Takes a product story text and posts it, together with the goods id and the session key, as the
 * update_goods_story action. A type of "0" marks the new-product flow, which follows
 * ProcAddDetailActivity. Any other type is treated as an edit, and the type value itself is shown
 * as the existing story. Both flows open StoreProductDetailActivity for the goods id after a
 * successful post.
 */
package com.garvora.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.garvora.app.R;
import com.garvora.app.httpnew.HttpUtil;
import com.garvora.app.newbase.NewBaseActivity;
import com.garvora.app.protocol.SESSION;
import com.braneza.BeeFramework.view.ToastView;

import java.util.HashMap;

public class ProcStoryActivity extends NewBaseActivity {

	private ImageView top_view_back;
	private Button app_btn;
	private EditText detail1;
	private String goodId;
	private String type="";

	@Override
	public int getLayout() {
		return R.layout.activity_proc_story;
	}

	@Override
	public void initView() {
		top_view_back = (ImageView) findViewById(R.id.top_view_back);
		top_view_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		app_btn = (Button) findViewById(R.id.app_btn);
		app_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setStrory();
			}
		});
		detail1 = (EditText) findViewById(R.id.detail1);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		goodId = bundle.getString("goodsId");
		type = bundle.getString("type");
		if (type.equals("0")) {
			app_btn.setText("下一步");
		}else {
			app_btn.setText("保存");
			detail1.setText(type);
		}
	}
	
	private void setStrory(){
		if (detail1.getText().toString().isEmpty()) {
			ToastView toast = new ToastView(ProcStoryActivity.this, "请输入您的故事");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}else {
			// act and op select the server action; key is the session id from SESSION.
			HashMap<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("act", "member_index");
			parameters.put("op", "update_goods_story");
			parameters.put("key", SESSION.getInstance().sid);
			parameters.put("goods_story", detail1.getText().toString());
			parameters.put("goods_id", goodId);
			
			HttpUtil.sendPostRequest("https://www.shop.example/mobile/index.php?", parameters, null, new HttpUtil.HttpBack() {

				@Override
				public void onSucceed(Object result) {
					// The new-product flow adds the extras types "2" and fabu; the edit flow
					// passes only goods_id.
					if (type.equals("0")) {
						ToastView toast = new ToastView(ProcStoryActivity.this, "产品发布成功!");
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						Intent in=new Intent(ProcStoryActivity.this,StoreProductDetailActivity.class);
						in.putExtra("goods_id", goodId);
						in.putExtra("types", "2");
						in.putExtra("fabu", "fabu");
						startActivity(in);
						finish();
					}else {
						ToastView toast = new ToastView(ProcStoryActivity.this, "产品故事上传成功!");
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						Intent in=new Intent(ProcStoryActivity.this,StoreProductDetailActivity.class);
						in.putExtra("goods_id", goodId);
						startActivity(in);
						finish();
					}
				}

				@Override
				public void onFailed(String errorMessage) {
					ToastView toast = new ToastView(ProcStoryActivity.this, "产品故事上传失败，请重试");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			});
		}
	}
}
