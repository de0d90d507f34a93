/*
 * Shows tags in a grid where the user toggles a selection, then saves it and goes on to the main
 * screen. onCreate asks TagListModel for the tag list. When the reply arrives, OnMessageResponse
 * seeds tagidsList with the user's current tag ids and builds a GridViewAdapter that inflates and
 * colours every cell up front. A tap on a cell toggles its id in tagidsList and recolours that
 * cell in place. The confirm text sends tagidsList through updateTagList. The update reply opens
 * AppMainActivity and closes this screen. tagidsList is the selection shared by the adapter, the
 * click listener and the confirm action.
 */
package com.garvora.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.garvora.app.R;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.model.TagListModel;
import com.garvora.app.protocol.TAG;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor") public class MemberTagSelectActivity extends BaseActivity implements OnClickListener, BusinessResponse {
	
	ImageView back;
	TextView confirmText;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
    private GridView gridView;
    /**
     * Ids of the selected tags. Entries added through addTag are unique, and the list is sent as
     * it stands when the user confirms.
     */
    public  ArrayList<String> tagidsList = new ArrayList<String>();
	
    /**
     * CellHolders appended by makeItemView in the same order as the adapter builds its views.
     * ItemClickListener relies on this order to map a grid position to its cell.
     */
    public  ArrayList<CellHolder> tagList = new ArrayList<CellHolder>();
    
    private GridViewAdapter gridAdapter;
    
	 public TagListModel dataModel;
	 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memer_tag);
        confirmText = (TextView) this.findViewById(R.id.login_tx);
        confirmText.setOnClickListener(this);
        back = (ImageView) this.findViewById(R.id.register_back);
        back.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MemberTagSelectActivity.this.finish();
                                    }
                                });

        gridView = (GridView) findViewById(R.id.gridViewTop);
        gridView.setOnItemClickListener(new ItemClickListener());
	   if (dataModel == null)
       {
    	   dataModel = new TagListModel(this);
       }
	   dataModel.getTagList();
	   dataModel.addResponseListener(this);
    }
    
	/**
	 * Linear scan of tagidsList that stops at the first equal id. Example: with ["4","7"],
	 * isSelect("7") returns true after two comparisons.
	 */
	public boolean isSelect(String tagId){
		
		boolean result = false;
		for(int i = 0;i < tagidsList.size();i++){
			
			String tId = tagidsList.get(i);
			
			if(tId.equals(tagId)){
			 
				result = true;
				
				break;
			
			}
			
		}
		
		return result;
		
	}
	
	
	/**
	 * Drops the matching id from tagidsList so that isSelect reports false for it afterwards.
	 */
	public void removeTag(String tagId){
		
		for(int i = 0;i < tagidsList.size();i++){
			
			String tId = tagidsList.get(i);
			
			if(tId.equals(tagId)){
			
				tagidsList.remove(i);
			}
			
		}
		
	}
	
	/**
	 * The isSelect guard means calling addTag("7") twice still leaves "7" in the list only once.
	 */
	public void addTag(String tagId)
	{
		if(!isSelect(tagId))tagidsList.add(tagId);
	}
	
	
	
	@Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		
	  if (url.endsWith(ProtocolConst.TAG_LIST))
      {
		
			// data.mytags holds the user's already chosen tags, and their mtag_id values seed the
			// selection. The list is cleared first, so a missing or empty array leaves nothing
			// selected.
			JSONArray dataJsonArray = jo.optJSONObject("data").optJSONArray("mytags");
			
			tagidsList.clear();
			
			if (dataJsonArray != null && dataJsonArray.length() > 0) 
		    {
				tagidsList.clear();
				
				for(int i = 0;i < dataJsonArray.length();i++){

					 JSONObject collectJsonObject = dataJsonArray.getJSONObject(i);

					 tagidsList.add(collectJsonObject.optString("mtag_id"));
				 }
				
		    }
			
			// The adapter is built only after tagidsList is filled, because makeItemView colours
			// each cell from isSelect while it is being constructed.
			gridAdapter = new GridViewAdapter(R.layout.tag_cell_value);
		    gridView.setAdapter(gridAdapter);
			
          } 
		
		else if (url.endsWith(ProtocolConst.TAG_UPDATE)) 
		{
  			// Any TAG_UPDATE reply leads to the main screen with a slide animation, and finish()
  			// removes this screen from the back stack.
  			Intent intent = new Intent(this, AppMainActivity.class);
  			
  		    this.startActivity(intent);
  			
  	        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
  	        
  			finish();
        }

    }

	
	@SuppressLint("ResourceAsColor") class ItemClickListener implements OnItemClickListener{

		@SuppressLint("ResourceAsColor") @Override
		public void onItemClick(AdapterView<?> parent, View view, int postion,
				long id) {
	
			gridView.requestLayout();
						/* item view */
						CellHolder cell = tagList.get(postion);
						
						// Toggles the tapped cell. Example: with ["3"] selected, tapping cell "3"
						// empties the list and greys the cell; tapping it again adds "3" back and
						// applies the main colour with white text. The views are recoloured
						// directly because the adapter always returns these same view objects.
						if(isSelect(cell.id))
						{
							removeTag(cell.id);
							
							cell.tabRelative.setBackgroundResource(R.color.common_border);
							
							cell.title.setTextColor(getResources().getColor(R.color.spec_text_color));
							
						}
						else
						{
							addTag(cell.id);
							
							cell.tabRelative.setBackgroundResource(R.color.main_color);

							cell.title.setTextColor(getResources().getColor(R.color.common_white));
						}
				
			}
		
	}
	
	/**
	 * Inflates every item view in the constructor and hands back the same view for a given
	 * position every time. This is why colours set on a cell by a click stay in place while the
	 * grid scrolls.
	 */
	public class GridViewAdapter extends BaseAdapter{  

        public View[] itemViews;  
        
        @SuppressLint("ResourceAsColor") public GridViewAdapter(int resourceId) {

            // The size is read from dataModel.tagsList once. Later changes to that list appear
            // only in a newly built adapter.
            itemViews = new View[dataModel.tagsList.size()];

            for (int i = 0; i < dataModel.tagsList.size(); i++) {
            	
            	TAG tag = dataModel.tagsList.get(i);
            	
                itemViews[i] = makeItemView(tag, resourceId);
            }
        }
        public int getCount() {  
            return itemViews.length;  
        }  

        public View getItem(int position) {  
            return itemViews[position];  
        }  

        public long getItemId(int position) {  
            return position;  
        }  

        /**
         * Inflates one cell without a parent, records the cell's frame, title view and tag id in a
         * CellHolder, colours the cell from the current selection, and appends the holder to
         * tagList.
         */
        @SuppressLint("ResourceAsColor") private View makeItemView(TAG tag, int resource) {  
            LayoutInflater inflater = (LayoutInflater) MemberTagSelectActivity.this  
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            
            
            /* item view */
            View itemView = inflater.inflate(resource, null);
            
            CellHolder cell = new CellHolder();  
            			 
            			 cell.tabRelative = (FrameLayout)itemView.findViewById(R.id.item_grid);
	    	    	 
	    	    	 	 cell.title = (TextView)itemView.findViewById(R.id.title_name);
	    	    	 	 cell.title.setText(tag.mtag_name);
	    	    	 	 
                         cell.id = tag.mtag_id;

	    	    	 	 if(isSelect(cell.id))
	    	    	 	 {
	    	    	 		 cell.tabRelative.setBackgroundResource(R.color.main_color);
	    	    	 		 
	    	    	 		 cell.title.setTextColor(getResources().getColor(R.color.common_white));

	    	    	 	 }
	    	    	 	 else
	    	    	 	 {
	    	    	 		 cell.tabRelative.setBackgroundResource(R.color.common_border);
	    	    	 		 
	    	    	 		 cell.title.setTextColor(getResources().getColor(R.color.spec_text_color));
	    	    	 	 }
	    	    	 	 
            
            tagList.add(cell);
            
            return itemView;  
  
  
        }

        
        /**
         * Both branches ignore convertView and return the prebuilt view for the position.
         */
        public View getView(int position, View convertView, ViewGroup parent) {  
            if (convertView == null) {  
                return itemViews[position];  
            }  
  
            return itemViews[position];  
        }  

    }
	
	

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.login_tx:
			// Sends the whole current selection, and the reply is handled by the TAG_UPDATE branch
			// of OnMessageResponse.
			dataModel.updateTagList(tagidsList);
			break;

		default:
			break;
		}
	}
	
    /**
     * Keeps a cell's views and tag id so that a click can recolour the cell without looking its
     * views up again.
     */
    protected class CellHolder {  
        
    	public String id;
    	
    	public FrameLayout tabRelative;
    	
    	public TextView title;
    	
   	    public ImageView titleView;
        
        public ImageView checked;
        
    }

}
