/*
 * Runs a purchase in two stages. pay or charge records the context and PayInfo, marks whether it
 * is a charge, and calls the inherited createOrder with itself as the DoAfter callback. On
 * success, afterSuccess builds the SDK order and starts payment, and the SDK result reaches
 * payInfo.payCallback through PayCallbackAdapter. Only one PayInfo is held, so starting a second
 * purchase before the first finishes replaces it.
 */
package com.belsanex.cn.ganga.tuanjie.stub;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.zenvono.pay.ZenvoNoPaySDK;
import com.zenvono.pay.entity.OrderInfo;
import com.belsanex.cn.ganga.base.Charger;
import com.belsanex.cn.ganga.base.DoAfter;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.base.SFMoney;
import com.belsanex.cn.ganga.base.SFOrder;
import com.belsanex.cn.ganga.tuanjie.config.GameConfig;

import java.math.BigDecimal;

public final class ChargerImpl extends Charger implements DoAfter {

	@Override
	public final void pay(Context context, PayInfo payInfo) {
		this.context = context;
		payInfo.isCharge = false;
		this.payInfo = payInfo;
		createOrder(context, payInfo, this, null);
	}

	@Override
	public final void charge(Context context, PayInfo payInfo) {
		this.context = context;
		payInfo.isCharge = true;
		this.payInfo = payInfo;
		createOrder(context, payInfo, this, null);
	}


	/**
	 * Reports the failure by order id only; the exception is not passed on. A null payCallback is
	 * skipped.
	 */
	@Override
	public final void afterFailed(String orderId, Exception e) {
		if (payInfo.payCallback != null) {
			payInfo.payCallback.onFailed(orderId);
		}
	}

	@Override
	public final void afterSuccess(SFOrder order) {
		int canChargeCentsCount = 0;
		if (payInfo.isCharge) {
			canChargeCentsCount = payInfo.defaultCount;
		}
		payWithOrder(order);
	}

	/**
	 * Package-visible so PayCallbackAdapter can reach payCallback of the purchase in progress.
	 */
	PayInfo payInfo;

	/**
	 * The total is unitPrice in fen times defaultCount, formatted in yuan with two decimals. For
	 * example, unitPrice 600 and defaultCount 2 give 1200 fen, which is sent as "12.00".
	 */
	private void payWithOrder(SFOrder order) {
		SFMoney money = SFMoney.createFromRMBFen(new BigDecimal(
				payInfo.unitPrice)).multiply(
				new BigDecimal(payInfo.defaultCount));

		OrderInfo info = new OrderInfo(order.orderId, String.format("%.2f",
				money.valueOfRMBYuan().doubleValue()), payInfo.itemName,
				payInfo.itemName);
		Log.i("tuanjie", String.format("%.2f", money.valueOfRMBYuan().doubleValue()));
		// The cast requires the Context given to pay or charge to be an Activity; otherwise it
		// throws ClassCastException here.
		sdk.anFanPay((Activity) context, info, GameConfig.getInstance().gameKey,
				new PayCallbackAdapter(this));
	}

	private Context context;
	private ZenvoNoPaySDK sdk = ZenvoNoPaySDK.getInstance();
}
