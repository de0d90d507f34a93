/*
 * Shows the names in a MarketAddressModel's fair list as RecyclerView rows and reports a tapped
 * row's position through OnMarketAddressItemClick, leaving the host to look the entry up in the
 * same model.
 */
package com.garvora.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.model.MarketAddressModel;

public class MarketAddressAdapter extends RecyclerView.Adapter<MarketAddressAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private MarketAddressModel model;
    private Context context;
    private OnMarketAddressItemClick onMarketAddressItemClick;

    public void setOnMarketAddressItemClick(OnMarketAddressItemClick onMarketAddressItemClick) {
        this.onMarketAddressItemClick = onMarketAddressItemClick;
    }

    public MarketAddressAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replacing the model redraws every row, since the adapter tracks no finer changes.
     */
    public void setModel(MarketAddressModel model) {
        this.model = model;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.market_address_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.address.setText(model.getData().getFair_list().get(position).getName());
        // The listener is set on the name text and rebuilt on each bind, so it carries the
        // position from this bind.
        holder.address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMarketAddressItemClick != null) {
                    onMarketAddressItemClick.click(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the model directly, so setModel must be called with data holding a fair list
        // before the RecyclerView lays out its rows.
        return model.getData().getFair_list().size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView address;

        public MyViewHolder(View itemView) {
            super(itemView);
            address = (TextView) itemView.findViewById(R.id.address);
        }
    }

    public interface OnMarketAddressItemClick {
        /**
         * position indexes getFair_list() of the model last passed to setModel.
         */
        void click(int position);
    }
}
