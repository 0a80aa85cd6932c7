package com.q1.sdk.common.constants;

/**
 * Bus keys between modules, observed for the whole life of the process (observeForever). Each
 * nested enum groups the events of one area; the enum constant itself is the LiveDataBus key.
 */
public class BusForeverConstant {

    public enum Config {
        /**
         * The backend domain changed; the value is the new domain (String).
         */
        updateDomain,
        /**
         * The game switched the environment with setEnvironment.
         */
        onChangeEnvironment,
        /**
         * The app settings fetch ended; the value is its result (Boolean).
         */
        onConfigState
    }

    public enum Privacy {
        /**
         * The player's privacy decision; true agreed, false refused (Boolean).
         */
        privacyState
    }

    public enum Report {
        /**
         * The ad ids (radid / rsid) changed.
         */
        adCheck,
        /**
         * A report event that a module checks before it is sent (ReportRequest).
         */
        checkEvent,
        /**
         * The analytics SDK finished its init.
         */
        thinkingInitSuc
    }

    public enum User {
        showFloatBall,
        hideFloatBall,
        showUpdatePassDialog,
        showRegulatoryView,
        showPayAuthenticationDialog,
        showVisitorFreeHintDialog,
        closeUserCenter,
        closeWebFragment,
        doRefreshSession,
        doWXHandleIntent,
        douyinInit,
        /**
         * The application configuration changed (Configuration).
         */
        onConfigurationChanged
    }

    public enum Pay {
        clearPayInfo,
        doPayOrCancelPay,
        showCouponPay
    }

    public enum PUSH {
        roleLogin
    }
}
