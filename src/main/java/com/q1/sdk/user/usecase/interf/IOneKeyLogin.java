/*
 * Contract for one-key login: async init, login, loading-view toggling and closing the auth
 * activity.
 */
package com.q1.sdk.user.usecase.interf;

public interface IOneKeyLogin {
    void initAsync();

    void oneKeyLogin();

    void setLoadingViewVisibility(boolean visibility);

    void finishAuthActivity();
}
