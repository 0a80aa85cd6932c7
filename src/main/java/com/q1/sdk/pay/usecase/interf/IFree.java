/*
 * Contract for starting a payment from a PayParams object.
 */
package com.q1.sdk.pay.usecase.interf;

import com.q1.sdk.entity.PayParams;

public interface IFree {
    void free(PayParams payParams);
}
