/*
 * Grid adapter that shows one text cell per tag and marks a cell selected when the selection list
 * contains its tag. Both lists are held by reference, so EvaluationAdapter can change the
 * selection and call update to redraw.
 */
package com.solvivo.decoration.app.mvp.order.decoration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.order.decoration.entity.EvaluationTag;

import java.util.ArrayList;
import java.util.List;

public class EvaluationTagAdapter extends BaseAdapter {
	private List<EvaluationTag> itemTags = new ArrayList<>();
	private List<EvaluationTag> itemSelected = new ArrayList<>();
	private LayoutInflater inflater;


	public EvaluationTagAdapter(Context context, List<EvaluationTag> itemTags, List<EvaluationTag> itemSelected) {
		// A null tag list becomes empty so getCount returns 0; a null selection list just means no
		// cell is marked.
		this.itemTags = itemTags == null ? new ArrayList<EvaluationTag>() : itemTags;
		this.itemSelected = itemSelected;
		inflater = LayoutInflater.from(context);
	}

	public void update(List<EvaluationTag> itemTags, List<EvaluationTag> itemSelected) {
		this.itemTags = itemTags;
		this.itemSelected = itemSelected;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return itemTags.size();
	}

	@Override
	public Object getItem(int position) {
		return itemTags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Each cell is inflated anew; convertView is not reused.
		convertView = inflater.inflate(R.layout.activity_comment_simpleadapter, null);
		TextView tv_gv_item = (TextView) convertView.findViewById(R.id.tv_gv_item);
		tv_gv_item.setText(itemTags.get(position).lablename);

		if (itemSelected != null && itemTags.size() > 0 && itemSelected.contains(itemTags.get(position))) {
			tv_gv_item.setSelected(true);
		} else {
			tv_gv_item.setSelected(false);
		}

		return convertView;
	}

}
