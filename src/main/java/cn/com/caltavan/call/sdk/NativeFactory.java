/*
 * Eagerly created singleton that supplies group-chat native objects: getGroupChatSimple returns a
 * new GroupChatNative and getGroupChatSession a new SessionGCNative on every call, so no two
 * callers share one.
 */
package cn.com.caltavan.call.sdk;

import cn.com.caltavan.call.sdk.groupchat.GroupChatNative;
import cn.com.caltavan.call.sdk.groupchat.IGroupChatNative;
import cn.com.caltavan.call.sdk.groupchat.SessionGCNative;

public final class NativeFactory {
	private static NativeFactory instance = new NativeFactory();


	private NativeFactory() {
		init();
	}

	private void init() {
		
	}

	public static NativeFactory getInstance() {
		return instance;
	}

	public IGroupChatNative getGroupChatSimple() {
		IGroupChatNative groupChatNative = new GroupChatNative();

		return groupChatNative;
	}
	
	public IGroupChatNative getGroupChatSession() {
		IGroupChatNative groupChatNative = new SessionGCNative();

		return groupChatNative;
	}
}
