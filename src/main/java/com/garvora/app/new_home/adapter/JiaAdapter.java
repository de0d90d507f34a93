/*
 * Backs a list of text tabs with the same row layout as the category tabs, but the selected row is
 * given as a zero-based position. setBigData fills the labels and setSelectPos moves the
 * highlight; both redraw the list. A tap on a row, or a call to start, sends the row position to
 * the OnjiaClcik listener. Row width comes from getScreenWidth, which reads the default display's
 * metrics.
 */
package com.garvora.app.new_home.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvora.app.R;

import java.util.List;

public class JiaAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Zero-based, so the default 0 highlights the first row.
     */
    private int selectPos = 0;
    private List<String> bigData;
    private OnjiaClcik onTabClcik;

    public JiaAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnTabClcik(OnjiaClcik click) {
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
     * bigData must be set through setBigData before the list asks for its count, because its size
     * is read directly.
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
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        BigViewHolder holder;
        // A new row is inflated and its holder cached in the tag; a recycled row takes the holder
        // back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.big_sort_item, viewGroup, false);
            holder = new BigViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (BigViewHolder) view.getTag();
        }
        holder.name.setText(bigData.get(position));
        // Exact match on position, e.g. selectPos 2 highlights the third row. Other rows get
        // un_select_tab text and an INVISIBLE marker that still takes up its space.
        if (position == selectPos) {
            //选中
            holder.name.setTextColor(context.getResources().getColor(R.color.main_color));
            holder.leftView.setVisibility(View.VISIBLE);

        } else {
            //没选中
            holder.name.setTextColor(context.getResources().getColor(R.color.un_select_tab));
            holder.leftView.setVisibility(View.INVISIBLE);

        }
        ViewGroup.LayoutParams params = holder.rowLayout.getLayoutParams();
        int wi = getScreenWidth(context);
        // Each row is a third of the screen width, e.g. 1080 px gives 360 px.
        params.width = wi / 3;
        holder.rowLayout.setLayoutParams(params);
        // The listener is replaced on each bind so it reports the row's current position.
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
     * Returns the default display's width in pixels, read from its DisplayMetrics through the
     * WindowManager service of the given Context.
     */
    public static int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Sends a position to the listener as if that row were tapped; selectPos is left unchanged.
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

    public interface OnjiaClcik {
        void click(int pos);
    }
}
