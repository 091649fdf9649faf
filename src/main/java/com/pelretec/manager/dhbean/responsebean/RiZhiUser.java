package com.pelretec.manager.dhbean.responsebean;

/**
 * A reader of a work log in the log list: the same record as a reader in the log detail.
 */
public class RiZhiUser extends RIZhiDetailBean.ReadersBean {
}
