/*
 * Builds client requests for the chat socket (buddies, teams, groups, cards, online state) and
 * sends each one through one shared send method. Every request method fills a new HashMap with the
 * same fixed fields (command, messagekey, form, clienttype "phone", type "clientlg") plus its own
 * payload. It then registers the caller's ChatSendStateListener with the ChatMsgFilter singleton
 * and calls send. A listener is filed either under a fixed reply name taken from the *_ret
 * constants, such as getbuddy_ret, or under the request's own random messagekey, so the reply is
 * routed back by one of those two keys. joinGroup is the only request method that sends without
 * registering a listener, and the class keeps no state of its own.
 */
package com.solvivo.decoration.app.other.im;

import com.solvivo.decoration.app.other.im.ChatMsgFilter.ChatSendStateListener;
import com.solvivo.decoration.app.utils.Tools;

import java.util.HashMap;
import java.util.UUID;

/**
 * 聊天socket命令类
 */
public class ChatCommandManager {
/**
 * Most constants below are reply names built as the command name plus _ret, e.g. the addbuddy
 * command is answered under addbuddy_ret; the request methods register their listeners under these
 * values.
 */
public static final String CHAT_TOAST_COMMAND="toast";
    /**
     * 获取在线联系人
     */
    public static final String getbuddy_command = "getbuddy_ret";
    /**
     * 获取联系人在线状态
     */
    public static final String getonlinestate_command = "getonlinestate_ret";
    /**
     * 创建群
     */
    public static final String creategroup_command = "creategroup_ret";
    /**
     * 修改群
     */
    public static final String modifygroup_command = "modifygroup_ret";
    
    /**
     * Same text as the command value that modifygroup puts in its map, though that method writes
     * the literal rather than this constant.
     */
    public static final String CHAT_COMMAND_MODIFY="modifygroup";
    /**
     * 邀请进群
     */
    public static final String invitegroup_command = "invitegroup_ret";
    /**
     * 添加好友
     */
    public static final String addbuddy_command = "addbuddy_ret";
    /**
     * 移动好友到黑名单
     */
    public static final String movetoteam_command = "movetoteam_ret";
    /**
     * 踢出群
     */
    public static final String kick_command = "kick_ret";
    /**
     * 退出群
     */
    public static final String exitgroup_command = "exitgroup_ret";
    /**
     * 加入群
     */
    public static final String joingroup_command = "joingroup_ret";
    /**
     * 批量创建
     */
    public static final String batchInviteCreate_command = "batchInviteCreate_ret";
    /**
     * 批量邀请
     */
    public static final String batchInvite_command = "batchInvite_ret";
    
    
    /**
     * 删除群
     */
    public static final String deletegroup_command = "deletegroup_ret";
    
    public static final String CHAT_COMMAND_DELETE="deletegroup";

/**
 * 群资料信息返回
 * <br>getgroupinfo_ret错误返回 为这个
 */
    public static final String getgroupinfo_error="getgroupinfo_error";
    /**
     * getgroupinfo registers its listener under this name and under the getgroupinfo_error value,
     * so either a normal or an error reply reaches it.
     */
    public static final String getgroupinfo_command="getgroupinfo_ret";
    public static final String CHAT_HOUSE="house";
    /**
     * 获取聊天群列表
     */
    public static final String getgrouplist_command = "getgrouplist_ret";
    /**
     * Reply name that getgroupuserlist registers its listener under.
     */
    public static final String getgroupuserlist_command = "getgroupuserlist_ret";
    public static final String cache_commmand="cachemessage";
    
    public static final String client_notice_command="client_notice";
    
    

    /**
     * 添加联系人
     * @param from 添加好友的名字（登陆名字）
     * @param addformName 被添加好友名称
     * @param group 好友所在的群组
     */
    public static void addbuddy(String from,String addformName,String group,ChatSendStateListener listener)
    {
    	// The target buddy goes in msgContent and the group in message, while sendto is sent as an
    	// empty string.
    	HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("command", "addbuddy");
		// A fresh random UUID per request, so two otherwise equal requests still carry distinct
		// keys.
		hashmap.put("messagekey", UUID.randomUUID().toString());
		hashmap.put("form", from);
		hashmap.put("sendto", "");
		hashmap.put("clienttype", "phone");
		hashmap.put("type", "clientlg");
		hashmap.put("message", group);
		hashmap.put("msgContent", addformName);
		// The listener is keyed by addbuddy_ret, not by this request's messagekey, and it is
		// registered before send so it is already in place when the request leaves.
		ChatMsgFilter.getInstance().register(addbuddy_command, listener);
		send(hashmap);
    	
    }
    /**
     * 删除联系人
     * @param from 添加好友的名字（登陆名字）
     * @param sendto 被删除好友名称
     */
    public static void deletebuddy(String from,String sendto,ChatSendStateListener listener)
    {
    	HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("command", "deletebuddy");
		hashmap.put("messagekey", UUID.randomUUID().toString());
		hashmap.put("form", from);
		hashmap.put("sendto", sendto);
		hashmap.put("clienttype", "phone");
		hashmap.put("type", "clientlg");
		// Keyed by this request's own messagekey, read back from the map so the registered key and
		// the sent key are the same string.
		ChatMsgFilter.getInstance().register(hashmap.get("messagekey"), listener);
		send(hashmap);
    	
    }
 /**
  * 移动群组
  * @param from 当前好友账户
  * @param sendto 移动名称
  * @param ToGroupName 移动到群组的名字 示例：黑名单
  * @param listener
  */
    public static void movetoteam(String from,String sendto,String ToGroupName,ChatSendStateListener listener)
    {
    	HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("command", "movetoteam");
		hashmap.put("messagekey", UUID.randomUUID().toString());
		hashmap.put("form", from);
		hashmap.put("sendto", sendto);
		hashmap.put("message", ToGroupName);
		hashmap.put("clienttype", "phone");
		hashmap.put("type", "clientlg");
		// A move into the group named 黑名单 is matched by the shared movetoteam_ret name; any other
		// target, e.g. a group called friends, is matched by this request's messagekey. The
		// literal is the receiver of equals, so a null ToGroupName takes the else branch instead
		// of throwing.
		if("黑名单".equals(ToGroupName))
		{
			ChatMsgFilter.getInstance().register(movetoteam_command, listener);
		}else
		{
			ChatMsgFilter.getInstance().register(hashmap.get("messagekey"), listener);
		}
		send(hashmap);
	}
    /**
     * Sends an addteam request with message as its only payload; the reply is matched by this
     * request's messagekey.
     */
    public static void addteam(String from,String message,ChatSendStateListener listener)
    {
    	HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("command", "addteam");
		hashmap.put("messagekey", UUID.randomUUID().toString());
		hashmap.put("form", from);
		hashmap.put("message", message);
		hashmap.put("clienttype", "phone");
		hashmap.put("type", "clientlg");
		ChatMsgFilter.getInstance().register(hashmap.get("messagekey"), listener);
		send(hashmap);
    }
    /**
     * Carries only the fixed fields; its listener waits on getbuddy_ret.
     */
    public static void getbuddy(String from,ChatSendStateListener listener)
    {
    	HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("command", "getbuddy");
		hashmap.put("messagekey", UUID.randomUUID().toString());
		hashmap.put("form", from);
		hashmap.put("clienttype", "phone");
		hashmap.put("type", "clientlg");
		ChatMsgFilter.getInstance().register(getbuddy_command, listener);
		send(hashmap);
    }  
    /**
     * Same layout as addteam with command deleteteam, also keyed by messagekey.
     */
    public static void deleteteam(String from,String message,ChatSendStateListener listener)
    {
    	HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("command", "deleteteam");
		hashmap.put("messagekey", UUID.randomUUID().toString());
		hashmap.put("form", from);
		hashmap.put("message", message);
		hashmap.put("clienttype", "phone");
		hashmap.put("type", "clientlg");
		ChatMsgFilter.getInstance().register(hashmap.get("messagekey"), listener);
		send(hashmap);
    }
    /**
     * usernamelist goes out unchanged in message; the reply is matched by getonlinestate_ret.
     */
    public static void getonlinestate(String from,String usernamelist,ChatSendStateListener listener)
    {
    	HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("command", "getonlinestate");
		hashmap.put("messagekey", UUID.randomUUID().toString());
		hashmap.put("form", from);
		hashmap.put("message", usernamelist);
		hashmap.put("clienttype", "phone");
		hashmap.put("type", "clientlg");
		ChatMsgFilter.getInstance().register(getonlinestate_command, listener);
		send(hashmap);
    }

    /*发送名片*/
    
    public static void sendCard(String from,String sendto,String message,ChatSendStateListener listener){
    	// The recipient goes in sendto and the card text in message; the listener is keyed by
    	// messagekey, as in deletebuddy.
    	HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("command", "card");
		hashmap.put("messagekey", UUID.randomUUID().toString());
		hashmap.put("form", from);
		hashmap.put("sendto", sendto);
		hashmap.put("message", message);
		hashmap.put("clienttype", "phone");
		hashmap.put("type", "clientlg");
		ChatMsgFilter.getInstance().register(hashmap.get("messagekey"), listener);
		send(hashmap);
    }
    
    /**
     * 创建群
     * @param from 创建者名称
     * @param groupName 群名称
     * @param listener 快速回话处理
     */
    public static void creategroup(String from,String groupName,ChatSendStateListener listener){
    	// The group name travels in message; the listener waits on creategroup_ret.
    	HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("command", "creategroup");
		hashmap.put("messagekey", UUID.randomUUID().toString());
		hashmap.put("form", from);
		hashmap.put("message", groupName);
		hashmap.put("clienttype", "phone");
		hashmap.put("type", "clientlg");
		ChatMsgFilter.getInstance().register(creategroup_command, listener);
		send(hashmap);
    }
    
    /**
     * 邀请加入群
     * @param from 邀请者名称
     * @param groupID 群ID
     * @param beInviteName 被邀请者名字
     * @param ewm 是否为二维码邀请
     * @param listener 快速回话处理
     */
    public static void invitegroup(String from,String groupID,String beInviteName,boolean ewm,ChatSendStateListener listener){
    	HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("command", "invitegroup");
		hashmap.put("messagekey", UUID.randomUUID().toString());
		hashmap.put("form", from);
		hashmap.put("message", groupID);
		hashmap.put("clienttype", "phone");
		hashmap.put("msgContent", beInviteName);
		// With ewm true purpose is "ewm", with false it is an empty string, so the field is
		// present either way.
		hashmap.put("purpose", ewm?"ewm":"");   //用来标识是二维码邀请
		hashmap.put("type", "clientlg");
		// Registers under invitegroup_ret, so the invite reply is matched by the invite key.
		ChatMsgFilter.getInstance().register(invitegroup_command, listener);
		send(hashmap);
    }
    
    /**
     * 踢出群成员
     * @param from 踢出人
     * @param groupID 群ID
     * @param beInviteName 被踢人姓名
     * @param listener 快速回话处理
     */
    public static void kickMember(String from,String groupID,String beInviteName,ChatSendStateListener listener){
    	// Same layout as invitegroup without purpose: group ID in message, the member's name in
    	// msgContent, listener on kick_ret.
    	HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("command", "kick");
		hashmap.put("messagekey", UUID.randomUUID().toString());
		hashmap.put("form", from);
		hashmap.put("message", groupID);
		hashmap.put("clienttype", "phone");
		hashmap.put("msgContent", beInviteName);
		hashmap.put("type", "clientlg");
		ChatMsgFilter.getInstance().register(kick_command, listener);
		send(hashmap);
    }
    
    /**
     * 退出群
     * @param from 退出群用户
     * @param groupID 群ID
     * @param listener 快速回话处理
     */
    public static void exitgroup(String from,String groupID,ChatSendStateListener listener){
    	// Only the group ID is sent as payload, in message; the listener waits on exitgroup_ret.
    	HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("command", "exitgroup");
		hashmap.put("messagekey", UUID.randomUUID().toString());
		hashmap.put("form", from);
		hashmap.put("message", groupID);
		hashmap.put("clienttype", "phone");
		hashmap.put("type", "clientlg");
		ChatMsgFilter.getInstance().register(exitgroup_command, listener);
		send(hashmap);
    }
    
    /**
     * 删除群
     * @param from 用户
     * @param groupID 群ID
     * @param listener 快速回话处理
     */
    public static void deletegroup(String from,String groupID,ChatSendStateListener listener){
    	// The group ID goes in message, laid out as in exitgroup.
    	HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("command", "exitgroup");
		hashmap.put("messagekey", UUID.randomUUID().toString());
		hashmap.put("form", from);
		hashmap.put("message", groupID);
		hashmap.put("clienttype", "phone");
		hashmap.put("type", "clientlg");
		ChatMsgFilter.getInstance().register(deletegroup_command, listener);
		send(hashmap);
    }
    
    /**
     * 修改群名称
     * @param from 用户
     * @param groupID 群ID
     * @param newName  新的群名称
     * @param listener 快速回话处理
     */
    public static void modifygroup(String from,String groupID,String newName,ChatSendStateListener listener){
    	HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("command", "modifygroup");
		hashmap.put("messagekey", UUID.randomUUID().toString());
		hashmap.put("form", from);
		hashmap.put("message", groupID);
		// The new name goes in msgContent and the group ID in message.
		hashmap.put("msgContent", newName);
		hashmap.put("clienttype", "phone");
		hashmap.put("type", "clientlg");
		// Waits on modifygroup_ret, the reply to the "modifygroup" command sent.
		ChatMsgFilter.getInstance().register(modifygroup_command, listener);
		send(hashmap);
    }
    
    /**
     * 获取群信息
     * @param from 用户
     * @param groupID 群ID
     * @param listener 快速回话处理
     */
    public static void getgroupinfo(String from,String groupID,ChatSendStateListener listener){
    	HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("command", "getgroupinfo");
		hashmap.put("messagekey", UUID.randomUUID().toString());
		hashmap.put("form", from);
		hashmap.put("message", groupID);
		hashmap.put("clienttype", "phone");
		hashmap.put("type", "clientlg");
		// Two keys for one listener: getgroupinfo_ret for a normal reply and the literal
		// "getgroupinfo_error", which has the same text as the getgroupinfo_error constant.
		ChatMsgFilter.getInstance().register(getgroupinfo_command,"getgroupinfo_error" ,listener);
		send(hashmap);
    }
    
    /**
     * 获取群成员列表
     * @param from 用户
     * @param groupID 群ID
     * @param listener 快速回话处理
     */
    public static void getgroupuserlist(String from,String groupID,ChatSendStateListener listener){
    	HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("command", "getgroupuserlist");
		hashmap.put("messagekey", UUID.randomUUID().toString());
		hashmap.put("form", from);
		// Unlike the other group requests, the group ID is sent in msgContent rather than message.
		hashmap.put("msgContent", groupID);
		hashmap.put("clienttype", "phone");
		hashmap.put("type", "clientlg");
		ChatMsgFilter.getInstance().register(getgroupuserlist_command, listener);
		send(hashmap);
    }
    
    /**
     * 获取群列表
     * @param from 用户
     * @param listener 快速回话处理
     */
    public static void getgrouplist(String from,ChatSendStateListener listener){
    	HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("command", "getgrouplist");
		hashmap.put("messagekey", UUID.randomUUID().toString());
		hashmap.put("form", from);
		hashmap.put("clienttype", "phone");
		hashmap.put("type", "clientlg");
		// Needs only the sender; the listener waits on getgrouplist_ret.
		ChatMsgFilter.getInstance().register(getgrouplist_command, listener);
		send(hashmap);
    }
    
    
    
    
    
    /**
     * 批量创建群
     * @param from 用户
     * @param groupName 群名称
     * @param members 成员
     * @param listener
     */
    public static void batchInviteCreate(String from,String groupName,String members,ChatSendStateListener listener){
    	HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("command", "batchInviteCreate");
		hashmap.put("messagekey", UUID.randomUUID().toString());
		hashmap.put("form", from);
		hashmap.put("clienttype", "phone");
		hashmap.put("type", "clientlg");
		// members goes out as one string in whatever form the caller joined it; this method does
		// not split or check it.
		hashmap.put("msgContent", members);
		hashmap.put("message", groupName);
		ChatMsgFilter.getInstance().register(batchInviteCreate_command, listener);
		send(hashmap);
    }
    
    /**
     * 批量加入群
     * @param from 用户
     * @param groupID 群ID
     * @param members 成员
     * @param listener
     */
    public static void batchInvite(String from,String groupID,String members,ChatSendStateListener listener){
    	HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("command", "batchInvite");
		hashmap.put("messagekey", UUID.randomUUID().toString());
		hashmap.put("form", from);
		hashmap.put("clienttype", "phone");
		hashmap.put("type", "clientlg");
		hashmap.put("msgContent", members);
		// Here message holds a group ID, whereas batchInviteCreate puts a group name in the same
		// field.
		hashmap.put("message", groupID);
		ChatMsgFilter.getInstance().register(batchInvite_command, listener);
		send(hashmap);
    }
    
    
    
    
    /**
     * 加入群
     * @param from 用户
     * @param groupID 群ID
     */
    public static void joinGroup(String from,String groupID){
    	HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("command", "joingroup");
		hashmap.put("messagekey", UUID.randomUUID().toString());
		hashmap.put("form", from);
		hashmap.put("clienttype", "phone");
		hashmap.put("type", "clientlg");
		hashmap.put("message",groupID);
		// This method registers no listener, and the joingroup_command constant is not used here.
		send(hashmap);
    }
    
    
    /**
     * Converts the map with Tools.getJsonForMap and hands the result to ChatService.client.send;
     * every request method above ends here.
     */
    public static void send(HashMap<String, String> hashmap)
	{
		// Any exception from the conversion or the send, including a NullPointerException if
		// ChatService.client is null, is caught and dropped, so the method returns normally and
		// the caller gets no sign of the failure.
		try {
			ChatService.client.send(Tools.getJsonForMap(hashmap));
		} catch (Exception e) {
		}
		
	}
    
}
