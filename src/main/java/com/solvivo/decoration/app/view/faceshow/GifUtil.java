/*
 * Holds the shared face tables and grid sizes: emc lists the drawable names the grid pages show,
 * FaceIds and FaceNames are parallel arrays joined into res_map by a static block, and dip2px
 * converts dp to pixels. PAGE_COUNT is computed from emc's length, so adding names changes the
 * page count without other edits.
 */
package com.solvivo.decoration.app.view.faceshow;

import android.annotation.SuppressLint;
import android.content.Context;

import com.solvivo.decoration.app.R;

import java.util.HashMap;
import java.util.Map;

public class GifUtil {
	public static final int COLUMN_COUNT = 6; // 6列
	public static final int ROW_COUNT = 3;    //行数
	public static final int PAGE_ITEM_COUNT = COLUMN_COUNT * ROW_COUNT; //  一页 6 * 3
	public static String[] emc = new String[] { "em016", "em017", "em018","em019", "em020", "em021", "em022", "em023", "em024", "em025",
		"em026", "em027", "em028", "em029", "em030" , "em034", "em035", "em036"};
	/**
	 * Divides by 18.0, so 18 names give ceil(1.0) = 1 page and 19 would give 2.
	 */
	public static final int PAGE_COUNT = (int) Math.ceil(GifUtil.emc.length/18.0);

	@SuppressLint("UseSparseArrays")
	public static Map<Integer,String> res_map = new HashMap<Integer, String>();
	public static String[] FaceNames = {"喜欢","得意","憋死","思考","投降","够意思","郁闷","鬼脸","寒","鄙视","挑衅","大哭","禁言","头晕","耍帅","爆发","呕吐","切"};
	public static Integer[] FaceIds = {R.drawable.em016,R.drawable.em017,R.drawable.em018,R.drawable.em019,R.drawable.em020,R.drawable.em021,R.drawable.em022,R.drawable.em023,R.drawable.em024,R.drawable.em025,R.drawable.em026,R.drawable.em027,
	R.drawable.em028,R.drawable.em029,R.drawable.em030,R.drawable.em034,R.drawable.em035,R.drawable.em036};
	static {
		// Loops over FaceIds, so FaceNames must be at least as long for each id to get a name.
		for (int i = 0; i < FaceIds.length; i++) {
			res_map.put(FaceIds[i], FaceNames[i]);
		}
	}
	
	public static int dip2px(Context context, float dpValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        // Adding 0.5 before the int cast rounds to nearest: 40dp at density 2.0 gives 80.5, then
        // 80.
        return (int) (dpValue * scale + 0.5f);  
    }  
	
	public static String[] getFaceNames() {
		// Returns the static array itself, so a caller changing it changes it for everyone.
		return FaceNames;
	}
	
	public static Integer[] getFaceIds() {
		return FaceIds;
	}
}
