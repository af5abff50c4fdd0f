/*
 * Holds the msg_id field that fastjson fills from a JSON push body.
 */
package com.ralnoza.socket.message.receive;

public class YGMJsonData {
	String msg_id;

	public String getMsg_id() {
		return msg_id;
	}

	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	
}
