package com.pelretec.manager.dhbean.responsebean;

/**
 * The supplier's stock switches (isStockOpen, isNegativeStock), the same properties that the login
 * answer carries.
 */
public class StockOpen extends LoginSuccess {
}
