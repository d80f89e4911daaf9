/*
 * Builds one rating row per EvaluationInfo. The row's star count picks which tag group from
 * allTags is offered, whether the detail block shows, and which caption is visible; the row also
 * takes free text of up to 200 characters. Each row's edits write straight back into the shared
 * data list, and the chosen tags are kept per row in selectedTags, index-aligned with data.
 * getData folds each row's chosen tag ids into StarsLableID as a comma list and returns the same
 * list.
 */
package com.solvivo.decoration.app.mvp.order.decoration.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.order.decoration.entity.EvaluationInfo;
import com.solvivo.decoration.app.mvp.order.decoration.entity.EvaluationTag;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EvaluationAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Index i holds the tags offered for an i+1 star rating; a star count above the number of
	 * groups gets no tags.
	 */
	private List<List<EvaluationTag>> allTags = new ArrayList<List<EvaluationTag>>();
	/**
	 * Filled with one empty list per data row in the constructor; getView and getData index it by
	 * row position.
	 */
	private List<List<EvaluationTag>> selectedTags = new ArrayList<List<EvaluationTag>>();
	private List<EvaluationInfo> data;
	private HashMap<Integer, Boolean> editTextTouchList = new HashMap<>();
	int line_height,editText_height;

	public EvaluationAdapter(Context context, List<EvaluationInfo> data, List<List<EvaluationTag>> allTags) {
		this.context = context;
		this.allTags = allTags;
		this.data = data;
		for (int i = 0; i < data.size(); i++) {
			List<EvaluationTag> tags = new ArrayList<EvaluationTag>();
			selectedTags.add(tags);
		}
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<EvaluationInfo> getData() {
		for(int i = 0 ; i < data.size() ; i ++){
			// Example: chosen tags with lableid 3 and 7 build "3,7," and the trailing comma is
			// then removed; a row with no chosen tags keeps its existing StarsLableID.
			StringBuilder s = new StringBuilder();
			for (int j = 0; j < selectedTags.get(i).size(); j++) {
				s.append(selectedTags.get(i).get(j).lableid + ",");
			}
			if (s.length() > 0) {
				data.get(i).StarsLableID = s.deleteCharAt(s.length() - 1).toString();
			}
		}
		return data;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder = new ViewHolder();

		// convertView is ignored and a new row is inflated on each call, so the listeners added
		// below never pile up on a reused EditText.
		convertView = inflater.inflate(R.layout.adapter_evaluation_item, null);
		holder.ratingBar = (RatingBar) convertView.findViewById(R.id.evaluation_rating);
		holder.evaluation_detail = (LinearLayout) convertView.findViewById(R.id.evaluation_detail);
		holder.evaluation_text = (LinearLayout) convertView.findViewById(R.id.evaluation_text);
		holder.evaluation_tag = (MyGridView) convertView.findViewById(R.id.evaluation_tag);
		holder.evaluation_company = (TextView) convertView.findViewById(R.id.evaluation_company);
		holder.evaluation_text_num = (TextView) convertView.findViewById(R.id.evaluation_text_num);
		holder.editText = (EditText) convertView.findViewById(R.id.evaluation_edit);

		final int stars = StringUtils.parseInt(data.get(position).StarsCount);
		String content = data.get(position).Content;
		String name = data.get(position).companyname;

		holder.evaluation_company.setText(name);
		holder.ratingBar.setRating(stars);

		// Rated rows show the detail block and the caption for their star; unrated rows hide it
		// and all captions and clear the text box, though non-empty Content below refills it.
		if (stars > 0) {
			holder.evaluation_detail.setVisibility(View.VISIBLE);
			initText(holder,stars);
		} else {
			holder.evaluation_detail.setVisibility(View.GONE);
			initText(holder, -1);
			holder.editText.setText("");
		}

		// Example: with five tag groups, three stars binds allTags.get(2) and this row's own
		// selection list, while zero or six stars get an empty tag adapter.
		if (stars > 0 && stars <= allTags.size()) {
			holder.adapter = new EvaluationTagAdapter(context, allTags.get(stars - 1), selectedTags.get(position));
		} else {
			holder.adapter = new EvaluationTagAdapter(context, null, null);
		}
		holder.evaluation_tag.setAdapter(holder.adapter);


		if (!StringUtils.isNullOrEmpty(content)) {
			holder.editText.setText(content);
			String tip = "已输入" + content.length() + "个字";
			holder.evaluation_text_num.setText(tip);
		}


		// Requests focus on touch and returns false, so the EditText still handles the touch
		// itself.
		holder.editText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((EditText)v).requestFocus();
				if(editTextTouchList.containsKey(position) && editTextTouchList.get(position)){
					 ((EditText) v).requestFocus();
					return false;
				}
				return false;
			}
		});

		holder.editText.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Over 200 characters, the box is reset to the last accepted Content and the cursor
			// goes to its end; that setText re-enters this watcher with the shorter text, which
			// takes the else branch.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length() > 200){
					Utils.toast(context, "输入文字请少于200字");
					String prev = data.get(position).Content == null ? "" : data.get(position).Content;
					holder.editText.setText(prev);
					String tip = "已输入" + prev.length() + "个字";
					holder.evaluation_text_num.setText(tip);
					holder.editText.setSelection(prev.length());
				}else {
					data.get(position).Content = s.toString();
					String tip = "已输入" + s.length() + "个字";
					holder.evaluation_text_num.setText(tip);
				}

			}

			public void afterTextChanged(Editable s) {
			}
		});

		holder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				if (fromUser) {
					// Stored as a whole-number string, e.g. a rating of 3.0 becomes "3".
					data.get(position).StarsCount = "" + (int) rating;
					// Tag group (int) rating - 1 is read only when the rating is within
					// allTags.size().
					if (rating > 0 && (int) rating <= allTags.size() && (allTags.get((int) rating - 1).size()) > 0) {
						holder.evaluation_detail.setVisibility(View.VISIBLE);
						initText(holder,(int) rating);
					} else {
						holder.evaluation_detail.setVisibility(View.GONE);
						initText(holder,-1);
						holder.editText.setText("");
					}

					// The grid switches to the new star's tag group with nothing marked, and the
					// row's chosen tags are cleared, so tags picked under the old star count are
					// dropped.
					int stars =  StringUtils.parseInt(data.get(position).StarsCount);
					if(stars > 0 && stars <= allTags.size())
						holder.adapter.update(allTags.get(stars-1), null);
					selectedTags.get(position).clear();
				}
			}
		});

		holder.evaluation_tag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// Tapping a tag toggles it in this row's selection, looked up in the group for the
				// row's current stars, then redraws the grid.
				int stars = StringUtils.parseInt(data.get(position).StarsCount);
				EvaluationTag tag = allTags.get(stars - 1).get(pos);
				if (!selectedTags.get(position).contains(tag)) {
					selectedTags.get(position).add(tag);
				} else {
					selectedTags.get(position).remove(tag);
				}
				holder.adapter.update(allTags.get(stars - 1), selectedTags.get(position));
			}
		});

		return convertView;
	}

	/**
	 * Hides the first five children of evaluation_text; when i is 1 to 5 it then shows child i-1,
	 * and -1 leaves all of them hidden.
	 */
	private void initText(ViewHolder holder,int i) {
		holder.evaluation_text.getChildAt(0).setVisibility(View.INVISIBLE);
		holder.evaluation_text.getChildAt(1).setVisibility(View.INVISIBLE);
		holder.evaluation_text.getChildAt(2).setVisibility(View.INVISIBLE);
		holder.evaluation_text.getChildAt(3).setVisibility(View.INVISIBLE);
		holder.evaluation_text.getChildAt(4).setVisibility(View.INVISIBLE);

		if(i > 0)
			holder.evaluation_text.getChildAt(i-1).setVisibility(View.VISIBLE);
	}

	class ViewHolder {
		TextView evaluation_company;
		LinearLayout evaluation_detail;
		LinearLayout evaluation_text;
		RatingBar ratingBar;
		MyGridView evaluation_tag;
		TextView  evaluation_text_num;
		EditText editText;
		EvaluationTagAdapter adapter;
	}

}
