/*
 * Collects two text details and up to eight pictures, four per detail, and submits them for one
 * goods item; when a goods id is passed in, the existing pictures and texts are loaded first.
 * Tapping a picture records its slot in cardFlag and opens a chooser. Album or camera results come
 * back to onActivityResult, where a worker thread writes a thumbnail file and posts to the
 * handler. The handler uploads that file through GoodsModel. OnMessageResponse then stores the
 * returned pic_name in the slot's URL field. Submitting sends all eight URL fields with the texts,
 * and success opens the product detail screen.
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

public class ProcModifyAuthorActivity extends BaseActivity implements
		View.OnClickListener, BusinessResponse {

	/**
	 * Slots 0-3 are the first detail's pictures and slots 4-7 the second's, matching the cardFlag
	 * values set in onClick.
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
	 * Server pic_name for each slot, same index as the image views. Each stays null until an
	 * upload succeeds or the slot is cleared to "-1", and doOprate sends whatever is here.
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

	private ImageView back;
	private TextView title;
	LinearLayout turnBtn;
	private Button apply_btn;
	/**
	 * Read once from the launching intent; a non-empty value loads the existing record and is
	 * passed back to the detail screen after submit.
	 */
	String goods_id;

	public GoodsModel dataModel;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Slot 0-7 the user last tapped, or -1 before any tap. The worker thread and the handler read
	 * it later, so tapping another slot before a picture returns sends that picture to the new
	 * slot.
	 */
	public int cardFlag = -1;
	/**
	 * Copy of cardFlag taken when an upload is sent; the upload response is written to this slot,
	 * the one of the most recent upload.
	 */
	private int uploadFlag = -1;
	/**
	 * Thumbnail file produced by the worker thread and read by the handler for upload.
	 */
	private File imgFile;
	/**
	 * These values serve both as request codes and as positions in the chooser list; position 2,
	 * which clears a slot, is matched by a literal case.
	 */
	public static final int ACTION_TYPE_ALBUM = 0;
	public static final int ACTION_TYPE_PHOTO = 1;
	public static final int ACTION_TYPE_RECORD = 2;
	public static final int ACTION_TYPE_TOPIC = 3;
	public static final String FROM_IMAGEPAGE_KEY = "from_image_page";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.proc_add_detail_activity);
		title = (TextView) this.findViewById(R.id.top_view_text);

		title.setText("获奖记录");
		Intent intent = getIntent();
		goods_id = intent.getStringExtra("goods_id");

		back = (ImageView) this.findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CloseKeyBoard();
				finish();
			}
		});

		turnBtn = (LinearLayout) this.findViewById(R.id.turn_btn);
		// The turn button in this layout is hidden on this screen.
		turnBtn.setVisibility(View.GONE);

		apply_btn = (Button) this.findViewById(R.id.app_btn);
		apply_btn.setText("提交");
		apply_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doOprate();

			}

		});
		m_img = (ImageView) this.findViewById(R.id.detail1_face1);
		m_img1 = (ImageView) this.findViewById(R.id.detail1_face2);
		m_img2 = (ImageView) this.findViewById(R.id.detail1_face3);
		m_img3 = (ImageView) this.findViewById(R.id.detail1_face4);

		m_img4 = (ImageView) this.findViewById(R.id.detail2_face1);
		m_img5 = (ImageView) this.findViewById(R.id.detail2_face2);
		m_img6 = (ImageView) this.findViewById(R.id.detail2_face3);
		m_img7 = (ImageView) this.findViewById(R.id.detail2_face4);

		m_img.setOnClickListener(this);
		m_img1.setOnClickListener(this);
		m_img2.setOnClickListener(this);
		m_img3.setOnClickListener(this);
		m_img4.setOnClickListener(this);
		m_img5.setOnClickListener(this);
		m_img6.setOnClickListener(this);
		m_img7.setOnClickListener(this);

		detail1 = (EditText) this.findViewById(R.id.detail1);
		detail2 = (EditText) this.findViewById(R.id.detail2);

		// Registering as listener routes the image-upload, submit and goods-detail responses to
		// OnMessageResponse.
		if (dataModel == null) {
			dataModel = new GoodsModel(this);
		}
		dataModel.addResponseListener(this);

		// With no id the form starts blank and keeps the add title.
		if (goods_id != null && !"".equals(goods_id)) {
			dataModel.getGoodsInfo(goods_id);
		}
	}

	@Override
	public void onClick(View v) {

		// The slot must be set before the dialog opens, because every later step reads cardFlag to
		// know its target.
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
	 * Sends both texts and all eight slot URLs without checking them, so untouched slots go out as
	 * null and cleared ones as "-1".
	 */
	public void doOprate() {

		String detailone = detail1.getText().toString();
		String detailtwo = detail2.getText().toString();

		dataModel.applyAuthor(goods_id, detailone, detailtwo,m_img_url,
				m_img1_url, m_img2_url, m_img3_url, m_img4_url, m_img5_url,
				m_img6_url, m_img7_url);
		CloseKeyBoard();
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and foreign request codes leave the slot unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode != ACTION_TYPE_ALBUM
				&& requestCode != ACTION_TYPE_PHOTO) {
			return;
		}

		// Decoding and thumbnail writing run off the UI thread. The result returns through the
		// handler, which runs on the thread that created it with the activity.
		new Thread() {
			// A fresh field per thread, so in the photo branch it is always null and that branch's
			// check reduces to theLarge being non-empty.
			private String selectedImagePath;

			public void run() {
				Bitmap bitmap = null;
				if (requestCode == ACTION_TYPE_ALBUM) {
					if (data == null) {
						return;
					}

					Uri selectedImageUri = data.getData();
					if (selectedImageUri != null) {
						selectedImagePath = ImageUtils.getImagePath(
								selectedImageUri, ProcModifyAuthorActivity.this);
					}

					if (selectedImagePath != null) {
						theLarge = selectedImagePath;
					} else {
						// This is only reached when the URI could not be resolved to a path, so
						// there is no file for theLarge.
						theLarge = null;
						bitmap = ImageUtils.loadPicasaImageFromGalley(
								selectedImageUri, ProcModifyAuthorActivity.this);
					}

					// A MediaStore micro thumbnail looked up by file name is tried first; the
					// 100x100 decode below is the fallback.
					if (theLarge != null && GarvoRaApp
							.isMethodsCompat(android.os.Build.VERSION_CODES.ECLAIR_MR1)) {
						String imaName = FileUtil.getFileName(theLarge);
						if (imaName != null) {
							bitmap = ImageUtils.loadImgThumbnail(
									ProcModifyAuthorActivity.this, imaName,
									MediaStore.Images.Thumbnails.MICRO_KIND);
						}
					}

					if (bitmap == null && !StringUtils.isEmpty(theLarge)) {
						bitmap = ImageUtils.loadImgThumbnail(theLarge, 100, 100);
					}

				} else if (requestCode == ACTION_TYPE_PHOTO) {
					// theLarge was set by goToSelectPicture before the camera launched, so the
					// captured file's path is already known.
					if (selectedImagePath == null
							&& !StringUtils.isEmpty(theLarge)) {
						bitmap = ImageUtils.loadImgThumbnail(theLarge, 100, 100);
					}
				}

				// Nothing is uploaded unless a bitmap was decoded and a source path exists; picks
				// resolved only through loadPicasaImageFromGalley stop here because theLarge is
				// null.
				if (bitmap != null && !StringUtils.isEmpty(theLarge)) {
					// 相机图片保存路径
					String saveDir = Environment.getExternalStorageDirectory()
							.getAbsolutePath() + "/iweilai/Camera/";
					File savedir = new File(saveDir);
					if (!savedir.exists()) {
						savedir.mkdirs();
					}

					// For slot 3 and a picked file IMG_1.jpg, the thumbnail is thumb_3IMG_1.jpg in
					// the camera folder. An existing one is reused, so choosing the same picture
					// for the same slot again skips regeneration.
					String largeFileName = FileUtil.getFileName(theLarge);
					String largeFilePath = saveDir + largeFileName;
					// 判断图片是否存在
					if (largeFileName.startsWith("thumb_")
							&& new File(largeFilePath).exists()) {
						theThumbnail = largeFilePath;
						imgFile = new File(theThumbnail);
					} else {
						String thumbFileName = "thumb_" + cardFlag
								+ largeFileName;
						theThumbnail = saveDir + thumbFileName;
						if (new File(theThumbnail).exists()) {
							imgFile = new File(theThumbnail);
						} else {
							try {
								// On failure the thread returns without posting, so the slot keeps
								// its previous picture and URL.
								ImageUtils.createImageThumbnail(
										ProcModifyAuthorActivity.this,
										theLarge, theThumbnail, 800, 80);
								imgFile = new File(theThumbnail);
							} catch (IOException e) {
								e.printStackTrace();
								return;
							}
						}
					}
					// The bitmap only makes the handler's null check pass and is not displayed;
					// the slot's image comes later from the server's thumb_name.
					Message msg = new Message();
					msg.what = 1;
					msg.obj = bitmap;
					handler.sendMessage(msg);

				}
			}
		}.start();
	}

	private final Handler handler = new Handler() {
		public void handleMessage(Message paramMessage) {
			if (paramMessage.what == 1 && paramMessage.obj != null) {
				// Snapshot the slot now, because cardFlag may change before the server answers.
				uploadFlag = cardFlag;
				// The slot index travels as a string alongside the file path.
				dataModel.applyImage(imgFile.getAbsolutePath(), cardFlag + "");
				if (cardFlag == 0 || cardFlag == 1 || cardFlag == 2 || cardFlag == 3 || cardFlag == 4 || cardFlag == 5 || cardFlag == 6 ) {
					
				} 
			}
		}
	};

	public void CloseKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Dispatches on the URL suffix among the three requests; a status other than succeed 1 is
	 * ignored without feedback.
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if (url.endsWith(ProtocolConst.PROCIMGUPLOAD)) {
			STATUS stat = STATUS.fromJson(jo.optJSONObject("status"));
			if (stat.succeed == 1) {
				JSONObject data = jo.optJSONObject("data");
				// The slot is the one recorded in uploadFlag when the upload was sent.
				if (uploadFlag == 0) {
					m_img_url = data.optString("pic_name");
					imageLoader.displayImage(data.optString("thumb_name"),
							m_img, GarvoRaApp.options);
				} else if (uploadFlag == 1) {
					m_img1_url = data.optString("pic_name");
					imageLoader.displayImage(data.optString("thumb_name"),
							m_img1, GarvoRaApp.options);
				} else if (uploadFlag == 2) {
					m_img2_url = data.optString("pic_name");
					imageLoader.displayImage(data.optString("thumb_name"),
							m_img2, GarvoRaApp.options);
				} else if (uploadFlag == 3) {
					m_img3_url = data.optString("pic_name");
					imageLoader.displayImage(data.optString("thumb_name"),
							m_img3, GarvoRaApp.options);
				} else if (uploadFlag == 4) {
					m_img4_url = data.optString("pic_name");
					imageLoader.displayImage(data.optString("thumb_name"),
							m_img4, GarvoRaApp.options);
				} else if (uploadFlag == 5) {
					m_img5_url = data.optString("pic_name");
					imageLoader.displayImage(data.optString("thumb_name"),
							m_img5, GarvoRaApp.options);
				} else if (uploadFlag == 6) {
					m_img6_url = data.optString("pic_name");
					imageLoader.displayImage(data.optString("thumb_name"),
							m_img6, GarvoRaApp.options);
				} else if (uploadFlag == 7) {
					m_img7_url = data.optString("pic_name");
					imageLoader.displayImage(data.optString("thumb_name"),
							m_img7, GarvoRaApp.options);
				}

			}
		} else if (url.endsWith(ProtocolConst.PROCAUTHORUPLOAD)) {
			STATUS stat = STATUS.fromJson(jo.optJSONObject("status"));

			if (stat.succeed == 1) {
				ToastView toast = new ToastView(this, "获奖记录上传成功!");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

				Intent in = new Intent(this, StoreProductDetailActivity.class);
				// The detail screen reads goods_id as a string extra.
				in.putExtra("goods_id", goods_id);
				// The detail screen is started before this one finishes, so back from it does not
				// return here.
				startActivity(in);
				finish();
			}
		} else if (url.endsWith(ProtocolConst.GOODSDETAIL)) {
			// Only the pictures and texts are shown; the slot URL fields are not filled, so
			// submitting without re-picking sends null for those slots.
			STATUS stat = STATUS.fromJson(jo.optJSONObject("status"));
			if (stat.succeed == 1) {
				title.setText("修改获奖记录");
				apply_btn.setText("提交");
				if(!StringUtils.isEmpty(dataModel.goods.price1_image1)){
					imageLoader.displayImage(dataModel.goods.price1_image1,m_img,GarvoRaApp.options);
				}
				if(!StringUtils.isEmpty(dataModel.goods.price1_image2)){
					imageLoader.displayImage(dataModel.goods.price1_image2,m_img1,GarvoRaApp.options);
				}
				if(!StringUtils.isEmpty(dataModel.goods.price1_image3)){
					imageLoader.displayImage(dataModel.goods.price1_image3,m_img2,GarvoRaApp.options);
				}
				if(!StringUtils.isEmpty(dataModel.goods.price1_image4)){
					imageLoader.displayImage(dataModel.goods.price1_image4,m_img3,GarvoRaApp.options);
				}
				if(!StringUtils.isEmpty(dataModel.goods.price2_image1)){
					imageLoader.displayImage(dataModel.goods.price2_image1,m_img4,GarvoRaApp.options);
				}
				if(!StringUtils.isEmpty(dataModel.goods.price2_image2)){
					imageLoader.displayImage(dataModel.goods.price2_image2,m_img5,GarvoRaApp.options);
				}
				if(!StringUtils.isEmpty(dataModel.goods.price2_image3)){
					imageLoader.displayImage(dataModel.goods.price2_image3,m_img6,GarvoRaApp.options);
				}
				if(!StringUtils.isEmpty(dataModel.goods.price2_image4)){
					imageLoader.displayImage(dataModel.goods.price2_image4,m_img7,GarvoRaApp.options);
				}
				if(!StringUtils.isEmpty(dataModel.goods.price1_desc1)){
					detail1.setText(dataModel.goods.price1_desc1);
				}
				if(!StringUtils.isEmpty(dataModel.goods.price2_desc2)){
					detail2.setText(dataModel.goods.price2_desc2);
				}
			}
		}

	}

	/**
	 * theLarge is the source image path: set by goToSelectPicture for the camera and by the worker
	 * thread for the album. theThumbnail is the generated file the worker thread uploads.
	 */
	private String theLarge;
	private String theThumbnail;

	/**
	 * The tapped position is passed straight to goToSelectPicture, so R.array.choose_picture must
	 * list album, camera, clear in that order.
	 */
	private void handleSelectPicture() {
		final CommonDialog dialog = DialogHelper
				.getPinterestDialogCancelable(this);
		dialog.setTitle(R.string.choose_picture);
		dialog.setNegativeButton(R.string.cancle, null);
		dialog.setItemsWithoutChk(getResources().getStringArray(R.array.choose_picture),
				new AdapterView.OnItemClickListener() {

					@Override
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
		case ACTION_TYPE_ALBUM:

			// Below KITKAT a GET_CONTENT chooser is used, otherwise PICK on external images; both
			// return with the album request code.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(
						Intent.createChooser(intent, "选择图片"),
						ACTION_TYPE_ALBUM);
			} else {
				Intent intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				startActivityForResult(
						Intent.createChooser(intent, "选择图片"),
						ACTION_TYPE_ALBUM);
			}

			break;
		case ACTION_TYPE_PHOTO:

			// 确定照片保存路径
			String saveDir = "";
			// When external storage is not mounted, saveDir stays empty and no camera is launched.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				saveDir = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/iweilai/Camera/";
				File savedir = new File(saveDir);
				if (!savedir.exists()) {
					savedir.mkdirs();
				}
			}

			// 拍照片保存路径
			if (!StringUtils.isEmpty(saveDir)) {
				// Names resolve to the second, so two captures within one second write the same
				// file.
				SimpleDateFormat timeStampFormat = new SimpleDateFormat(
						"yyyyMMddHHmmss");
				String timestamp = timeStampFormat.format(new Date());
				String fileName = "iweilai_" + timestamp + ".jpg";

				File out = new File(saveDir, fileName);
				Uri uri = Uri.fromFile(out);
				// Stored before launching the camera, because onActivityResult reads the photo's
				// path from theLarge, not from the result intent.
				theLarge = saveDir + fileName;

				Intent intent2 = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// 指定调用相机拍照后照片的储存路径
				intent2.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				startActivityForResult(intent2, ACTION_TYPE_PHOTO);
			}
			break;
		// Clearing stores "-1" in the slot's URL and shows a fixed drawable, without any server
		// call.
		case 2:
			if(cardFlag==0){
				m_img_url = "-1";
				imageLoader.displayImage("drawable://2130837512", m_img);
			}
			else if(cardFlag == 1){
				m_img1_url= "-1";
				imageLoader.displayImage("drawable://2130837512", m_img1);
			}
			else if(cardFlag == 2){
				m_img2_url = "-1";
				imageLoader.displayImage("drawable://2130837512", m_img2);
			}
			else if(cardFlag == 3){
				m_img3_url="-1";
				imageLoader.displayImage("drawable://2130837512", m_img3);
			}
			else if(cardFlag == 4){
				m_img4_url = "-1";
				imageLoader.displayImage("drawable://2130837512", m_img4);
			}
			else if(cardFlag == 5){
				m_img5_url = "-1";
				imageLoader.displayImage("drawable://2130837512", m_img5);
			}
			else if(cardFlag == 6){
				m_img6_url = "-1";
				imageLoader.displayImage("drawable://2130837512", m_img6);
			}
			else if(cardFlag == 7){
				m_img7_url = "-1";
				imageLoader.displayImage("drawable://2130837512", m_img7);
			}
			
			
			break;
			
		default:
			break;
		}
	}

}
