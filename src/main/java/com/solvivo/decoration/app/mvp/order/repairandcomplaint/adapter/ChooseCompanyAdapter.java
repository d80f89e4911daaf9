/*
 * Presents a list of GetUserCompanyListEntity as single-line text rows that show each entry's
 * companyname. getItem returns the whole entity, so a click handler can read its other fields.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.GetUserCompanyListEntity;

import java.util.List;

/**
 * Rows of the bottom chooser dialog of the repair or complaint form.
 */
public class ChooseCompanyAdapter extends BaseAdapter {
    private Context context;
    private List<GetUserCompanyListEntity> list;
    private boolean isRepairOrComplaint;

    public ChooseCompanyAdapter(Context context, List<GetUserCompanyListEntity> list, boolean isRepairOrComplaint) {
        this.context = context;
        this.list = list;
        this.isRepairOrComplaint = isRepairOrComplaint;
    }

    @Override
    public int getCount() {
        // The list is read live by reference: callers must call notifyDataSetChanged after
        // changing it, and a null list fails here.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent but attachToRoot false keeps the row's layout attributes
            // and leaves attaching it to the list. A recycled row only has its text replaced.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_text, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_choose)).setText(list.get(position).companyname);
        return convertView;
    }
}
