package com.q1.sdk.common.constants.enums;

/**
 * Keys of the custom parameters in the developer config fetched from the backend.
 */
public enum DevelopCustomEnum {
    /**
     * The DNS strategy (DnsHelper.DNS_*), as a string.
     */
    KEY_NAME_DNS_TYPE("dnsType"),
    /**
     * "1" shows the customer service feedback entry.
     */
    KEY_NAME_SERVICE_FEEDBACK("openServiceFeedback");

    private final String key;

    DevelopCustomEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
