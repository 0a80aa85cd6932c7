package com.q1.sdk.common.entity;

/**
 * The rewards for passing the real-name check, as the settings list them (rewardSchemes).
 */
public class AuthEntity {

    /**
     * One reward: its icon (image url) and the text shown when it is tapped.
     */
    public static class AuthBean {
        private String icon;
        private String desc;

        public String getIcon() {
            return icon;
        }

        public String getDesc() {
            return desc;
        }
    }
}
