/*
 * Recycler adapter for complaint progress steps. Each row shows the repair name and creation time,
 * a colored dot chosen by state, a top view only on the first row, and a connecting line that is
 * hidden on the last row. The adapter keeps its own reference to the list it passes to the base
 * adapter and reads rows from it by position.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.ComplaintProgressEntity;
import com.solvivo.decoration.app.view.recycleview.BaseListAdapter;

import java.util.List;

public class ComplaintProAdapter extends BaseListAdapter<ComplaintProgressEntity> {
    private Context mContext;
    /**
     * Holds the row most recently bound; each bind overwrites it.
     */
    protected ComplaintProgressEntity entity2;
    private List<ComplaintProgressEntity> resultList;

    public ComplaintProAdapter(Context context, List<ComplaintProgressEntity> list) {
        super(context, list);
        mContext = context;
        resultList = list;
    }

    @Override
    protected RecyclerView.ViewHolder CreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // The view is inflated without a parent, so the root layout params from the XML are not
        // applied.
        View view = mInflater.inflate(R.layout.complaint_progress_item, null);
        MyViewHodler viewHodler = new MyViewHodler(view);
        return viewHodler;
    }

    @Override
    protected void BindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHodler) {
            // Binding position 0 sets isFirstItem on the entity itself, so the flag stays in the
            // shared list; nothing here ever clears it.
            if (resultList.size() > 0 && position == 0) {
                resultList.get(0).isFirstItem = true;
            }
            entity2 = resultList.get(position);
            ((MyViewHodler) holder).tv_repairname.setText(entity2.repairname);
            ((MyViewHodler) holder).tv_createtime.setText(entity2.createtime);
            if (resultList.size() > 0 && resultList.get(position).isFirstItem) {
                ((MyViewHodler) holder).view_top.setVisibility(View.VISIBLE);
            } else {
                ((MyViewHodler) holder).view_top.setVisibility(View.GONE);
            }
            // State "0" picks the orange dot, "1" the yellow one, and any other value, including
            // null, the green one.
            if ("0".equals(entity2.state)) {
                ((MyViewHodler) holder).iv_green_ball.setBackgroundResource(R.drawable.orange_point720);
            } else if ("1".equals(entity2.state)) {
                ((MyViewHodler) holder).iv_green_ball.setBackgroundResource(R.drawable.yellow_point720);
            } else {
                ((MyViewHodler) holder).iv_green_ball.setBackgroundResource(R.drawable.green_point);
            }
            // For a list of 3 rows, positions 0 and 1 show the line and position 2 hides it;
            // INVISIBLE still keeps the row's space.
            if ((resultList.size() - 1) <= position) {
                ((MyViewHodler) holder).view_line.setVisibility(View.INVISIBLE);
            } else {
                ((MyViewHodler) holder).view_line.setVisibility(View.VISIBLE);
            }
        }
    }

    class MyViewHodler extends RecyclerView.ViewHolder {
        @BindView(R.id.view_top)
        View view_top;
        @BindView(R.id.tv_repairname)
        TextView tv_repairname;
        @BindView(R.id.tv_createtime)
        TextView tv_createtime;
        @BindView(R.id.view_line)
        View view_line;
        @BindView(R.id.iv_color_ball1)
        ImageView iv_green_ball;

        public MyViewHodler(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
