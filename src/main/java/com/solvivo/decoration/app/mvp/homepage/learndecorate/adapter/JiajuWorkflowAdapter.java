/*
 * Binds decoration knowledge tips into recycler rows that show a cover image, a title, up to two
 * hashtag labels and a formatted like count. Creation and binding run through the CreateViewHolder
 * and BindViewHolder hooks of the list base class, which is given the same list. Each bind stores
 * the row position on the row container, and the holder's click listener reads it back to report
 * taps to the registered item click listener. Two flags record whether a short title or any title
 * was missing, and every bind reports them to an optional callback.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.entity.DecorateKnowledgeTipInfo;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.view.JiajuWorkflowFragment;
import com.solvivo.decoration.app.utils.GlideUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.view.RoundImageView2;
import com.solvivo.decoration.app.view.recycleview.BaseListAdapter;

import java.util.List;

public class JiajuWorkflowAdapter extends BaseListAdapter<DecorateKnowledgeTipInfo> {
	private Context mContext;
	private List<DecorateKnowledgeTipInfo> infos;
	private JiajuWorkflowFragment.ItemClickListener itemclickListener;
	private JiajuWorkflowFragment.TwoVariableCallBack twoVariableCallback;
	/**
	 * Starts true and is only ever set to false, on a bind whose tip has no short title; nothing
	 * here sets it back to true.
	 */
	private Boolean titleIsHave = true; 
	/**
	 * Starts true and is set to false on a bind whose tip has neither a short title nor a full
	 * title.
	 */
	private Boolean zhishititleIsHave = true; 

	@Override
	protected RecyclerView.ViewHolder CreateViewHolder(ViewGroup parent, int viewType) {
		// 创建View
		View view = LayoutInflater.from(mContext).inflate(R.layout.jiajuworkflow_fragment_listview_item, null);
		return new ViewHolder(view);
	}

	@Override
	protected void BindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
		// Positions at or past the end of the list are not bound, and neither is a holder of any
		// other type.
		if (viewholder instanceof ViewHolder && position < infos.size()) {
			DecorateKnowledgeTipInfo info = this.infos.get(position);
			if (!StringUtils.isNullOrEmpty(info.coverImagePath)) {
				// Without a cover path the placeholder is set directly, so a recycled row never
				// keeps an earlier image.
				GlideUtils.loadImageViewbySize(mContext.getApplicationContext(), info.coverImagePath, 400, 300, ((ViewHolder) viewholder).imag, R.drawable.mo);
			}else {
				((ViewHolder) viewholder).imag.setImageResource(R.drawable.mo);
			}
			((ViewHolder) viewholder).rl_container.setTag(position);
			// The title falls back from the short title to the full title, and then to an empty
			// string.
			if (!StringUtils.isNullOrEmpty(info.titleShort)) {
				((ViewHolder) viewholder).tv_title.setText(info.titleShort);
			}else {
				titleIsHave = false; 
				if (!StringUtils.isNullOrEmpty(info.title)) {
					((ViewHolder) viewholder).tv_title.setText(info.title);
				}else {
					zhishititleIsHave = false; 
					((ViewHolder) viewholder).tv_title.setText("");
				}
			}
			// Called on every bind with the flags as they stand after this row, so once either
			// flag is false it is reported false for all later rows too.
			if (twoVariableCallback!=null) {
				twoVariableCallback.get(titleIsHave,zhishititleIsHave);
			}
			
			String tag = null;
			String[] tags = null;
            try {
            	tag = info.tagShow;
			} catch (Exception e) {
			}
            // An empty tag string clears both labels, so recycled rows show none.
            if (!StringUtils.isNullOrEmpty(tag)) {
            	try {
            		tags = tag.split(",");
				} catch (Exception e) {
				}
            	// One tag fills only the left label; two or more fill both with the first two, so
            	// "a,b,c" gives "#a" and "#b".
            	if (tags.length == 1) {
            		((ViewHolder) viewholder).tv_lable_left.setText("#" + tags[0]);
            		((ViewHolder) viewholder).tv_lable_right.setText("");
            	}else {
            		((ViewHolder) viewholder).tv_lable_left.setText("#" + tags[0]);
            		((ViewHolder) viewholder).tv_lable_right.setText("#" + tags[1]);
            	}
			}else {
				((ViewHolder) viewholder).tv_lable_left.setText("");
        		((ViewHolder) viewholder).tv_lable_right.setText("");
			}
			
			if (!StringUtils.isNullOrEmpty(info.totalUp)) {
				((ViewHolder) viewholder).tv_zan_num.setText(info.totalUp);
				// Counts below 10 get two leading spaces and counts below 100 get one; counts up
				// to 9999 show the trimmed text.
				int pageview = StringUtils.parseInt(info.totalUp);
				if (pageview <= 9999) {//小于万
					if (pageview < 10) {
						((ViewHolder) viewholder).tv_zan_num.setText("  "+ info.totalUp.trim());
					} else if (pageview < 100) {
						((ViewHolder) viewholder).tv_zan_num.setText(" "+ info.totalUp.trim());
					} else {
						((ViewHolder) viewholder).tv_zan_num.setText(info.totalUp.trim());
					}
				} else if (pageview >= 10000 && pageview <= 1000000) {//大于等于1万，小于100万
					// From 10000 through 1000000 the count is shown in truncated units of ten
					// thousand, with a plus sign unless it divides exactly: 25000 gives 2万+, 30000
					// gives 3万 and 1000000 gives 100万. Counts above that show a fixed 100万+.
					int total = pageview / 10000;
					if (pageview % 10000 == 0) {
						((ViewHolder) viewholder).tv_zan_num.setText(total + "万");
					} else {
						((ViewHolder) viewholder).tv_zan_num.setText(total + "万+");
					}
				} else if (pageview > 1000000) {//大于100万
					((ViewHolder) viewholder).tv_zan_num.setText("100万+");
				}
			}else {
				((ViewHolder) viewholder).tv_zan_num.setText("");
			}
			
		}

	}

	/**
	 * Looks up the row's child views once and attaches the container's click listener when the
	 * holder is created.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {
		TextView tv_title, tv_lable_left, tv_lable_right, tv_zan_num;
		ImageView image_zan;
		RoundImageView2 imag;
		RelativeLayout rel_base, rl_container;

		public ViewHolder(View itemView) {
			super(itemView);
			rl_container = (RelativeLayout) itemView.findViewById(R.id.rl_container);
			// Reads the position tag that BindViewHolder sets on this container, so it relies on a
			// bind having run before the tap.
			rl_container.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					if (itemclickListener != null) {
						itemclickListener.onItemClick(position);
					}
					
				}
			});
			imag = (RoundImageView2) itemView.findViewById(R.id.imag);
			tv_title = (TextView) itemView.findViewById(R.id.tv_title);
			tv_lable_left = (TextView) itemView.findViewById(R.id.tv_lable_left);
			tv_lable_right = (TextView) itemView.findViewById(R.id.tv_lable_right);
			tv_zan_num = (TextView) itemView.findViewById(R.id.tv_zan_num);
		}

	}

	/**
	 * Keeps its own reference to the same list passed to the base class, and BindViewHolder reads
	 * from it.
	 */
	public JiajuWorkflowAdapter(Context context, List<DecorateKnowledgeTipInfo> infos) {
		super(context, infos);
		this.mContext = context;
		this.infos = infos;
	}
	
	public void setTwoVariableCallBack(JiajuWorkflowFragment.TwoVariableCallBack twoVariableCallback) {
		this.twoVariableCallback = twoVariableCallback;
	}
	
	public void setItemClickListener(JiajuWorkflowFragment.ItemClickListener listener) {
		itemclickListener = listener;
	}

}
