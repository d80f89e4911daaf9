/*
 * Walks the user through the style page of the info flow: it shows a grid of style options from
 * the presenter, lets the user toggle them, and saves everything on demand. The grid and the
 * presenter share the same list of MyAccountInfo items. The inner adapter builds each cell from an
 * item's Name and isclick flag and tags the cell with a holder. The click listener asks
 * presenter.recordStyle whether the choice may change, then flips that holder's views in place.
 * Skip and save set ObtainViewFirst.isSkip before finishing, and onResume closes this page once
 * the flow is skipped or local info exists.
 */
package com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.model.biz.ObtainInfoBiz;
import com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.presenter.IObtainInfoPresenter;
import com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.presenter.ObtainInfoPresenter;
import com.solvivo.decoration.app.other.entity.MyAccountInfo;
import com.solvivo.decoration.app.utils.Utils;

import java.util.ArrayList;

public class ObtainViewForth extends Activity implements IObtainInfoView {
	private LinearLayout ll_obtain_info_description;
	private TextView tv_obtain_info_subject, tv_obtain_info_indicator;
	private GridView gv_info;
	private Button btn_back,btn_save;
	private ObtainInfoPresenter presenter;
	private ArrayList<MyAccountInfo> layoutList;
	private FourAdapter adapter;
	/**
	 * Static flag shared by every instance of this page; onResume finishes the page while it is
	 * true.
	 */
	public static boolean isSkip=false;
	private LinearLayout ll_skip;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_obtain_four);
		// The order matters: initData needs the presenter to fetch the list, and registerListner
		// needs the views that initView looked up.
		initPresenter();
		initView();
		initData();
		registerListner();
	}

	private void initPresenter() {
		presenter = new ObtainInfoPresenter(this,
				ObtainInfoBiz.getObtainInfoBiz());
	}
	private void initView() {
		ll_obtain_info_description = (LinearLayout) findViewById(R.id.ll_obtain_info_description);
		tv_obtain_info_subject = (TextView) findViewById(R.id.tv_obtain_info_subject);
		gv_info = (GridView) findViewById(R.id.gv_info);
		// A transparent selector removes the default tap highlight, so only the check-mark view
		// shows which cells are chosen.
		gv_info.setSelector(new ColorDrawable(0));
		tv_obtain_info_indicator = (TextView) findViewById(R.id.tv_obtain_info_indicator);
		// When the presenter's static isthreepage flag is set, the indicator marks this page as
		// the third of three.
		if(ObtainInfoPresenter.isthreepage){
			tv_obtain_info_indicator.setText("3/3");
		}
		btn_save=(Button)findViewById(R.id.btn_save);
		ll_skip = (LinearLayout)findViewById(R.id.ll_skip);
		btn_back=(Button)findViewById(R.id.btn_back);
	}

	private void initData() {
		// The adapter keeps this same list reference, so getView reads the isclick flags the
		// presenter holds on these items.
		layoutList = presenter.getStyleList();
		adapter = new FourAdapter(presenter, this, layoutList);
		gv_info.setAdapter(adapter);
	}

	private void registerListner() {
		ll_skip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing and then raising ObtainViewFirst.isSkip makes the second and third
				// pages close in their onResume as the back stack unwinds.
				finish();
				ObtainViewFirst.isSkip=true;
			}
		});
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		gv_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The presenter decides whether this position may toggle; when it returns false,
				// the cell is left untouched.
				boolean canChange = presenter.recordStyle(position);
				// The tag is the holder that getView attached to this cell, so the click can reach
				// the circle view and check mark without another lookup.
				FourAdapter.ForthViewHolder holder = (FourAdapter.ForthViewHolder) view.getTag();
				if (canChange) {
					// Passes true as the second argument here, while getView passes false when it
					// restores the saved state.
					holder.dcv.setChecked(!holder.dcv.isChecked(), true);
					if(holder.dcv.isChecked()){
						holder.iv_obtain_info_style_check.setVisibility(View.VISIBLE);
					}else{
						holder.iv_obtain_info_style_check.setVisibility(View.GONE);
					}
				}
			}
		});
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saves every recorded choice before the flag is raised and the page closes, so
				// the earlier pages also finish when they resume.
				presenter.saveAllRecords();
				ObtainViewFirst.isSkip=true;
				finish();
			}
		});
	}

	/**
	 * This page reacts only to the save-button and toast callbacks; the navigation, subject,
	 * stage, layout and style callbacks do nothing here.
	 */
	@Override
	public void moveToPage(int Page, long waitTime) {
	}

	@Override
	public void setSubjectText(String text, int Duration) {
	}

	@Override
	public void setBasicStage(int position, boolean isChecked) {
	}

	@Override
	public void setStage() {
	}

	@Override
	public void setApartmentLayout() {
		
	}

	@Override
	public void setStyle() {
		
	}
	@Override
	public void setSaveButtonClickable(boolean isClickable){
		// The button's clickable state and its background are switched together, so its look
		// always matches whether it can be pressed.
		if(isClickable){
			btn_save.setClickable(true);
			btn_save.setBackground(getResources().getDrawable(R.drawable.shape_corner_ff7700));
		}else{
			btn_save.setClickable(false);
			btn_save.setBackground(getResources().getDrawable(R.drawable.shape_corner_666666));
		}
	}
	@Override
	public void toastInfo(String text) {
		Utils.toast(this, text);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Closes the page when the user comes back to it after the flow was skipped or after the
		// info has been stored locally.
		if(isSkip||ObtainInfoBiz.getObtainInfoBiz().haveLocalInfo()){
			finish();
		}
	}

	/**
	 * This is an inner class, not a static one, so getView can call the activity's
	 * setSaveButtonClickable.
	 */
	public class FourAdapter extends BaseAdapter {
		private IObtainInfoPresenter presenter;
		private Context context;
		private ArrayList<MyAccountInfo> list;

		public FourAdapter(IObtainInfoPresenter presenter, Context context, ArrayList<MyAccountInfo> list) {
			this.presenter = presenter;
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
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
			// A new cell is inflated on every call and convertView is ignored, so each cell always
			// carries its own fresh holder tag.
			View v = LayoutInflater.from(context).inflate(
					R.layout.item_obtain_four, null, false);
			DrawCircleView dcv0 = (DrawCircleView) v.findViewById(R.id.dcv_0);
			ImageView iv_obtain_info_style_check = (ImageView) v.findViewById(R.id.iv_obtain_info_style_check);
				dcv0.setChecked(list.get(position).isclick, false);
				dcv0.setText(list.get(position).Name);
				if(list.get(position).isclick){
					iv_obtain_info_style_check.setVisibility(View.VISIBLE);
					// Any checked item enables the save button while its cell is built; unchecked
					// items never disable it here.
					setSaveButtonClickable(list.get(position).isclick);
				}else{
					iv_obtain_info_style_check.setVisibility(View.GONE);
				}
			v.setTag(new ForthViewHolder(dcv0, iv_obtain_info_style_check));
			return v;
		}

		/**
		 * Keeps the circle view and the check-mark view of one cell so the grid click handler can
		 * toggle both.
		 */
		public class ForthViewHolder {
			public DrawCircleView dcv;
			public View iv_obtain_info_style_check;

			public ForthViewHolder(final DrawCircleView dcv,View iv_obtain_info_style_check) {
				super();
				this.dcv = dcv;
				this.iv_obtain_info_style_check=iv_obtain_info_style_check;
			}

		}
	}
}
