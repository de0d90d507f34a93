/*
 * Shows activity search results from an HdSearchModel.DataBean: each row loads a banner through
 * the shared Universal Image Loader instance and shows start date, area, follow count, title, a
 * follow-state icon and an official or recommended badge. Tapping the follow icon asks the host
 * through OnFollowClick to flip the follow state. The two-argument notifyDataSetChanged can then
 * redraw just that one row without rebinding the whole list, and Clean empties the current result
 * list in place.
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.model.HdSearchModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class HdSearchListAdapter extends BaseAdapter {
    private Context context;
    private HdSearchModel.DataBean data;
    private LayoutInflater layoutInflater;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private OnFollowClick onFollowClick;


    public HdSearchListAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        // Initializes the shared loader with default settings before any row asks it to display an
        // image.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    public void setOnFollowClick(OnFollowClick onFollowClick) {
        this.onFollowClick = onFollowClick;
    }

    /**
     * Clears the content list in place and redraws; any exception, such as when no data has been
     * set yet, is caught and ignored so the call then does nothing.
     */
    public void Clean() {
        try {
            data.getContent().clear();
            notifyDataSetChanged();
        } catch (Exception ex) {
        }

    }

    public void setData(HdSearchModel.DataBean data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 until data with a content list is set, so the list can be attached before the
        // first search result arrives.
        return data != null && data.getContent() != null ? data.getContent().size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return data.getContent().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        SearchViewHolder viewHolder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_hd, viewGroup, false);
            viewHolder = new SearchViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (SearchViewHolder) view.getTag();
        }
        imageLoader.displayImage(data.getContent().get(position).getActivity_banner(),
                viewHolder.ivHd);
        // isfollow 0 shows the follow icon, 1 the followed icon and 2 the enrolled icon; any other
        // value leaves the icon from the row's previous use.
        switch (data.getContent().get(position).getIsfollow()){
            case "0":
                viewHolder.hd_state.setImageResource(R.drawable.new_add_flow);
                break;
            case "1":
                viewHolder.hd_state.setImageResource(R.drawable.new_has_flow);
                break;
            case "2":
                viewHolder.hd_state.setImageResource(R.drawable.new_has_enroll);
                break;
        }
        // Official takes precedence over recommended; clearing the drawable in the last case keeps
        // a recycled row from showing a stale badge.
        if (data.getContent().get(position).getIs_official().equals("1")) {
            viewHolder.hd_send_type.setImageResource(R.drawable.new_guanfang);
        } else if (data.getContent().get(position).getIs_recomment().equals("1")) {
            viewHolder.hd_send_type.setImageResource(R.drawable.new_tuijian);
        } else {
            viewHolder.hd_send_type.setImageDrawable(null);
        }
        viewHolder.tvHdTime.setText(data.getContent().get(position).getActivity_start_date());
        viewHolder.tvHdAddress.setText(data.getContent().get(position).getEvent_areainfo());
        viewHolder.tvHdGuanzhu.setText(data.getContent().get(position).getFollow_count() + "人关注");
        viewHolder.tvHdName.setText(data.getContent().get(position).getActivity_title() + "");
        viewHolder.hd_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onFollowClick != null) {
                    // Only states 0 and 1 toggle: 0 sends flag 1 and 1 sends flag 0, each with the
                    // item's activity id, while an enrolled item (2) ignores the tap.
                    if (data.getContent().get(position).getIsfollow().equals("0")) {
                        onFollowClick.click(position, "1", data.getContent().get(position).getActivity_id());
                    } else if (data.getContent().get(position).getIsfollow().equals("1")) {
                        onFollowClick.click(position, "0", data.getContent().get(position).getActivity_id());
                    }
                }
            }
        });
        return view;
    }

    // 刷新
    public void notifyDataSetChanged(ListView listView, int index) {
        // Rebinds only the row at index when it is on screen, by handing its existing child view
        // back to getView so it is updated in place.
        int visibleFirstPosi = listView.getFirstVisiblePosition();
        int visibleLastPosi = listView.getLastVisiblePosition();
        // 需要刷新的位置在可见区域中，只刷新可见区域
        if (index >= visibleFirstPosi && index <= visibleLastPosi) {
            // Children are indexed from the first visible row, so with rows 10 to 15 visible,
            // index 12 is child 2; an index outside that range is skipped and gets bound normally
            // when it scrolls into view.
            View view = listView.getChildAt(index - visibleFirstPosi);
            getView(index, view, listView);
        }
    }

    public interface OnFollowClick {
        /**
         * position is the tapped row, flag the requested follow state and id the activity id.
         */
        void click(int position, String flag, String id);
    }

    class SearchViewHolder {
        public ImageView ivHd;
        public TextView tvHdTime;
        public TextView tvHdAddress;
        public TextView tvHdGuanzhu;
        public TextView tvHdName;
        public ImageView hd_state;
        public ImageView hd_send_type;

        public SearchViewHolder(View view) {
            ivHd = (ImageView) view.findViewById(R.id.iv_hd);
            tvHdTime = (TextView) view.findViewById(R.id.tv_hd_time);
            tvHdAddress = (TextView) view.findViewById(R.id.tv_hd_address);
            tvHdGuanzhu = (TextView) view.findViewById(R.id.tv_hd_guanzhu);
            tvHdName = (TextView) view.findViewById(R.id.tv_hd_name);
            hd_state = (ImageView) view.findViewById(R.id.hd_state);
            hd_send_type = (ImageView) view.findViewById(R.id.hd_send_type);
        }
    }
}
