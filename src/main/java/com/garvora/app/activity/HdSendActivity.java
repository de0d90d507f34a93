/*
 * Runs a form screen that publishes a new event, or edits an existing one when started with the
 * extra "type" set to "1". Fields are filled from three child screens whose results come back
 * through onActivityResult, from two date pickers, and from a popup that launches the camera or
 * the gallery. A picked photo is thumbnailed on a worker thread. MyHandler then uploads it on the
 * main thread and keeps the returned picture name in headImagePath. send() checks the fields in a
 * fixed order and posts them in one request. In edit mode, getActivityDetail and setHdEdit first
 * copy the stored event into the same fields that send() reads. theLarge, imgFile and cardFlag
 * carry state from the popup to the worker thread and on to the handler.
 */
package com.garvora.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.httpnew.HttpUtil;
import com.garvora.app.model.HdEditModel;
import com.garvora.app.newutils.ScreenUtil;
import com.garvora.app.protocol.SESSION;
import com.garvora.app.utils.CustomDatePicker;
import com.braneza.BeeFramework.Utils.FileUtil;
import com.braneza.BeeFramework.Utils.ImageUtils;
import com.braneza.BeeFramework.Utils.StringUtils;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.view.ToastView;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form screen that handles its own clicks and checkbox changes; all form state lives in fields
 * shared by the view callbacks, network callbacks and the photo worker thread.
 */
@SuppressLint("SimpleDateFormat")
public class HdSendActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    //控件
    private ImageView back;
    private TextView title;
    private ImageView headImage;
    private ImageView getHeadImage;
    private EditText actTitleInput;
    private RelativeLayout getStartTime;
    private RelativeLayout getEndTime;
    private RelativeLayout getActAddress;
    private EditText actAddressInput;
    private RelativeLayout getActContent;
    private CheckBox isAgree;
    private ImageView actContentImage;
    private RelativeLayout getActTable;
    private TextView actTable;
    private TextView actStartTime;
    private TextView actEndTime;
    private TextView actAddress;
    private CustomDatePicker timePicker;
    private EditText actCountInPut;
    private TextView send;
    private LinearLayout sendLayout;
    private TextView hdRule;


    //请求码及表单数据
    private final int HD_ADDRESS_CODE = 100;
    private final int HD_TABLE_CODE = 200;
    private final int HD_CONTENT_CODE = 300;
    /**
     * cityId and areaId come back from the address screen, or from the loaded event in edit mode,
     * and are posted as city_id and area_id.
     */
    private String cityId = "";
    private String tagId = "";
    /**
     * Server-side name of the uploaded header photo; it stays empty until an upload succeeds or
     * edit data supplies it, and send() refuses to submit while it is empty.
     */
    private String headImagePath = "";
    /**
     * Description text round-tripped through the content screen and posted as active_text.
     */
    private String content = "";
    private String areaId = "";
    private MyHandler myHandler;

    /**
     * Thumbnail file produced by the worker thread; MyHandler reads it after the thread posts its
     * message, so it is assigned before sendMessage.
     */
    private File imgFile;
    /**
     * Set to 1 when the photo popup opens; it is sent as the upload "type" and embedded in the
     * thumbnail file name, for example "thumb_1" + "photo.jpg".
     */
    public int cardFlag = -1;
    private boolean agree = false;
    /**
     * Empty by default, "1" in edit mode, and compared with "HdMapActivity" to choose where to go
     * after a successful submit.
     */
    private String switchActivity = "";
    private String hdId = "";
    private HdEditModel hdEditModel;


    /**
     * initView must run before initData, because initData can start the detail request, and that
     * request's callback writes into the views found here.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabu_hd);
        initView();
        initData();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.top_view_back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.top_view_text);
        title.setText("活动发布");
        sendLayout = (LinearLayout) findViewById(R.id.ll_hd_fabu);
        sendLayout.setOnClickListener(this);
        sendLayout.setVisibility(View.VISIBLE);
        send = (TextView) findViewById(R.id.tv_hd_fabu);
        send.setText("发布");

        headImage = (ImageView) findViewById(R.id.ic_hd_title);
        actTitleInput = (EditText) findViewById(R.id.et_title);
        getHeadImage = (ImageView) findViewById(R.id.ic_hd_fabu);
        getHeadImage.setOnClickListener(this);
        getStartTime = (RelativeLayout) findViewById(R.id.rl_hd_start);
        getStartTime.setOnClickListener(this);
        actStartTime = (TextView) findViewById(R.id.tv_hd_start_time);
        getEndTime = (RelativeLayout) findViewById(R.id.rl_hd_end);
        getEndTime.setOnClickListener(this);
        actEndTime = (TextView) findViewById(R.id.tv_hd_end_time);
        getActAddress = (RelativeLayout) findViewById(R.id.rl_hd_address);
        getActAddress.setOnClickListener(this);
        actAddress = (TextView) findViewById(R.id.showAddress);
        actAddressInput = (EditText) findViewById(R.id.et_address_content);
        getActContent = (RelativeLayout) findViewById(R.id.rl_hd_content);
        getActContent.setOnClickListener(this);
        actContentImage = (ImageView) findViewById(R.id.ic_hd_content);
        isAgree = (CheckBox) findViewById(R.id.cb_agree_button);
        isAgree.setOnCheckedChangeListener(this);
        getActTable = (RelativeLayout) findViewById(R.id.rl_hd_baioqian);
        getActTable.setOnClickListener(this);
        actTable = (TextView) findViewById(R.id.tabShow);

        // Created on the main thread during onCreate, so its messages are handled on the main
        // thread even when the worker thread posts them.
        myHandler = new MyHandler();

        actCountInPut = (EditText) findViewById(R.id.actCountInput);

        hdRule = (TextView) findViewById(R.id.hdRule);
        hdRule.setOnClickListener(this);
    }

    /**
     * Only when extras are present and "type" equals "1" does this read actId and load the
     * existing event; otherwise the form starts blank in publish mode.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                switchActivity = bundle.getString("type");
                if (switchActivity.equals("1")) {
                    hdId = bundle.getString("actId");
                    getActivityDetail();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Routes every clickable view; the child screens are opened for a result so
        // onActivityResult can copy their answers into the form.
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.ic_hd_fabu:
                // The popup shows itself in its constructor; cardFlag is set right after, and it
                // is read only later, when the photo result arrives.
                new PopupWindows(this, getHeadImage);
                cardFlag = 1;
                break;
            case R.id.rl_hd_baioqian:
                Intent jump = new Intent(HdSendActivity.this, HdTableActivity.class);
                startActivityForResult(jump, HD_TABLE_CODE);
                break;
            case R.id.rl_hd_start:
                showTimePicker(actStartTime);
                break;
            case R.id.rl_hd_end:
                showTimePicker(actEndTime);
                break;
            case R.id.rl_hd_address:
                Intent jumpAddress = new Intent(HdSendActivity.this, HdAddressActivity.class);
                startActivityForResult(jumpAddress, HD_ADDRESS_CODE);
                overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
                break;
            case R.id.rl_hd_content:
                // Passes the current text and both path trios so the content screen can show
                // earlier picks; the edited values come back under HD_CONTENT_CODE.
                Intent jumpContent = new Intent(HdSendActivity.this, HdContentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("content", content);
                bundle.putString("showPathOne", showPathOne);
                bundle.putString("showPathTwo", showPathTwo);
                bundle.putString("showPathThree", showPathThree);
                bundle.putString("onePath", onePath);
                bundle.putString("twoPath", twoPath);
                bundle.putString("threePath", threePath);
                jumpContent.putExtras(bundle);
                startActivityForResult(jumpContent, HD_CONTENT_CODE);
                break;
            case R.id.hdRule:
                Intent jumpRule = new Intent(HdSendActivity.this, HdRuleActivity.class);
                startActivity(jumpRule);
                overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
                break;
            case R.id.ll_hd_fabu:
                send();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps the agreement state in a field because send() checks agree, not the checkbox
        // itself.
        agree = isChecked;
    }

    //时间选择
    private void showTimePicker(final TextView view) {
        timePicker = new CustomDatePicker(this, "请选择时间", new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                view.setText(time);
            }
        }, "2017-01-01 00:00", "2050-12-31 23:59");
        timePicker.showSpecificTime(true);
        timePicker.setIsLoop(true);
        // The current time is formatted with seconds and handed to show() as the picker's starting
        // value.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String date = formatter.format(new Date());
        Log.e("getTime", date + "");
        timePicker.show(date);
    }

    /**
     * 处理地址、标签、内容页面的返回结果及拍照或相册选取的照片
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The child-screen results are handled by the switch; the photo codes 0 and 1 fall through
        // it and are handled by the block that follows.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case HD_ADDRESS_CODE:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        actAddress.setText(bundle.getString("address"));
                        cityId = bundle.getString("cityId");
                        areaId = bundle.getString("areaId");
                    }
                }
                break;
            case HD_TABLE_CODE:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        actTable.setText(bundle.getString("tagName"));
                        tagId = bundle.getString("tagId");
                    }
                }
                break;
            case HD_CONTENT_CODE:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        content = bundle.getString("content");
                        showPathOne = bundle.getString("showPathOne");
                        showPathTwo = bundle.getString("showPathTwo");
                        showPathThree = bundle.getString("showPathThree");
                        onePath = bundle.getString("onePath");
                        twoPath = bundle.getString("twoPath");
                        threePath = bundle.getString("threePath");

                        // Joins the three upload paths with commas; if only the first is filled,
                        // for example "a.jpg", the result is "a.jpg,,", and send() treats ",," as
                        // no content.
                        allImagePath = onePath + "," + twoPath + "," + threePath;

                        // The preview shows the first non-empty display path in order one, two,
                        // three; three is loaded even if it is empty as well.
                        if (showPathOne.isEmpty()) {
                            if (showPathTwo.isEmpty()) {
                                Glide.with(this).load(showPathThree).into(actContentImage);
                            } else {
                                Glide.with(this).load(showPathTwo).into(actContentImage);
                            }
                        } else {
                            Glide.with(this).load(showPathOne).into(actContentImage);
                        }
                        Log.e("aa", onePath + "====" + twoPath + "====" + threePath + "==" + showPathOne + "===" + showPathTwo + "===" + showPathThree);
                    }
                }
                break;
        }
        // Gallery (0) and camera (1) results are decoded and thumbnailed on a separate thread
        // because they read and write image files.
        if (requestCode == 0 || requestCode == 1) {
            new Thread() {
                private String selectedImagePath;
                private Bitmap bitmap = null;

                public void run() {
                    // 获取Bitmap图片
                    int i = 0;
                    // Gallery: the returned Uri is resolved to a file path, which becomes
                    // theLarge.
                    if (requestCode == 0) {
                        if (data == null) {
                            return;
                        }
                        Uri selectedImageUri = ImageUtils.getUri(HdSendActivity.this, data);

                        if (selectedImageUri != null) {
                            selectedImagePath = ImageUtils.getImagePath(selectedImageUri, HdSendActivity.this);
                        }
                        if (selectedImagePath != null) {
                            theLarge = selectedImagePath;
                        } else {
                            bitmap = ImageUtils.loadPicasaImageFromGalley(selectedImageUri, HdSendActivity.this);
                            return;
                        }
                        if (GarvoRaApp.isMethodsCompat(Build.VERSION_CODES.ECLAIR_MR1)) {
                            String imaName = FileUtil.getFileName(theLarge);
                            if (imaName != null) {
                                bitmap = ImageUtils.loadImgThumbnail(HdSendActivity.this, imaName, MediaStore.Images.Thumbnails.MICRO_KIND);
                            }
                        }
                        if (bitmap == null && !StringUtils.isEmpty(theLarge)) {
                            bitmap = ImageUtils.loadImgThumbnail(theLarge, 100, 100);
                        }
                    } else if (requestCode == 1) {

                        if (i == 0 && !StringUtils.isEmpty(theLarge)) {
                            bitmap = ImageUtils.loadImgThumbnail(theLarge, 100, 100);
                        }
                    }
                    // The bitmap only gates whether an upload happens; the handler ignores msg.obj
                    // and displays theLarge instead.
                    if (bitmap != null) {
                        // Uses the same folder the camera button writes into, creating it if
                        // absent.
                        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/iweilai/Camera/";
                        File savedir = new File(savePath);
                        if (!savedir.exists()) {
                            savedir.mkdirs();
                        }

                        String largeFileName = FileUtil.getFileName(theLarge);
                        String largeFilePath = savePath + largeFileName;
                        // 判断原始图是否已经存在缩略图
                        if (largeFileName.startsWith("thumb_") && (new File(largeFilePath)).exists()) {
                            theThumbnail = largeFilePath;
                            imgFile = new File(theThumbnail);
                        } else {
                            // 生成上传的800宽度缩略图
                            String thumbFileName = "thumb_" + cardFlag + largeFileName;
                            theThumbnail = savePath + thumbFileName;
                            if ((new File(theThumbnail)).exists()) {
                                imgFile = new File(theThumbnail);
                            } else {
                                try {
                                    ImageUtils.createImageThumbnail(HdSendActivity.this, theLarge, theThumbnail, 800, 80);
                                    imgFile = new File(theThumbnail);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // If thumbnail creation throws, the thread ends without a
                                    // message, so imgFile keeps its previous value and nothing is
                                    // uploaded.
                                    return;
                                }
                            }

                        }
                        // The message hands control back to the main thread, where the upload and
                        // the Glide call run.
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = bitmap;
                        myHandler.sendMessage(msg);
                    }
                }
            }.start();
        }
    }

    /**
     * Handles every message the same way regardless of what; it uploads imgFile under the current
     * cardFlag and shows theLarge in the header view.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UpActHeadImage(cardFlag + "", imgFile.getAbsolutePath());
            Glide.with(HdSendActivity.this).load(theLarge).into(headImage);
        }
    }

    //上传头像照片
    private void UpActHeadImage(String type, String imgpath) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("act", "member_index");
        map.put("op", "uploadevent");
        map.put("key", SESSION.getInstance().sid);
        map.put("type", type);
        map.put("file", new File(imgpath));
        HttpUtil.sendPostRequest("https://www.api-host.example/mobile/index.php?", map, null, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object result) {
                Log.e("aa", result.toString());
                JSONObject json;
                try {
                    json = new JSONObject(result.toString());
                    JSONObject status = json.optJSONObject("status");
                    int succeed = status.optInt("succeed");
                    int error_code = status.optInt("error_code");
                    // Only error_code 400 shows the server's description; any other non-success
                    // status ends with no message and headImagePath left as it was.
                    if (succeed == 1) {
                        JSONObject data = json.optJSONObject("data");
                        headImagePath = data.optString("pic_name");
                    } else if (error_code == 400) {
                        String error = status.optString("error_desc");
                        ToastView toast = new ToastView(HdSendActivity.this, error);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastView toast = new ToastView(HdSendActivity.this, "操作失败");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void onFailed(String error) {
                ToastView toast = new ToastView(HdSendActivity.this, "操作失败");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }


    /**
     * The one/two/three Path trio holds what send() posts in active_icon, while the showPath trio
     * holds what Glide displays; both are filled by the content screen or by setHdEdit.
     */
    private String allImagePath = "";
    private String onePath = "";
    private String twoPath = "";
    private String threePath = "";
    private String showPathOne = "";
    private String showPathTwo = "";
    private String showPathThree = "";

    /**
     * Checks run in a fixed order; the first failing one shows its toast and stops, and only when
     * all pass is the request built.
     */
    private void send() {
        if (headImagePath.isEmpty()) {
            ToastView toast = new ToastView(HdSendActivity.this, "活动照片不能为空");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (actTitleInput.getText().toString().trim().isEmpty()) {
            ToastView toast = new ToastView(HdSendActivity.this, "活动标题不能为空");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (actTable.getText().toString().trim().isEmpty()) {
            ToastView toast = new ToastView(HdSendActivity.this, "活动标签不能为空");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (actStartTime.getText().toString().trim().isEmpty()) {
            ToastView toast = new ToastView(HdSendActivity.this, "活动开始时间不能为空");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (actEndTime.getText().toString().trim().isEmpty()) {
            ToastView toast = new ToastView(HdSendActivity.this, "活动结束时间不能为空");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (!actStartTime.getText().toString().toString().trim().isEmpty() && !actEndTime.getText().toString().trim().isEmpty() && isDateOneBigger(actStartTime.getText().toString().toString().trim(), actEndTime.getText().toString().trim())) {
            ToastView toast = new ToastView(HdSendActivity.this, "结束时间不能早于开始时间");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (actAddress.getText().toString().trim().isEmpty()) {
            ToastView toast = new ToastView(HdSendActivity.this, "活动地址不能为空");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (actAddressInput.getText().toString().trim().isEmpty()) {
            ToastView toast = new ToastView(HdSendActivity.this, "活动具体地址不能为空");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (!agree) {
            ToastView toast = new ToastView(HdSendActivity.this, "请同意协议");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (allImagePath.isEmpty() || allImagePath.equals("") || allImagePath.equals(",,")) {
            ToastView toast = new ToastView(HdSendActivity.this, "活动内容不能为空");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (actCountInPut.getText().toString().trim().isEmpty()) {
            ToastView toast = new ToastView(HdSendActivity.this, "活动限制人数不能为空");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            ScreenUtil.hide(send, this);
            HashMap<String, Object> map = new HashMap<>();
            // Edit and publish use the same op; only the presence of activity_id tells the server
            // to update an existing event.
            if (switchActivity.equals("1")) {
                map.put("activity_id", hdId);
            }
            map.put("act", "event");
            map.put("op", "event_add");
            map.put("key", SESSION.getInstance().sid);
            map.put("active_icon", allImagePath);
            map.put("top_icon", headImagePath);
            map.put("title_name", actTitleInput.getText().toString().trim());
            map.put("tag_id", tagId);
            map.put("event_areainfo", actAddressInput.getText().toString().trim());
            map.put("people", actCountInPut.getText().toString().trim());
            map.put("start_time", actStartTime.getText().toString().trim());
            map.put("end_time", actEndTime.getText().toString().trim());
            map.put("active_text", content);
            map.put("city_id", cityId);
            map.put("area_id", areaId);
            HttpUtil.sendPostRequest("https://www.api-host.example/mobile/index.php?", map, null, new HttpUtil.HttpBack() {
                @Override
                public void onSucceed(Object result) {

                    // Edit mode, and publish started from "HdMapActivity", go to HdMainActivity
                    // with CLEAR_TOP; any other publish just closes this screen.
                    if (switchActivity.equals("1")) {
                        ToastView toast = new ToastView(HdSendActivity.this, "修改成功");
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        Intent jumpIntent = new Intent(HdSendActivity.this, HdMainActivity.class);
                        jumpIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(jumpIntent);
                    } else if (switchActivity.equals("HdMapActivity")) {
                        ToastView toast = new ToastView(HdSendActivity.this, "发布成功");
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        Intent jumpIntent = new Intent(HdSendActivity.this, HdMainActivity.class);
                        jumpIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(jumpIntent);
                    } else {
                        ToastView toast = new ToastView(HdSendActivity.this, "发布成功");
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        finish();
                    }
                }

                @Override
                public void onFailed(String error) {
                    if (switchActivity.equals("1")) {
                        ToastView toast = new ToastView(HdSendActivity.this, "修改失败");
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        // This one server error text is shown verbatim; every other publish
                        // failure gets the generic message.
                        if(error.equals("详细地址描述不能超过40个字")){
                            ToastView toast = new ToastView(HdSendActivity.this, "详细地址描述不能超过40个字");
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }else {
                            ToastView toast = new ToastView(HdSendActivity.this, "发布失败");
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }
                }
            });
        }

    }

    /**
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return true开始时间晚于结束时间，否则false
     */
    public boolean isDateOneBigger(String startTime, String endTime) {
        // Returns true only when the start is strictly later; for a start of 10:00 and an end of
        // 09:00 on the same day the result is true, and equal times leave it false.
        boolean isBigger = false;
        SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date startDate = null;
        Date endDate = null;
        // 选择器给出 "yyyy年MM月dd日 HH:mm"，修改活动时服务器给出 "yyyy-MM-dd HH:mm"
        try {
            // Replaces the year, month and day markers so "yyyy年MM月dd日 HH:mm" from the picker
            // becomes "yyyy-MM-dd HH:mm", matching the server's format used in edit mode.
            startDate = sdf.parse(startTime.replace("年", "-").replace("月", "-").replace("日", ""));
            endDate = sdf.parse(endTime.replace("年", "-").replace("月", "-").replace("日", ""));
        } catch (ParseException e) {

        }
        // 无法解析的时间不做比较
        if (startDate == null || endDate == null) {
            // If either text fails to parse, this returns false so send() does not block on the
            // order check.
            return isBigger;
        }
        if (startDate.getTime() > endDate.getTime()) {  //开始时间晚于结束时间
            isBigger = true;
        } else if (startDate.getTime() < endDate.getTime()) {  //开始时间早于结束时间
            isBigger = false;
        }
        return isBigger;
    }

    /**
     * Requests the stored event; the class argument makes HttpUtil hand back an HdEditModel, and
     * on failure nothing happens, so the form stays blank.
     */
    private void getActivityDetail() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("act", "event");
        map.put("op", "event_edit");
        map.put("key", SESSION.getInstance().sid);
        map.put("activity_id", hdId);
        HttpUtil.sendPostRequest("https://www.api-host.example/mobile/index.php?", map, HdEditModel.class, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object result) {
                hdEditModel = (HdEditModel) result;
                setHdEdit();
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    private void setHdEdit() {
        // banner1 is the name posted back as top_icon, while banner is the address Glide loads for
        // display.
        headImagePath = hdEditModel.getData().getActivity_banner1();
        Glide.with(this).load(hdEditModel.getData().getActivity_banner()).into(headImage);
        actTitleInput.setText(hdEditModel.getData().getActivity_title());
        actTable.setText(hdEditModel.getData().getTag_name());
        tagId = hdEditModel.getData().getActivity_type();
        actCountInPut.setText(hdEditModel.getData().getEvent_limit());
        actStartTime.setText(hdEditModel.getData().getActivity_start_date());
        actEndTime.setText(hdEditModel.getData().getActivity_end_date());
        actAddress.setText(hdEditModel.getData().getArea());
        cityId = hdEditModel.getData().getEvent_cityid();
        areaId = hdEditModel.getData().getEvent_areaid();
        actAddressInput.setText(hdEditModel.getData().getEvent_areainfo());
        // Rebuilds allImagePath in the same comma-joined form that the content screen result
        // produces, so send() treats both the same way.
        allImagePath = hdEditModel.getData().getImg_url11() + "," + hdEditModel.getData().getImg_url22() + "," + hdEditModel.getData().getImg_url33();
        showPathOne = hdEditModel.getData().getImg_url1();
        showPathTwo = hdEditModel.getData().getImg_url2();
        showPathThree = hdEditModel.getData().getImg_url3();
        onePath = hdEditModel.getData().getImg_url11();
        twoPath = hdEditModel.getData().getImg_url22();
        threePath = hdEditModel.getData().getImg_url33();
        content = hdEditModel.getData().getActivity_con();
        try {
            // Chooses the preview by testing the upload paths (11 and 22) but loads the matching
            // display address (1, 2 or 3).
            if (hdEditModel.getData().getImg_url11().equals("")) {
                if (hdEditModel.getData().getImg_url22().equals("")) {
                    Glide.with(this).load(hdEditModel.getData().getImg_url3()).into(actContentImage);
                } else {
                    Glide.with(this).load(hdEditModel.getData().getImg_url2()).into(actContentImage);
                }
            } else {
                Glide.with(this).load(hdEditModel.getData().getImg_url1()).into(actContentImage);
            }
        } catch (Exception e) {

        }

    }

    /**
     * theLarge is set by the camera button before capture or by the gallery thread, and the
     * handler reads it for display; theThumbnail is the file actually uploaded.
     */
    private String theThumbnail;
    private String theLarge;

    /**
     * Bottom sheet offering camera, gallery or cancel; the constructor builds the sheet and shows
     * it at once.
     */
    class PopupWindows extends PopupWindow {
        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            setHeight(ViewGroup.LayoutParams.FILL_PARENT);
            // The background is set together with focusable and outside-touchable so a touch
            // outside the sheet can close it.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            Button cameraButton = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button photoButton = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button cancelButton = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            cameraButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    String savePath = "";
                    // 判断SD卡是否已挂载
                    String storageState = Environment.getExternalStorageState();
                    // Only when external storage is mounted is a save path made; otherwise
                    // savePath stays empty and the tap does nothing, leaving the popup open.
                    if (storageState.equals(Environment.MEDIA_MOUNTED)) {
                        savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/iweilai/Camera/";
                        File savedir = new File(savePath);
                        if (!savedir.exists()) {
                            savedir.mkdirs();
                        }
                    }

                    if (!StringUtils.isEmpty(savePath)) {
                        // Names the shot "iweilai_" followed by a yyyyMMddHHmmss timestamp and
                        // ".jpg", so separate shots get separate files.
                        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                        String fileName = "iweilai_" + timeStamp + ".jpg";// 照片命名
                        File out = new File(savePath, fileName);
                        Uri uri = Uri.fromFile(out);
                        // 该照片的绝对路径
                        theLarge = savePath + fileName;
                        HdSendActivity.this.intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        HdSendActivity.this.intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        startActivityForResult(HdSendActivity.this.intent, 1);
                        dismiss();
                    }

                }
            });
            photoButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Below API 19 the picker uses ACTION_GET_CONTENT; from 19 on it uses
                    // ACTION_PICK on external images, and both return under code 0.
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
                    dismiss();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

}
