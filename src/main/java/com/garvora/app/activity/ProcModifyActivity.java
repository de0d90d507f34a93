/*
 * Lets the user edit an existing product and submit the changes in one update request. onCreate
 * asks GoodsModel for the product named by the "goods_id" extra. The detail response fills the
 * text fields, the shipping toggle, the category and up to eight picture slots, and stores the
 * server picture names. Tapping a slot records its index in cardFlag and opens a dialog to pick
 * from the album, take a photo or clear the slot. A picked or taken image is shrunk to a thumbnail
 * on a worker thread, then posted to the main-thread handler, which starts the upload; the upload
 * response writes the returned picture name into that slot. Saving validates the fields, then
 * sends every field, the category ids and all eight picture names; on success it opens the product
 * detail screen and closes this one.
 */
package com.garvora.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.braneza.BeeFramework.Utils.CashierInputFilter;
import com.braneza.BeeFramework.Utils.FileUtil;
import com.braneza.BeeFramework.Utils.ImageUtils;
import com.braneza.BeeFramework.Utils.StringUtil;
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
 * Registers itself as the GoodsModel response listener, so the detail, upload and update replies
 * all arrive in OnMessageResponse, where they are told apart by URL suffix.
 */
public class ProcModifyActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
	private ImageView back;
	private FrameLayout sendLay;
	/**
	 * size, color and caizhi are bound at the end of onCreate, after the detail request has been
	 * started; the detail response writes into them.
	 */
	private EditText procName,sendFee,size,color,caizhi;
	private EditText procPrice,procNums,procJinli;
	private LinearLayout gclay;
	private TextView title,isBaoyoutx,gcTypeTx;
	private ImageView isBaoyou,m_img,m_img1,m_img2,m_img3,m_img4,m_img5,m_img6,m_img7;
	/**
	 * True means shipping is not free: the fee row is shown, the fee is required and checked when
	 * saving, and "1" is sent as the shipping flag.
	 */
	private boolean pushSwitch = false;
	View baoyouline;
	private Button apply_btn;
	/**
	 * theLarge is the path of the full-size image being processed. It is kept in the instance
	 * state so a result that arrives after the activity is recreated can still find the file.
	 * After the detail load, only gcType3 is set, from cat_id; gcType1 and gcType2 are set only by
	 * the category picker.
	 */
	private String theLarge,gcType1,gcType2,gcType3;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Server picture names sent on save, indexed 0..7 like m_img..m_img7. An empty string means
	 * the slot was cleared or never filled.
	 */
	private String  m_img_url = "",m_img1_url = "",m_img2_url = "",m_img3_url = "",m_img4_url = "",m_img5_url = "",m_img6_url = "",m_img7_url = "";
	/**
	 * These values are both dialog positions and request codes. The dialog's clicked position goes
	 * straight into goToSelectPicture, and ALBUM and PHOTO are reused as startActivityForResult
	 * codes. The category picker uses 4, so it never collides with them.
	 */
	public static final int ACTION_TYPE_ALBUM = 0;
	public static final int ACTION_TYPE_PHOTO = 1;
	public static final int ACTION_TYPE_RECORD = 2;
	private String cat_name;
	private File imgFile;
	public int cardFlag = -1;
	public String goods_id;
	private String theThumbnail;
	public GoodsModel dataModel;
	/**
	 * Copy of cardFlag taken when the upload starts. The response is therefore written to the slot
	 * the file was sent for, even if another slot has been tapped since.
	 */
	private int uploadFlag = -1;
	/**
	 * Created as a field of an activity, so it binds to the main looper and handleMessage runs on
	 * the UI thread. The worker thread posts what==1 with the bitmap in obj. The bitmap is only
	 * null-checked; the file that is uploaded is imgFile.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// 上传缩略图
				if (msg.obj != null) {
					uploadFlag = cardFlag;
					// The slot index travels to the server as a string, e.g. slot 3 is sent as
					// "3".
					dataModel.applyImage(imgFile.getAbsolutePath(),""+cardFlag);
				}
			}
		}
	};
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.proc_modify_activity);
        // Restores the pending photo path and slot after recreation. Without this, a camera result
        // would have no path to load.
        if (savedInstanceState != null) {
        	theLarge = savedInstanceState.getString("theLarge");
        	cardFlag = savedInstanceState.getInt("cardFlag", -1);
        }
        title = (TextView) findViewById(R.id.top_view_text);
        title.setText("修改产品");
        back = (ImageView) findViewById(R.id.top_view_back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	CloseKeyBoard();
                finish();
            }
        });
        // When this is null or empty no detail request is made and the form stays blank, but the
        // same value is still sent as the goods id on save.
        goods_id = getIntent().getStringExtra("goods_id");
        m_img = (ImageView) findViewById(R.id.proc_face1);
        m_img1 = (ImageView) findViewById(R.id.proc_face2);
        m_img2 = (ImageView) findViewById(R.id.proc_face3);
        m_img3 = (ImageView) findViewById(R.id.proc_face4);
        m_img4 = (ImageView) findViewById(R.id.proc_face5);
        m_img5 = (ImageView) findViewById(R.id.proc_face6);
        m_img6 = (ImageView) findViewById(R.id.proc_face7);
        m_img7 = (ImageView) findViewById(R.id.proc_face8);
        procName = (EditText) findViewById(R.id.proc_name);
        procPrice = (EditText) findViewById(R.id.proc_price);
        // Only the price field gets this input filter; the shipping fee is checked with
        // StringUtil.isNumer at save time instead.
        InputFilter[] filters = { new CashierInputFilter() };
		procPrice.setFilters(filters);
		
        procNums = (EditText) findViewById(R.id.proc_nums);
        procJinli = (EditText) findViewById(R.id.proc_jinli);
        isBaoyoutx = (TextView) findViewById(R.id.isBaoyoutx);
        isBaoyoutx.setText("包邮");
        isBaoyou = (ImageView) findViewById(R.id.setting_push);
        baoyouline = findViewById(R.id.isbaoyouline);
        gcTypeTx = (TextView) findViewById(R.id.sc_type);
        gclay = (LinearLayout) findViewById(R.id.sc_lay);
        apply_btn = (Button) findViewById(R.id.apply_btn);
        sendLay = (FrameLayout) findViewById(R.id.send_price_lay);
        // Starts hidden to match pushSwitch=false; the detail response may show it again.
        sendLay.setVisibility(View.GONE);
        sendFee = (EditText) findViewById(R.id.send_fee);
        
        apply_btn = (Button) findViewById(R.id.apply_btn);
        apply_btn.setOnClickListener(this);
        isBaoyou.setOnClickListener(this);
        gclay.setOnClickListener(this);
        m_img.setOnClickListener(this);
        m_img1.setOnClickListener(this);
        m_img2.setOnClickListener(this);
        m_img3.setOnClickListener(this);
        m_img4.setOnClickListener(this);
        m_img5.setOnClickListener(this);      
        m_img6.setOnClickListener(this); 
        m_img7.setOnClickListener(this);
        // dataModel is null on each new instance. The listener is added before getGoodsInfo so the
        // reply is delivered here.
        if (dataModel == null) {
			dataModel = new GoodsModel(this);
		}
		dataModel.addResponseListener(this);
        if(goods_id==null||"".equals(goods_id)){
        	
        }else{
    		dataModel.getGoodsInfo(goods_id);
    	}
        
        size = (EditText) findViewById(R.id.size);
        color = (EditText) findViewById(R.id.color);
        caizhi = (EditText) findViewById(R.id.caizhi);

    }

	/**
	 * Handles the shipping toggle, save, the category picker and the eight picture slots by view
	 * id.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_push:
			// Each tap flips pushSwitch and shows or hides the fee row. The detail response
			// applies the same two states, so both places must change together.
			if(pushSwitch){
				pushSwitch = false;
				isBaoyoutx.setText("包邮");
				baoyouline.setVisibility(View.GONE);
				sendLay.setVisibility(View.GONE);
				isBaoyou.setImageResource(R.mipmap.off);
			}else{
				pushSwitch = true;
				isBaoyoutx.setText("不包邮");
				baoyouline.setVisibility(View.VISIBLE);
				sendLay.setVisibility(View.VISIBLE);
				isBaoyou.setImageResource(R.mipmap.no);
			}
			break;
		case R.id.apply_btn:
			String procNameIn = procName.getText().toString();
			String procPriceIn = procPrice.getText().toString();
			String procNumsIn = procNums.getText().toString();
			String procJinliIn = procJinli.getText().toString();
			String sendFeeIn = sendFee.getText().toString();
			// The checks run in order. The first failing one shows a centered toast, and its break
			// leaves the switch, so nothing is sent. The two fee checks apply only when shipping
			// is not free.
			if(StringUtils.isEmpty(procNameIn)){
		    	ToastView toast = new ToastView(this, "请输入产品名称");
		        toast.setGravity(Gravity.CENTER, 0, 0);
		        toast.show();
		        break;
			}
			if(StringUtils.isEmpty(procPriceIn)){
				ToastView toast = new ToastView(this, "请输入产品价格");
		        toast.setGravity(Gravity.CENTER, 0, 0);
		        toast.show();
		        break;
			}
			if(StringUtils.isEmpty(procNumsIn)){
				ToastView toast = new ToastView(this, "请输入产品数量");
		        toast.setGravity(Gravity.CENTER, 0, 0);
		        toast.show();
		        break;
			}
			if(StringUtils.isEmpty(gcTypeTx.getText().toString())){
				ToastView toast = new ToastView(this, "请选择产品分类");
		        toast.setGravity(Gravity.CENTER, 0, 0);
		        toast.show();
		        break;
			}
			if(pushSwitch&&StringUtils.isEmpty(sendFeeIn)){
				ToastView toast = new ToastView(this, "请输入运费");
		        toast.setGravity(Gravity.CENTER, 0, 0);
		        toast.show();
		        break;
			}
			if(pushSwitch&&!StringUtil.isNumer(sendFeeIn)){
				ToastView toast = new ToastView(this, "运费格式不正确");
		        toast.setGravity(Gravity.CENTER, 0, 0);
		        toast.show();
		        break;
			}
			if(size.getText().toString().isEmpty()){
				ToastView toast = new ToastView(this, "请选择产品尺寸");
		        toast.setGravity(Gravity.CENTER, 0, 0);
		        toast.show();
				break;
			}
			if(caizhi.getText().toString().isEmpty()){
				ToastView toast = new ToastView(this, "请选择产品材质");
		        toast.setGravity(Gravity.CENTER, 0, 0);
		        toast.show();
				break;
			}
			if(color.getText().toString().isEmpty()){
				ToastView toast = new ToastView(this, "请选择产品颜色");
		        toast.setGravity(Gravity.CENTER, 0, 0);
		        toast.show();
				break;
			}
			if(size.getText().toString().isEmpty()){
				ToastView toast = new ToastView(this, "请选择产品尺寸");
		        toast.setGravity(Gravity.CENTER, 0, 0);
		        toast.show();
				break;
			}
			if(caizhi.getText().toString().isEmpty()){
				ToastView toast = new ToastView(this, "请选择产品材质");
		        toast.setGravity(Gravity.CENTER, 0, 0);
		        toast.show();
				break;
			}
			if(color.getText().toString().isEmpty()){
				ToastView toast = new ToastView(this, "请选择产品颜色");
		        toast.setGravity(Gravity.CENTER, 0, 0);
		        toast.show();
				break;
			}
			
			// The fee is passed through StringUtil.getPrice even when shipping is free.
			doOprate(procNameIn,procPriceIn,procNumsIn,procJinliIn,StringUtil.getPrice(sendFeeIn),size.getText().toString(),color.getText().toString(),caizhi.getText().toString());
			break;
		case R.id.sc_lay:
			Intent intent = new Intent(this, GoodClassPickActivity.class);
			// The picker's result comes back under request code 4 and fills the category ids and
			// names.
			startActivityForResult(intent, 4);
			overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
			break;
		case R.id.proc_face1:
			// cardFlag 0..7 maps proc_face1..proc_face8 to m_img..m_img7. It stays set until the
			// next tap and is read by the upload (which copies it to uploadFlag for the response) and by
			// the clear action.
			cardFlag = 0;
			handleSelectPicture();
			break;
		case R.id.proc_face2:
			cardFlag = 1;
			handleSelectPicture();
			break;
		case R.id.proc_face3:
			cardFlag = 2;
			handleSelectPicture();
			break;
		case R.id.proc_face4:
			cardFlag = 3;
			handleSelectPicture();
			break;
		case R.id.proc_face5:
			cardFlag = 4;
			handleSelectPicture();
			break;
		case R.id.proc_face6:
			cardFlag = 5;
			handleSelectPicture();
			break;
		case R.id.proc_face7:
			cardFlag = 6;
			handleSelectPicture();
			break;
		case R.id.proc_face8:
			cardFlag = 7;
			handleSelectPicture();
			break;
		default:
			break;
		}
		
	}

	/**
	 * Sends "0" as the shipping flag when shipping is free and "1" otherwise. Picture names go as
	 * they are stored, including empty ones, together with the category ids and cat_name.
	 */
	public void doOprate(String procNameIn,String procPriceIn,String procNumsIn,String procJinliIn,String sendFeeIn,String size,String color,String caizhi){
		CloseKeyBoard();
		String isBo = "";
		if(!pushSwitch){
			isBo = "0";
		}else{
			isBo = "1";
		}
		dataModel.goodUpdateSave(procNameIn, procPriceIn, procNumsIn, procJinliIn, isBo, sendFeeIn, gcType1, gcType2, gcType3,
		gcTypeTx.getText().toString(),m_img_url,m_img1_url,m_img2_url,m_img3_url,m_img4_url,m_img5_url,m_img6_url,m_img7_url,cat_name,"0",goods_id,size,color,caizhi);
	}
	
	/**
	 * The dialog lists R.array.choose_picture. The clicked position is passed on as-is, so the
	 * array's order must match ALBUM=0, PHOTO=1, RECORD=2.
	 */
	private void handleSelectPicture() {
		final CommonDialog dialog = DialogHelper.getPinterestDialogCancelable(this);
		dialog.setTitle(R.string.choose_picture);
		dialog.setNegativeButton(R.string.cancle, null);
		dialog.setItemsWithoutChk(getResources().getStringArray(R.array.choose_picture), new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dialog.dismiss();
				goToSelectPicture(position);
			}
		});

		dialog.show();
	}

	private void goToSelectPicture(int which) {
		switch (which) {
		case ACTION_TYPE_ALBUM:
			int currentapiVersion = android.os.Build.VERSION.SDK_INT;
			// Below API 19 a chooser for picking content is shown. From 19 on, ACTION_PICK on the
			// external MediaStore images is used.
			if (currentapiVersion < android.os.Build.VERSION_CODES.KITKAT) { // 4.4
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(Intent.createChooser(intent, "选择图片"), ACTION_TYPE_ALBUM);
			} else {
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				startActivityForResult(Intent.createChooser(intent, "选择图片"), ACTION_TYPE_ALBUM);
			}
			break;
		case ACTION_TYPE_PHOTO:
			// The path stays empty when external storage is not mounted. The method then returns
			// without opening the camera.
			String path = "";
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/iweilai/Camera/";
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
			}
			if (StringUtils.isEmpty(path))
				return;
			// The name is time-stamped to the second, e.g. "iweilai_" followed by 14 digits and
			// ".jpg". Two shots in the same second get the same name.
			String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			String fileName = "iweilai_" + timeStamp + ".jpg";// 照片命名
			File outFile = new File(path, fileName);
			Uri uri = Uri.fromFile(outFile);
			// Set before launching the camera because the photo is read back from this path in
			// onActivityResult; the result intent is not used for photos.
			theLarge = path + fileName;// 该照片的绝对路径
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, ACTION_TYPE_PHOTO);
			break;
		case ACTION_TYPE_RECORD:
			// Clears only the chosen slot's stored name and resets its image locally; no request
			// is sent. On save the slot goes as an empty string.
			if(cardFlag==0){
				m_img_url = "";
				imageLoader.displayImage("drawable://2130837596", m_img);
			}else if(cardFlag==1){
				m_img1_url = "";
				imageLoader.displayImage("drawable://2130837596", m_img1);
			}else if(cardFlag==2){
				m_img2_url = "";
				imageLoader.displayImage("drawable://2130837596", m_img2);
			}else if(cardFlag==3){
				m_img3_url = "";
				imageLoader.displayImage("drawable://2130837596", m_img3);
			}else if(cardFlag==4){
				m_img4_url = "";
				imageLoader.displayImage("drawable://2130837596", m_img4);
			}else if(cardFlag==5){
				m_img5_url = "";
				imageLoader.displayImage("drawable://2130837596", m_img5);
			}else if(cardFlag==6){
				m_img6_url = "";
				imageLoader.displayImage("drawable://2130837596", m_img6);
			}else if(cardFlag==7){
				m_img7_url = "";
				imageLoader.displayImage("drawable://2130837596", m_img7);
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed pickers and camera runs change nothing.
		if (resultCode != Activity.RESULT_OK)
			return;
		// The picker returns three ids and three names. The names are joined with spaces, e.g.
		// "A", "B", "C" give "A B C", which is shown and also kept as cat_name for saving.
		if (requestCode == 4) {
			if (data != null) {					
				gcType1 = data.getStringExtra("gc1_id");
				gcType2 = data.getStringExtra("gc2_id");
				gcType3 = data.getStringExtra("gc3_id");
				StringBuffer sbf = new StringBuffer();
				sbf.append(data.getStringExtra("gc1_name")+" ");
				sbf.append(data.getStringExtra("gc2_name")+" ");
				sbf.append(data.getStringExtra("gc3_name"));
				cat_name = sbf.toString();
				  Log.i("QWE", cat_name+"===="+gcType1+"==="+gcType2+"==="+gcType3);
				gcTypeTx.setText(sbf.toString());
			}
		} else if (requestCode == ACTION_TYPE_ALBUM || requestCode == ACTION_TYPE_PHOTO) {

			// Decoding and writing the thumbnail happen off the UI thread. This thread reads
			// cardFlag and writes theLarge, theThumbnail and imgFile, which the handler later
			// reads.
			new Thread() {
				private String selectedImagePath;

				public void run() {
					Bitmap bmp = null;
					if (requestCode == ACTION_TYPE_ALBUM) {
						if (data == null)
							return;
						// The URI is resolved to a file path. If no path is found, a bitmap is
						// loaded from the URI and theLarge is set to null, so the check further
						// down stops the upload.
						Uri dataUri = ImageUtils.getUri(ProcModifyActivity.this, data);
						if (dataUri != null) {
							selectedImagePath = ImageUtils.getImagePath(dataUri, ProcModifyActivity.this);
						}
						if (selectedImagePath != null) {
							theLarge = selectedImagePath;
						} else {
							bmp = ImageUtils.loadPicasaImageFromGalley(dataUri, ProcModifyActivity.this);
							theLarge = null;
						}
						// On API levels where isMethodsCompat allows it, the system's micro
						// thumbnail is looked up by file name first. A 100x100 decode of the file
						// is the fallback.
						if (theLarge != null && GarvoRaApp.isMethodsCompat(android.os.Build.VERSION_CODES.ECLAIR_MR1)) {
							String imaName = FileUtil.getFileName(theLarge);
							if (imaName != null)
								bmp = ImageUtils.loadImgThumbnail(ProcModifyActivity.this, imaName, MediaStore.Images.Thumbnails.MICRO_KIND);
						}
						if (bmp == null && !StringUtils.isEmpty(theLarge))
							bmp = ImageUtils.loadImgThumbnail(theLarge, 100, 100);

					} else if (requestCode == ACTION_TYPE_PHOTO && !StringUtils.isEmpty(theLarge)) {
						// 拍照的照片保存在theLarge路径
						bmp = ImageUtils.loadImgThumbnail(theLarge, 100, 100);
					}
					// With no bitmap or no file path nothing further happens and no upload is started.
					if (bmp != null && !StringUtils.isEmpty(theLarge)) {
						String clientDir = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/iweilai/Camera/";
						File dir = new File(clientDir);
						if (!dir.exists()) {// 如果目录不存在，则新建该目录
							dir.mkdirs();
						}
						// Thumbnails live in the same camera folder. A picked file whose name
						// already starts with "thumb_" and exists there is used as-is. Otherwise
						// the name is "thumb_" plus the slot plus the original name, e.g. slot 3
						// and photo.jpg give thumb_3photo.jpg. An existing file of that name is
						// reused; if none exists, one is created with the arguments 800 and 80.
						String theLargeNoPath = FileUtil.getFileName(theLarge);
						String theLargePath = clientDir + theLargeNoPath;
						if (theLargeNoPath.startsWith("thumb_") && new File(theLargePath).exists()) {
							theThumbnail = theLargePath;
							imgFile = new File(theThumbnail);
						} else {

							String thumbnailName = "thumb_" + cardFlag + theLargeNoPath;

							theThumbnail = clientDir + thumbnailName;
							if (new File(theThumbnail).exists()) {
								imgFile = new File(theThumbnail);
							} else {
								try {
									ImageUtils.createImageThumbnail(ProcModifyActivity.this, theLarge, theThumbnail, 800,80);
									imgFile = new File(theThumbnail);
								} catch (IOException e) {
									e.printStackTrace();
									return;
								}
							}
						}
						// Hands the result to the main thread, where the upload is started with
						// imgFile and the current cardFlag.
						Message msg = new Message();
						msg.what = 1;
						msg.obj = bmp;
						handler.sendMessage(msg);
					}
				}
			}.start();
		}
	}
	/**
	 * Clears focus from the name field and hides the soft keyboard using that field's window
	 * token. Called before closing and before saving.
	 */
	public void CloseKeyBoard()  
	{    
	  
	    procName.clearFocus();  
	    InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);  
	    imm.hideSoftInputFromWindow(procName.getWindowToken(), 0); 
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("theLarge", theLarge);
		outState.putInt("cardFlag", cardFlag);
	}
	public void onDestroy() {
        super.onDestroy();
    }
	/**
	 * Replies are routed by URL suffix. Any reply whose status is not succeed == 1 is dropped with
	 * no message to the user.
	 */
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		if (url.endsWith(ProtocolConst.PROCIMGUPLOAD)) {
			STATUS _status = STATUS.fromJson(jo.optJSONObject("status"));
			if (_status.succeed == 1) {
				JSONObject jdata = jo.optJSONObject("data");
				// The returned pic_name is stored in the slot the upload was sent for, and is
				// later sent on save.
				int slot = uploadFlag;
				if(slot==0){
					m_img_url = jdata.optString("pic_name");
					imageLoader.displayImage(jdata.optString("thumb_name"), m_img,GarvoRaApp.options);
				}else if(slot==1){
					m_img1_url = jdata.optString("pic_name");
					imageLoader.displayImage(jdata.optString("thumb_name"), m_img1,GarvoRaApp.options);
				}else if(slot==2){
					m_img2_url = jdata.optString("pic_name");
					imageLoader.displayImage(jdata.optString("thumb_name"), m_img2,GarvoRaApp.options);
				}else if(slot==3){
					m_img3_url = jdata.optString("pic_name");
					imageLoader.displayImage(jdata.optString("thumb_name"), m_img3,GarvoRaApp.options);
				}else if(slot==4){
					m_img4_url = jdata.optString("pic_name");
					imageLoader.displayImage(jdata.optString("thumb_name"), m_img4,GarvoRaApp.options);
				}else if(slot==5){
					m_img5_url = jdata.optString("pic_name");
					imageLoader.displayImage(jdata.optString("thumb_name"), m_img5,GarvoRaApp.options);
				}else if(slot==6){
					m_img6_url = jdata.optString("pic_name");
					imageLoader.displayImage(jdata.optString("thumb_name"), m_img6,GarvoRaApp.options);
				}else if(slot==7){
					m_img7_url = jdata.optString("pic_name");
					imageLoader.displayImage(jdata.optString("thumb_name"), m_img7,GarvoRaApp.options);
				}
			}
		}else if(url.endsWith(ProtocolConst.UPDATEGOODS)){
			// On success, shows a toast, opens the detail screen for the same goods_id and
			// finishes, so Back does not return to the edit form.
			STATUS _status = STATUS.fromJson(jo.optJSONObject("status"));
			if (_status.succeed == 1) {
				ToastView toast = new ToastView(this,"修改成功!");
		        toast.setGravity(Gravity.CENTER, 0, 0);
		        toast.show(); 
		        Intent intent = new Intent(this,StoreProductDetailActivity.class);
				intent.putExtra("goods_id", goods_id);
				startActivity(intent);
				finish();
			}
		}else if(url.endsWith(ProtocolConst.GOODSDETAIL)){
			// Fills the form from dataModel.goods. The pictures list supplies the URLs to display,
			// and goods_image_mobile_mo supplies the names sent back on save. Both map index i to
			// slot i, and entries past index 7 are ignored.
			STATUS _status = STATUS.fromJson(jo.optJSONObject("status"));
			if (_status.succeed == 1) {
				title.setText("修改产品");
				apply_btn.setText("提交");

				
				for(int i=0;i<dataModel.goods.pictures.size();i++){
					String img = dataModel.goods.pictures.get(i);
					if(i==0){
						imageLoader.displayImage(img, m_img,GarvoRaApp.options);
					}else if(i==1){
						imageLoader.displayImage(img, m_img1,GarvoRaApp.options);
					}else if(i==2){
						imageLoader.displayImage(img, m_img2,GarvoRaApp.options);
					}else if(i==3){
						imageLoader.displayImage(img, m_img3,GarvoRaApp.options);
					}else if(i==4){
						imageLoader.displayImage(img, m_img4,GarvoRaApp.options);
					}else if(i==5){
						imageLoader.displayImage(img, m_img5,GarvoRaApp.options);
					}else if(i==6){
						imageLoader.displayImage(img, m_img6,GarvoRaApp.options);
					}else if(i==7){
						imageLoader.displayImage(img, m_img7,GarvoRaApp.options);
					}
				}
				for(int i=0;i<dataModel.goods.goods_image_mobile_mo.size();i++){
					String img = dataModel.goods.goods_image_mobile_mo.get(i);
					if(i==0){
						m_img_url=img;
					}else if(i==1){
						m_img1_url=img;
					}else if(i==2){
						m_img2_url=img;
					}else if(i==3){
						m_img3_url=img;
					}else if(i==4){
						m_img4_url=img;
					}else if(i==5){
						m_img5_url=img;
					}else if(i==6){
						m_img6_url=img;
					}else if(i==7){
						m_img7_url=img;
					}
				}
				procName.setText(dataModel.goods.goods_name);
				procPrice.setText(dataModel.goods.shop_price);
				procNums.setText(dataModel.goods.goods_number);
				procJinli.setText(dataModel.goods.good_shortdesc);
				sendFee.setText(dataModel.goods.goods_freight);
				// Only the third-level category id is restored; the text shown comes from gc_name.
				gcType3 = dataModel.goods.cat_id;
				gcTypeTx.setText(dataModel.goods.gc_name);
				// The shipping state comes from the stored freight, e.g. "5.00" sets not-free and
				// shows the fee row, while "0" sets free and hides it.
				if(Double.parseDouble(dataModel.goods.goods_freight)>0){
					pushSwitch = true;
					isBaoyoutx.setText("不包邮");
					baoyouline.setVisibility(View.VISIBLE);
					sendLay.setVisibility(View.VISIBLE);
					isBaoyou.setImageResource(R.mipmap.no);
				}else{
					isBaoyoutx.setText("包邮");
					pushSwitch = false;
					baoyouline.setVisibility(View.GONE);
					sendLay.setVisibility(View.GONE);
					isBaoyou.setImageResource(R.mipmap.off);
				}
				apply_btn = (Button) findViewById(R.id.apply_btn);
				sendLay = (FrameLayout) findViewById(R.id.send_price_lay);
			}
			// Material, size and color are filled from the loaded goods.
			caizhi.setText(dataModel.goods.goods_caizhi);
			size.setText(dataModel.goods.goods_size);
			color.setText(dataModel.goods.goods_color);
		}

	}


}
