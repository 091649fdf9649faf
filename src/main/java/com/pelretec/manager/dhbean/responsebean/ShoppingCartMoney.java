/*
 * Carries one cart total as a BigDecimal; unlike the cart line classes, its getter returns null
 * when nothing was set.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.math.BigDecimal;

public class ShoppingCartMoney {
    private BigDecimal shopcart_amount;

    public BigDecimal getShopcart_amount() {
        return shopcart_amount;
    }

    public void setShopcart_amount(BigDecimal shopcart_amount) {
        this.shopcart_amount = shopcart_amount;
    }
}
