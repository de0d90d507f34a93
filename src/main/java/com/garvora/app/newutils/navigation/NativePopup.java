/*
 * Popup that lets the user pick how to navigate between a start point and an end point. On
 * construction it asks APPUtil for installed map apps, keeps at most five, and inflates a
 * web-navigation layout when there are none or a layout of per-app buttons otherwise. setParams
 * makes the popup full-width, focusable and dimmed, and attaches the touch handler that dismisses
 * it on taps above the panel. Each button in onClick starts its navigation path and then dismisses
 * the popup.
 */
package com.garvora.app.newutils.navigation;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.util.Log;

import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.garvora.app.R;

import java.util.List;

/**
 * 导航弹出框
 */
public class NativePopup extends PopupWindow implements OnClickListener, OnTouchListener {
    private LayoutInflater inflater;
    private TextView gaodeTextView, baiduTextView, quxiaoTextView;
    private TextView quxiao, startWebMapTextView;
    private LocationInfo mEndLocationInfo;
    private LocationInfo mStartLocationInfo;
    private Context mContext;
    private List<AppInfo> apps;

    /**
     * 默认的构造
     *
     * @param context       context
     * @param startLocation 起点位置信息
     * @param endLocation   终点位置信息
     */
    public NativePopup(Context context, LocationInfo startLocation, LocationInfo endLocation) {
        super();
        mContext = context;
        mEndLocationInfo = endLocation;
        mStartLocationInfo = startLocation;

        // The inflater must exist before setMsgPopup, and initApps must run first because
        // setMsgPopup picks its layout from apps.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initApps();
        setMsgPopup();
    }

    private void initApps() {
        apps = APPUtil.getMapApps(mContext);
        // subList keeps the first five entries, so a list of seven keeps indexes 0 to 4.
        if (apps != null && apps.size() > 5)
            apps = apps.subList(0, 5);
    }

    private void setMsgPopup() {
        // Null and empty both pick the web layout, and only that branch's two buttons get
        // listeners.
        if (apps == null || apps.size() == 0) {
            //如果高德和百度地图都没有
            View mView = inflater.inflate(R.layout.web_layout, null);
            setParams(mView);
            //取消按钮
            quxiao = (TextView) mView.findViewById(R.id.quxiao_web);
            //导航
            startWebMapTextView = (TextView) mView.findViewById(R.id.start_web);
            quxiao.setOnClickListener(this);
            startWebMapTextView.setOnClickListener(this);
        } else {
            View mView = inflater.inflate(R.layout.map_layout, null);
            setParams(mView);

            //百度地图
            baiduTextView = (TextView) mView.findViewById(R.id.btn_baidu_map);
            //高德地图
            gaodeTextView = (TextView) mView.findViewById(R.id.btn_gaode_map);
            //取消
            quxiaoTextView = (TextView) mView.findViewById(R.id.btn_quxiao);

            baiduTextView.setOnClickListener(this);
            quxiaoTextView.setOnClickListener(this);
            gaodeTextView.setOnClickListener(this);

            // When exactly one app is found, the button that does not match it is hidden:
            // com.baidu.BaiduMap hides btn_gaode_map, com.autonavi.minimap hides btn_baidu_map,
            // and any other package leaves both visible.
            if (apps.size() == 1) {
                if (apps.get(0).getPackageName().equals("com.baidu.BaiduMap")) {
                    gaodeTextView.setVisibility(View.GONE);
                } else if (apps.get(0).getPackageName().equals("com.autonavi.minimap")) {
                    baiduTextView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_gaode_map:
                //调用高德地图导航
                APPUtil.startNative_Gaode(mContext, mEndLocationInfo);
                dismiss();
                break;
            case R.id.btn_baidu_map:
                //调用百度地图导航
                APPUtil.startNative_Baidu(mContext, mStartLocationInfo, mEndLocationInfo);
                dismiss();
                break;
            case R.id.btn_quxiao:
                dismiss();
                break;
            case R.id.quxiao_web:
                dismiss();
                break;
            case R.id.start_web:
                //如果手机里面没有百度和高德则启动浏览器中的百度地图
                startWebMap();
                dismiss();
                break;
        }
    }

    private void startWebMap() {
        // Any exception from the coordinate conversion or the launch is logged and reported to the
        // user; onClick dismisses the popup either way.
        try {
            NaviParaOption para = new NaviParaOption()
                    .startPoint(MyDistanceUtil.entity2Baidu(mStartLocationInfo))
                    .endPoint(MyDistanceUtil.entity2Baidu(mEndLocationInfo));
            BaiduMapNavigation.openWebBaiduMapNavi(para, mContext);
        } catch (Exception e) {
            Log.e("NativePopup", "Browser navigation failed", e);
            Toast.makeText(mContext, "无法启动导航，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 设置页面参数
     *
     * @param mMenuView mMenuView
     */
    public void setParams(View mMenuView) {
        // 设置布局
        setContentView(mMenuView);
        // 设置宽度
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置高度
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        // 设置半透明背景
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Putting the listener on the root lets onTouch compare each touch with the top edge of
        // the pop_layout child.
        mMenuView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getTop is measured from the child's parent and getY from the touched root, so the
        // comparison holds only when pop_layout sits directly in the root.
        int popupTop = v.findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // For example, with the panel top at 400, a release at y 250 dismisses and one at 500
            // does not; every touch is consumed either way.
            if (y < popupTop) {
                dismiss();
            }
        }
        return true;
    }
}
