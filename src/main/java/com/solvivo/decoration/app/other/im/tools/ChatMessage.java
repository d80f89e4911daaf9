/*
 * Parses a JSON string into seven public string fields, such as wsurl, ip, port and publickey.
 * Every key must be present, because org.json's getString throws when one is missing, so an
 * incomplete reply yields no object. toString lists each field.
 */
package com.solvivo.decoration.app.other.im.tools;

import java.io.Serializable;

import org.json.JSONObject;

public class ChatMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	public String wsurl;
	public String desc;
	public String publickey;
	public String ip;
	public String port;
	public String state;
	public String username;

	public ChatMessage(String jsonStr) throws Exception {
		JSONObject json = new JSONObject(jsonStr);
		wsurl = json.getString("wsurl");
		desc = json.getString("desc");
		publickey = json.getString("publickey");
		ip = json.getString("ip");
		port = json.getString("port");
		state = json.getString("state");
		username = json.getString("username");
	}

	@Override
	public String toString() {
		return "ChatMessage{" + "wsurl='" + wsurl + '\'' + ", desc='" + desc
				+ '\'' + ", publickey='" + publickey + '\'' + ", ip='" + ip
				+ '\'' + ", port='" + port + '\'' + ", state='" + state + '\''
				+ ", username='" + username + '\'' + '}';
	}
}
