package com.pelretec.manager.dhbean;

/**
 * 发票信息 sent with a new order: the invoice fields of OrderInvoiceBean.
 */
public class FaPiaoInfo extends OrderInvoiceBean {
}
