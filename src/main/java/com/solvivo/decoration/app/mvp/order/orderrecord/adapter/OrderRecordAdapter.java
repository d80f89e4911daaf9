/*
 * Binds a list of OrderRecord entries into RecyclerView rows showing time, user name and content.
 * Row 0 is marked: its dot is set selected, and its content is drawn in a different color from
 * every other row.
 */
package com.solvivo.decoration.app.mvp.order.orderrecord.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.order.orderrecord.model.bean.OrderRecord;

import java.util.List;

/**
 * The order's records as a time line, newest first; the first row is highlighted.
 */
public class OrderRecordAdapter extends RecyclerView.Adapter<OrderRecordAdapter.RecordHolder> {
    private Context context;
    private List<OrderRecord> list;

    public OrderRecordAdapter(Context context, List<OrderRecord> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordHolder(LayoutInflater.from(context).inflate(R.layout.item_order_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position) {
        OrderRecord record = list.get(position);
        // The flag is written back into the model on every bind, so it follows the record's
        // current position. A record that moves away from index 0 loses the flag the next time it
        // is bound.
        record.isFirstItem = position == 0;
        holder.tv_time.setText(record.createtime);
        holder.tv_name.setText(record.displayusername);
        holder.tv_content.setText(record.content);
        // The selected state and the color are set for every row, not only the first. Otherwise a
        // holder recycled from position 0 to, say, position 5 would keep the highlight.
        holder.view_dot.setSelected(record.isFirstItem);
        holder.tv_content.setTextColor(record.isFirstItem ? 0xffff7700 : 0xff444444);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each child view once, when the row is created, so binding does no findViewById
     * calls.
     */
    static class RecordHolder extends RecyclerView.ViewHolder {
        TextView tv_time, tv_name, tv_content;
        View view_dot;

        RecordHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            view_dot = itemView.findViewById(R.id.view_dot);
        }
    }
}
