/*
 * Holds the publish form's view fields, grouped by widget type, so that a binding class can assign
 * them; onClick has an empty body, so clicks routed here do nothing.
 */
package com.garvora.app.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.braneza.BeeFramework.activity.BaseActivity;

/**
 * 活动发布的旧版本（ButterKnife 版），已由 HdSendActivity 取代；只保留 HdFabuActivity_ViewBinding 绑定的字段。
 */
public class HdFabuActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Package-private rather than private, so a binding class in the same package can write these
     * fields directly.
     */
    ImageView topViewBack, topViewMsg, topHeaderLogo, topViewShare, topViewMenu, topViewPublich, profileHeadSetting;
    TextView tvLiuyan, tvPrivateMessage, tvHdFabu, tvAddress, topRightText, topRightAddText, headUnreadNum, topViewText;
    LinearLayout topPriMsgButton, llHdFabu, llAddress, topPubButton, addBtn, topRightButton;
    ImageView ivAddress, icHdTitle, icHdFabu, icHdContent;
    TextView tvHdTitle, tvHdQiandao, tvHdStart, tvHdEnd, tvHdAddress, tvHdContent, tvAgree, tvHdStartTime, tvHdEndTime;
    EditText etTitle, etAddressContent, etContent;
    RelativeLayout rlHdTitle, rlHdBaioqian, rlHdStart, rlHdEnd, rlHdAddress, rlHdContent, rlHdContentt;
    View vYyy, vRrr, vOne, vTwo, vThree, vFour, vWww, vFive, vAaa;
    /**
     * Declared without an initial value, so it stays null until something binds it.
     */
    CheckBox cbAgreeButton;
    ScrollView svHdParent;

    @Override
    public void onClick(View v) {
    }
}
