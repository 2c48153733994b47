/*
 * Routes the SDK's payment outcome to the payCallback of whatever PayInfo ChargerImpl holds when
 * the callback arrives. Success passes the trade number, failure passes the SDK message, and
 * cancel reports failure with "paycancel". payCallback must be non-null.
 */
package com.belsanex.cn.ganga.tuanjie.stub;

import android.util.Log;

import com.zenvono.pay.inter.PayCallback;

final class PayCallbackAdapter implements PayCallback {

	PayCallbackAdapter(ChargerImpl charger) {
		this.charger = charger;
	}
	
	@Override
	public final void onPaySuccess(final String tradeNo) {
		charger.payInfo.payCallback.onSuccess(tradeNo);
		Log.e("tuanjie", "onPaySuccess");
	}
	
	@Override
	public final void onPayFailure(final String errorMessage) {
		charger.payInfo.payCallback.onFailed(errorMessage);
		Log.e("tuanjie", "onPayFailure");
	}

	@Override
	public final void onPayCancel() {
		charger.payInfo.payCallback.onFailed("paycancel");
		Log.e("tuanjie", "onPayCancel");
	}

	private ChargerImpl charger;
}
