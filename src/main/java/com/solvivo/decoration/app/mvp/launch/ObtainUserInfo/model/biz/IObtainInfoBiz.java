package com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.model.biz;

import com.solvivo.decoration.app.other.entity.MyAccountInfo;
import com.solvivo.decoration.app.other.entity.User;

import java.util.ArrayList;
import java.util.Map;

/**
 * Stage, basic stage and layout are single choices, each held as one int. Style allows several
 * choices and is held as a list of ints. saveAllRecord stores the current choices so they can be
 * restored, and resetAllList clears them.
 */
public interface IObtainInfoBiz {
	/****
	 * 做ObtainInfoActivity 的业务逻辑处理
	 */
	Map<String, MyAccountInfo> getLocalUserInfo(); // 读取 SharedPreferences 中保存的用户信息
	
	void saveLocalUserInfo(Map<String, MyAccountInfo> data); // 保存 用户信息 到 SharedPreferences
	
	void updateUserInfoToServer(User data); // 上传用户资料到服务器端
	
	boolean haveLocalInfo(); // 判断SharedPreferences是否有本地存储的用户信息
	
	ArrayList<MyAccountInfo> getDecorationStageList(); // 生成“装修阶段”数据，并赋值
	
	ArrayList<MyAccountInfo> getBasicDecorationStageList(); // 生成“基础阶段”数据，并赋值
	
	ArrayList<MyAccountInfo> getApartmentLayoutList(); // 生成“房屋户型”，并赋值
	
	ArrayList<MyAccountInfo> getStyleList(); // 生成“装修风格”数据，并赋值
	
	String findNamebyValue(String str, String value); //根据value查找对应的名称
	
	int getSelectedStage(); // 获取 选择-“装修阶段”后保存的数据
	
	int getSelectedBasicStage(); // 获取 选择-“基础阶段”后保存的数据
	
	int getSelectedApartmentLayout(); // 获取 选择-“户型”后保存的数据
	
	int getObtainInfoHintAppearanceCount(); // 获取“显示基础弹出DIALOG的次数”的次数。
	
	ArrayList<Integer> getSelectedStyle(); // 获取 选择-“装修风格”后保存的数据
	
	void saveAllRecord(); // 将所有选择的数据保存，用于恢复这种状态
	
	void resetAllList(); // 重置所有之前的选择
	
	void setSelectedStage(int index); // 设置 选择-“装修阶段”后保存的数据
	
	void setSelectedBasicStage(int index); // 设置 选择-“基础阶段”后保存的数据
	
	void setSelectedApartmentLayout(int index); // 设置 选择-“户型”后保存的数据
	
	void setObtainInfoHintAppearanceCount(int count); // 设置“显示基础弹出DIALOG的次数”的次数。
	
	void setSelectedStyle(ArrayList<Integer> list); // 设置选择-“装修风格”后保存的数据
}
