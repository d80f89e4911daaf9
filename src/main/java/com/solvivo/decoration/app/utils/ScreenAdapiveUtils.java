/*
 * Screen helpers that read the display density from the application's resources to convert between
 * dp and px, and that detect Meizu devices from the build brand.
 */
package com.solvivo.decoration.app.utils;

import android.os.Build;
import android.util.DisplayMetrics;

import com.solvivo.decoration.app.mvp.SolvivoApp;

public class ScreenAdapiveUtils {

    /**
     * 是否是魅族设备
     * @return
     */
    public static boolean isMeiZu() {
        String brand = Build.BRAND;
        // The match is exact and case-sensitive, so a brand reported as meizu returns false.
        return !StringUtils.isNullOrEmpty(brand) && brand.equals("Meizu");
    }

    /**
     * 获取底部SmartBar高度(48dp换算为px)
     * @return
     */
    public static int getSmartBarHeight() {
        DisplayMetrics metrics = SolvivoApp.getSelf().getResources().getDisplayMetrics();
        float density = metrics.density;
        // Adding 0.5 rounds to the nearest pixel. At density 1.33125, 48 dp is 63.9, which becomes
        // 64 rather than the truncated 63.
        int pxHeight = (int) (48 * density + 0.5f);
        return pxHeight;
    }

    public static int dpToPx(int dp){
        DisplayMetrics metrics = SolvivoApp.getSelf().getResources().getDisplayMetrics();
        float density = metrics.density;
        // This truncates instead of rounding, unlike getSmartBarHeight. For example, 3 dp at
        // density 1.5 is 4.5, which gives 4.
        return (int)(dp * density);
    }

    public static int pxToDp(int px){
        DisplayMetrics metrics = SolvivoApp.getSelf().getResources().getDisplayMetrics();
        float density = metrics.density;
        // This also truncates, so 5 px at density 2 is 2.5, which gives 2.
        return (int)(px / density);
    }
}
