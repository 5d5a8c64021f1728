/*
 * Collects the choices for one order as plain fields. Because it is Serializable and all its
 * fields are strings or ints, it can be put into a Bundle whole. goodId, payType and type have
 * both getters and setters. videoId, useCoupon and couponId can only be set, not read back.
 */
package com.quavorix.entity;

import java.io.Serializable;

/**
 * An order about to be paid, passed between screens in the "payModel" bundle.
 */
public class WillPay implements Serializable {

    private String goodId;
    private int payType;
    private int type;
    private String videoId;
    /** "1" uses couponId, "2" uses no coupon. */
    private String useCoupon;
    /**
     * Nothing here ties this to useCoupon; it is stored whatever useCoupon holds.
     */
    private String couponId;

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setUseCoupon(String useCoupon) {
        this.useCoupon = useCoupon;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
}
