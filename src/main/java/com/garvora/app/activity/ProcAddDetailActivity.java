/*
 * Collects two product detail texts and up to eight product images, uploads the images one at a
 * time, and then submits everything for one goods id. Tapping an image view stores its slot (0 to
 * 7) in cardFlag and opens a dialog with three choices: album, camera, or reset. A background
 * thread turns the picked image into a thumbnail file and posts it to the handler. The handler
 * shows the preview and asks GoodsModel to upload that file. OnMessageResponse stores the returned
 * pic_name for the slot saved in uploadFlag. A successful detail submit opens ProcStoryActivity
 * with the goods id and type "0".
 */
package com.garvora.app.activity;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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

public class ProcAddDetailActivity extends BaseActivity implements
		View.OnClickListener, BusinessResponse {

	public static final String FROM_IMAGEPAGE_KEY = "from_image_page";

	/**
	 * Request codes passed to startActivityForResult; only ALBUM and PHOTO are launched and
	 * handled in onActivityResult.
	 */
	public static final int ACTION_TYPE_ALBUM = 0;
	public static final int ACTION_TYPE_PHOTO = 1;
	public static final int ACTION_TYPE_RECORD = 2;
	public static final int ACTION_TYPE_TOPIC = 3;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	public GoodsModel dataModel;
	private ImageView back;
	private Button apply_btn;
	private ImageView m_img;
	private ImageView m_img1;
	private ImageView m_img2;
	private ImageView m_img3;
	private ImageView m_img4;
	private ImageView m_img5;
	private ImageView m_img6;
	private ImageView m_img7;
	private EditText detail1;
	private EditText detail2;
	/**
	 * Server file names for slots 0 to 7, set from pic_name after a successful upload; null means
	 * the slot has no uploaded image, which is what doOprate checks.
	 */
	String m_img_url;

	String m_img1_url;
	String m_img2_url;
	String m_img3_url;
	String m_img4_url;
	String m_img5_url;
	String m_img6_url;
	String m_img7_url;
	/**
	 * Full-size source path; for the camera it is set before launching capture, because the worker
	 * reads the file from this path rather than from the result intent.
	 */
	private String theLarge;
	private String theThumbnail;
	private File imgFile;
	String goods_id;

	/**
	 * cardFlag is the slot last tapped, -1 before any tap. uploadFlag is copied from it when an
	 * upload starts, so that a later tap changing cardFlag before the response arrives does not
	 * send the result to another slot.
	 */
	public int cardFlag = -1;
	private int uploadFlag = -1;
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs on the
	 * UI thread; the worker posts what == 1 with the preview Bitmap as obj.
	 */
	private final Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (msg.obj != null) {
					// Uploads imgFile, the thumbnail file the worker just prepared, tagged with
					// the slot as a string; the local preview below is later replaced by the
					// server thumbnail in OnMessageResponse.
					uploadFlag = cardFlag;
					dataModel.applyImage(imgFile.getAbsolutePath(),
							cardFlag + "");
					if (cardFlag == 0) {
						m_img.setImageBitmap((Bitmap) msg.obj);
					} else if (cardFlag == 1) {
						m_img1.setImageBitmap((Bitmap) msg.obj);
					} else if (cardFlag == 2) {
						m_img2.setImageBitmap((Bitmap) msg.obj);
					} else if (cardFlag == 3) {
						m_img3.setImageBitmap((Bitmap) msg.obj);
					} else if (cardFlag == 4) {
						m_img4.setImageBitmap((Bitmap) msg.obj);
					} else if (cardFlag == 5) {
						m_img5.setImageBitmap((Bitmap) msg.obj);
					}else if (cardFlag == 6) {
						m_img6.setImageBitmap((Bitmap) msg.obj);
					}else if (cardFlag == 7) {
						m_img7.setImageBitmap((Bitmap) msg.obj);
					}
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.proc_add_detail_activity);
		// Goods id from the launching intent; it is sent with applyDetail and forwarded to
		// ProcStoryActivity.
		goods_id=getIntent().getStringExtra("goods_id");
		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CloseKeyBoard();
				finish();
			}
		});
		
		apply_btn=(Button) findViewById(R.id.app_btn);
		apply_btn.setText("下一步");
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
		
		detail1=(EditText) findViewById(R.id.detail1);
		detail2=(EditText) findViewById(R.id.detail2);
		
		// Registering as listener routes both the image-upload and the detail-upload responses to
		// OnMessageResponse.
		if (dataModel == null) {
			dataModel = new GoodsModel(this);
		}
		dataModel.addResponseListener(this);
	}

	@Override
	public void onClick(View v) {
		// Maps each view to its slot: 0 to 3 for the first detail group, 4 to 7 for the second.
		// cardFlag must be set before the dialog opens, because goToSelectPicture and the worker
		// both read it.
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
	 * Checks run in order and only the first failure shows a toast: both texts non-empty, then at
	 * least one of slots 0 to 3, then at least one of slots 4 to 7. For example, with both texts
	 * filled and only slot 5 uploaded, it stops at the first image group. On success it sends all
	 * eight names, nulls included.
	 */
	public void doOprate() {
		String detailone=detail1.getText().toString();
		String detailtwo=detail2.getText().toString();
		if (detailone.isEmpty()) {
			ToastView toast = new ToastView(this, "产品详情不能为空!");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}else if (detailtwo.isEmpty()) {
			ToastView toast = new ToastView(this, "产品详情不能为空!");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}else if (m_img_url==null&&m_img1_url==null&&m_img2_url==null&&m_img3_url==null) {
			ToastView toast = new ToastView(this, "产品图片不能为空!");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}else if (m_img4_url==null&&m_img5_url==null&&m_img6_url==null&&m_img7_url==null) {
			ToastView toast = new ToastView(this, "产品细节图片不能为空!");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}else {
			dataModel.applyDetail(goods_id, detailone, detailtwo, m_img_url, m_img1_url, m_img2_url, m_img3_url, 
					  m_img4_url, m_img5_url, m_img6_url, m_img7_url);
		}
		CloseKeyBoard();
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or camera returns another result code, so the slot is left unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ACTION_TYPE_ALBUM:
			case ACTION_TYPE_PHOTO: {
				// Decoding and file work run off the main thread; the result reaches the UI only
				// through handler.
				Thread thread = new Thread() {
					private String selectedImagePath;

					@SuppressWarnings("deprecation")
					@Override
					public void run() {
						boolean fromCamera = false;

						Bitmap bitmap = null;
						if (requestCode == ACTION_TYPE_ALBUM) {

							if (data == null) {
								return;
							}

							// If the URI cannot be resolved to a file path, theLarge becomes null.
							// A bitmap may still be loaded from the URI, but the later check
							// requires a non-empty theLarge, so nothing is shown or uploaded.
							Uri selectedImageUri = ImageUtils.getUri(
									ProcAddDetailActivity.this, data);
							if (selectedImageUri != null) {
								selectedImagePath = ImageUtils.getImagePath(
										selectedImageUri,
										ProcAddDetailActivity.this);

							}
							if (selectedImagePath != null) {
								theLarge = selectedImagePath;
							} else {
								theLarge = null;
								bitmap = ImageUtils.loadPicasaImageFromGalley(
										selectedImageUri,
										ProcAddDetailActivity.this);
							}

							// Tries the system MICRO_KIND thumbnail looked up by file name first;
							// the check below falls back to decoding the file at 100 by 100.
							if (GarvoRaApp
									.isMethodsCompat(Build.VERSION_CODES.ECLAIR_MR1)
									&& theLarge != null) {
								String imaName = FileUtil
										.getFileName(theLarge);
								if (imaName != null)
									bitmap = ImageUtils.loadImgThumbnail(
											ProcAddDetailActivity.this,
											imaName, MediaStore.Images.Thumbnails.MICRO_KIND);
							}

							if (bitmap == null
									&& !StringUtils.isEmpty(theLarge))
								bitmap = ImageUtils.loadImgThumbnail(theLarge,
										100, 100);

						} else if (requestCode == ACTION_TYPE_PHOTO) {
							// For the camera, theLarge already points at the capture output file
							// chosen in goToSelectPicture.
							if (!fromCamera && !StringUtils.isEmpty(theLarge))
								bitmap = ImageUtils.loadImgThumbnail(
										theLarge, 100, 100);
						}

						if (bitmap != null && !StringUtils.isEmpty(theLarge)) {
							String savePath = Environment
									.getExternalStorageDirectory()
									.getAbsolutePath()
									+ "/iweilai/Camera/";

							File savedir = new File(savePath);
							if (!savedir.exists()) {
								savedir.mkdirs();
							}
							// An image that is already a thumb_ file in the save directory is
							// reused directly. Otherwise the name is "thumb_" plus the slot plus
							// the original name: slot 3 with IMG_1.jpg gives thumb_3IMG_1.jpg. An
							// existing file with that name is reused rather than recreated.
							String largeFileName = FileUtil
									.getFileName(theLarge);
							String largeFilePath = savePath + largeFileName;
							if (largeFileName.startsWith("thumb_")
									&& new File(largeFilePath).exists()) {
								theThumbnail = largeFilePath;
								imgFile = new File(theThumbnail);
							} else {
								String thumbFileName = "thumb_"
										+ cardFlag + largeFileName;
								theThumbnail = savePath + thumbFileName;
								if (new File(theThumbnail).exists()) {
									imgFile = new File(theThumbnail);
								} else {
									try {
										// On IOException the worker returns without posting a
										// message, so no preview appears and no upload starts.
										ImageUtils.createImageThumbnail(
												ProcAddDetailActivity.this,
												theLarge, theThumbnail, 800, 80);
										imgFile = new File(theThumbnail);
									} catch (IOException e) {
										e.printStackTrace();
										return;
									}
								}
							}
							Message msg = new Message();
							msg.what = 1;
							msg.obj = bitmap;
							handler.sendMessage(msg);
						}
					}
				};
				thread.start();
				break;
			}
			}
		}
	}

	public void CloseKeyBoard() {
		InputMethodManager inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Image-upload response: on success it stores pic_name into the slot recorded in
		// uploadFlag and loads the server's thumb_name into that view. On failure the slot keeps
		// its previous name.
		if (url.endsWith(ProtocolConst.PROCIMGUPLOAD)) {
			STATUS state = STATUS.fromJson(jo.optJSONObject("status"));
			if (state.succeed == 1) {
				JSONObject data = jo.optJSONObject("data");
				if (uploadFlag == 0) {
					m_img_url = data.optString("pic_name");
					imageLoader.displayImage(data.optString("thumb_name"),
							m_img, GarvoRaApp.options);
				}else if (uploadFlag == 1) {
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
				}else if (uploadFlag == 6) {
					m_img6_url = data.optString("pic_name");
					imageLoader.displayImage(data.optString("thumb_name"),
							m_img6, GarvoRaApp.options);
				}else if (uploadFlag == 7) {
					m_img7_url = data.optString("pic_name");
					imageLoader.displayImage(data.optString("thumb_name"),
							m_img7, GarvoRaApp.options);
				}
			}
		} else if (url.endsWith(ProtocolConst.PROCDETAILUPLOAD)) {
			STATUS state = STATUS.fromJson(jo.optJSONObject("status"));
			if (state.succeed == 1) {
				ToastView toast = new ToastView(this, "产品详细上传成功!");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				
				Intent intent=new Intent(ProcAddDetailActivity.this,ProcStoryActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("goodsId", goods_id);
				bundle.putString("type", "0");
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}
		}
	}

	/**
	 * Dialog item positions are passed straight to goToSelectPicture: 0 is album, 1 is camera, 2
	 * is reset.
	 */
	private void handleSelectPicture() {
		final CommonDialog dialog = DialogHelper
				.getPinterestDialogCancelable(this);
		dialog.setTitle(R.string.choose_picture);
		dialog.setNegativeButton(R.string.cancle, null);
		dialog.setItemsWithoutChk(
				getResources().getStringArray(R.array.choose_picture),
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
		case 0:
			// Before KitKat it uses ACTION_GET_CONTENT, otherwise ACTION_PICK on external images;
			// both report back as ACTION_TYPE_ALBUM.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(Intent.createChooser(intent, "选择图片"),
						ACTION_TYPE_ALBUM);
			} else {
				Intent intent = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				startActivityForResult(Intent.createChooser(intent, "选择图片"),
						ACTION_TYPE_ALBUM);
			}

			break;
		case 1:
			// Camera capture only starts when external storage is mounted; otherwise savePath
			// stays empty and no intent is sent.
			String savePath = "";
			String storageState = Environment.getExternalStorageState();
			if (storageState.equals(Environment.MEDIA_MOUNTED)) {
				savePath = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ "/iweilai/Camera/";
				File savedir = new File(savePath);
				if (!savedir.exists()) {
					savedir.mkdirs();
				}
			}

			if (!StringUtils.isEmpty(savePath)) {

				SimpleDateFormat timeStampFormat = new SimpleDateFormat(
						"yyyyMMddHHmmss");
				String timestamp = timeStampFormat.format(new Date());
				// The file name is built from a second-resolution timestamp, and theLarge records
				// it so the worker can find the photo after capture.
				String filename = "iweilai_" + timestamp + ".jpg";

				File out = new File(savePath, filename);
				Uri uri = Uri.fromFile(out);

				theLarge = savePath + filename;

				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

				startActivityForResult(intent, ACTION_TYPE_PHOTO);
			}

			break;
		// Reset clears the slot's name, so doOprate counts it as empty, and restores the view's
		// placeholder drawable.
		case 2:
			if (cardFlag == 0) {
				m_img_url = null;
				imageLoader.displayImage("drawable://2130903121", m_img);
			}else if (cardFlag == 1) {
				m_img1_url = null;
				imageLoader.displayImage("drawable://2130903044", m_img1);
			} else if (cardFlag == 2) {
				m_img2_url = null;
				imageLoader.displayImage("drawable://2130903047", m_img2);
			} else if (cardFlag == 3) {
				m_img3_url = null;
				imageLoader.displayImage("drawable://2130903046", m_img3);
			} else if (cardFlag == 4) {
				m_img4_url = null;
				imageLoader.displayImage("drawable://2130903117", m_img4);
			} else if (cardFlag == 5) {
				m_img5_url = null;
				imageLoader.displayImage("drawable://2130837596", m_img5);
			}else if (cardFlag == 6) {
				m_img6_url = null;
				imageLoader.displayImage("drawable://2130837596", m_img6);
			}else if (cardFlag == 7) {
				m_img7_url = null;
				imageLoader.displayImage("drawable://2130837596", m_img7);
			}
			break;

		default:
			break;
		}
	}
}
