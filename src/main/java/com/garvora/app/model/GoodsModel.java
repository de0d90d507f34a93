/*
 * Builds and sends the seller's goods-editing requests: one image upload, four section saves, a
 * basic-info save and a goods fetch. Every request except the image upload starts from goodsParams
 * (session key plus goods_id), adds its own fields, and goes out through post, which sends it
 * asynchronously and handles the reply. Image names from earlier applyImage replies are passed
 * back in by position. Only the GOODSDETAIL reply is parsed into the goods field; for the others,
 * listeners read the raw JSON.
 */
package com.garvora.app.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.garvora.app.protocol.GOODS;
import com.garvora.app.protocol.SESSION;
import com.garvora.app.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 卖家编辑商品：上传图片 (PROCIMGUPLOAD, multipart，返回 data{pic_name, thumb_name})，
 * 保存细节/创作者/获奖记录/购买须知 (PROC*UPLOAD)、修改基本信息 (UPDATEGOODS)，取商品 (GOODSDETAIL, data 为 GOODS)。
 * 八张图依次对应 *_image1..4 与 *2_image1..4（细节为 proc_desc_img1..4 / proc_desc2_img1..4），值为上传得到的 pic_name。
 * 界面自己看 status，所以成功失败都通知监听者。
 */
public class GoodsModel extends BaseModel {

    /**
     * Filled only by a successful GOODSDETAIL reply. It keeps its old value when that reply fails
     * or another request completes.
     */
    public GOODS goods;

    public GoodsModel(Context context) {
        super(context);
    }

    /**
     * @param filePath 本地图片路径
     * @param flag     图片位置 "0".."7"
     */
    public void applyImage(String filePath, String flag) {
        // Built by hand rather than with goodsParams because the upload carries no goods_id; the
        // picture itself travels as a File value.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("key", SESSION.getInstance().sid);
        params.put("type", flag);
        params.put("file", new File(filePath));
        post(ProtocolConst.PROCIMGUPLOAD, params, false);
    }

    /** 获奖记录 */
    public void applyAuthor(String goodsId, String desc1, String desc2, String img, String img1, String img2, String img3,
                            String img4, String img5, String img6, String img7) {
        Map<String, Object> params = goodsParams(goodsId);
        params.put("price1_desc1", desc1);
        params.put("price2_desc2", desc2);
        // img to img3 become price1_image1..4 and img4 to img7 become price2_image1..4. For
        // example, img5 is sent as price2_image2.
        putImages(params, "price1_image", "price2_image", img, img1, img2, img3, img4, img5, img6, img7);
        post(ProtocolConst.PROCAUTHORUPLOAD, params, false);
    }

    /** 创作者 */
    public void applyCreater(String goodsId, String desc1, String desc2, String img, String img1, String img2, String img3,
                             String img4, String img5, String img6, String img7) {
        Map<String, Object> params = goodsParams(goodsId);
        params.put("creater_desc1", desc1);
        params.put("creater_desc2", desc2);
        putImages(params, "creater_image", "creater2_image", img, img1, img2, img3, img4, img5, img6, img7);
        post(ProtocolConst.PROCCREATEUPLOAD, params, false);
    }

    /** 产品细节 */
    public void applyDetail(String goodsId, String desc1, String desc2, String img, String img1, String img2, String img3,
                            String img4, String img5, String img6, String img7) {
        Map<String, Object> params = goodsParams(goodsId);
        params.put("proc_desc1", desc1);
        params.put("proc_desc2", desc2);
        putImages(params, "proc_desc_img", "proc_desc2_img", img, img1, img2, img3, img4, img5, img6, img7);
        post(ProtocolConst.PROCDETAILUPLOAD, params, false);
    }

    /** 购买须知 */
    public void applyNeedKnow(String goodsId, String needKnow) {
        Map<String, Object> params = goodsParams(goodsId);
        params.put("need_know", needKnow);
        post(ProtocolConst.PROCNEEDKNOWUPLOAD, params, false);
    }

    public void getGoodsInfo(String goodsId) {
        // This is the only call with isGoods true, so only its reply can replace goods.
        post(ProtocolConst.GOODSDETAIL, goodsParams(goodsId), true);
    }

    /**
     * 修改商品基本信息（没有 goodsId 时为发布新商品 SAVEGOODS，data{goods_id}）。八张图的 pic_name 按位置以逗号连接成 goods_image_mobile_mo（空位留空）。
     * @param isBo  "0" 包邮，"1" 收运费
     * @param type  界面固定传 "0"
     */
    public void goodUpdateSave(String name, String price, String storage, String jingle, String isBo, String freight,
                               String gc1Id, String gc2Id, String gc3Id, String gcName,
                               String img, String img1, String img2, String img3,
                               String img4, String img5, String img6, String img7,
                               String catName, String type, String goodsId, String size, String color, String caizhi) {
        // goods_id is sent as given, even when the endpoint chosen at the end creates a new
        // listing.
        Map<String, Object> params = goodsParams(goodsId);
        params.put("goods_name", name);
        params.put("goods_price", price);
        params.put("goods_storage", storage);
        params.put("goods_jingle", jingle);
        params.put("is_freight", isBo);
        params.put("goods_freight", freight);
        params.put("gc_id_1", gc1Id);
        params.put("gc_id_2", gc2Id);
        params.put("gc_id_3", gc3Id);
        params.put("gc_name", gcName);
        String[] images = {img, img1, img2, img3, img4, img5, img6, img7};
        StringBuilder joined = new StringBuilder();
        // Each slot after the first adds a separator first, so the text always has seven commas
        // and keeps every position. For example, a, null, c and five nulls give "a,,c,,,,,".
        for (int i = 0; i < images.length; i++) {
            if (i > 0) {
                joined.append(',');
            }
            if (images[i] != null) {
                joined.append(images[i]);
            }
        }
        params.put("goods_image_mobile_mo", joined.toString());
        params.put("cat_name", catName);
        params.put("type", type);
        params.put("goods_size", size);
        params.put("goods_color", color);
        params.put("goods_caizhi", caizhi);
        // A null or empty goodsId selects SAVEGOODS, and any other value selects UPDATEGOODS. The
        // parameters are the same for both.
        post(goodsId == null || goodsId.isEmpty() ? ProtocolConst.SAVEGOODS : ProtocolConst.UPDATEGOODS, params, false);
    }

    /**
     * Returns a fresh map on every call, so requests never share parameters. The session key is
     * read at call time, so a later login is picked up.
     */
    private Map<String, Object> goodsParams(String goodsId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("key", SESSION.getInstance().sid);
        params.put("goods_id", goodsId);
        return params;
    }

    /** 前四张放 first1..4，后四张放 second1..4；null 的位置不发送 */
    private static void putImages(Map<String, Object> params, String first, String second, String... images) {
        for (int i = 0; i < images.length; i++) {
            if (images[i] != null) {
                // When i is below 4 the first prefix is used, otherwise the second. i % 4 + 1
                // numbers each half from 1 to 4, so i = 5 with proc_desc2_img gives
                // proc_desc2_img2.
                params.put((i < 4 ? first : second) + (i % 4 + 1), images[i]);
            }
        }
    }

    /**
     * isGoods marks the GOODSDETAIL call, whose data must be parsed into goods.
     */
    private void post(String requestUrl, Map<String, Object> params, final boolean isGoods) {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                // The base callback runs first on every reply, even a null one. After it, a null
                // body stops here and OnMessageResponse is not called.
                GoodsModel.this.callback(url, jo, status);
                if (jo == null) {
                    return;
                }
                try {
                    // Status only decides whether goods is refreshed; OnMessageResponse runs
                    // whatever succeed holds. A JSONException from either parse skips the
                    // notification.
                    STATUS responseStatus = STATUS.fromJson(jo.optJSONObject("status"));
                    if (isGoods && responseStatus.succeed == 1) {
                        goods = GOODS.fromJson(jo.optJSONObject("data"));
                    }
                    GoodsModel.this.OnMessageResponse(url, jo, status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        cb.url(requestUrl).type(JSONObject.class).params(params);
        aq.ajax(cb);
    }
}
