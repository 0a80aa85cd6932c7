package com.q1.sdk.apm.message;

import com.q1.sdk.apm.bean.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The APM module's message buses. A bus hands each published message to its subscribers on the
 * publishing thread.
 */
public class MsgPublisher {
    private static final MsgPublisher INSTANCE = new MsgPublisher();

    private final MsgBus blockMsgBus = new MsgBus();

    public static MsgPublisher get() {
        return INSTANCE;
    }

    /**
     * Main-thread blocks (Message.TYPE_BLOCK with a BlockInfo).
     */
    public MsgBus blockMsgBus() {
        return blockMsgBus;
    }

    public interface Subscriber {
        void onMsg(Message message);
    }

    public static class MsgBus {
        private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

        public void subscribe(Subscriber subscriber) {
            subscribers.add(subscriber);
        }

        public void publishMsg(Message message) {
            for (Subscriber subscriber : subscribers) {
                subscriber.onMsg(message);
            }
        }
    }
}
