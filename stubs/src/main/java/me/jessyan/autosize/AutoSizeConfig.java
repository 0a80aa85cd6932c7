/*
 * Stand-in for AndroidAutoSize's global settings (the library is not served by any registry).
 */
package me.jessyan.autosize;

import me.jessyan.autosize.external.ExternalAdaptManager;
import me.jessyan.autosize.unit.UnitsManager;

/**
 * Unlike AndroidAutoSize, setCustomFragment and setLog here only store flags that nothing reads,
 * so they change neither fragment adaptation nor logging.
 */
public class AutoSizeConfig {
    private static final AutoSizeConfig sInstance = new AutoSizeConfig();

    private final UnitsManager mUnitsManager = new UnitsManager();
    private final ExternalAdaptManager mExternalAdaptManager = new ExternalAdaptManager();
    private onAdaptListener mOnAdaptListener;
    private boolean mCustomFragment;
    private boolean mLog;

    public static AutoSizeConfig getInstance() {
        return sInstance;
    }

    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        mCustomFragment = customFragment;
        return this;
    }

    public AutoSizeConfig setLog(boolean log) {
        mLog = log;
        return this;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener listener) {
        mOnAdaptListener = listener;
        return this;
    }

    public onAdaptListener getOnAdaptListener() {
        return mOnAdaptListener;
    }

    public UnitsManager getUnitsManager() {
        return mUnitsManager;
    }

    public ExternalAdaptManager getExternalAdaptManager() {
        return mExternalAdaptManager;
    }
}
