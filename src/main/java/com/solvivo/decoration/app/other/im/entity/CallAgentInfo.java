/*
 * Message record exchanged with an agent, built from a JSON message. Each JSON constructor reads
 * the same message keys through getString, which URL-decodes a value as UTF-8 and returns an empty
 * string for a missing key. The two profile constructors then copy agent details from an
 * AdvertisementInfo or a CounselorInfo. The String constructor instead splits the message field on
 * commas into positional agent details.
 */
package com.solvivo.decoration.app.other.im.entity;

import com.solvivo.decoration.app.utils.StringUtils;

import java.io.Serializable;
import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 向经济人提问信息
 * 
 */
public class CallAgentInfo implements Serializable {
	/**
	 * A fixed value keeps Java serialization matching this class even as the code around it
	 * changes.
	 */
	private static final long serialVersionUID = -3976470631476116944L;

	public CallAgentInfo() {
		super();
	}

	public String messageid;
	public String form;
	public String sendto;

	public String agentId;
	public String agentName;
	public String business_id;
	public String agentCompany;
	public String phone;
	public String district;
	public String comarea;
	public String isLive;
	public String picUrl;
	public String rate;
	public String responseCount;
	public String msgContent;
	public String message;
	public String type;
	public String clienttype;
	public String command;

	public String messageTime;
	public String _id;
	public String messageKey;
	public String isConnectedFlag;

	@Override
	public String toString() {
		return "CallAgentInfo [_id=" + _id + ", messageid=" + messageid + ", form=" + form + ", sendto=" + sendto
				+ ", message=" + message + ", type=" + type + ", clienttype=" + clienttype + ", command=" + command
				+ ", msgContent=" + msgContent + ", agentId=" + agentId + ", agentName=" + agentName + ", phone="
				+ phone + ", agentCompany=" + agentCompany + ", district=" + district + ", comarea=" + comarea
				+ ", isLive=" + isLive + ", picUrl=" + picUrl + ", messageTime=" + messageTime + ", isConnectedFlag="
				+ isConnectedFlag + ", messageKey=" + messageKey + "]";
	}

	/**
	 * A null info leaves every agent field null.
	 */
	public CallAgentInfo(JSONObject object, AdvertisementInfo info) throws Exception {
		messageid = getString(object, "messageid");
		form = getString(object, "form");
		sendto = getString(object, "sendto");
		message = getString(object, "message");
		type = getString(object, "type");
		clienttype = getString(object, "clienttype");
		command = getString(object, "command");
		msgContent = getString(object, "msgContent");
		// The JSON key is all lower case, unlike the field name.
		messageKey = getString(object, "messagekey");
		// Only the two profile constructors read business_id; the String constructor leaves it
		// null.
		business_id = getString(object, "business_id");
		if (info != null) {
			agentName = info.agentname;
			agentCompany = info.comname;
			comarea = info.allcomarea;
			agentId = info.agentid;
			picUrl = info.photourl;
			responseCount = info.responseCount;
		}
	}

	public CallAgentInfo(JSONObject object, CounselorInfo info) throws Exception {
		messageid = getString(object, "messageid");
		form = getString(object, "form");
		sendto = getString(object, "sendto");
		message = getString(object, "message");
		type = getString(object, "type");
		clienttype = getString(object, "clienttype");
		command = getString(object, "command");
		msgContent = getString(object, "msgContent");
		messageKey = getString(object, "messagekey");
		business_id = getString(object, "business_id");
		if (info != null) {
			// Falls back to username when realname is null or empty.
			agentName = StringUtils.isNullOrEmpty(info.realname) ? info.username : info.realname;
			agentCompany = info.company;
			comarea = info.comarea;
			agentId = info.user_id;
			picUrl = info.license_url;
			responseCount = info.responseCount;
		}
	}

	/**
	 * Returns "" when the key is missing or the value is empty. Otherwise it URL-decodes the
	 * value, so "a%20b" and "a+b" both become "a b". If decoding fails, for example on a broken
	 * "%" escape, the raw value is kept.
	 */
	public String getString(JSONObject object, String node) {
		String month = "";
		try {
			month = object.getString(node);
			if (StringUtils.isNullOrEmpty(month)) {
				month = "";
			} else {
				try {

					month = URLDecoder.decode(month, "utf-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			month = "";
		}
		return month;
	}

	public CallAgentInfo(String json) throws Exception {
		// A null or empty json leaves every field null.
		if (!StringUtils.isNullOrEmpty(json)) {
			JSONObject object = new JSONObject(json);
			messageid = getString(object, "messageid");
			form = getString(object, "form");
			sendto = getString(object, "sendto");
			message = getString(object, "message");
			type = getString(object, "type");
			clienttype = getString(object, "clienttype");
			command = getString(object, "command");
			msgContent = getString(object, "msgContent");
			messageKey = getString(object, "messagekey");
			if (!StringUtils.isNullOrEmpty(message)) {
				// Positional layout: id, name, company, phone, district, area, live flag, then an
				// optional picture URL and rate. Fewer than seven parts throws
				// ArrayIndexOutOfBoundsException out of the constructor. split drops trailing
				// empty parts, so "a,b,c,d,e,f," yields six parts and also throws.
				String[] arr = message.split(",");
				agentId = arr[0];
				agentName = arr[1];
				agentCompany = arr[2];
				phone = arr[3];
				district = arr[4];
				comarea = arr[5];
				isLive = arr[6];
				// An eighth and a ninth part are optional; without them picUrl and rate stay null.
				if (arr.length >= 8) {
					picUrl = arr[7];
				}
				if (arr.length >= 9) {
					rate = arr[8];
				}
			}
		}
	}
}
