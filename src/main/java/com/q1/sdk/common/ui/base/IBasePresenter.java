package com.q1.sdk.common.ui.base;

/**
 * Presenter of one MVP screen (a contract's P). K is the type of the data its view hands over when
 * it loads.
 */
public interface IBasePresenter<K> {
    void getConfigData(K data);
}
