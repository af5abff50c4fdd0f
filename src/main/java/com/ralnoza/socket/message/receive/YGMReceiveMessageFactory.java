/*
 * Turns a raw frame into the message class for its id; each constructor decodes at once, so the
 * result is already parsed or marked unparsed. Returns null when no class applies.
 */
package com.ralnoza.socket.message.receive;

import com.ralnoza.socket.message.MessageType;
import com.ralnoza.socket.util.ByteUtil;
import com.ralnoza.socket.util.Print;

import org.apache.mina.core.session.IoSession;

public  class YGMReceiveMessageFactory {
	
	public static YGMBaseReceiveMessage getYGMBaseReceiveMessage(byte[] objects, IoSession session) {

		// Every message reads a 12-byte header, so null or shorter input produces no message.
		if (objects == null || objects.length < 12) {
			return null;
		}
		YGMBaseReceiveMessage message;
		int receive_id = ByteUtil.byteArrayToInt(ByteUtil.subBytes(objects, 4, 4));
		Print.log("---收到一条消息-----messageType=" + receive_id);
		switch (receive_id) {
			case MessageType.MAIN_CHANGE_SEND_LOCATION_FREQUENCY_ID:
				 message = new YGMReceiveChangeTimeIntervalMessage(objects);
				break;
			case MessageType.LOGIN_ID:
				 message = new YGMReceiveLoginMessage(objects, session);
				break;
			case MessageType.LOCATION_ID:
			// Location, batch location and heartbeat replies share the header-only class.
			case MessageType.LOCATION_ID_ALL:
			 	message = new YGMReceiveCommonMessage(objects);
				break;
			case MessageType.HEART_ID:
			 	message = new YGMReceiveCommonMessage(objects);
				break;
			case MessageType.OTHER_PLACE_LOGIN:
			 	message = new YGMReceiveOtherLoginMessage(objects);
				break;
			case MessageType.GET_DRIVER_LOCATION_ID_OF_INSTANT:
				message = new YGMReceiveDriverLocationMessage(objects);
				break;
			case MessageType.MAIN_PUSH_JSON:
				message = new YGMReceiveJsonMessage(objects);
				break;
			default:
				// Unknown ids yield null, which callers receive unchanged.
				message = null;
				Print.log("识别不了接收到的长链接包id");
				break;
		}
		return message;
	}
	
}
