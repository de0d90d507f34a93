/*
 * Binds an HdMapModel list to rows that each show an activity title, a fixed label and icon picked
 * from the activity's parent tag id, and an enter button. One row, chosen by shadedPosition and
 * moved with change, gets a light gray background while the others are white. A row tap reports
 * the position and the activity id parsed to an int through OnHdClick, and an enter tap reports
 * the id string through OnHdEnter. The host supplies both listeners and the data through the
 * setters.
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.model.HdMapModel;

/**
 * List adapter for the activity map list. Each row shows a title and a category tag, and the row
 * at index shadedPosition is shaded.
 */
public class HdMapAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private HdMapModel data;
    private OnHdEnter onHdEnter;
    private OnHdClick onHdClick;
    /**
     * Index of the highlighted row; starting at 0 means the first row is shaded until change is
     * called.
     */
    private int shadedPosition = 0;

    public HdMapAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnHdEnter(OnHdEnter onHdEnter) {
        this.onHdEnter = onHdEnter;
    }

    public void setOnHdClick(OnHdClick onHdClick) {
        this.onHdClick = onHdClick;
    }

    public void setData(HdMapModel data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reads straight from the model with no null check, so setData must have been called with
        // a model holding a list before the adapter is attached.
        return data.getData().size();
    }

    @Override
    public Object getItem(int i) {
        return data.getData().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.hd_map_recycler_item, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.address.setText(data.getData().get(position).getActivity_title());
        // Ids 1 to 7 each map to one label and one icon; any other value leaves whatever label and
        // icon the recycled row showed last.
        switch (data.getData().get(position).getTag_parent_id()) {
            case "1":
                viewHolder.text.setText("文艺生活");
                viewHolder.tag.setImageResource(R.mipmap.wenyishenghuo);
                break;
            case "2":
                viewHolder.text.setText("休闲娱乐");
                viewHolder.tag.setImageResource(R.mipmap.xiuxianyuge);
                break;
            case "3":
                viewHolder.text.setText("运动健身");
                viewHolder.tag.setImageResource(R.mipmap.yundongjianshen);
                break;
            case "4":
                viewHolder.text.setText("户外出游");
                viewHolder.tag.setImageResource(R.mipmap.huwailvyou);
                break;
            case "5":
                viewHolder.text.setText("丽人时尚");
                viewHolder.tag.setImageResource(R.mipmap.lirenshishang);
                break;
            case "6":
                viewHolder.text.setText("亲子家庭");
                viewHolder.tag.setImageResource(R.mipmap.qinzijiating);
                break;
            case "7":
                viewHolder.text.setText("公益");
                viewHolder.tag.setImageResource(R.mipmap.gongyi);
                break;
        }
        // Listeners are reattached on every bind so a recycled row reports its current position
        // rather than the one it was first created for.
        viewHolder.hdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onHdClick != null) {
                    onHdClick.onClick(position, Integer.valueOf(data.getData().get(position).getActivity_id()));
                }
            }
        });
        // Both branches set a background because a recycled row keeps the color it had for its
        // previous position.
        if (shadedPosition == position) {
            viewHolder.hdLayout.setBackgroundResource(R.color.lightest_gray);
        } else {
            viewHolder.hdLayout.setBackgroundResource(R.color.white);
        }
        viewHolder.enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHdEnter.onNext(data.getData().get(position).getActivity_id());
            }
        });
        return view;
    }

    /**
     * Moves the highlight to pos and redraws the rows; for example change(3) turns row 3 gray and
     * the previously shaded row white on the next bind.
     */
    public void change(int pos) {
        shadedPosition = pos;
        notifyDataSetChanged();
    }

    class ViewHolder {

        TextView text;
        TextView address;
        ImageView tag;
        TextView enter;
        RelativeLayout hdLayout;

        public ViewHolder(View view) {
            text = (TextView) view.findViewById(R.id.hdTagText);
            address = (TextView) view.findViewById(R.id.hdAddress);
            tag = (ImageView) view.findViewById(R.id.hdTagImage);
            enter = (TextView) view.findViewById(R.id.hdEnter);
            hdLayout = (RelativeLayout) view.findViewById(R.id.hdLayout);
        }
    }

    /**
     * Called when a row's enter button is tapped, with the activity id exactly as the model stores
     * it.
     */
    public interface OnHdEnter {
        void onNext(String activityId);
    }

    /**
     * Called on a row tap; hd_id is the activity id converted with Integer.valueOf.
     */
    public interface OnHdClick {
        void onClick(int position, int hd_id);
    }
}
