/*
 * Stand-in for the UC Gism SDK's event builders (see GismSDK): each names its event and keeps
 * the values set on it; the built event's toString shows them in GismSDK.calls.
 */
package com.gism.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class GismEventBuilder {

    public static PayEventBuilder onPayEvent() {
        return new PayEventBuilder();
    }

    public static RegisterEventBuilder onRegisterEvent() {
        return new RegisterEventBuilder();
    }

    public static UpgradeEventBuilder onUpgradeEvent() {
        return new UpgradeEventBuilder();
    }

    public static class GismEvent {
        final String name;
        final Map<String, Object> values = new LinkedHashMap<>();

        GismEvent(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name + " " + values;
        }
    }

    public static class PayEventBuilder {
        private final GismEvent event = new GismEvent("pay");

        public PayEventBuilder payAmount(float payAmount) {
            event.values.put("payAmount", payAmount);
            return this;
        }

        public PayEventBuilder isPaySuccess(boolean success) {
            event.values.put("isPaySuccess", success);
            return this;
        }

        public GismEvent build() {
            return event;
        }
    }

    public static class RegisterEventBuilder {
        private final GismEvent event = new GismEvent("register");

        public RegisterEventBuilder isRegisterSuccess(boolean success) {
            event.values.put("isRegisterSuccess", success);
            return this;
        }

        public RegisterEventBuilder registerType(String type) {
            event.values.put("registerType", type);
            return this;
        }

        public GismEvent build() {
            return event;
        }
    }

    public static class UpgradeEventBuilder {
        private final GismEvent event = new GismEvent("upgrade");

        public UpgradeEventBuilder level(int level) {
            event.values.put("level", level);
            return this;
        }

        public GismEvent build() {
            return event;
        }
    }
}
