/*
 * A single callback that receives only an integer code after failures.
 */
package com.q1.sdk.user.listener;

public interface IThirdLoginListener {

    void onFailureMore(int code);

}
