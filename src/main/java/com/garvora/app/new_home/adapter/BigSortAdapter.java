/*
 * Backs a list of category-name tabs. setBigData supplies the labels and setSelectPos marks which
 * tab is highlighted. A tap on a row, or a call to start, passes the row position to the
 * OnTabClcik listener. Both setters call notifyDataSetChanged so the list redraws, and rows are
 * recycled through a BigViewHolder kept in the view tag.
 */
package com.garvora.app.new_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.newutils.ScreenUtil;

import java.util.List;

public class BigSortAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * One-based: the row at selectPos - 1 is highlighted. The default 0 highlights no row, and
     * setSelectPos(1) highlights the first row.
     */
    private int selectPos = 0;
    private List<String> bigData;
    private OnTabClcik onTabClcik;

    public BigSortAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnTabClcik(OnTabClcik click) {
        this.onTabClcik = click;
    }

    public void setSelectPos(int pos) {
        this.selectPos = pos;
        notifyDataSetChanged();
    }

    public void setBigData(List<String> bigData) {
        this.bigData = bigData;
        notifyDataSetChanged();
    }

    /**
     * bigData must be set through setBigData before the list asks for its count, since its size is
     * read directly.
     */
    @Override
    public int getCount() {
        return bigData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The id of each row is its position.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        BigViewHolder holder;
        // Child views are looked up only when a new row is inflated; a recycled row reuses the
        // holder stored in its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.big_sort_item, viewGroup, false);
            holder = new BigViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (BigViewHolder) view.getTag();
        }
        holder.name.setText(bigData.get(position));
        // Compared with selectPos - 1, so selectPos 3 highlights position 2. Other rows use
        // INVISIBLE rather than GONE, so the marker keeps its space and the text does not shift.
        if (position == selectPos - 1) {
            //选中
            holder.name.setTextColor(context.getResources().getColor(R.color.main_color));
            holder.leftView.setVisibility(View.VISIBLE);

        } else {
            //没选中
            holder.name.setTextColor(context.getResources().getColor(R.color.un_select_tab));
            holder.leftView.setVisibility(View.INVISIBLE);

        }
        ViewGroup.LayoutParams params = holder.rowLayout.getLayoutParams();
        int wi = ScreenUtil.getScreenWidth(context);
        // Each tab is a third of the screen width, e.g. a 1080 px screen gives 360 px, so three
        // tabs span the screen.
        params.width = wi / 3;
        holder.rowLayout.setLayoutParams(params);
        // A new listener is set on every bind so a recycled row reports its current position.
        // onTabClcik must be set before any tap.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTabClcik.click(position);
            }
        });
        return view;
    }

    /**
     * Sends a position to the listener as if its tab were tapped, without changing selectPos.
     */
    public void start(int position) {
        onTabClcik.click(position);
    }
    class BigViewHolder {
        TextView name;
        View leftView;
        RelativeLayout rowLayout;

        public BigViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.bigSortString);
            leftView = view.findViewById(R.id.leftView);
            rowLayout = (RelativeLayout) view.findViewById(R.id.aaa);
        }
    }

    public interface OnTabClcik {
        void click(int pos);
    }
}
