/*
 * Adapter of the chat screen's label row: one TextView per string in the list, each inflated from
 * chat_lab_item. A tap is passed to the listener along with the item's current position.
 */
package com.solvivo.decoration.app.other.im;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvivo.decoration.app.R;

import java.util.List;

/** The chat screen's horizontal row of quick labels. */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

	public interface OnItemClickLitener {
		void onItemClick(View view, int position);
	}

	private final LayoutInflater mInflater;
	private final List<String> mDatas;
	private OnItemClickLitener mOnItemClickLitener;

	public GalleryAdapter(Context context, List<String> datats) {
		mInflater = LayoutInflater.from(context);
		mDatas = datats;
	}

	public void setOnItemClickLitener(OnItemClickLitener listener) {
		mOnItemClickLitener = listener;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView mTxt;

		public ViewHolder(View view) {
			super(view);
			mTxt = (TextView) view.findViewById(R.id.tv_chat_lab_name);
		}
	}

	@Override
	public int getItemCount() {
		// A null list shows as an empty row instead of failing.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(mInflater.inflate(R.layout.chat_lab_item, parent, false));
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		holder.mTxt.setText(mDatas.get(position));
		// The listener is read when an item is bound, so items bound before setOnItemClickLitener
		// stay unclickable until they are bound again.
		if (mOnItemClickLitener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// getLayoutPosition is read at tap time, so the reported index still matches
					// after items move, unlike the position captured at bind time.
					mOnItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
				}
			});
		}
	}
}
