/*
 * Collects one step of a goods application: two text fields plus up to eight pictures, four for
 * each field, which are uploaded one at a time and then submitted together. Tapping a picture slot
 * records its index in cardFlag, offers album, camera or clear, and the chosen image is compressed
 * on a worker thread. The handler then uploads it on the main thread, and OnMessageResponse writes
 * the returned name and thumbnail into the slot that uploadFlag points at. cardFlag, theLarge and
 * imgFile carry the pick across the picker, the worker thread and the handler, so each pick must
 * finish before the next starts. The apply button sends the texts and all eight names through
 * GoodsModel, and a successful reply opens ProcAddNeedKnowActivity with the same goods_id.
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
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for all eight picture slots and as the BusinessResponse that
 * receives both the image-upload and the submission replies from GoodsModel.
 */
public class ProcAddAuthorActivity extends BaseActivity implements View.OnClickListener,BusinessResponse {
    /**
     * Picture slots by index: m_img to m_img3 are slots 0 to 3 under detail1, and m_img4 to m_img7
     * are slots 4 to 7 under detail2.
     */
    private ImageView m_img;
    private ImageView m_img1;
    private ImageView m_img2;
    private ImageView m_img3;
    private ImageView m_img4;
    private ImageView m_img5;
    private ImageView m_img6;
    private ImageView m_img7;
    /**
     * Server picture name per slot, taken from pic_name on a successful upload. It is null until
     * then and "" after the slot is cleared, and it is passed to applyAuthor as it stands.
     */
    private String m_img_url;
    private String m_img1_url;
    private String m_img2_url;
    private String m_img3_url;
    private String m_img4_url;
    private String m_img5_url;
    private String m_img6_url;
    private String m_img7_url;
    private EditText detail1;
    private EditText detail2;
    LinearLayout turnBtn;
    private TextView title;
    private ImageView back;
    private Button apply_btn;
    public static final String FROM_IMAGEPAGE_KEY = "from_image_page";
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Compressed file written by the worker thread in onActivityResult and read by the handler
     * when it starts the upload.
     */
    private File imgFile;
    /**
     * Index of the slot the current pick is for: 0 to 3 are the detail1 faces, 4 to 7 the detail2
     * faces, and -1 means none yet. It is read later by the background thread and the handler,
     * which records it in uploadFlag when the upload starts; OnMessageResponse puts the result in
     * that slot.
     */
    public int cardFlag=-1;
    /**
     * Slot that the upload in flight belongs to, copied from cardFlag by the handler and read by
     * OnMessageResponse to place the result.
     */
    private int uploadFlag=-1;
    /**
     * ACTION_TYPE_ALBUM and ACTION_TYPE_PHOTO are the request codes passed to
     * startActivityForResult and checked in onActivityResult.
     */
    public static final int ACTION_TYPE_ALBUM = 0;
    public static final int ACTION_TYPE_PHOTO = 1;
    public static final int ACTION_TYPE_RECORD = 2;
    public static final int ACTION_TYPE_TOPIC = 3;
    /**
     * Full-size image path. For the camera it is chosen before launch, so it is saved in
     * onSaveInstanceState to survive this activity being recreated while the camera runs.
     */
    private String theLarge;
    /**
     * Path of the compressed copy inside the Camera save folder.
     */
    private String theThumbnail;
    String goods_id;
    public GoodsModel dataModel;
    /*
    *************************************************************************************************************
		onCreate
	*************************************************************************************************************
	*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending photo path and target slot; without this, a camera result arriving
        // after recreation would have no file and no slot.
        if (savedInstanceState != null) {
            theLarge = savedInstanceState.getString("theLarge");
            cardFlag = savedInstanceState.getInt("cardFlag", -1);
        }
        setContentView(R.layout.proc_add_detail_activity);
        title = (TextView) findViewById(R.id.top_view_text);
        title.setText("获奖记录");
        // goods_id is forwarded to the next step and sent with the submission.
        goods_id = getIntent().getStringExtra("goods_id");
        back = (ImageView) findViewById(R.id.top_view_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseKeyBoard();
                finish();
            }
        });
        turnBtn = (LinearLayout) findViewById(R.id.turn_btn);
        // Moves to the next step without submitting anything entered here.
        turnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseKeyBoard();
                Intent in=new Intent(ProcAddAuthorActivity.this,ProcAddNeedKnowActivity.class);
                in.putExtra("goods_id", goods_id);
                startActivity(in);
                finish();
            }
        });
        // Submits the step; moving on only happens after a successful reply in OnMessageResponse.
        apply_btn=(Button)findViewById(R.id.app_btn);
        apply_btn.setText("下一步（4/6）");
        apply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doOprate();
            }
        });
        m_img = (ImageView) findViewById(R.id.detail1_face1);
        m_img1 = (ImageView) findViewById(R.id.detail1_face2);
        m_img2 = (ImageView) findViewById(R.id.detail1_face3);
        m_img3 = (ImageView) findViewById(R.id.detail1_face4);
        m_img4 = (ImageView) findViewById(R.id.detail2_face1);
        m_img5 = (ImageView) findViewById(R.id.detail2_face2);
        m_img6 = (ImageView) findViewById(R.id.detail2_face3);
        m_img7 = (ImageView) findViewById(R.id.detail2_face4);
        m_img.setOnClickListener(this);
        m_img1.setOnClickListener(this);
        m_img2.setOnClickListener(this);
        m_img3.setOnClickListener(this);
        m_img4.setOnClickListener(this);
        m_img5.setOnClickListener(this);
        m_img6.setOnClickListener(this);
        m_img7.setOnClickListener(this);
        detail1=(EditText)findViewById(R.id.detail1);
        detail2=(EditText)findViewById(R.id.detail2);
        // Registering here routes both upload and submission replies to OnMessageResponse.
        if (dataModel == null) {
            dataModel = new GoodsModel(this);
        }
        dataModel.addResponseListener(this);
    }
    /**
     * 按扭的监听器，以便接收用户的操作
     */
    @Override
    public void onClick(View v) {
        // The slot index must be set before the dialog opens, because the picker result, the
        // handler and the clear option all read cardFlag later.
        switch (v.getId()){
            case R.id.detail1_face1:
                cardFlag=0;
                handleSelectPicture();
                break;
            case R.id.detail1_face2:
                cardFlag=1;
                handleSelectPicture();
                break;
            case R.id.detail1_face3:
                cardFlag=2;
                handleSelectPicture();
                break;
            case R.id.detail1_face4:
                cardFlag=3;
                handleSelectPicture();
                break;
            case R.id.detail2_face1:
                cardFlag=4;
                handleSelectPicture();
                break;
            case R.id.detail2_face2:
                cardFlag=5;
                handleSelectPicture();
                break;
            case R.id.detail2_face3:
                cardFlag=6;
                handleSelectPicture();
                break;
            case R.id.detail2_face4:
                cardFlag=7;
                handleSelectPicture();
                break;
        }
    }
    /**
     * Sends both texts and all eight names in slot order. Slots never filled go as null and
     * cleared ones as "". The outcome arrives in OnMessageResponse.
     */
    public void doOprate() {
        String detailone=detail1.getText().toString();
        String detailtwo=detail2.getText().toString();
        dataModel.applyAuthor(goods_id, detailone, detailtwo, m_img_url,m_img1_url,m_img2_url,m_img3_url,m_img4_url,m_img5_url,m_img6_url,m_img7_url);
        CloseKeyBoard();
    }
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the slot and its stored name unchanged.
        if (resultCode==RESULT_OK){
            if (requestCode==ACTION_TYPE_ALBUM || requestCode==ACTION_TYPE_PHOTO) {
                // Decoding and compressing run off the main thread. The result is posted to the
                // handler so that the upload starts on the main thread.
                new Thread() {
                    private String selectedImagePath;
                    @Override
                    public void run() {
                        Bitmap bitmap = null;
                        // Album result: the image path is resolved from the returned Uri, and a
                        // preview bitmap is then tried in the order media-store micro thumbnail,
                        // Uri decode, then 100 by 100 file decode.
                        if (requestCode == ACTION_TYPE_ALBUM) { // 来自相册
                            if (data == null) {
                                return;
                            }
                            Uri selectedImageUri = data.getData();
                            if (selectedImageUri != null) {
                                selectedImagePath = ImageUtils.getImagePath(selectedImageUri, ProcAddAuthorActivity.this);
                            }
                            // A resolvable file path becomes theLarge. Otherwise the image is
                            // loaded straight from the Uri, and theLarge is cleared.
                            if (selectedImagePath != null) {
                                theLarge = selectedImagePath;
                            } else {
                                theLarge = null;
                                bitmap = ImageUtils.loadPicasaImageFromGalley(selectedImageUri, ProcAddAuthorActivity.this);
                            }
                            // On supported API levels, first tries the media store's micro
                            // thumbnail, looked up by the file name of theLarge.
                            if (GarvoRaApp.isMethodsCompat(
                                    android.os.Build.VERSION_CODES.ECLAIR_MR1) && !StringUtils.isEmpty(theLarge)) {
                                String imaName = FileUtil.getFileName(theLarge);
                                if (imaName != null)
                                    bitmap = ImageUtils.loadImgThumbnail(ProcAddAuthorActivity.this, imaName,
                                            MediaStore.Images.Thumbnails.MICRO_KIND);
                            }
                            // Fallback preview decoded from the file itself at 100 by 100 when no
                            // thumbnail was found.
                            if (bitmap == null && !StringUtils.isEmpty(theLarge))
                                bitmap = ImageUtils.loadImgThumbnail(theLarge, 100, 100);
                        } else if (requestCode == ACTION_TYPE_PHOTO) { // 来自相机
                            bitmap = null;
                            if (bitmap == null && !StringUtils.isEmpty(theLarge))
                                bitmap = ImageUtils.loadImgThumbnail(theLarge, 100, 100);
                        }
                        // Without a preview bitmap or a file path nothing is uploaded and no
                        // message is sent.
                        if (bitmap != null && !StringUtils.isEmpty(theLarge)) {
                            // Compressed copies are kept in a Camera folder on external storage,
                            // which is created if it is missing.
                            String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/iweilai/Camera/";
                            File savedir = new File(savePath);
                            if (!savedir.exists()) {
                                savedir.mkdirs();
                            }
                            String largeFileName = FileUtil.getFileName(theLarge);
                            String largeFilePath = savePath + largeFileName;
                            // If the picked file is already a thumb_ copy in this folder, it is
                            // uploaded as is instead of being compressed again.
                            if (largeFileName.startsWith("thumb_") && new File(largeFilePath).exists()) { // 如果是已存在的缩略图
                                theThumbnail = largeFilePath;
                                imgFile = new File(theThumbnail);
                            } else {
                                // The slot index is part of the name, so picking a.jpg for slot 2
                                // gives thumb_2a.jpg. The same picture in another slot gets its
                                // own copy, and picking it again for slot 2 reuses the existing
                                // file.
                                String thumbFileName = "thumb_"+cardFlag + largeFileName;
                                theThumbnail = savePath + thumbFileName;

                                if (new File(theThumbnail).exists()) { // 如果是已存在的缩略图
                                    imgFile = new File(theThumbnail);
                                } else {
                                    try {
                                        // If this throws, nothing is uploaded and no message is
                                        // sent.
                                        ImageUtils.createImageThumbnail(ProcAddAuthorActivity.this, theLarge, theThumbnail, 800, 80); // 压缩图片
                                        imgFile = new File(theThumbnail);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                }
                            }
                            // what 1 with the bitmap as obj is the only message the handler acts
                            // on. The bitmap is not shown here; the slot later displays the
                            // server's thumbnail.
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
    /**
     * Created with the activity on the main thread, so handleMessage runs there, where the upload
     * request and later view updates happen.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && msg.obj != null) {
                // The slot index is sent as a string with the compressed file; the reply is
                // matched back by uploadFlag, not by this value.
                uploadFlag=cardFlag;
                // The slot travels as text, so slot 5 is sent as "5".
                dataModel.applyImage(imgFile.getAbsolutePath(), cardFlag+"");
                switch(cardFlag){
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        break;
                    case 7:
                        break;
                }
            }
        }
    };
    public void CloseKeyBoard(){
        InputMethodManager imm = (InputMethodManager)getSystemService(
                INPUT_METHOD_SERVICE);
    }
    /*
    *************************************************************************************************************
		onDestroy
	*************************************************************************************************************
	*/
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Pairs with the restore in onCreate: keeps the pending camera path and slot across
     * recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("theLarge", theLarge);
        outState.putInt("cardFlag", cardFlag);
    }
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // The two requests are told apart by the ending of the request URL.
        if(url.endsWith(ProtocolConst.PROCIMGUPLOAD)){
            STATUS state = STATUS.fromJson(jo.optJSONObject("status"));
            // On a failed status nothing changes: the slot keeps its old name and picture and no
            // message is shown.
            if (state.succeed == 1) {
                JSONObject data = jo.optJSONObject("data");
                // For example, uploadFlag 3 stores pic_name in m_img3_url and loads thumb_name
                // into m_img3. An uploadFlag of -1 matches no branch, so the reply is ignored.
                if(uploadFlag==0){
                    m_img_url=data.optString("pic_name");
                    imageLoader.displayImage(data.optString("thumb_name"), m_img, GarvoRaApp.options);
                }else if(uploadFlag==1)  {
                    m_img1_url=data.optString("pic_name");
                    imageLoader.displayImage(data.optString("thumb_name"), m_img1, GarvoRaApp.options);
                }
                else if(uploadFlag==2)  {
                    m_img2_url=data.optString("pic_name");
                    imageLoader.displayImage(data.optString("thumb_name"), m_img2, GarvoRaApp.options);
                }
                else if(uploadFlag==3)  {
                    m_img3_url=data.optString("pic_name");
                    imageLoader.displayImage(data.optString("thumb_name"), m_img3, GarvoRaApp.options);
                }
                else if(uploadFlag==4)  {
                    m_img4_url=data.optString("pic_name");
                    imageLoader.displayImage(data.optString("thumb_name"), m_img4, GarvoRaApp.options);
                }
                else if(uploadFlag==5)  {
                    m_img5_url=data.optString("pic_name");
                    imageLoader.displayImage(data.optString("thumb_name"), m_img5, GarvoRaApp.options);
                }
                else if(uploadFlag==6)  {
                    m_img6_url=data.optString("pic_name");
                    imageLoader.displayImage(data.optString("thumb_name"), m_img6, GarvoRaApp.options);
                }
                else if(uploadFlag==7)  {
                    m_img7_url=data.optString("pic_name");
                    imageLoader.displayImage(data.optString("thumb_name"), m_img7, GarvoRaApp.options);
                }
            }
        }else if(url.endsWith(ProtocolConst.PROCAUTHORUPLOAD)){
            // On success the user is told, the next step opens with the same goods_id and this
            // screen closes. On failure the user stays here with everything entered kept.
            STATUS state = STATUS.fromJson(jo.optJSONObject("status"));
            if (state.succeed == 1) {
                ToastView toast = new ToastView(this, "获奖记录上传成功!");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                Intent in=new Intent(this,ProcAddNeedKnowActivity.class);
                in.putExtra("goods_id", goods_id);
                startActivity(in);
                finish();
            }
        }
    }
    /**
     * Offers the choices from the choose_picture array. The tapped position is passed on as is,
     * and cancelling leaves cardFlag set but starts nothing.
     */
    private void handleSelectPicture() {
        final CommonDialog dialog = DialogHelper.getPinterestDialogCancelable(this);
        dialog.setTitle(R.string.choose_picture);
        dialog.setNegativeButton(R.string.cancle, null);
        dialog.setItemsWithoutChk(this.getResources().getStringArray(R.array.choose_picture), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                goToSelectPicture(position);
            }
        });
        dialog.show();
    }

    /**
     * Position 0 opens the album, 1 the camera and 2 clears the current slot. Any other position
     * does nothing.
     */
    private void goToSelectPicture(int position) {
        switch (position) {
            case 0:
                // Below API 19 the content picker is offered through a chooser; from 19 on the media
                // store picker is used. Both report back as ACTION_TYPE_ALBUM.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");

                    startActivityForResult(Intent.createChooser(intent, "选择图片"), ACTION_TYPE_ALBUM);
                } else {
                    Intent intent = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "选择图片"), ACTION_TYPE_ALBUM);
                }
                break;
            case 1:
                // The camera is only launched when external storage is mounted; otherwise savePath
                // stays empty and the choice has no effect.
                String savePath = "";
                if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                    savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/iweilai/Camera/";
                    File savedir = new File(savePath);
                    if (!savedir.exists()) {
                        savedir.mkdirs();
                    }
                }

                if (!StringUtils.isEmpty(savePath)) {
                    // Names are stamped to the second, so two photos taken in the same second
                    // would share a file name.
                    String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    String largeFileName = "iweilai_" + timeStamp + ".jpg";
                    File out = new File(savePath, largeFileName);
                    Uri uri = Uri.fromFile(out);

                    // Set before launch because the camera returns no path; onActivityResult reads
                    // theLarge to find the photo.
                    theLarge = savePath + largeFileName;

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                    startActivityForResult(intent, ACTION_TYPE_PHOTO);
                }
                break;
            case 2:
                // Clearing sets the slot's name to "", which applyAuthor later sends, and shows
                // the default drawable again. Nothing is sent to the server at this point.
                if(cardFlag==0){
                    m_img_url="";
                    imageLoader.displayImage("drawable://2130837512", m_img);
                }
                else if(cardFlag==1)  {
                    m_img1_url="";
                    imageLoader.displayImage("drawable://2130837512", m_img1);
                }
                else if(cardFlag==2)  {
                    m_img2_url="";
                    imageLoader.displayImage("drawable://2130837512", m_img2);
                }
                else if(cardFlag==3)  {
                    m_img3_url="";
                    imageLoader.displayImage("drawable://2130837512", m_img3);
                }
                else if(cardFlag==4)  {
                    m_img4_url="";
                    imageLoader.displayImage("drawable://2130837512", m_img4);
                }
                else if(cardFlag==5)  {
                    m_img5_url="";
                    imageLoader.displayImage("drawable://2130837512", m_img5);
                }
                else if(cardFlag==6)  {
                    m_img6_url="";
                    imageLoader.displayImage("drawable://2130837512", m_img6);
                }
                else if(cardFlag==7)  {
                    m_img7_url="";
                    imageLoader.displayImage("drawable://2130837512", m_img7);
                }
                break;
            default:
                break;
        }
    }
}
