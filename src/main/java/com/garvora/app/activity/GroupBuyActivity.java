/*
 * Shows a group-buy screen whose image opens the group-buy list for a signed-in user, or the
 * sign-in screen otherwise, while a close image finishes the activity. Sign-in state is read from
 * the "uid" entry of the private "userInfo" preferences each time the image is tapped.
 */
package com.garvora.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.garvora.app.R;

public class GroupBuyActivity extends Activity {

    private ImageView addImageView;
    private ImageView closeBtn;

    private SharedPreferences shared;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.group_buy_activity);

        shared = getSharedPreferences("userInfo", MODE_PRIVATE);
        editor = shared.edit();

        addImageView = (ImageView)findViewById(R.id.gopho);
        addImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The uid is read at tap time rather than in onCreate, so a sign-in completed
                // after this screen opened is seen on the next tap.
                String uidRes = shared.getString("uid", "");

                // A missing uid key yields the default "", so both an absent and an empty uid
                // count as not signed in. In that case the sign-in screen opens with a bottom
                // slide animation.
                if (uidRes.equals("")){
                    Intent intent = new Intent(GroupBuyActivity.this, A0_SigninActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);

                }else{
                    Intent in = new Intent(GroupBuyActivity.this, GroupByListActivity.class);
                    startActivity(in);
                }


            }
        });

        closeBtn = (ImageView)findViewById(R.id.clo);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();

            }
        });
    }




}
