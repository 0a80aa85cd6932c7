/*
 * Groups step names by flow: login, real-name authentication and phone binding. The constants hold
 * no fields, so each one's identity is only its name.
 */
package com.q1.sdk.common.constants.enums;

/**
 * Steps of the traced user flows. A step is reported under its constant's name().
 */
public class EventStreamEnum {

    /**
     * A step is reported by name(), so renaming a constant or changing its case changes the
     * reported string, while reordering the constants does not.
     */
    public enum Login {
        hasCache,
        noCache,
        refreshInfo,
        refreshInfoSuc,
        refreshInfoFail,
        idCardBlock,
        ACShowSuc,
        LAShowSuc,
        LAEditAccount,
        LAEditPwd,
        LLShowFail,
        LOShowSuc,
        LPShowSuc,
        LPEditPhone,
        LPVShowSuc,
        LPVEditCode,
        LPVCheckCode,
        LTShowSuc,
        PLShowSuc,
        phoneSingleSuc,
        phoneMultSuc,
        /**
         * The token steps come in Suc/Fail pairs, one pair per third-party login. A new login way
         * would need both constants added.
         */
        WXTokenSuc,
        WXTokenFail,
        QQTokenSuc,
        QQTokenFail,
        TapTokenSuc,
        TapTokenFail,
        DouYinTokenSuc,
        DouYinTokenFail,
        ShanYanTokenSuc,
        ShanYanTokenFail
    }

    public enum Auth {
        showUI,
        showUISuc,
        notOpenAuth,
        editName,
        editIDCard,
        authRltSuc,
        authRltFail,
        authRltLocked,
        authRltAuthed,
        authRltNotAuthed
    }

    /**
     * These names follow the same rule: each constant's exact spelling is the value that gets
     * reported, so it must stay in step with whatever reads these reports.
     */
    public enum Bind {
        needBind,
        notBind,
        BPShowSuc,
        BPEditPhone,
        BPNext,
        BPSwitch,
        BPVShowSuc,
        BPVEditCode,
        BPVCheckCode
    }
}
