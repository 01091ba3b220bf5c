// Stand-in for the Unity engine, which is not rebuilt here: UnitySendMessage prints each message
// as one line and keeps it in a list, where the example and the tests read what the game got.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {

	public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

	public static void UnitySendMessage(String gameObject, String method, String param) {
		String message = gameObject + "." + method + "(" + param + ")";
		System.out.println("UnitySendMessage " + message);
		messages.add(message);
	}
}
