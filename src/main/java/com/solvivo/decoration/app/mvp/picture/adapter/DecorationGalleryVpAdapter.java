/*
 * Supplies a three-page ViewPager with the suit, case and simple gallery fragments. Each fragment
 * is created with false and an empty string the first time its position is requested, then cached
 * in a field, so later getItem calls for that position return the same instance. Positions outside
 * 0 to 2 get null.
 */
package com.solvivo.decoration.app.mvp.picture.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solvivo.decoration.app.mvp.picture.ui.BeautifulMapSimpleFragment;
import com.solvivo.decoration.app.mvp.picture.ui.BeautyMapCaseFragment;
import com.solvivo.decoration.app.mvp.picture.ui.BeautyMapSuitFragment;

public class DecorationGalleryVpAdapter extends FragmentPagerAdapter {

	private Fragment fragment1 = null;
	private Fragment fragment2 = null;
	private Fragment fragment3 = null;

	public DecorationGalleryVpAdapter(FragmentManager fm) {
		super(fm);
	}

	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			if (fragment1 == null) {
				fragment1 = BeautyMapSuitFragment.newInstance(false, "");
			}
			return fragment1;
		case 1:
			if (fragment2 == null) {
				fragment2 = BeautyMapCaseFragment.newInstance(false, "");
			}
			return fragment2;
		case 2:
			if (fragment3 == null) {
				fragment3 = BeautifulMapSimpleFragment.newInstance(false, "");
			}
			return fragment3;
		}
		return null;
	}

	@Override
	public int getCount() {
		return 3;
	}

}
