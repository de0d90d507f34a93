/*
 * Lists activities from an HdMangerModel, showing sponsor, image, title, area, start date,
 * follower count and status text. setDataBean supplies the model and a type string, then
 * refreshes. With type "1" the participant field shows the expected sign-up count, and with any
 * other value it shows the is_check text. Clean empties the model's list in place and refreshes.
 * setDataBean must come before the list asks for rows, because getCount and getView read dataBean
 * and type.
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvora.app.R;
import com.garvora.app.model.HdMangerModel;

public class HdMangerAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private HdMangerModel dataBean;
    private String type;

    public HdMangerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears the model's own list, so anything else holding that list sees it empty too. Any
     * exception, such as one raised before a model is set, is ignored.
     */
    public void Clean(){
        try {
            dataBean.getData().clear();
            notifyDataSetChanged();
        }catch (Exception e){
        }
    }

    public void setDataBean(HdMangerModel dataBean, String type) {
        this.dataBean = dataBean;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A model whose data is null counts as empty.
        return dataBean.getData() == null ? 0 : dataBean.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return dataBean.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActManViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.act_man_item, parent, false);
            holder = new ActManViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ActManViewHolder) convertView.getTag();
        }
        holder.actMangerCommunity.setText(dataBean.getData().get(position).getMember_sponsor());
        // type must be non-null, because equals is called on it. For example, a sign count of 12
        // shows as "预计12人参与", meaning about 12 expected participants.
        if (type.equals("1")) {
            holder.actMangerPartyCount.setText("预计" + dataBean.getData().get(position).getSign_count() + "人参与");
        } else {
            holder.actMangerPartyCount.setText(dataBean.getData().get(position).getIs_check());
        }
        Glide.with(context).load(dataBean.getData().get(position).getActivity_thumb()).into(holder.actMangerImage);
        holder.actMangerTitle.setText(dataBean.getData().get(position).getActivity_title());
        holder.actMangerAddress.setText(dataBean.getData().get(position).getEvent_areainfo());
        holder.actMangerDate.setText(dataBean.getData().get(position).getActivity_start_date());
        // The follower count gets the same fixed "人关注" suffix, e.g. 8 shows as "8人关注".
        holder.actMangerFollow.setText(dataBean.getData().get(position).getFollow_count() + "人关注");
        holder.hd_state.setText(dataBean.getData().get(position).getActivity_status_txt());
        return convertView;
    }

    /**
     * Built once per inflated act_man_item view and kept as its tag, so the layout must contain
     * every id looked up here.
     */
    class ActManViewHolder {
        ImageView actMangerImage;
        TextView actMangerCommunity, actMangerPartyCount, actMangerTitle, actMangerAddress, actMangerDate, actMangerFollow, hd_state;

        public ActManViewHolder(View view) {
            actMangerCommunity = (TextView) view.findViewById(R.id.actMangerCommunity);
            actMangerPartyCount = (TextView) view.findViewById(R.id.actMangerPartyCount);
            actMangerTitle = (TextView) view.findViewById(R.id.actMangerTitle);
            actMangerAddress = (TextView) view.findViewById(R.id.actMangerAddress);
            actMangerDate = (TextView) view.findViewById(R.id.actMangerDate);
            actMangerFollow = (TextView) view.findViewById(R.id.actMangerFollow);
            actMangerImage = (ImageView) view.findViewById(R.id.actMangerImage);
            hd_state = (TextView) view.findViewById(R.id.hd_state);
        }
    }
}
