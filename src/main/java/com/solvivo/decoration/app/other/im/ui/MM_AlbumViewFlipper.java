/*
 * Shows a list of chat images as a sliding window of at most five inflated pages, so only the
 * pages near the current one exist as child views. setValues must be called first: it picks the
 * window around the starting item, inflates those pages and selects the starting one. showNext and
 * showPrevious move the current index, and away from the list ends they add a page on one side and
 * drop one on the other instead of only flipping. Touch handling on the shown page does two-finger
 * pinch zoom and a vertical snap-back after release.
 */
package com.solvivo.decoration.app.other.im.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.other.im.entity.Chat;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;

import java.util.List;

public class MM_AlbumViewFlipper extends ViewFlipper {
	private List<Chat> mlist;
	private Context mContext;
	private LayoutInflater layoutInflater;
	private View AlbumView;
	private MM_Album_ImageView iv_chat_pic_album_item;
	private View ll_chat_pic_album_item_pb;
	private LinearLayout.LayoutParams lp;
	/**
	 * List index of the page being shown; headerPosition and footPosition are the inclusive list
	 * indexes held by the first and last child.
	 */
	private int currentPostion;
	private int headerPosition;
	private int footPosition;
	private static final int MAX_CHILD_COUNT = 5;
	private static final int HALF_MAX_CHILD_COUNT = 2;
	private final String TAG = "MM_AlbumViewFlipper";

	public MM_AlbumViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public MM_AlbumViewFlipper(Context context) {
		super(context);
		mContext = context;
		init();
	}

	private void init() {
		// 初始化代码
		layoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
	}

	/**
	 * Centers the window on Position, then shifts it to fit inside the list. Example with 10
	 * items: Position 0 gives -2..2, shifted to 0..4; Position 9 gives 7..11, pulled back to 5..9,
	 * and child 4 is shown.
	 */
	public void setValues(List<Chat> list, int Position) {
		mlist = list;

		if (mlist.size() > MAX_CHILD_COUNT) {
			headerPosition = Position - HALF_MAX_CHILD_COUNT;
			footPosition = Position + HALF_MAX_CHILD_COUNT;
			if (headerPosition < 0) {
				footPosition += Math.abs(headerPosition);
				headerPosition = 0;
			}
			if (footPosition > mlist.size() - 1) {
				headerPosition -= (footPosition - mlist.size()) + 1;
				footPosition = mlist.size() - 1;
			}
			for (int i = 0; i < MAX_CHILD_COUNT; i++) {
				addSetImageView(headerPosition + i, i);
			}
		} else {
			// Lists of five or fewer items are inflated whole, one child per item.
			for (int i = 0; i < mlist.size(); i++) {
				addSetImageView(headerPosition + i, i);
			}
		}
		// Converts the list index into a child index within the window.
		setDisplayedChild(Position - headerPosition);
		currentPostion = Position;
	}

	private void addSetImageView(int listPosition, int index) {
		AlbumView = layoutInflater.inflate(R.layout.chat_pic_album_item, null);
		iv_chat_pic_album_item = (MM_Album_ImageView) AlbumView
				.findViewById(R.id.iv_chat_pic_album_item);
		ll_chat_pic_album_item_pb = AlbumView
				.findViewById(R.id.ll_chat_pic_album_item_pb);
		iv_chat_pic_album_item.setAlbumImage(mlist.get(listPosition),
				ll_chat_pic_album_item_pb);
		addView(AlbumView, index, lp);
	}

	float baseValue = 0;
	private MM_Album_ImageView mmai_view;
	float originalScale = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Fetches the zoomable image inside the displayed page; lookup failures are ignored and
		// the last view found is kept.
		try {
			mmai_view = (MM_Album_ImageView) getChildAt(getDisplayedChild())
					.findViewById(R.id.iv_chat_pic_album_item);
		} catch (Exception e) {
		}
		switch (event.getAction()) {
		// Each gesture restarts the pinch baseline and records the scale it starts from; with no
		// image view the event is consumed and nothing else happens.
		case MotionEvent.ACTION_DOWN:
			baseValue = 0;
			if (mmai_view != null) {
				originalScale = mmai_view.getScale();
			} else {
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			UtilsLog.e(TAG, "onTouchEvent~~~" + "ACTION_UP" + mmai_view);
			if (mmai_view == null) {
				return true;
			}
			// Snap-back applies only when the scaled image is larger than the screen in width or
			// height.
			float width = mmai_view.getScale() * mmai_view.getImageWidth();
			float height = mmai_view.getScale() * mmai_view.getImageHeight();
			if ((int) width > UtilsVar.screenWidth
					|| (int) height > UtilsVar.screenHeight) {
				float[] value = new float[9];
				Matrix m = mmai_view.getImageMatrix();
				m.getValues(value);
				float currentY = value[Matrix.MTRANS_Y];
				// MTRANS_Y is the image's top edge on screen, so halftop is its bottom edge.
				float halftop = currentY + height;
				// 图片上下边缘离开屏幕边界时回弹
				if (currentY>0) {
					// A gap above the top edge is closed by moving the image up, and a gap below
					// the bottom edge by moving it down, each with a duration argument of 200.
					mmai_view.postTranslateDur(-currentY, 200);
				}
				if (halftop<UtilsVar.screenHeight) {
					mmai_view.postTranslateDur(UtilsVar.screenHeight-halftop, 200);
				}
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			break;
		// Pointer down and up actions carry index bits in getAction, so they land here and are not
		// consumed.
		default:
			return false;
		}
		boolean ret = false;
		// 判断触摸点数量为2的时候
		if (event.getPointerCount() == 2) {
			// 判断是哪一次触摸事件
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// 计算出两个触摸点之间的距离
				float x = event.getX(0) - event.getX(1);
				float y = event.getY(0) - event.getY(1);
				float value = (float) Math.sqrt(x * x + y * y);// 两点在X轴的距离的平方+两点在Y轴的距离的平方，然后开方，这样就算出了两点之间的距离
				UtilsLog.e(TAG, "value=" + value);
				// The first two-finger move fixes the reference distance; later moves scale
				// relative to it.
				if (baseValue == 0) {
					// 设置初始缩放比例
					baseValue = value;
				} else {
					// Example: reference 100 px, current 150 px, start scale 1 gives zoomTo(1.5).
					// The focus x + getX(1) equals getX(0), so the zoom centers on the first
					// finger.
					float scale = value / baseValue;// 算出滑动距离应该缩放的比例
					// 给图片设置一个缩放的Matrix
					mmai_view.zoomTo(originalScale * scale, x + event.getX(1),
							y + event.getY(1));
				}

			}
			ret = true;
		}
		return ret;
	}

	/**
	 * Away from the list end and past index 2, it appends the next item and drops the first child
	 * while the displayed index stays put, so that slot now shows the next item. Example: 10
	 * items, window 0..4, showing 2; moving to 3 gives window 1..5, still child 2.
	 */
	@Override
	public void showNext() {
		currentPostion++;
		if (mlist.size() > MAX_CHILD_COUNT) {
			if (footPosition >= mlist.size() - 1) {
				footPosition = mlist.size() - 1;
			} else {
				if (currentPostion > HALF_MAX_CHILD_COUNT) {
					footPosition += 1;
					headerPosition += 1;
					addSetImageView(footPosition, getChildCount());
					removeViewAt(0);
					setDisplayedChild(getDisplayedChild());
					return;
				}
			}
		}
		super.showNext();
	}

	/**
	 * Mirror of showNext: while the window is not at the list start and the index is below size
	 * minus 3, it prepends the previous item and drops the last child. Example: 10 items, window
	 * 5..9, showing 7 at child 2; moving to 6 gives window 4..8, still child 2.
	 */
	@Override
	public void showPrevious() {
		currentPostion--;
		if (mlist.size() > MAX_CHILD_COUNT) {
			if (headerPosition <= 0) {
				headerPosition = 0;
			} else {
				if (currentPostion < (mlist.size() - 1 - HALF_MAX_CHILD_COUNT)) {
					headerPosition -= 1;
					footPosition -= 1;
					// Inserting at index 0 raises the flipper's displayed index by one, so the old
					// index is saved and restored afterward.
					int displayed = getDisplayedChild();
					addSetImageView(headerPosition, 0);
					removeViewAt(getChildCount() - 1);
					setDisplayedChild(displayed);
					return;
				}
			}
		}
		super.showPrevious();
	}
}
