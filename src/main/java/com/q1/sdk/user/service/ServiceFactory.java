/*
 * Hands out one lazily created instance each of the user-center, red-packet and login services,
 * building each from its concrete implementation on first request.
 */
package com.q1.sdk.user.service;

import com.q1.sdk.server.IQ1LoginService;
import com.q1.sdk.user.service.impl.LoginServiceImpl;
import com.q1.sdk.user.service.impl.RedServiceImpl;
import com.q1.sdk.user.service.impl.UserCenterServiceImpl;

/**
 * Desc: Service 工厂
 */
public class ServiceFactory {

    /**
     * Volatile lets the unsynchronized first null check see only fully constructed instances,
     * which double-checked locking needs.
     */
    private static volatile UserCenterService sUserCenterService;
    private static volatile RedService sRedService;
    private static volatile IQ1LoginService sLoginService;
    public static UserCenterService obtainUserCenterService() {
        if (sUserCenterService == null) {
            // All three services share the class lock. The second null check stops two threads
            // that both saw null from creating two instances.
            synchronized (ServiceFactory.class) {
                if (sUserCenterService == null) {
                    sUserCenterService = new UserCenterServiceImpl();
                }
            }
        }
        return sUserCenterService;
    }

    public static RedService obtainRedService() {
        if (sRedService == null) {
            synchronized (ServiceFactory.class) {
                if (sRedService == null) {
                    sRedService = new RedServiceImpl();
                }
            }
        }
        return sRedService;
    }

    public static IQ1LoginService obtainLoginService() {
        if (sLoginService == null) {
            synchronized (ServiceFactory.class) {
                if (sLoginService == null) {
                    sLoginService = new LoginServiceImpl();
                }
            }
        }
        return sLoginService;
    }
}
