package com.q1.sdk.common.constants;

import com.q1.common.logsys.entity.Q1Tag;

/**
 * One nested class per SDK module. Each gives the module's log and report tag through a static
 * getTag(), so a class that extends one of them (or names it) logs under that module.
 */
public class Q1Object {

    public static class Q1AdObject {
        public static Q1Tag getTag() {
            return Q1Tag.Q1_AD;
        }
    }

    public static class Q1HttpObject {
        public static Q1Tag getTag() {
            return Q1Tag.Q1_HTTP;
        }
    }

    public static class Q1InitObject {
        public static Q1Tag getTag() {
            return Q1Tag.Q1_INIT;
        }
    }

    public static class Q1JsWebObject {
        public static Q1Tag getTag() {
            return Q1Tag.Q1_JS_BRIDGE;
        }
    }

    public static class Q1LoginObject {
        public static Q1Tag getTag() {
            return Q1Tag.Q1_LOGIN;
        }
    }

    public static class Q1MenderObject {
        public static Q1Tag getTag() {
            return Q1Tag.Q1_MENDER;
        }
    }

    public static class Q1OtherObject {
        public static Q1Tag getTag() {
            return Q1Tag.Q1_OTHER;
        }
    }

    public static class Q1PayObject {
        public static Q1Tag getTag() {
            return Q1Tag.Q1_PAY;
        }
    }

    /**
     * Privacy consent is part of the start, so it logs under the init tag.
     */
    public static class Q1PrivacyObject {
        public static Q1Tag getTag() {
            return Q1Tag.Q1_INIT;
        }
    }

    public static class Q1RedPacketObject {
        public static Q1Tag getTag() {
            return Q1Tag.Q1_RED_PACKET;
        }
    }

    public static class Q1ReportObject {
        public static Q1Tag getTag() {
            return Q1Tag.Q1_REPORT;
        }
    }
}
