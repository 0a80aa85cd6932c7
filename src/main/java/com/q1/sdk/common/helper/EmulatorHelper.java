/*
 * Decides whether login or registration is blocked by combining the device's emulator flag with a
 * numeric mode from the init configuration. Both methods apply the same rules to their own mode.
 * Mode 0 blocks only emulators. Mode 2 blocks when the config use case reports that the OS version
 * check is not needed, and mode 3 blocks in either case. Any other value, including 1, allows.
 */
package com.q1.sdk.common.helper;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;

public class EmulatorHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isForbidLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 776, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Both inputs are read from the repositories on every call, so changes to device or config
        // data take effect immediately.
        boolean isEmulator = CacheFactory.obtainRepository(DeviceRepository.class).isEmulator();
        int simulatorLogin = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getSimulatorLogin();
        // 0 禁止登录 1 允许登录 2 不需要操作系统版本检验 3：都不允许登录
        if (simulatorLogin == 0 && isEmulator) {
            return true;
        }
        if (simulatorLogin == 2 && CacheFactory.obtainUseCase(ConfigUseCase.class).unNeedOsVersionLogin()) {
            return true;
        }
        // The OS-version check runs first and short-circuits. Example: mode 3 on an emulator
        // blocks even when that check returns false.
        if (simulatorLogin == 3 && (CacheFactory.obtainUseCase(ConfigUseCase.class).unNeedOsVersionLogin() || isEmulator)) {
            return true;
        }
        return false;
    }

    public static boolean isForbidRegister() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 777, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isEmulator = CacheFactory.obtainRepository(DeviceRepository.class).isEmulator();
        int simulatorRegister = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getSimulatorRegister();
        // 0 禁止注册 1 允许注册 2 不需要操作系统版本注册 3：都不允许注册
        if (simulatorRegister == 0 && isEmulator) {
            return true;
        }
        // Mirrors login mode 2, but asks the use case's register-specific OS-version check.
        if (simulatorRegister == 2 && CacheFactory.obtainUseCase(ConfigUseCase.class).unNeedOSVersionRegister()) {
            return true;
        }
        if (simulatorRegister == 3 && (CacheFactory.obtainUseCase(ConfigUseCase.class).unNeedOSVersionRegister() || isEmulator)) {
            return true;
        }
        return false;
    }

}
