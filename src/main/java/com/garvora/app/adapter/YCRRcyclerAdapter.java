/*
 * Shows a list of STORE_LIST entries in a RecyclerView, one cell per entry with the member's
 * avatar, name and a product-count line. Data arrives only through setDataList, which swaps in the
 * caller's list and redraws everything; until then the adapter is empty. A tap on a cell reports
 * that entry's member_id to the OnItemClick callback, if one has been set.
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.protocol.STORE_LIST;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class YCRRcyclerAdapter extends RecyclerView.Adapter<YCRRcyclerAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;

    protected ImageLoader imageLoader = ImageLoader.getInstance(); // 初始化图片加载器

    private ArrayList<STORE_LIST> dataList = new ArrayList<STORE_LIST>();

    public YCRRcyclerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Initializes the shared ImageLoader singleton with a default configuration before any
        // displayImage call in onBindViewHolder.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * 回调接口
     */
    public interface OnItemClick {
        /**
         * Called with the member_id of the tapped entry.
         */
        public void click(String id);
    }

    /**
     * 设置显示数据
     */
    public void setDataList(ArrayList<STORE_LIST> dataList) {
        // The list is kept by reference, not copied, and notifyDataSetChanged rebinds every
        // visible cell.
        this.dataList = dataList;
        notifyDataSetChanged();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化展示的view
        View v = inflater.inflate(R.layout.original_activity_item, parent, false);
        // 实例化viewholder
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A total above zero shows the count followed by the product suffix, so 12 becomes 12 plus
        // that suffix. Zero or a negative total shows the fixed no-products text.
        if(dataList.get(position).store_goods_total>0){
            holder.desc.setText(dataList.get(position).store_goods_total+"件产品");
        }else {
            holder.desc.setText("没有产品");
        }
        holder.title.setText(dataList.get(position).member_name);

        holder.titleView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageLoader.displayImage(dataList.get(position).avatar, holder.titleView, GarvoRaApp.options);
        // The listener reads dataList at the position captured when the cell was bound, using
        // whatever list the field holds at tap time. With no callback set, the tap does nothing.
        holder.item_grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.click(dataList.get(position).member_id);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView titleView;
        public TextView desc;
        public FrameLayout item_grid;

        // 得到每个控件
        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title_name);
            titleView = (ImageView) itemView.findViewById(R.id.title);
            desc = (TextView) itemView.findViewById(R.id.zuopin_nums);
            item_grid = (FrameLayout) itemView.findViewById(R.id.item_grid);
        }
    }

}
