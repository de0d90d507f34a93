/*
 * Collects two text fields and up to eight images for the goods item named by the goods_id extra,
 * uploads each image as soon as it is chosen, and then submits the texts with the server names of
 * the uploaded images. Tapping an image slot records its index in cardFlag and opens a chooser to
 * pick from the album, take a photo or clear the slot. A chosen picture is turned into a thumbnail
 * file on a worker thread, which then posts to handler; handler runs on the main thread and sends
 * imgFile through GoodsModel.applyImage. OnMessageResponse receives both the image uploads and the
 * final submission. It stores each returned image name in the slot given by uploadSlot, and once
 * the submission succeeds it moves on to ProcAddAuthorActivity.
 */
package com.garvora.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.diaolog.CommonDialog;
import com.garvora.app.diaolog.DialogHelper;
import com.garvora.app.model.GoodsModel;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.protocol.STATUS;
import com.braneza.BeeFramework.Utils.FileUtil;
import com.braneza.BeeFramework.Utils.ImageUtils;
import com.braneza.BeeFramework.Utils.StringUtils;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcAddCreatorActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
    /**
     * Request codes for startActivityForResult; onActivityResult handles only ACTION_TYPE_ALBUM
     * and ACTION_TYPE_PHOTO.
     */
    public static final int ACTION_TYPE_ALBUM = 0;
    public static final int ACTION_TYPE_PHOTO = 1;
    public static final int ACTION_TYPE_RECORD = 2;
    public static final int ACTION_TYPE_TOPIC = 3;
    LinearLayout turnBtn;
    private EditText detail1;
    private EditText detail2;
    private ImageView m_img, m_img1,m_img2,m_img3,m_img4,m_img5,m_img6,m_img7;
    private ImageView back;
    private Button apply_btn;
    public GoodsModel dataModel;
    /**
     * Server image name for slot 0, paired with m_img1_url..m_img7_url below for slots 1 to 7;
     * each stays null until its slot uploads and becomes an empty string when the slot is cleared.
     */
    private String m_img_url;
    private TextView title;
    /**
     * The thumbnail file the worker thread prepares and the handler uploads.
     */
    private File imgFile;
    /**
     * theLarge is the full-size source path. It is written on the main thread before a camera shot
     * and on the worker thread for an album pick; theThumbnail is the scaled copy derived from it.
     */
    private String theThumbnail, theLarge;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    public static final String FROM_IMAGEPAGE_KEY = "from_image_page";
    /**
     * Index of the image slot being edited, from 0 to 7, in the order detail1_face1..4 then
     * detail2_face1..4. It is -1 until a slot is tapped. Each upload records this slot in uploadSlot when
     * it is sent, and its response is written to that slot.
     */
    public int cardFlag = -1;
    /**
     * OnMessageResponse reads this rather than cardFlag, so tapping another slot after an upload
     * is sent does not redirect that upload's reply.
     */
    private int uploadSlot = -1;
    String goods_id;
    private String m_img1_url,m_img2_url,m_img3_url,m_img4_url,m_img5_url,m_img6_url,m_img7_url;

    /**
     * The field is initialised while the activity is built on the main thread, so the no-argument
     * Handler delivers to the main looper; the worker thread in onActivityResult posts here to get
     * the upload started on the main thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The worker sends only what 1 with a non-null bitmap. The bitmap is used for nothing
            // beyond this check, because imgFile carries the file to upload.
            if (msg.what == 1 && msg.obj != null) {
                uploadSlot = cardFlag;
                // The slot travels as a decimal string; for example, slot 5 sends "5" along with
                // the thumbnail path.
                dataModel.applyImage(imgFile.getAbsolutePath(),cardFlag+"");

                if(cardFlag==0){
                }else if(cardFlag==1){
                }else if(cardFlag==2){
                }else if(cardFlag==3){
                }else if(cardFlag==4){
                }else if(cardFlag==5){
                }else if(cardFlag==6){
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.proc_add_detail_activity);
        title = (TextView)findViewById(R.id.top_view_text);
        title.setText("创作团队");
        Intent intent = getIntent();
        // goods_id stays null when the extra is absent, and it is passed on unchanged to every
        // request and to the next screen.
        goods_id = intent.getStringExtra("goods_id");
        back = (ImageView)findViewById(R.id.top_view_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseKeyBoard();
                finish();
            }
        });

        // Skips this step: opens ProcAddAuthorActivity with the same goods_id without submitting
        // anything, then finishes so Back does not return here.
        turnBtn = (LinearLayout) findViewById(R.id.turn_btn);
        turnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CloseKeyBoard();
                Intent intent = new Intent(ProcAddCreatorActivity.this, ProcAddAuthorActivity.class);
                intent.putExtra("goods_id", goods_id);
                startActivity(intent);
                finish();
            }
        });
        apply_btn = (Button)findViewById(R.id.app_btn);
        apply_btn.setText("下一步（3/6）");

        apply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doOprate();
            }
        });

        // The eight views map to slots 0 to 7 in this order. onClick, goToSelectPicture and
        // OnMessageResponse each repeat this mapping, so a new slot has to be added to all three.
        m_img = (ImageView)findViewById(R.id.detail1_face1);
        m_img1 = (ImageView)findViewById(R.id.detail1_face2);
        m_img2 = (ImageView)findViewById(R.id.detail1_face3);
        m_img3 = (ImageView)findViewById(R.id.detail1_face4);
        m_img4 = (ImageView)findViewById(R.id.detail2_face1);
        m_img5 = (ImageView)findViewById(R.id.detail2_face2);
        m_img6 = (ImageView)findViewById(R.id.detail2_face3);
        m_img7 = (ImageView)findViewById(R.id.detail2_face4);

        m_img.setOnClickListener(this);
        m_img1.setOnClickListener(this);
        m_img2.setOnClickListener(this);
        m_img3.setOnClickListener(this);
        m_img4.setOnClickListener(this);
        m_img5.setOnClickListener(this);
        m_img6.setOnClickListener(this);
        m_img7.setOnClickListener(this);


        detail1 = (EditText)findViewById(R.id.detail1);
        detail2 = (EditText)findViewById(R.id.detail2);

        // dataModel is created once per instance, and this activity registers as its listener, so
        // replies to both applyImage and applyCreater arrive in OnMessageResponse.
        if(dataModel == null){
            dataModel = new GoodsModel(this);
        }
        dataModel.addResponseListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail1_face1:
                cardFlag = 0;
                handleSelectPicture();
                break;

            case R.id.detail1_face2:
                cardFlag = 1;
                handleSelectPicture();
                break;
            case R.id.detail1_face3:
                cardFlag = 2;
                handleSelectPicture();
                break;
            case R.id.detail1_face4:
                cardFlag = 3;
                handleSelectPicture();
                break;
            case R.id.detail2_face1:
                cardFlag = 4;
                handleSelectPicture();
                break;

            case R.id.detail2_face2:
                cardFlag = 5;
                handleSelectPicture();
                break;

            case R.id.detail2_face3:
                cardFlag = 6;
                handleSelectPicture();
                break;

            case R.id.detail2_face4:
                cardFlag = 7;
                handleSelectPicture();
                break;
            default:
                break;
        }
    }

    /**
     * Sends both texts as entered, with all eight image names in slot order; a slot that never
     * uploaded sends null and a cleared slot sends an empty string. The result is handled in
     * OnMessageResponse.
     */
    public void doOprate(){


        String detailone = detail1.getText().toString();
        String detailtwo = detail2.getText().toString();
        dataModel.applyCreater(goods_id,detailone,detailtwo,m_img_url,m_img1_url,m_img2_url,m_img3_url,m_img4_url,m_img5_url,m_img6_url,m_img7_url);
        CloseKeyBoard();

    }

    /**
     * Only RESULT_OK results for the album or camera codes are processed. Decoding and file
     * writing run on a new thread, and the result comes back through handler.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ACTION_TYPE_ALBUM || requestCode == ACTION_TYPE_PHOTO) {
                new Thread() {
                    private String selectedImagePath;

                    @Override
                    public void run() {
                        boolean endsDuffix = false;
                        Bitmap bitmap = null;
                        if (requestCode == ACTION_TYPE_ALBUM) {
                            if (data == null){
                                return;
                            }
                            // A null Uri leaves selectedImagePath null, which sends the pick to
                            // the decoding fallback below.
                            Uri selectedImageUri = data.getData();
                            if (selectedImageUri != null) {
                                selectedImagePath = ImageUtils.getImagePath(selectedImageUri, ProcAddCreatorActivity.this);
                            }
                            // A gallery item without a resolvable file path is decoded directly
                            // and written to a file that then serves as theLarge.
                            if (selectedImagePath != null){
                                theLarge = selectedImagePath;
                            } else {
                                bitmap = ImageUtils.loadPicasaImageFromGalley(selectedImageUri, ProcAddCreatorActivity.this);
                                if (bitmap == null) {
                                    return;
                                }
                                // The current millisecond time in the name keeps repeated picks
                                // from overwriting one another in the cache directory.
                                File picked = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + ".png");
                                try {
                                    FileOutputStream out = new FileOutputStream(picked);
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                    out.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // If the write fails, nothing is uploaded and the slot keeps
                                    // its previous image.
                                    return;
                                }
                                theLarge = picked.getAbsolutePath();
                            }
                            // When GarvoRaApp.isMethodsCompat accepts ECLAIR_MR1, a micro
                            // thumbnail is looked up by file name; if that yields no bitmap, the
                            // file at theLarge is decoded with the arguments 100 and 100 instead.
                            if (GarvoRaApp.isMethodsCompat(android.os.Build.VERSION_CODES.ECLAIR_MR1)) {
                                String imaName = FileUtil.getFileName(theLarge);
                                if(imaName != null) {
                                    bitmap = ImageUtils.loadImgThumbnail(ProcAddCreatorActivity.this, imaName, MediaStore.Images.Thumbnails.MICRO_KIND);
                                }
                            }
                            if (bitmap == null && !StringUtils.isEmpty(theLarge)){
                                bitmap = ImageUtils.loadImgThumbnail(theLarge, 100, 100);
                            }
                            endsDuffix = true;
                        } else if (requestCode == ACTION_TYPE_PHOTO) {
                            if (!endsDuffix && !StringUtils.isEmpty(theLarge)){
                                bitmap = ImageUtils.loadImgThumbnail(theLarge, 100, 100);
                            }
                        }

                        // A null bitmap, such as one from an unreadable file, ends the thread with
                        // nothing uploaded. Otherwise the thumbnail goes into /iweilai/Camera/ on
                        // external storage, which is created if it is missing.
                        if (bitmap != null) {
                            String savePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                                    + "/iweilai/Camera/";
                            File savedir = new File(savePath);
                            if (!savedir.exists()) {
                                savedir.mkdirs();
                            }
                            String largeFileName = FileUtil.getFileName(theLarge);
                            String largeFilePath = savePath + largeFileName;
                            // If the source is already a thumb_ file in that directory, it is
                            // uploaded as is instead of getting another prefix.
                            if (largeFileName.startsWith("thumb_") && new File(largeFilePath).exists()) {
                                theThumbnail = largeFilePath;
                                imgFile = new File(theThumbnail);
                            } else {
                                // Otherwise the name gets the prefix thumb_ plus the slot index:
                                // slot 2 with photo.jpg gives thumb_2photo.jpg. An existing file
                                // of that name is reused as is, so the same picture in the same
                                // slot is scaled only once.
                                String thumbFileName = "thumb_"+cardFlag +largeFileName;
                                theThumbnail = savePath + thumbFileName;
                                File file = new File(theThumbnail);
                                if (file.exists()) {
                                    imgFile = new File(theThumbnail);
                                } else {
                                    try {
                                        // Writes a scaled copy of theLarge to theThumbnail with
                                        // the arguments 800 and 80; if this fails, the thread ends
                                        // without uploading.
                                        ImageUtils.createImageThumbnail(ProcAddCreatorActivity.this, theLarge, theThumbnail, 800, 80);
                                        imgFile = new File(theThumbnail);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                }
                            }
                            // Handing off through handler moves the applyImage call back onto the
                            // main thread.
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = bitmap;
                            handler.sendMessage(msg);
                        }
                    }
                }.start();
            }
        }
    }

    public void CloseKeyBoard(){
        InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * GoodsModel calls this for each reply. The URL suffix tells an image upload apart from the
     * final submission, and a reply whose succeed is not 1 changes nothing.
     */
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
            throws JSONException {
        if (url.endsWith(ProtocolConst.PROCIMGUPLOAD)) {
            // On success, pic_name is kept for the later submission and thumb_name is shown in
            // that slot's view; for example, uploadSlot 4 fills m_img4_url and m_img4.
            int slot = uploadSlot;

            STATUS stat = STATUS.fromJson(jo.optJSONObject("status"));
            if (stat.succeed == 1) {
                JSONObject data = jo.optJSONObject("data");
                if(slot==0){
                    m_img_url = data.optString("pic_name");
                    imageLoader.displayImage(data.optString("thumb_name"), m_img, GarvoRaApp.options);
                }else if(slot==1){
                    m_img1_url = data.optString("pic_name");
                    imageLoader.displayImage(data.optString("thumb_name"), m_img1, GarvoRaApp.options);
                }else if(slot==2){
                    m_img2_url = data.optString("pic_name");
                    imageLoader.displayImage(data.optString("thumb_name"), m_img2, GarvoRaApp.options);
                }else if(slot==3){
                    m_img3_url = data.optString("pic_name");
                    imageLoader.displayImage(data.optString("thumb_name"), m_img3, GarvoRaApp.options);
                }else if(slot==4){
                    m_img4_url = data.optString("pic_name");
                    imageLoader.displayImage(data.optString("thumb_name"), m_img4, GarvoRaApp.options);
                }else if(slot==5){
                    m_img5_url = data.optString("pic_name");
                    imageLoader.displayImage(data.optString("thumb_name"), m_img5, GarvoRaApp.options);
                }else if(slot==6){
                    m_img6_url = data.optString("pic_name");
                    imageLoader.displayImage(data.optString("thumb_name"), m_img6, GarvoRaApp.options);
                }else if(slot==7){
                    m_img7_url = data.optString("pic_name");
                    imageLoader.displayImage(data.optString("thumb_name"), m_img7, GarvoRaApp.options);
                }


            }

        }else if (url.endsWith(ProtocolConst.PROCCREATEUPLOAD)) {
            STATUS stat = STATUS.fromJson(jo.optJSONObject("status"));
            if (stat.succeed == 1) {
                ToastView toast = new ToastView(this, "创作团队上传成功!");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // A successful submission continues to ProcAddAuthorActivity with the same
                // goods_id, and this screen finishes.
                Intent intent = new Intent(ProcAddCreatorActivity.this, ProcAddAuthorActivity.class);
                intent.putExtra("goods_id", goods_id);
                startActivity(intent);
                this.finish();
            }
        }
    }


    /**
     * Opens a cancelable list dialog built from R.array.choose_picture and passes the tapped row's
     * position to goToSelectPicture, so the array's order must match that method's cases 0, 1 and
     * 2.
     */
    private void handleSelectPicture() {
        final CommonDialog dialog = DialogHelper.getPinterestDialogCancelable(this);
        dialog.setTitle(R.string.choose_picture);
        dialog.setNegativeButton(R.string.cancle, null);
        dialog.setItemsWithoutChk(getResources().getStringArray(R.array.choose_picture), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                dialog.dismiss();
                goToSelectPicture(position);
            }
        });
        dialog.show();
    }

    @SuppressLint("NewApi")
    private void goToSelectPicture(int position) {
        // Position 0 picks from the album, 1 takes a photo and 2 clears the slot given by
        // cardFlag.
        switch (position) {
            case 0:
                // Before KitKat the picker uses ACTION_GET_CONTENT, and from KitKat on it uses
                // ACTION_PICK on external images; both return under ACTION_TYPE_ALBUM.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    Intent innerIntent = new Intent();
                    innerIntent.setAction(Intent.ACTION_GET_CONTENT);
                    innerIntent.setType("image/*");
                    Intent wrapperIntent = Intent.createChooser(innerIntent, "选择图片");
                    startActivityForResult(wrapperIntent, ACTION_TYPE_ALBUM);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    Intent wrapperIntent = Intent.createChooser(intent, "选择图片");
                    startActivityForResult(wrapperIntent, ACTION_TYPE_ALBUM);
                }
                break;
            case 1:
                // 判断存储卡是否可以用，可用进行存储
                String savePath = "";
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/iweilai/Camera/";
                    File savedir = new File(savePath);
                    if (!savedir.exists()) {
                        savedir.mkdirs();
                    }
                }
                // 没有挂载SD卡，无法保存文件
                if (StringUtils.isEmpty(savePath)) {
                    return;
                }

                // The photo is named with a second-resolution timestamp. theLarge is set before
                // the camera opens because the camera result's intent is never used to find the
                // file.
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                String fileName = "iweilai_" + timeStamp + ".jpg";// 照片命名
                File out = new File(savePath, fileName);
                Uri uri = Uri.fromFile(out);
                theLarge = savePath + fileName;// 该照片的绝对路径
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, ACTION_TYPE_PHOTO);
                break;
            case 2:
                // Clearing resets the slot's name to an empty string and shows a bundled drawable
                // in its view; no request is sent to the server.
                if(cardFlag==0){
                    m_img_url = "";
                    imageLoader.displayImage("drawable://2130837512", m_img);
                }else if(cardFlag==1){
                    m_img1_url = "";
                    imageLoader.displayImage("drawable://2130837512", m_img1);
                }else if(cardFlag==2){
                    m_img2_url = "";
                    imageLoader.displayImage("drawable://2130837512", m_img2);
                }else if(cardFlag==3){
                    m_img3_url = "";
                    imageLoader.displayImage("drawable://2130837512", m_img3);
                }else if(cardFlag==4){
                    m_img4_url = "";
                    imageLoader.displayImage("drawable://2130837512", m_img4);
                }else if(cardFlag==5){
                    m_img5_url = "";
                    imageLoader.displayImage("drawable://2130837512", m_img5);
                }else if(cardFlag==6){
                    m_img6_url = "";
                    imageLoader.displayImage("drawable://2130837512", m_img6);
                }else if(cardFlag==7){
                    m_img7_url = "";
                    imageLoader.displayImage("drawable://2130837512", m_img7);
                }


                break;
            default:
                break;
        }
    }
}
