/*
 * Loads an existing product's two description texts and eight images into the add-detail form. It
 * handles two responses itself. GOODSDETAIL fills the form. A successful PROCDETAILUPLOAD opens
 * the seller's product detail and closes this page. A failure of either does nothing, and all
 * other URLs go to the parent handler.
 */
package com.garvora.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.Utils.StringUtils;
import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.protocol.GOODS;
import com.garvora.app.protocol.STATUS;
import com.garvora.app.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改产品细节：ProcAddDetailActivity 的表单，先用 GOODSDETAIL 填好原来的文字和图片，
 * 保存成功后回到卖家的商品详情。
 */
public class ProcModifyDetailActivity extends ProcAddDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.top_view_text)).setText("修改产品细节");
        ((Button) findViewById(R.id.app_btn)).setText("提交");
        // goods_id and dataModel are set up by the parent's onCreate, which runs first; the reply
        // arrives later in OnMessageResponse.
        dataModel.getGoodsInfo(goods_id);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // The status is read once up front for every URL, including the ones that are passed on to
        // super.
        boolean ok = STATUS.fromJson(jo.optJSONObject("status")).succeed == 1;
        if (url.endsWith(ProtocolConst.GOODSDETAIL)) {
            if (ok) {
                show(dataModel.goods);
            }
        } else if (url.endsWith(ProtocolConst.PROCDETAILUPLOAD)) {
            if (ok) {
                ToastUtil.showToast(this, "修改成功!");
                Intent intent = new Intent(this, StoreProductDetailActivity.class);
                intent.putExtra("goods_id", goods_id);
                startActivity(intent);
                finish();
            }
        } else {
            super.OnMessageResponse(url, jo, status);
        }
    }

    /** 原来的图片地址也作为图片名，没改的位置原样保存 */
    private void show(GOODS g) {
        ((EditText) findViewById(R.id.detail1)).setText(g.proc_desc1);
        ((EditText) findViewById(R.id.detail2)).setText(g.proc_desc2);
        // Two description blocks of four images each. Index i of images matches index i of views,
        // so both arrays must keep the same order.
        String[] images = {g.proc_desc_img1, g.proc_desc_img2, g.proc_desc_img3, g.proc_desc_img4,
                g.proc_desc2_img1, g.proc_desc2_img2, g.proc_desc2_img3, g.proc_desc2_img4};
        int[] views = {R.id.detail1_face1, R.id.detail1_face2, R.id.detail1_face3, R.id.detail1_face4,
                R.id.detail2_face1, R.id.detail2_face2, R.id.detail2_face3, R.id.detail2_face4};
        for (int i = 0; i < images.length; i++) {
            // Blank entries become null, so the m_img fields hold null rather than "" for empty
            // slots, and their views are left untouched.
            if (StringUtils.isEmpty(images[i])) {
                images[i] = null;
            } else {
                imageLoader.displayImage(images[i], (ImageView) findViewById(views[i]), GarvoRaApp.options);
            }
        }
        // Example: if img1 is set and img2 is empty, m_img_url gets the old address and m_img1_url
        // gets null.
        m_img_url = images[0];
        m_img1_url = images[1];
        m_img2_url = images[2];
        m_img3_url = images[3];
        m_img4_url = images[4];
        m_img5_url = images[5];
        m_img6_url = images[6];
        m_img7_url = images[7];
    }
}
