/*
 * Event object that carries a message tag plus one payload. The constructor used decides which
 * fields are set. The Map and Object constructors derive message through getTag, and the others
 * set it directly or leave it null.
 */
package zime.media;

import android.graphics.Point;

import cn.com.caltavan.call.sdk.telephone.ITelephone;

import java.util.Map;

public class MessageEvent {

	public String message;
	public String filePath;
	public Map<String, String> map;
	public boolean missCallFlag = false;
	public String missCallMessage;
	public Point point;
	
	ITelephone.VideoFormateEnum videoFormateEnum;


	public MessageEvent(String message) {
		this.message = message;
	}

	public MessageEvent(String message, String filePath) {
		this.message = message;
		this.filePath = filePath;
	}

	public MessageEvent(String message,
			ITelephone.VideoFormateEnum videoFormateEnum) {
		this.message = message;
		this.videoFormateEnum = videoFormateEnum;
	}

	public MessageEvent(Map<String, String> map) {
		this.map = map;
		getTag();
	}
	
	/**
	 * Any non-Point argument throws ClassCastException. A null argument leaves both point and
	 * message null.
	 */
	public MessageEvent(Object object) {//对象型构造器，用来发点焦的消息
		this.point = (Point) object;
		getTag();
	}
	
	public MessageEvent(boolean missCallFlag, String missCallMessage) {
		this.missCallFlag = missCallFlag;
		this.missCallMessage = missCallMessage;
	}

	public Map<String, String> getMapMsg() {
		return map;
	}
	
	public Point getObjectMsg() {
		return point;
	}

	/**
	 * A point takes priority and sets a fixed tag. Otherwise the map's "tag" entry is used. A null
	 * or empty map leaves message unchanged.
	 */
	public void getTag() {
		
		if (point != null) {
			message="pointfous";
		} else if (map != null && map.size() != 0) {
			message = map.get("tag");
		} 
	}
}
