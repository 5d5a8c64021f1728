package com.quavorix.entity;

/**
 * A coupon that can be used on an order.
 */
public class Coupon {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
