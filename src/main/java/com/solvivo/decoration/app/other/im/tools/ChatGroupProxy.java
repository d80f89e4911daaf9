package com.solvivo.decoration.app.other.im.tools;

import com.solvivo.decoration.app.other.im.entity.GroupInfo;
import com.solvivo.decoration.app.utils.ExecuteCallBack;

/**
 * Group and friend operations. Results arrive through callbacks, except getGroupInfo and
 * canExitGroup, which return directly.
 */
public interface ChatGroupProxy {
	/**
	 * 
	 * @param mId
	 *          讨论组id
	 * @param callBack
	 */
	public void getGroupUserList(String mId, ChatCallBackInfo.ChatCallBack callBack);

	/**
	 * 
	 * @param mId
	 *          讨论组id
	 * @param callBack
	 */
	public void updateGroupUserList(String mId, ExecuteCallBack callBack);

	/**
	 * 
	 * @param mId
	 *          讨论组id
	 * @param callBack
	 */
	public void updateGroupInfo(String mId, ExecuteCallBack callBack);

	/**
	 * 
	 * @param mId
	 *          讨论组
	 * @return 讨论组信息
	 */
	public GroupInfo getGroupInfo(String mId);

	/**
	 * 
	 * @param userId
	 *          用户id
	 * @param callBack
	 */
	public void getGroupList(String userId, ChatCallBackInfo.ChatCallBack callBack);

	/**
	 * 
	 * @param mId
	 *          讨论组id
	 * @param callBack
	 */
	void updateGroupUserInfo(String mId, ExecuteCallBack callBack);

	/**
	 * 删除讨论组聊天记录
	 * 
	 * @param groupId
	 */
	public void deleteGroupChatMsg(String groupId);

	/**
	 * 创建并保存讨论组
	 */
	public void addNewGroup(GroupInfo group);

	/**
	 * 加入讨论组
	 * 
	 * @param cuid
	 * @param groupId
	 */
	public void joinGroup(String cuid, String groupId, ExecuteCallBack cb, boolean isBack);

	/**
	 * 删除组成员
	 * 
	 * @param fuid
	 * @param groupId
	 */
	public void deleteGroupUser(String fuid, String groupId);

	/**
	 * 删除讨论组
	 * 
	 * @param groupId
	 */
	public void deleteGroup(String groupId);

	/**
	 * Reports whether the user may leave the given group.
	 */
	public boolean canExitGroup(String userId, String groupId);
	
	/**
	 * Loads the friend list for puid and delivers it through cb.
	 */
	public void getFriendList(String puid,  ChatCallBackInfo.ChatCallBack cb);
	
	/**
	 * 更新未更新的用户信息
	 * @param userKey
	 */
	public void updateUserInfo(String userKey);
	
	/**
	 * 更新未更新的用户信息（启用子线程)
	 */
	public void updateInBackground();
	
	/**
	 * 查找朋友列表中的用户信息
	 * @param userKey
	 * @param cb
	 */
	public void getFriendInfo(String userKey, final ChatCallBackInfo.ChatCallBack cb);
	
	/**
	 * 
	 * @param userKey
	 * @param friendKey
	 * @param cb
	 */
	public void updateFriendInfo(String userKey, String friendKey, ExecuteCallBack cb);
	
	/**
	 * 查找用户信息
	 * @param userKey
	 * @param cb
	 */
	public void getUserInfo(String userKey, final ChatCallBackInfo.ChatCallBack cb);
}
