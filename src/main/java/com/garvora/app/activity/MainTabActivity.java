/*
 * Tab container that uses the platform TabActivity. It adds three tabs, each with an inflated
 * icon-and-label indicator and each launching SellerListActivity as its content, then selects the
 * first tab. A separate home button only shows a toast.
 */
package com.garvora.app.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.garvora.app.R;

@SuppressWarnings("deprecation")
public class MainTabActivity extends TabActivity {
	TabHost tabHost;
	ImageButton homeButton;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_main);


		tabHost = getTabHost(); 
		setTabs();	

		// Tabs must already be added by setTabs, or there is no index 0 to select.
		tabHost.setCurrentTab(0);

		// get the button defined in tab_main.xml
		homeButton = (ImageButton) findViewById(R.id.ibHome);

		// handle button event
		homeButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0){
				Toast.makeText(MainTabActivity.this, "Hello", Toast.LENGTH_LONG).show();
			}
		});
	}

	private void setTabs(){
		addTab("Home", R.drawable.tab_home, SellerListActivity.class);
		addTab("ho", R.drawable.tab_home, SellerListActivity.class);
		addTab("Chat", R.drawable.tab_chat, SellerListActivity.class);
	}

	private void addTab(String labelId, int drawableId, Class<?> c){
		// The tag is "tab" plus the label, for example "tabHome", so distinct labels give distinct
		// tags.
		TabHost.TabSpec spec = tabHost.newTabSpec("tab" + labelId);	

		// setting Title and Icon for the Tab
		View tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, getTabWidget(), false);
		ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
		icon.setImageResource(drawableId);
		TextView title = (TextView) tabIndicator.findViewById(R.id.title);
		title.setText(labelId);
		
		spec.setIndicator(tabIndicator);
		// The content is an intent, so each tab hosts its own instance of the given activity.
		spec.setContent(new Intent(this, c));
		tabHost.addTab(spec);
	}

}
