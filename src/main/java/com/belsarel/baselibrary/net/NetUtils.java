/*
 * Holds MessageEvent, an immutable pair of a string tag and a payload that is posted between
 * components.
 */
package com.belsarel.baselibrary.net;

public final class NetUtils {

    private NetUtils() {
    }

    /**
     * EventBus消息：ctrl 是发送方（或接收方）的标记，message 是内容（字符串或数据对象）
     */
    public static class MessageEvent {

        public final String ctrl;

        public final Object message;

        public MessageEvent(String ctrl, Object message) {
            this.ctrl = ctrl;
            this.message = message;
        }
    }
}
