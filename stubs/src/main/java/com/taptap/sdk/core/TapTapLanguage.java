/*
 * Stand-in for the TapTap SDK's language setting (the SDK is not served by any registry): the
 * languages the SDK's callers pick from.
 */
package com.taptap.sdk.core;

public enum TapTapLanguage {
    AUTO,
    ZH_HANS,
    ZH_HANT,
    EN,
    JA,
    KO,
    TH,
    VI,
    ID,
    DE,
    ES,
    FR,
    PT,
    RU,
    TR
}
