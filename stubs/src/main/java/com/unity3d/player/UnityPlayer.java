package com.unity3d.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Unity's player, the host program of a Unity game: the member the Unity bridge
 * calls (UnitySendMessage). It keeps every message it is sent, in order, in {@link #messages}.
 */
public class UnityPlayer {

    /** One message: the receiving game object, its method and the text. */
    public static final class Message {
        public final String gameObject;
        public final String methodName;
        public final String message;

        Message(String gameObject, String methodName, String message) {
            this.gameObject = gameObject;
            this.methodName = methodName;
            this.message = message;
        }
    }

    public static final List<Message> messages = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        messages.add(new Message(gameObject, methodName, message));
    }
}
