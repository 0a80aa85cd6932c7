/*
 * Groups the platform's shared enums. PresetEvent pairs each preset event with the string it is
 * matched by. The other three are plain lists of regulatory view actions, config sources and
 * profile operations. Several PresetEvent strings also appear in EventEnums, while vipLevelUp,
 * updateName and updateTotalRevenue do not.
 */
package com.q1.sdk;

/**
 *
 * @Description 全局平台枚举类型
 */
public interface Q1PlatformEnum {

  //全局预设事件类型
  public enum PresetEvent {
    trackUpdateBegin("updateBegin"),
    trackUpdateEnd("updateEnd"),
    trackUpdateError("updateError"),
    trackLoginBegin("loginBegin"),
    trackUserLogin("userLogin"),
    trackUserLoginError("userLoginError"),
    trackSelectServer("selectServer"),
    /**
     * The constant name differs from its string, so a lookup by "create" returns trackCreateRole.
     */
    trackCreateRole("create"),
    trackRoleLogout("logout"),
    trackRoleLogin("login"),
    trackRoleLoginError("loginError"),
    trackLevelUp("upgrade"),
    trackVipLevelUp("vipLevelUp"),
    updateName("updateName"),
    updateTotalRevenue("updateTotalRevenue"),
    feedback("feedback");

    public String event;

    PresetEvent(String event) {
      this.event = event;
    }

    /**
     * Linear scan on the event string. A null argument matches nothing and returns null, as does
     * any unknown name.
     */
    public static PresetEvent obtain(String eventStr) {
      for (PresetEvent event : PresetEvent.values()) {
        if (event.event.equals(eventStr)) {
          return event;
        }
      }
      return null;
    }
  }

  enum RegulatoryType {
    SHOW_SDK_AGE_VIEW,
    HIDE_SDK_AGE_VIEW,
    SHOW_SDK_LOGOFF_VIEW,
    HIDE_SDK_LOGOFF_VIEW,
    SHOW_SDK_AGREEMENT_VIEW,
    HIDE_SDK_AGREEMENT_VIEW,
    SHOW_AGREEMENT_PAGE,
    SHOW_LOGOFF_PAGE,
  }

  enum ConfigType {
    LOCAL,
    REMOTE,
  }

  enum ProfileType {
    setProfileIncrement,
    setProfileSetOnce,
    setProfileSet,
    setSuperProperties,
    setClearSuperProperties,
    getThinkingDistinctId,
    getThinkingAccountId,
    getPresetProperties
  }
}
