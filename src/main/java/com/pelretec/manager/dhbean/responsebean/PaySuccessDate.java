package com.pelretec.manager.dhbean.responsebean;

/**
 * Answer to adding an order payment: the payment just recorded.
 */
public class PaySuccessDate extends PayRecordList {
}
