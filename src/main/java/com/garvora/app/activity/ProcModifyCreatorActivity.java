/*
 * Lets the user edit two creator-team entries of an item, each made of a description and four
 * picture slots, and submit them. On create it fetches the item by the goods_id extra, and the
 * detail response fills in the texts and images. Tapping a slot stores its index in cardFlag and
 * opens a dialog that offers three actions: gallery, camera or reset. For a gallery or camera
 * pick, a background thread writes a compressed thumbnail file and posts to the handler, which
 * starts the upload. The upload response stores the server's pic_name for that slot, and submit
 * sends both texts and all eight names in one call.
 */
package com.garvora.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
 * The lint warning is suppressed because handler is an anonymous Handler subclass that holds a
 * reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class ProcModifyCreatorActivity extends BaseActivity implements
		OnClickListener, BusinessResponse {
	// 拍照相关
	public static final int ACTION_TYPE_PHOTO = 1;
	/**
	 * ACTION_TYPE_ALBUM and ACTION_TYPE_PHOTO are used as startActivityForResult request codes,
	 * and onActivityResult acts only on these two.
	 */
	public static final int ACTION_TYPE_ALBUM = 0;
	public static final int ACTION_TYPE_RECORD = 2;
	public static final int ACTION_TYPE_TOPIC = 3;
	public static final String FROM_IMAGEPAGE_KEY = "from_image_page";
	/**
	 * Full-size image path. For the camera it is set before the capture starts, and for the
	 * gallery it is set from the resolved file path; the background thread reads it in both cases.
	 */
	private String theLarge;
	/**
	 * Path of the compressed copy that is actually uploaded.
	 */
	private String theThumbnail;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private TextView title;
	/**
	 * Slots 0 to 3 hold the first creator's pictures; the matching cardFlag values are set in
	 * onClick.
	 */
	private ImageView m_img;
	private ImageView m_img1;
	private ImageView m_img2;
	private ImageView m_img3;

	/**
	 * Slots 4 to 7 hold the second creator's pictures.
	 */
	private ImageView m_img4;
	private ImageView m_img5;
	private ImageView m_img6;
	private ImageView m_img7;
	private EditText detail1;
	private EditText detail2;
	LinearLayout turnBtn;
	private Button apply_btn;
	private ImageView back;

	/**
	 * Holds the server pic_name for each slot. A field is null until an upload succeeds and "-1"
	 * after a reset, and doOprate passes it unchanged to applyCreater.
	 */
	private String m_img_url;
	private String m_img1_url;
	private String m_img2_url;
	private String m_img3_url;
	private String m_img4_url;
	private String m_img5_url;
	private String m_img6_url;
	private String m_img7_url;

	public GoodsModel dataModel;
	/**
	 * When this is null or empty no detail is fetched, and applyCreater receives it as it is.
	 */
	String goods_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.proc_add_detail_activity);
		title = (TextView) findViewById(R.id.top_view_text);
		title.setText("修改创作团队");
		goods_id = getIntent().getStringExtra("goods_id");

		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v1) {
				CloseKeyBoard();
				ProcModifyCreatorActivity.this.finish();
			}
		});

		turnBtn = (LinearLayout) findViewById(R.id.turn_btn);
		turnBtn.setVisibility(View.GONE);
		apply_btn = (Button) findViewById(R.id.app_btn);
		apply_btn.setText("提交");
		apply_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v1) {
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

		detail1 = (EditText) findViewById(R.id.detail1);
		detail2 = (EditText) findViewById(R.id.detail2);

		// The model is always null here on a new instance, so it is created. Registering the
		// listener routes the image upload, submit and detail responses to OnMessageResponse.
		if (dataModel == null) {
			dataModel = new GoodsModel(this);
		}
		dataModel.addResponseListener(this);

		if (goods_id != null && !"".equals(goods_id)) {
			dataModel.getGoodsInfo(goods_id);
		}
	}

	public void onClick(View v) {
		// Each view id maps to a cardFlag value from 0 to 7 in layout order. The value must be set
		// before the dialog opens, because the reset action, the thumbnail name and the upload all
		// read it.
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
		}
	}

	/**
	 * Nothing is checked before sending, so empty texts and null slot names are passed through as
	 * they are.
	 */
	public void doOprate() {
		String detailone = detail1.getText().toString();
		String detailtwo = detail2.getText().toString();
		dataModel.applyCreater(goods_id, detailone, detailtwo, m_img_url,
				m_img1_url, m_img2_url, m_img3_url, m_img4_url, m_img5_url,
				m_img6_url, m_img7_url);
		CloseKeyBoard();
	}

	/**
	 * 以下代码为处理图片上传
	 */
	// cardFlag: 0-7 对应八个图片位置（m_img 到 m_img7）
	private File imgFile;
	/**
	 * Stays -1 until a slot is tapped. When an upload is sent it is copied to uploadFlag, which
	 * the upload response reads.
	 */
	public int cardFlag = -1;
	/**
	 * Set in the handler when an upload is sent; it keeps the default -1 until then.
	 */
	private int uploadFlag = -1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result or any other request code is ignored.
		if (resultCode == RESULT_OK && (requestCode == ACTION_TYPE_ALBUM || requestCode == ACTION_TYPE_PHOTO)) {
			// File access and bitmap decoding run off the UI thread. The thread posts to handler,
			// so the upload itself is started from handleMessage.
			new Thread() {
				private String selectedImagePath;

				public void run() {
					Bitmap bitmap = null;
					// 拍照还是相册
					if (requestCode == ACTION_TYPE_ALBUM) {
						// A gallery result without an intent produces no upload.
						if (data == null)
							return;
						Uri selectedImageUri = data.getData();
						if (selectedImageUri != null) {
							selectedImagePath = ImageUtils.getImagePath(
									selectedImageUri,
									ProcModifyCreatorActivity.this);
						}
						// 以下分两种途径获取图片
						// * 1:选择相册图片
						// * 2:图片来源于google相册
						//
						if (selectedImagePath != null) {
							theLarge = selectedImagePath;
						} else {
							bitmap = ImageUtils.loadPicasaImageFromGalley(
									selectedImageUri,
									ProcModifyCreatorActivity.this);
							// Without a file path there is nothing to shrink and upload.
							return;
						}
						// On newer platform levels the MediaStore micro thumbnail is tried first
						// by file name. If that yields nothing, the 100 by 100 decode below is the
						// fallback.
						if (GarvoRaApp.isMethodsCompat(Build.VERSION_CODES.ECLAIR_MR1)) {
							String imaName = FileUtil.getFileName(theLarge);
							if (imaName != null)
								bitmap = ImageUtils.loadImgThumbnail(
										ProcModifyCreatorActivity.this, imaName,
										MediaStore.Images.Thumbnails.MICRO_KIND);
						}
						if (bitmap == null && !StringUtils.isEmpty(theLarge))
							bitmap = ImageUtils.loadImgThumbnail(theLarge, 100,
									100);
					} else if (requestCode == ACTION_TYPE_PHOTO) {
						boolean sampleImage = false;
						if (!sampleImage)
							if (!StringUtils.isEmpty(theLarge))
								bitmap = ImageUtils.loadImgThumbnail(theLarge,
										100, 100);
					}
					
					// The bitmap is never displayed; the handler only checks that it is non-null,
					// so a null bitmap means no upload.
					if (bitmap != null) {
						// 这里保存选择的相片到文件系统
						String savePath = Environment
								.getExternalStorageDirectory().getAbsolutePath()
								+ "/iweilai/Camera/";
						File savedir = new File(savePath);
						if (!savedir.exists()) {
							savedir.mkdirs();
						}

						// A picked file whose name already starts with thumb_ and which exists in
						// the save folder is uploaded directly, without being compressed again.
						String largeFileName = FileUtil.getFileName(theLarge);
						String largeFilePath = savePath + largeFileName;
						// 压缩上传
						if (largeFileName.startsWith("thumb_")
								&& new File(largeFilePath).exists()) {
							theThumbnail = largeFilePath;
							imgFile = new File(theThumbnail);
						} else {

							// The slot index goes into the name. For example, slot 2 with
							// IMG_1.jpg gives thumb_2IMG_1.jpg, so the same picture in two slots
							// gets two files, and an existing file is reused as is.
							String thumbFileName = "thumb_" + cardFlag
									+ largeFileName;
							theThumbnail = savePath + thumbFileName;
							if (new File(theThumbnail).exists()) {
								imgFile = new File(theThumbnail);
							} else {
								try {
									ImageUtils.createImageThumbnail(ProcModifyCreatorActivity.this, theLarge,
											theThumbnail, 800, 80);
									imgFile = new File(theThumbnail);
								} catch (IOException e) {
									e.printStackTrace();
									return;
								}
							}
						}
						// The value 1 is the only message code the handler acts on.
						Message msg = new Message();
						msg.what = 1;
						msg.obj = bitmap;
						handler.sendMessage(msg);
					}
				};
			}.start();
		}
	}

	/**
	 * The handler is built during construction on the main thread, so handleMessage runs on the UI
	 * thread. It reads imgFile, which the background thread set before posting.
	 */
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (msg.obj != null) {	
					uploadFlag = cardFlag;
					// The slot index is sent as a string along with the thumbnail path.
					dataModel.applyImage(imgFile.getAbsolutePath(), cardFlag+"");

					if (cardFlag == 0) {
					
					} else if (cardFlag == 1) {
					
					} else if (cardFlag == 2) {
			
					} else if (cardFlag == 3) {
				
					}
				}
				break;
			}
		}
	};

	public void CloseKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {

		// Responses are told apart by URL suffix. A status whose succeed value is not 1 is ignored
		// on every branch.
		if (url.endsWith(ProtocolConst.PROCIMGUPLOAD)) {
			STATUS state = STATUS.fromJson(jo.optJSONObject("status"));
			if (state.succeed == 1) {
				JSONObject data = jo.optJSONObject("data");
				// The slot is the one recorded when the upload was sent.
				int slot = uploadFlag;
				// The response is applied to the slot saved in uploadFlag. A value of -1 matches
				// no branch, so nothing changes.
				if (slot == 0) {
					m_img_url = data.optString("pic_name");
					imageLoader.displayImage(
							data.optString("thumb_name"), m_img,
							GarvoRaApp.options);
				} else if (slot == 1) {
					m_img1_url = data.optString("pic_name");
					imageLoader.displayImage(
							data.optString("thumb_name"), m_img1,
							GarvoRaApp.options);
				} else if (slot == 2) {
					m_img2_url = data.optString("pic_name");
					imageLoader.displayImage(
							data.optString("thumb_name"), m_img2,
							GarvoRaApp.options);
				} else if (slot == 3) {
					m_img3_url = data.optString("pic_name");
					imageLoader.displayImage(
							data.optString("thumb_name"), m_img3,
							GarvoRaApp.options);
				}else if (slot == 4) {
					m_img4_url = data.optString("pic_name");
					imageLoader.displayImage(
							data.optString("thumb_name"), m_img4,
							GarvoRaApp.options);
				}else if (slot == 5) {
					m_img5_url = data.optString("pic_name");
					imageLoader.displayImage(
							data.optString("thumb_name"), m_img5,
							GarvoRaApp.options);
				}else if (slot == 6) {
					m_img6_url = data.optString("pic_name");
					imageLoader.displayImage(
							data.optString("thumb_name"), m_img6,
							GarvoRaApp.options);
				}else if (slot == 7) {
					m_img7_url = data.optString("pic_name");
					imageLoader.displayImage(
							data.optString("thumb_name"), m_img7,
							GarvoRaApp.options);
				}
	
			}
		} else if (url.endsWith(ProtocolConst.PROCCREATEUPLOAD)) {
			// After the success toast it opens the detail screen and finishes, so going back does
			// not return to this form.
			STATUS state = STATUS.fromJson(jo.optJSONObject("status"));
			if (state.succeed == 1) {
				ToastView toast = new ToastView(this, "创作团队上传成功!");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				Intent in = new Intent(ProcModifyCreatorActivity.this,
						StoreProductDetailActivity.class);
				// The detail screen reads goods_id as a string extra.
				in.putExtra("goods_id", goods_id);
				startActivity(in);
				finish();
			}
		}else if (url.endsWith(ProtocolConst.GOODSDETAIL)) {
			// Only the images and texts are filled in here; the slot name fields are not set. A
			// slot the user does not touch therefore keeps whatever value it had, null or "-1",
			// when the form is submitted.
			STATUS state = STATUS.fromJson(jo.optJSONObject("status"));
			if (state.succeed == 1) {
				title.setText("修改创作团队");
				apply_btn.setText("提交");
				

				// The fields creater_image1 to creater_image4 map to slots 0 to 3, and
				// creater2_image1 to creater2_image4 map to slots 4 to 7. Empty values leave the
				// layout's default image in place.
				if (!StringUtils.isEmpty(dataModel.goods.creater_image1)) {
					imageLoader.displayImage(
							dataModel.goods.creater_image1, m_img,
							GarvoRaApp.options);
				}
				if (!StringUtils.isEmpty(dataModel.goods.creater_image2)) {
					imageLoader.displayImage(
							dataModel.goods.creater_image2, m_img1,
							GarvoRaApp.options);
				}
				if (!StringUtils.isEmpty(dataModel.goods.creater_image3)) {
					imageLoader.displayImage(
							dataModel.goods.creater_image3, m_img2,
							GarvoRaApp.options);
				}
				if (!StringUtils.isEmpty(dataModel.goods.creater_image4)) {
					imageLoader.displayImage(
							dataModel.goods.creater_image4, m_img3,
							GarvoRaApp.options);
				}
				if (!StringUtils.isEmpty(dataModel.goods.creater2_image1)) {
					imageLoader.displayImage(
							dataModel.goods.creater2_image1, m_img4,
							GarvoRaApp.options);
				}
				if (!StringUtils.isEmpty(dataModel.goods.creater2_image2)) {
					imageLoader.displayImage(
							dataModel.goods.creater2_image2, m_img5,
							GarvoRaApp.options);
				}
				if (!StringUtils.isEmpty(dataModel.goods.creater2_image3)) {
					imageLoader.displayImage(
							dataModel.goods.creater2_image3, m_img6,
							GarvoRaApp.options);
				}
				if (!StringUtils.isEmpty(dataModel.goods.creater2_image4)) {
					imageLoader.displayImage(
							dataModel.goods.creater2_image4, m_img7,
							GarvoRaApp.options);
				}
				// The description boxes are set only when the server value is non-empty.
				if (!StringUtils.isEmpty(dataModel.goods.creater_desc1)) {
					detail1.setText(dataModel.goods.creater_desc1);
				}
				if (!StringUtils.isEmpty(dataModel.goods.creater_desc2)) {
					detail2.setText(dataModel.goods.creater_desc2);
				}
			}
		
		}
	}

	/**
	 * The list position picked in the dialog is passed to goToSelectPicture. Cancelling does
	 * nothing, and cardFlag keeps the slot last tapped.
	 */
	private void handleSelectPicture() {
		final CommonDialog dialog = DialogHelper
				.getPinterestDialogCancelable(this);
		dialog.setTitle(R.string.choose_picture);
		dialog.setNegativeButton(R.string.cancle, null);
		dialog.setItemsWithoutChk(getResources().getStringArray(
				R.array.choose_picture), new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				dialog.dismiss();
				goToSelectPicture(position);
			}
		});
		dialog.show();
	}

	/**
	 * Position 0 opens the gallery, 1 opens the camera and 2 resets the current slot; any other
	 * value does nothing.
	 */
	private void goToSelectPicture(int which) {
		switch (which) {
		case 0:
			// Below KitKat it uses GET_CONTENT; from KitKat on it uses ACTION_PICK on MediaStore
			// images. Both use the same request code, so they share one result path.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				Intent intent = new Intent();
				// 激活系统图库，选择一张图片
				intent.setAction(Intent.ACTION_GET_CONTENT); // 打开系统图库
				intent.setType("image/*");
				startActivityForResult(
						Intent.createChooser(intent, "选择图片"),
						ACTION_TYPE_ALBUM);
			} else {
				Intent intent = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				startActivityForResult(
						Intent.createChooser(intent, "选择图片"),
						ACTION_TYPE_ALBUM);
			}
			break;
		case 1:
			// When external storage is not mounted, savePath stays empty and the camera is not
			// started.
			String savePath = "";
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				savePath = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ "/iweilai/Camera/";
				File savedir = new File(savePath);
				if (!savedir.exists()) {
					savedir.mkdirs();
				}
			}
			if (!StringUtils.isEmpty(savePath)) {
				// The name has one-second resolution, so two photos taken in the same second share
				// one file name.
				String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
						.format(new Date());
				String fileName = "iweilai_" + timeStamp + ".jpg";// 照片命名
				File out = new File(savePath, fileName);
				Uri uri = Uri.fromFile(out);
				// The path is stored before the capture starts, because the result path for
				// ACTION_TYPE_PHOTO rebuilds the thumbnail from theLarge alone.
				theLarge = savePath + fileName;// 该照片的绝对路径
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				startActivityForResult(intent, ACTION_TYPE_PHOTO);
			}
			break;
		case 2:
			// 恢复为默认图片
			if (cardFlag == 0) {
				m_img_url = "-1";
				imageLoader.displayImage("drawable://2130837512", m_img);
			} else if (cardFlag == 1) {
				m_img1_url = "-1";
				imageLoader.displayImage("drawable://2130837512", m_img1);
			} else if (cardFlag == 2) {
				m_img2_url = "-1";
				imageLoader.displayImage("drawable://2130837512", m_img2);
			} else if (cardFlag == 3) {
				m_img3_url = "-1";
				imageLoader.displayImage("drawable://2130837512", m_img3);
			}else if (cardFlag == 4) {
				m_img4_url = "-1";
				imageLoader.displayImage("drawable://2130837512", m_img4);
			}else if (cardFlag == 5) {
				m_img5_url = "-1";
				imageLoader.displayImage("drawable://2130837512", m_img5);
			}else if (cardFlag == 6) {
				m_img6_url = "-1";
				imageLoader.displayImage("drawable://2130837512", m_img6);
			}else if (cardFlag == 7) {
				m_img7_url = "-1";
				imageLoader.displayImage("drawable://2130837512", m_img7);
			}
			break;
		}
	}
}
