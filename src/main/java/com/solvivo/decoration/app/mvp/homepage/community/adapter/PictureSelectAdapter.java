/*
 * Binds a list of Picture entries to square thumbnails for a post editor, where the last entry
 * stands for an "add" tile unless ForumMainActivity.isDelPic is set. Each item reports to the
 * caller's Handler: message 0 asks for more pictures, and message 1 carries the Picture to delete.
 * Tapping a real picture opens ForumAlbumActivity with the local paths and the tapped index. The
 * context must be a ForumMainActivity, since the click handlers and the width calculation cast it
 * to that type.
 */
package com.solvivo.decoration.app.mvp.homepage.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.adapter.BaseListAdapter;
import com.solvivo.decoration.app.mvp.homepage.community.ui.ForumAlbumActivity;
import com.solvivo.decoration.app.mvp.homepage.community.ui.ForumMainActivity;
import com.solvivo.decoration.app.other.entity.Picture;
import com.solvivo.decoration.app.utils.ScreenAdapiveUtils;
import com.solvivo.decoration.app.utils.Utils;

import java.util.List;

public class PictureSelectAdapter extends BaseListAdapter<Picture>{
	
	private Context context;
	private Bitmap bm_add;
	private Handler handler;

	public PictureSelectAdapter(Context context,List<Picture> mlist,Handler handler) {
		super(context, mlist);
		this.context = context;
		this.handler = handler;
		// Decoded once here and reused for every add tile rather than decoded per row.
		bm_add = BitmapFactory.decodeResource(context.getResources(), R.drawable.forum_add_pic);// 赋值图片
	}
	/**
	 * 重新设置预览图片
	 */
	@Override
	public void update(final List<Picture> mlist){
		// Keeps the caller's list itself, so later changes to that list show up on the next
		// redraw.
		mValues = mlist;
		notifyDataSetChanged();
	}

	@Override
	protected View getItemView(View convertView, int position) {
		ViewHolder holder;
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.forum_post_gallary_item, null);
			holder=new ViewHolder();
			holder.ivThumb = (ImageView) convertView.findViewById(R.id.iv_cs_gallay_item);
			// The side length is a quarter of the screen width less 40dp. For example, a 400dp
			// screen gives (400-40)/4 = 90dp, which is then converted to pixels.
			holder.ivThumb.setLayoutParams(new RelativeLayout.LayoutParams(ScreenAdapiveUtils.dpToPx(setPicWidth()),ScreenAdapiveUtils.dpToPx(setPicWidth())));
			holder.ivThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);// 照片显示中心位置
			holder.tvdelete = (ImageView) convertView.findViewById(R.id.iv_cs_gallay_delete);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// A single entry is taken to be the add tile, so it shows the add icon and no delete
		// button, whatever its contents.
		if(mValues.size()==1){// 只有“添加”图标
			holder.tvdelete.setVisibility(View.GONE);
			holder.ivThumb.setImageBitmap(bm_add);
			holder.ivThumb.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Utils.hideSoftKeyBoard((ForumMainActivity) context);
					if(position == mValues.size()-1){// +图片
					handler.sendEmptyMessage(0);
					}
				}
			});
		}else{// 超过一张图片时
			if(mValues.size()>1){
				// The last entry hides its delete button while it is the add tile; with isDelPic
				// set, every entry, the last included, shows one.
				if(mValues.size()-1==position&&!ForumMainActivity.isDelPic){
					holder.tvdelete.setVisibility(View.GONE);
				}else{
					holder.tvdelete.setVisibility(View.VISIBLE);
				}
			}
			final Picture mPicture = mValues.get(position);
			if(mValues.size()>0&&position==mValues.size()-1&&!ForumMainActivity.isDelPic){
				holder.ivThumb.setImageBitmap(bm_add);
			}else{
				Glide.with(mContext).load("file://" + mPicture.getPicurl_loacl_big())
						.placeholder(R.drawable.hx_picture_loading_bg).into(holder.ivThumb);
			}
			holder.ivThumb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Utils.hideSoftKeyBoard((ForumMainActivity) context);
					// 跳转到相册
					if (mValues.size() > 1) {
						if (position == mValues.size() - 1 && !ForumMainActivity.isDelPic) {
							handler.sendEmptyMessage(0);
						} else {
							Intent intent = new Intent(context, ForumAlbumActivity.class);
							StringBuilder stringBuilder = new StringBuilder();
							// With isDelPic set, every entry is a real picture; otherwise the last
							// entry is skipped. For [a, b, add], the loop runs i = 0..1 and yields
							// "a,b", which is split back to {a, b}, so the tapped position still
							// indexes the right path.
							if (ForumMainActivity.isDelPic) {
								for (int i = 0; i < mValues.size(); i++) {
									stringBuilder.append(mValues.get(i).getPicurl_loacl_big());
									if (i != mValues.size() - 1) {
										stringBuilder.append(",");
									}
								}
							} else {
								for (int i = 0; i < mValues.size() - 1; i++) {
									stringBuilder.append(mValues.get(i).getPicurl_loacl_big());
									if (i != mValues.size() - 2) {
										stringBuilder.append(",");
									}
								}
							}
							intent.putExtra("pictype", 1);
							intent.putExtra("position", position);
							intent.putExtra("Urls", stringBuilder.toString().split(","));
							context.startActivity(intent);
						}
					}
				}
			});
			holder.tvdelete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Deletion is only requested while more than one entry remains.
					if(mValues.size()>1){
						Message msg = new Message();
						msg.what = 1;
						msg.obj = mPicture;
						handler.sendMessage(msg);
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Returns a dp value, which the caller converts back to pixels.
	 */
	private int setPicWidth(){
		Display display = ((ForumMainActivity)context).getWindowManager().getDefaultDisplay();
		int sc_width = display.getWidth();
		sc_width = ScreenAdapiveUtils.pxToDp(sc_width);
		return (sc_width-40)/4;
	}
	
	class ViewHolder {
		private ImageView ivThumb;
		private ImageView tvdelete;
	}
}
