/*
 * Edits the text of an event post and up to three pictures, then hands everything back to the
 * caller. The caller passes the text and, for each slot, a display path and an upload path; the
 * finish button returns the same seven values with result code 3. Tapping a picture records its
 * slot in cardFlag and offers gallery, camera or removal. A chosen picture is decoded into a
 * bitmap and a smaller thumbnail file on a worker thread. That thread posts to MyHandler, which
 * uploads the thumbnail and shows the picture in the slot, and the upload reply fills the slot's
 * two paths.
 */
package com.garvora.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.diaolog.CommonDialog;
import com.garvora.app.diaolog.DialogHelper;
import com.garvora.app.httpnew.HttpUtil;
import com.garvora.app.newutils.ScreenUtil;
import com.garvora.app.protocol.SESSION;
import com.braneza.BeeFramework.Utils.FileUtil;
import com.braneza.BeeFramework.Utils.ImageUtils;
import com.braneza.BeeFramework.Utils.StringUtils;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.view.ToastView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//活动内容编辑页面
public class HdContentActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private EditText contentInPut;
    private TextView title;
    private LinearLayout completeLayout;
    private TextView complete;
    private ImageView one;
    private ImageView two;
    private ImageView three;
    private String content = "";

    /**
     * Thumbnail file produced on the worker thread and read by MyHandler as the upload source.
     */
    private File imgFile;
    private CommonDialog dialog;

    /**
     * Slot being edited, 0 to 2, or -1 for none; the remove option, the worker thread and
     * MyHandler all read it later, so each picture action sets it first.
     */
    public int cardFlag = -1;
    /**
     * Path of the thumbnail file written or reused for the current pick.
     */
    private String theThumbnail;
    /**
     * Full-size picture path: set before the camera starts so onActivityResult can find the photo,
     * and replaced by the resolved path after a gallery pick.
     */
    private String theLarge;
    /**
     * Server file names (pic_name) per slot, returned to the caller; an empty string means the
     * slot has no picture.
     */
    private String onePath = "";
    private String twoPath = "";
    private String threePath = "";
    /**
     * Built while the activity object is constructed on the main thread, so the no-argument
     * Handler constructor ties it to the main looper and handleMessage runs there.
     */
    private MyHandler myHandler = new MyHandler();
    /**
     * Server thumbnail names (thumb_name) per slot, used to draw the slot when this screen is
     * opened again.
     */
    private String showPathOne = "";
    private String showPathTwo = "";
    private String showPathThree = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.he_content_activity);

        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Expects all seven string extras; each showPath value must be present, since isEmpty is
        // called on it below.
        content = bundle.getString("content");
        showPathOne = bundle.getString("showPathOne");
        showPathTwo = bundle.getString("showPathTwo");
        showPathThree = bundle.getString("showPathThree");
        onePath = bundle.getString("onePath");
        twoPath = bundle.getString("twoPath");
        threePath = bundle.getString("threePath");
        // An empty display path shows the image_two placeholder; otherwise Glide loads the stored
        // thumbnail into the slot.
        if (showPathOne.isEmpty()) {
            one.setImageResource(R.drawable.image_two);
        } else {
            Glide.with(this).load(showPathOne).into(one);
        }
        if (showPathTwo.isEmpty()) {
            two.setImageResource(R.drawable.image_two);
        } else {
            Glide.with(this).load(showPathTwo).into(two);
        }
        if (showPathThree.isEmpty()) {
            three.setImageResource(R.drawable.image_two);
        } else {
            Glide.with(this).load(showPathThree).into(three);
        }

        contentInPut.setText(content);
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.top_view_back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.top_view_text);
        title.setText("活动发布");

        completeLayout = (LinearLayout) findViewById(R.id.ll_hd_fabu);
        completeLayout.setOnClickListener(this);
        completeLayout.setVisibility(View.VISIBLE);
        complete = (TextView) findViewById(R.id.tv_hd_fabu);
        complete.setText("完成");
        one = (ImageView) findViewById(R.id.imageOne);
        two = (ImageView) findViewById(R.id.imageTwo);
        three = (ImageView) findViewById(R.id.imageThree);
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        contentInPut = (EditText) findViewById(R.id.contentInPut);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.imageOne:
                // The slot is recorded before the dialog opens, because the chosen option then
                // acts on cardFlag.
                cardFlag = 0;
                handleSelectPicture();
                break;
            case R.id.imageTwo:
                cardFlag = 1;
                handleSelectPicture();
                break;
            case R.id.imageThree:
                cardFlag = 2;
                handleSelectPicture();
                break;
            case R.id.ll_hd_fabu:
                ScreenUtil.hide(v, this);
                // The text is read untrimmed; the path values are sent back as they stand after
                // any uploads or removals.
                content = contentInPut.getText().toString();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("content", content);
                bundle.putString("showPathOne", showPathOne);
                bundle.putString("showPathTwo", showPathTwo);
                bundle.putString("showPathThree", showPathThree);
                bundle.putString("onePath", onePath);
                bundle.putString("twoPath", twoPath);
                bundle.putString("threePath", threePath);
                intent.putExtras(bundle);
                // Result code 3 carries all seven values back, whether or not any of them changed.
                setResult(3, intent);
                // Resets the slot marker to -1, the value that matches no slot.
                cardFlag = -1;
                finish();
                break;
        }
    }

    //图片点击弹窗
    private void handleSelectPicture() {
        // The item index from R.array.choose_picture goes straight to goToSelectPicture: 0
        // gallery, 1 camera, 2 remove.
        dialog = DialogHelper.getPinterestDialogCancelable(this);
        dialog.setTitle(R.string.choose_picture);
        dialog.setNegativeButton(R.string.cancle, null);
        dialog.setItemsWithoutChk(getResources().getStringArray(R.array.choose_picture),
                new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        dialog.dismiss();
                        goToSelectPicture(position);
                    }
                });
        dialog.show();
    }

    private void goToSelectPicture(int position) {
        switch (position) {
            case 0:
                // Below API 19 a generic content chooser is used; from 19 on, the picker reads the
                // MediaStore external images collection. Both return with request code 0.
                if (Build.VERSION.SDK_INT < 19) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
                }
                break;
            case 1:
                String path = "";
                // The camera path is set only when external storage is mounted; otherwise path
                // stays empty and no camera is started.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/iweilai/Camera/";
                    File savedir = new File(path);
                    if (!savedir.exists()) {
                        savedir.mkdirs();
                    }
                }

                if (!StringUtils.isEmpty(path)) {
                    // The photo's file name is built from the current time down to the second.
                    String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                            .format(new Date());
                    String fileName = "iweilai_" + timeStamp + ".jpg";
                    File out = new File(path, fileName);
                    Uri uri = Uri.fromFile(out);
                    // theLarge is recorded now because the camera writes to this file and returns
                    // no path; onActivityResult reads it for request code 1.
                    theLarge = path + fileName;// 该照片的绝对路径
                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, 1);
                }
                break;
            case 2:
                // Removal only clears the current slot's two paths and shows the add_imgss
                // drawable; nothing is sent to the server.
                switch (cardFlag) {
                    case 0:
                        one.setImageResource(R.drawable.add_imgss);
                        onePath = "";
                        showPathOne = "";
                        break;
                    case 1:
                        two.setImageResource(R.drawable.add_imgss);
                        twoPath = "";
                        showPathTwo = "";
                        break;
                    case 2:
                        three.setImageResource(R.drawable.add_imgss);
                        threePath = "";
                        showPathThree = "";
                        break;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful gallery (0) and camera (1) results are handled, and the decoding and
        // file work runs on a new thread rather than the main one.
        if (resultCode == RESULT_OK && (requestCode == 0 || requestCode == 1)) {
            new Thread() {
                private String selectedImagePath;

                public void run() {
                    Bitmap bitmap = null;
                    if (requestCode == 0) {
                        // A gallery result with no data ends the thread with nothing shown.
                        if (data == null) {
                            return;
                        }
                        Uri selectedImageUri = ImageUtils.getUri(HdContentActivity.this, data);
                        if (selectedImageUri != null) {
                            selectedImagePath = ImageUtils.getImagePath(selectedImageUri, HdContentActivity.this);
                        }
                        // When the Uri yields no file path, theLarge is cleared and the bitmap
                        // comes from loadPicasaImageFromGalley instead.
                        if (selectedImagePath != null) {
                            theLarge = selectedImagePath;
                        } else {
                            theLarge = null;
                            bitmap = ImageUtils.loadPicasaImageFromGalley(selectedImageUri, HdContentActivity.this);
                        }
                        // When isMethodsCompat accepts ECLAIR_MR1 and a file name is found, the
                        // bitmap is replaced by the MediaStore micro thumbnail lookup for that
                        // name.
                        if (GarvoRaApp
                                .isMethodsCompat(android.os.Build.VERSION_CODES.ECLAIR_MR1)) {
                            String imaName = FileUtil.getFileName(theLarge);
                            if (imaName != null) {
                                bitmap = ImageUtils.loadImgThumbnail(HdContentActivity.this, imaName, MediaStore.Images.Thumbnails.MICRO_KIND);
                            }
                        }
                        // Fallback: decode the file itself through loadImgThumbnail with the
                        // arguments 100 and 100.
                        if (bitmap == null
                                && !StringUtils.isEmpty(theLarge)) {
                            bitmap = ImageUtils
                                    .loadImgThumbnail(theLarge, 100, 100);
                        }
                    } else if (requestCode == 1
                            && 0 == 0) {
                        if (!StringUtils.isEmpty(theLarge)) {
                            bitmap = ImageUtils
                                    .loadImgThumbnail(theLarge, 100, 100);
                        }
                    }

                    // Both a bitmap and a file path are required; a gallery picture with no file
                    // path (theLarge cleared above) stops here, so the handler only runs with a
                    // non-empty theLarge.
                    if (bitmap != null && !StringUtils.isEmpty(theLarge)) {
                        // 存大图
                        String path = Environment.getExternalStorageDirectory()
                                .getAbsolutePath() + "/iweilai/Camera/";
                        File savedir = new File(path);
                        if (!savedir.exists()) {
                            savedir.mkdirs();
                        }
                        String largeFileName = FileUtil.getFileName(theLarge);
                        String largeFilePath = path + largeFileName;
                        // A picked file whose name already starts with thumb_ and that exists in
                        // the picture folder is used as the thumbnail directly.
                        if (largeFileName.startsWith("thumb_") && new File(largeFilePath).exists()) {
                            theThumbnail = largeFilePath;
                            imgFile = new File(theThumbnail);
                        } else {
                            // 存小图
                            String thumbFileName = "thumb_" + cardFlag + largeFileName;
                            theThumbnail = path + thumbFileName;
                            File file = new File(theThumbnail);
                            if (file.exists()) {
                                imgFile = new File(theThumbnail);
                            } else {
                                try {
                                    // The thumbnail is written from theLarge with the arguments
                                    // 800 and 80; if this throws, the thread ends and nothing is
                                    // uploaded or shown.
                                    ImageUtils.createImageThumbnail(HdContentActivity.this,
                                            theLarge, theThumbnail, 800, 80);
                                    imgFile = new File(theThumbnail);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    return;
                                }
                            }
                        }
                        // The bitmap goes in msg.obj, but the handler reads imgFile, theLarge and
                        // cardFlag instead of the message contents.
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = bitmap;
                        myHandler.sendMessage(msg);
                    }
                }

                ;
            }.start();
        }
    }

    //将照片加载到手机后进行上传
    private void UpActHeadImage(String type, String imgpath) {
        String path = "https://www.app-backend.example/mobile/index.php?";
        // type is the slot number as text, e.g. "1"; parsing it into a final local keeps the reply
        // bound to that slot even if cardFlag changes before the reply arrives.
        final int slot = Integer.parseInt(type);
        HashMap<String, Object> map = new HashMap<>();
        map.put("act", "member_index");
        map.put("op", "uploadevent");
        map.put("key", SESSION.getInstance().sid);
        map.put("type", type);
        // The thumbnail file from the worker thread is what gets uploaded, not the full-size
        // picture.
        map.put("file", new File(imgpath));
        HttpUtil.sendPostRequest(path, map, null, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object result) {
                Log.e("aaa", result.toString());
                JSONObject json = null;
                try {
                    json = new JSONObject(result.toString());
                    // Expected reply: a status object with succeed and error_code and, on success,
                    // a data object with pic_name and thumb_name.
                    JSONObject status = json.optJSONObject("status");
                    int succeed = status.optInt("succeed");
                    int error_code = status.optInt("error_code");
                    // On success the slot's upload path gets pic_name and its display path gets
                    // thumb_name; finishing returns these values.
                    if (succeed == 1) {
                        JSONObject data = json.optJSONObject("data");
                        String headImagePath = data.optString("pic_name");
                        switch (slot) {
                            case 0:
                                showPathOne = data.optString("thumb_name");
                                onePath = headImagePath;
                                break;
                            case 1:
                                showPathTwo = data.optString("thumb_name");
                                twoPath = headImagePath;
                                break;
                            case 2:
                                showPathThree = data.optString("thumb_name");
                                threePath = headImagePath;
                                break;
                        }
                    } else if (error_code == 400) {
                        String error = status.optString("error_desc");
                        ToastView toast = new ToastView(HdContentActivity.this, error);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastView toast = new ToastView(HdContentActivity.this, "操作失败");
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void onFailed(String error) {
                // A failed request leaves the slot's stored paths unchanged, even though the slot
                // already shows the new picture.
                ToastView toast = new ToastView(HdContentActivity.this, "操作失败");
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    class MyHandler extends Handler {
        public MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The upload starts before the preview is drawn; cardFlag is read at this moment, so
            // it names the slot current when the message is handled.
            UpActHeadImage(cardFlag + "", imgFile.getAbsolutePath());
            // The slot shows the full local picture from theLarge, not the server thumbnail.
            switch (cardFlag) {
                case 0:
                    Glide.with(HdContentActivity.this).load(theLarge).into(one);
                    break;
                case 1:
                    Glide.with(HdContentActivity.this).load(theLarge).into(two);
                    break;
                case 2:
                    Glide.with(HdContentActivity.this).load(theLarge).into(three);
                    break;
            }
        }
    }
}
