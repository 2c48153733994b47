/*
 * The three outcomes of a payment, reported on the main thread.
 */
package com.zenvono.pay.inter;

public interface PayCallback
{
    /**
     * tradeNo is the server's trade number for the paid order.
     */
    void onPaySuccess(String tradeNo);

    void onPayFailure(String errorMessage);

    void onPayCancel();
}
