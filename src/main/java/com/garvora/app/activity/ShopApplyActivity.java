/*
 * Runs seller sign-up as a chain of POSTs that share one helper. Choosing or shooting an ID photo
 * uploads it and keeps the returned file name. Once the agreement box is ticked and a photo name
 * exists, the submit button sends the real-name request. Its success sends the store request with
 * the store name. That success saves store_in to the "userInfo" preferences and opens the shop
 * page. Any network failure shows the error text as a toast.
 */
package com.garvora.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.BeeFramework.Utils.ImageUtils;
import com.garvora.app.CommonConfig;
import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.diaolog.CommonDialog;
import com.garvora.app.diaolog.DialogHelper;
import com.garvora.app.httpnew.HttpUtil;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.newbase.NewBaseActivity;
import com.garvora.app.protocol.SESSION;
import com.garvora.app.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;

/**
 * 申请开店：先实名认证（NAMEAPPLY：真实姓名、身份证号、身份证照片，照片经 STOREIMGUPLOAD 上传），
 * 再开通店铺（STOREAPPLY：店铺名称）。开通后记下 store_in，进入我的店铺。
 */
public class ShopApplyActivity extends NewBaseActivity implements View.OnClickListener {
    /**
     * These are request codes for startActivityForResult. ALBUM and PHOTO also equal the positions
     * of the first two entries in the choose_picture array, so the dialog position is compared
     * with them directly.
     */
    private static final int ALBUM = 0;
    private static final int PHOTO = 1;
    private static final int PROTECOL = 2;

    private EditText storeName, trueName, idCard;
    private ImageView idImage;
    private CheckBox agree;
    /**
     * Absolute path of the camera output file; it is set before the camera starts and read when
     * the camera returns.
     */
    private String theLarge;
    /**
     * Stays empty until an upload succeeds, and the submit button refuses to send while it is
     * empty.
     */
    private String idImageName = "";

    @Override
    public int getLayout() {
        return R.layout.shop_apply_activity;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.seller_apply_title);
        storeName = (EditText) findViewById(R.id.apply_store_name);
        trueName = (EditText) findViewById(R.id.apply_true_name);
        idCard = (EditText) findViewById(R.id.apply_id_card);
        idImage = (ImageView) findViewById(R.id.apply_id_image);
        agree = (CheckBox) findViewById(R.id.apply_agree);
        findViewById(R.id.top_view_back).setOnClickListener(this);
        findViewById(R.id.apply_protecol).setOnClickListener(this);
        findViewById(R.id.apply_btn).setOnClickListener(this);
        idImage.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.apply_protecol:
                Intent intent = new Intent(this, ProtecolActivity.class);
                // "open_store" selects the agreement text; the answer ticks or clears the checkbox
                // in onActivityResult.
                intent.putExtra("id", "open_store");
                intent.putExtra("title", getString(R.string.seller_protecol));
                startActivityForResult(intent, PROTECOL);
                break;
            case R.id.apply_id_image:
                selectPicture();
                break;
            case R.id.apply_btn:
                // The checks run in this order: agreement first, then photo. Name and ID number
                // are sent as typed, with no check on the client.
                if (!agree.isChecked()) {
                    toast("请先同意开店协议");
                } else if (idImageName.isEmpty()) {
                    toast("请上传身份证照片");
                } else {
                    HashMap<String, Object> params = params();
                    params.put("true_name", trueName.getText().toString());
                    params.put("id_card", idCard.getText().toString());
                    params.put("id_image", idImageName);
                    post(ProtocolConst.NAMEAPPLY, params);
                }
                break;
        }
    }

    private void selectPicture() {
        final CommonDialog dialog = DialogHelper.getPinterestDialogCancelable(this);
        dialog.setTitle(R.string.choose_picture);
        dialog.setNegativeButton(R.string.cancle, null);
        dialog.setItemsWithoutChk(getResources().getStringArray(R.array.choose_picture), new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                if (position == ALBUM) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "选择图片"), ALBUM);
                } else if (position == PHOTO) {
                    // Photos go into a fixed folder under external storage and are named with the
                    // current time in milliseconds, e.g. idcard_<millis>.jpg, so each capture gets
                    // its own file.
                    File dir = new File(Environment.getExternalStorageDirectory(), "iweilai/Camera");
                    dir.mkdirs();
                    File out = new File(dir, "idcard_" + System.currentTimeMillis() + ".jpg");
                    theLarge = out.getAbsolutePath();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // EXTRA_OUTPUT makes the camera write to this file, so the result Intent need
                    // not carry the image; the path is taken from theLarge instead.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
                    startActivityForResult(intent, PHOTO);
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PROTECOL) {
            // This is checked before resultCode because ProtecolActivity returns RESULT_CANCELED
            // for "0" but still carries the answer. A missing Intent counts as not agreed.
            agree.setChecked(data != null && "1".equals(data.getStringExtra("isAgree")));
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        // An album result with data resolves the content Uri to a file path. The camera result, or
        // an album result without data, falls back to theLarge.
        String path = requestCode == ALBUM && data != null ? ImageUtils.getImagePath(data.getData(), this) : theLarge;
        // A null path, for example an album Uri that could not be resolved or a camera path never
        // set, ends here without an upload.
        if (path == null) {
            return;
        }
        HashMap<String, Object> params = params();
        params.put("file", new File(path));
        post(ProtocolConst.STOREIMGUPLOAD, params);
    }

    /**
     * Every request starts from a map that holds only the session key, and each caller adds its
     * own fields.
     */
    private HashMap<String, Object> params() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("key", SESSION.getInstance().sid);
        return params;
    }

    /**
     * One callback serves all three operations and branches on op: STOREIMGUPLOAD, NAMEAPPLY, and
     * anything else is handled as the STOREAPPLY reply.
     */
    private void post(final String op, HashMap<String, Object> params) {
        HttpUtil.sendPostRequest(CommonConfig.SERVER_PRODUCTION + op, params, null, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object result) {
                try {
                    JSONObject data = new JSONObject(result.toString()).optJSONObject("data");
                    if (op.equals(ProtocolConst.STOREIMGUPLOAD)) {
                        // pic_name is what NAMEAPPLY later sends as id_image; thumb_name is only
                        // displayed.
                        idImageName = data.optString("pic_name");
                        ImageLoader.getInstance().displayImage(data.optString("thumb_name"), idImage, GarvoRaApp.options);
                    } else if (op.equals(ProtocolConst.NAMEAPPLY)) {
                        // The store request is sent only from here, so it always follows a
                        // successful real-name response.
                        HashMap<String, Object> params = params();
                        params.put("store_name", storeName.getText().toString());
                        post(ProtocolConst.STOREAPPLY, params);
                    } else {
                        // commit writes to storage synchronously, so store_in is saved before the
                        // next page is started.
                        getSharedPreferences("userInfo", MODE_PRIVATE).edit().putString("store_in", data.optString("store_in")).commit();
                        toast("店铺开通成功");
                        startActivity(new Intent(ShopApplyActivity.this, ShopMainActivity.class));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String error) {
                // The error string from HttpUtil is shown unchanged for all three steps.
                toast(error);
            }
        });
    }

    private void toast(String text) {
        ToastUtil.showToast(this, text);
    }
}
