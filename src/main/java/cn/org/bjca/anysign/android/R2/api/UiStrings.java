/*
 * Holds user-facing texts as public non-final static fields, so any code can reassign them at run
 * time, plus a private step counter that starts at 1.
 */
package cn.org.bjca.anysign.android.R2.api;

public final class UiStrings {

	private static int		currentStep	= 1;

	public static String	analyzingText	= "正在分析图片，请稍候…";
	public static String	blurredText		= "照片模糊，请重新拍照";
	public static String	confirmText		= "确定";
	public static String	backText		= "后";
	public static String	frontText		= "前";

	/**
	 * Returns true only for 1; 2, 3 and every other value give false.
	 */
	@SuppressWarnings("unused")
	private static boolean isStepOne(int currentCount) {
		boolean flag = false;
		switch (currentCount) {
			case 1:
				flag = true;
				break;
			case 2:
				break;
			case 3:
				break;
			default:
				break;

		}
		return flag;
	}
}
