/*
 * Shows repair or complaint records as a RecyclerView list and opens a detail screen when a row is
 * tapped. The base list adapter calls CreateViewHolder to inflate a row and BindViewHolder to fill
 * it from the RepairRecord at that position. The isRepairOrComplaint flag, fixed at construction,
 * picks the repair or complaint variant of the company line, the analytics labels and the
 * detail-page extras. A tap first reports the position to the CurrentPositionListener given to
 * setListener, then logs an event and starts MaintenanceDetailsPageActivity.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.RepairRecord;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.ui.MaintenanceDetailsPageActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.recycleview.BaseListAdapter;

import java.util.List;

/**
 * 维修记录Adapter
 */

public class RecordAdapter extends BaseListAdapter<RepairRecord> {

    private Context mContext;
    /**
     * BindViewHolder and the click handler read rows from this reference, so changes to the
     * caller's list object show up on the next bind or tap.
     */
    private List<RepairRecord> recordList;
    private CurrentPositionListener listener;
    /**
     * True selects the repair variant (company hidden, repair labels) and false the complaint
     * variant. It is boxed but only set from the primitive constructor argument, so it is never
     * null.
     */
    private Boolean isRepairOrComplaint;

    public RecordAdapter(Context mContext, List<RepairRecord> recordList, boolean isRepairOrComplaint) {
        super(mContext, recordList);
        this.mContext = mContext;
        this.recordList = recordList;
        this.isRepairOrComplaint = isRepairOrComplaint;
    }

    /**
     * Must be called before any row is tapped, since onClick calls the listener without a null
     * check.
     */
    public void setListener(CurrentPositionListener listener) {// 点击监听接口
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder CreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_repair_record, null);
        IViewHolder holder = new IViewHolder(view);
        return holder;
    }

    @Override
    protected void BindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof IViewHolder) {
            RepairRecord entity = recordList.get(position);
            ((IViewHolder) holder).titlename.setText(entity.titlename);
            ((IViewHolder) holder).tv_createtime.setText(entity.createtime + "创建");

            String companyname = entity.companyname;
            // Names longer than 14 characters are cut to their first 14 plus "...", so a
            // 20-character name shows as 17 characters. Null or shorter names are passed to
            // setText as they are.
            if (null != companyname && 14 < companyname.length()) {
                StringBuilder sb = new StringBuilder();
                String substring = companyname.substring(0, 14);
                sb = sb.append(substring + "...");
                ((IViewHolder) holder).tv_company.setText(sb);
            } else {
                ((IViewHolder) holder).tv_company.setText(companyname);
            }
            if (isRepairOrComplaint) {
                ((IViewHolder) holder).tv_company.setVisibility(View.GONE);
            }else {
                ((IViewHolder) holder).tv_company.setVisibility(View.VISIBLE);
            }
            // Only states "0", "1" and "2" set the label and background: pending with orange, in
            // progress with yellow, resolved with green. Any other value leaves what the reused
            // row showed before.
            if ("0".equals(entity.state)) {
                ((IViewHolder) holder).tv_state.setText("待解决");
                ((IViewHolder) holder).ll_record.setBackgroundResource(R.drawable.orangerect);
            } else if ("1".equals(entity.state)) {
                ((IViewHolder) holder).tv_state.setText("处理中");
                ((IViewHolder) holder).ll_record.setBackgroundResource(R.drawable.yellowrect);
            } else if ("2".equals(entity.state)) {
                ((IViewHolder) holder).tv_state.setText("已解决");
                ((IViewHolder) holder).ll_record.setBackgroundResource(R.drawable.greenrect);
            }

            ((IViewHolder) holder).ll_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the index captured when this row was bound, and the record id
                    // below is looked up in recordList with that same index at tap time.
                    listener.currentSelectedPosition(position);
                    Analytics.trackEvent(UtilsLog.GA + (isRepairOrComplaint ? "详情-售后维修" : "投诉建议"), "点击", (isRepairOrComplaint ? "维修记录列表" : "投诉建议列表"));
                    mContext.startActivity(new Intent(mContext, MaintenanceDetailsPageActivity.class)
                            .putExtra("recordid", recordList.get(position).repairid)
                            .putExtra("pagetype", isRepairOrComplaint ? "222" : "333")
                            .putExtra("pagetitle", isRepairOrComplaint ? "维修详情页" : "投诉详情页"));
                }
            });
        }
    }

    /**
     * Holds one row's views. The constructor fills the annotated fields by id through ButterKnife,
     * which uses RecordAdapter$IViewHolder_ViewBinding.
     */
    public class IViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_titlename)
        TextView titlename;
        @BindView(R.id.tv_company)
        TextView tv_company;
        @BindView(R.id.tv_createtime)
        TextView tv_createtime;
        @BindView(R.id.tv_state)
        TextView tv_state;
        @BindView(R.id.ll_record)
        LinearLayout ll_record;

        public IViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the adapter position of a tapped row just before the detail screen is started.
     */
    public interface CurrentPositionListener {
        void currentSelectedPosition(int position);
    }
}
