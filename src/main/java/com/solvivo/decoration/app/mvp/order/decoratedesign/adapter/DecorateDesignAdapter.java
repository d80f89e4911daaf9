/*
 * Shows design drafts in a RecyclerView and opens a full-screen picture browser when a row's
 * picture is tapped. Each row holds a 16:9 picture, the creation date and time on two lines, a
 * picture count and a connector view. CreateViewHolder inflates the row and wraps it in a
 * DesignViewHolder, whose fields ButterKnife fills. BindViewHolder reads the Draft at the row's
 * position from the list that was also given to the base adapter. A tap sends the draft's
 * comma-separated pics as a String array extra named "picArray" to PicBrowserActivityNew.
 */
package com.solvivo.decoration.app.mvp.order.decoratedesign.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.order.decoratedesign.PicBrowserActivityNew;
import com.solvivo.decoration.app.mvp.order.decoratedesign.model.bean.Draft;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.GlideUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.recycleview.BaseListAdapter;

import java.util.List;

public class DecorateDesignAdapter extends BaseListAdapter<Draft> {
	private Context mContext;
	private List<Draft> resultList;
	/**
	 * Pixel width of each row's picture. The height is width * 9 / 16 in integer math, so 320
	 * gives 180 and 1080 gives 607.
	 */
	private int width;

	public DecorateDesignAdapter(Context context, List<Draft> resultList, int width) {
		super(context, resultList);
		this.mContext = context;
		this.resultList = resultList;
		this.width=width;
	}

	@Override
	protected RecyclerView.ViewHolder CreateViewHolder(ViewGroup parent, int viewType) {
		// With a null parent, the layout_ attributes on the row's root are not applied.
		View view = LayoutInflater.from(mContext).inflate(R.layout.jiaju_decorate_design_item, null);
		return new DesignViewHolder(view);
	}

	@Override
	protected void BindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof DesignViewHolder) {
			// resultList is the same list passed to super, so the adapter position indexes it
			// directly.
			final Draft entity = resultList.get(position);
			// New layout params are set on every bind, so a recycled row always gets the 16:9
			// size.
			RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(width, width * 9 / 16);
			((DesignViewHolder) holder).iv_pic.setLayoutParams(relParams);
			if (entity != null) {
				if (!StringUtils.isNullOrEmpty(entity.defaultpisc)) {
					GlideUtils.loadImageView(mContext, entity.defaultpisc, ((DesignViewHolder) holder).iv_pic, R.drawable.loading_jiaju);
				}
				StringBuffer stringBuffer = new StringBuffer();
				// Example: "A B" shows "A" on the first line and "B" on the second. With no space,
				// the second line is empty. With two spaces ("A  B"), split gives ["A", "", "B"],
				// so the second line is also empty.
				String createtime = entity.createtime;
				// createtime is "date time"; show the date and the time on separate lines
				String[] split = createtime.trim().split(" ");
				((DesignViewHolder) holder).tv_pic_time.setText(split[0].trim());
				((DesignViewHolder) holder).tv_pic_time1.setText(split.length > 1 ? split[1].trim() : "");
				((DesignViewHolder) holder).tv_tupiangeshu.setText(entity.picscount);
				String[] split1 = null;
				if (!StringUtils.isNullOrEmpty(entity.pics)) {
					split1 = entity.pics.split(",");
				}
			}
			// Both branches are needed because holders are recycled. Row 0 hides v_xiaoshuxian and
			// every later row shows it.
			if (position == 0) {
				((DesignViewHolder) holder).v_xiaoshuxian.setVisibility(View.GONE);
			} else {
				((DesignViewHolder) holder).v_xiaoshuxian.setVisibility(View.VISIBLE);
			}
			((DesignViewHolder) holder).iv_pic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Analytics.trackEvent(UtilsLog.GA + "列表—设计图列表页", "点击", "设计图大图");
					Intent intent = new Intent(mContext, PicBrowserActivityNew.class);
					// When a draft has no pics, the browser is started without the picArray extra.
					if (entity != null && !StringUtils.isNullOrEmpty(entity.pics)) {
						intent.putExtra("picArray", entity.pics.split(","));
					}
					mContext.startActivity(intent);
				}
			});
		}
	}

	class DesignViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.iv_pic)
		ImageView iv_pic;
		@BindView(R.id.tv_pic_time)
		TextView tv_pic_time;
		@BindView(R.id.tv_pic_time1)
		TextView tv_pic_time1;
		@BindView(R.id.tv_tupiangeshu)
		TextView tv_tupiangeshu;
		@BindView(R.id.rl_shijianzhou)
		RelativeLayout rl_shijianzhou;
		@BindView(R.id.v_xiaoshuxian)
		View v_xiaoshuxian;

		public DesignViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
