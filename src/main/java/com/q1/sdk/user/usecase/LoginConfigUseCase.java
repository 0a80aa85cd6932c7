/*
 * Answers which login methods the login pages should offer, reading ConfigRepository's init config
 * again on every call. Three kinds of check are used: a numeric code looked up in the loginLogic
 * list, a code looked up in the main-page or second-page third-party list, and a single config int
 * compared with a fixed value. The two list kinds number their codes separately: needMobileLogin
 * looks for 1 in loginLogic, while needThirdWxLogin looks for 1 in the main-page third-party list.
 * Every method first calls PatchProxy.proxy and returns its result when it reports isSupported.
 */
package com.q1.sdk.user.usecase;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;

import java.util.List;

/**
 * Description：判断登录方式
 */
public class LoginConfigUseCase implements IUseCase {
    /**
     * Handed to each PatchProxy.proxy call in this class as its third argument.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public LoginConfigUseCase() {
    }

    private boolean loginLoginLogic(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect,
                false, 2592, new Class[]{int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // The config is fetched on each call rather than cached, so a later config change
            // shows up at the next check.
            ConfigRepository loginConfigRepository = CacheFactory.obtainRepository(ConfigRepository.class);
            List<Integer> loginLogic = loginConfigRepository.getInitConfigEntity().getLoginLogic();
            // A null or empty list means nothing is configured, so every login check based on it
            // gives false.
            if (loginLogic == null || loginLogic.size() == 0) return false;
            // contains boxes type to an Integer and compares with equals; example: loginLogic [1,
            // 2, 4] gives true for 4 and false for 8.
            return loginLogic.contains(type);
        }
    }

    /**
     * 指定的第三方登录方式是否在给定列表中
     */
    private boolean loginMainPageThirdParty(int type, List<Integer> loginMainPageThirdParty) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type), loginMainPageThirdParty}, this,
                changeQuickRedirect, false, 2591, new Class[]{int.class, List.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Same null and empty rule as loginLoginLogic; the list is a parameter so one helper
            // serves both the main-page and second-page lists.
            if (loginMainPageThirdParty == null || loginMainPageThirdParty.size() == 0) return false;
            return loginMainPageThirdParty.contains(type);
        }
    }

    public boolean needDouYinLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2585,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // True when code 8 is in loginLogic.
            return loginLoginLogic(8);
        }
    }

    public boolean needMobileLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2589,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // True when code 1 is in loginLogic.
            return loginLoginLogic(1);
        }
    }

    public boolean needTapLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2584,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // True when code 6 is in loginLogic.
            return loginLoginLogic(6);
        }
    }

    public boolean needAccountLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2588,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // True when code 2 is in loginLogic.
            return loginLoginLogic(2);
        }
    }

    public boolean needWxLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2582,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // True when code 4 is in loginLogic.
            return loginLoginLogic(4);
        }
    }

    public boolean needQqLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2583,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // True when code 5 is in loginLogic.
            return loginLoginLogic(5);
        }
    }

    public boolean needOneKeyLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2590,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // True when code 3 is in loginLogic.
            return loginLoginLogic(3);
        }
    }

    public boolean needQuickLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2586,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Not list-based: true only when independentEntrance equals exactly 1; any other value
            // gives false.
            return CacheFactory.obtainRepository(ConfigRepository.class)
                    .getInitConfigEntity()
                    .getIndependentEntrance() == 1;
        }
    }

    public boolean needVisitorLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2587,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // True only when isVisitorLogin equals exactly 1; any other value gives false.
            return CacheFactory.obtainRepository(ConfigRepository.class)
                    .getInitConfigEntity()
                    .getIsVisitorLogin() == 1;
        }
    }

    /************************************ 登录主页面 两方选择 ***************************************************/
    public boolean needThirdWxLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2574,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Code 1 in the main-page list; needSecondWxLogin checks the same code in the
            // second-page list.
            return loginMainPageThirdParty(1,
                    CacheFactory.obtainRepository(ConfigRepository.class)
                            .getInitConfigEntity()
                            .getLoginMainPageThirdParty());
        }
    }

    public boolean needThirdQqLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2575,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Code 2 in the main-page list, the same code needSecondQqLogin checks in the
            // second-page list.
            return loginMainPageThirdParty(2,
                    CacheFactory.obtainRepository(ConfigRepository.class)
                            .getInitConfigEntity()
                            .getLoginMainPageThirdParty());
        }
    }

    public boolean needThirdTapLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2576,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Code 3 in the main-page list, the same code needSecondTapLogin checks in the
            // second-page list.
            return loginMainPageThirdParty(3,
                    CacheFactory.obtainRepository(ConfigRepository.class)
                            .getInitConfigEntity()
                            .getLoginMainPageThirdParty());
        }
    }

    public boolean needThirdDouYinLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2577,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Code 4 in the main-page list, the same code needSecondDouYinLogin checks in the
            // second-page list.
            return loginMainPageThirdParty(4,
                    CacheFactory.obtainRepository(ConfigRepository.class)
                            .getInitConfigEntity()
                            .getLoginMainPageThirdParty());
        }
    }

    public boolean needLoginSecondPhonePage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2570,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // loginSecondPage holds one value and the four needLoginSecond*Page methods test 1, 2,
            // 4 and 5, so at most one of them is true; example: 3 makes all four false.
            return CacheFactory.obtainRepository(ConfigRepository.class)
                    .getInitConfigEntity()
                    .getLoginSecondPage() == 1;
        }
    }

    public boolean needLoginSecondAccountPage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2571,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // True only when loginSecondPage is 2.
            return CacheFactory.obtainRepository(ConfigRepository.class)
                    .getInitConfigEntity()
                    .getLoginSecondPage() == 2;
        }
    }

    public boolean needLoginSecondThirdPage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2572,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // True only when loginSecondPage is 4.
            return CacheFactory.obtainRepository(ConfigRepository.class)
                    .getInitConfigEntity()
                    .getLoginSecondPage() == 4;
        }
    }

    public boolean needLoginSecondOtherPage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2573,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // True only when loginSecondPage is 5.
            return CacheFactory.obtainRepository(ConfigRepository.class)
                    .getInitConfigEntity()
                    .getLoginSecondPage() == 5;
        }
    }

    public boolean needSecondDouYinLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2581,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Same helper as the main-page checks but fed getLoginSecondPageThirdParty; code 4.
            return loginMainPageThirdParty(4,
                    CacheFactory.obtainRepository(ConfigRepository.class)
                            .getInitConfigEntity()
                            .getLoginSecondPageThirdParty());
        }
    }

    public boolean needSecondTapLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2580,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Second-page list, code 3.
            return loginMainPageThirdParty(3,
                    CacheFactory.obtainRepository(ConfigRepository.class)
                            .getInitConfigEntity()
                            .getLoginSecondPageThirdParty());
        }
    }

    public boolean needSecondQqLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2579,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Second-page list, code 2.
            return loginMainPageThirdParty(2,
                    CacheFactory.obtainRepository(ConfigRepository.class)
                            .getInitConfigEntity()
                            .getLoginSecondPageThirdParty());
        }
    }

    public boolean needSecondWxLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2578,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Second-page list, code 1.
            return loginMainPageThirdParty(1,
                    CacheFactory.obtainRepository(ConfigRepository.class)
                            .getInitConfigEntity()
                            .getLoginSecondPageThirdParty());
        }
    }
}
