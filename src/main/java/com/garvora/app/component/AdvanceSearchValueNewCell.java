/*
 * Row view that exposes up to three specification text views and their frame layouts as public
 * fields for callers to fill in. Callers must call init after the layout is inflated and before
 * using the fields; init looks up each pair by id only once.
 */
package com.garvora.app.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvora.app.R;

public class AdvanceSearchValueNewCell extends LinearLayout {
	public ImageView image1;
	public TextView specOne;
	public FrameLayout specification_layout_one;
	public TextView specTwo;
	public TextView specThree;
	public FrameLayout specification_layout_two;
	public FrameLayout specification_layout_three;
	public ImageView image2;
	
	
	
	public ImageView image3;
	private Context mContext;
	public AdvanceSearchValueNewCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void init(){
		// Each text view's null check also guards its frame layout, so the two views of a pair are
		// always looked up together.
		if (specOne==null) {
			specification_layout_one = (FrameLayout)findViewById(R.id.specification_layout_one);
			specOne = (TextView)findViewById(R.id.specification_value_text_one);
		}
		if (specTwo==null) {
			specTwo = (TextView)findViewById(R.id.specification_value_text_two);
			specification_layout_two = (FrameLayout)findViewById(R.id.specification_layout_two);

		}
		if (specThree==null) {
			specThree = (TextView)findViewById(R.id.specification_value_text_three);
			specification_layout_three = (FrameLayout) findViewById(R.id.specification_layout_three);

		}
		
	}
}
