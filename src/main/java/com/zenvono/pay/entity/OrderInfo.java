/*
 * Carries one order's id, amount, goods name and description unchanged; anFanPay shows the name
 * and the amount followed by 元 before paying.
 */
package com.zenvono.pay.entity;

/**
 * An order to pay: payAmount is in yuan, such as "4.50".
 */
public final class OrderInfo
{
    private final String orderId;
    /**
     * Kept as text and shown exactly as given, so the caller decides its formatting.
     */
    private final String payAmount;
    private final String goodsName;
    private final String goodsDesc;

    public OrderInfo(final String orderId, final String payAmount, final String goodsName, final String goodsDesc)
    {
        this.orderId = orderId;
        this.payAmount = payAmount;
        this.goodsName = goodsName;
        this.goodsDesc = goodsDesc;
    }

    public String getOrderId()
    {
        return orderId;
    }

    public String getPayAmount()
    {
        return payAmount;
    }

    public String getGoodsName()
    {
        return goodsName;
    }

    public String getGoodsDesc()
    {
        return goodsDesc;
    }
}
