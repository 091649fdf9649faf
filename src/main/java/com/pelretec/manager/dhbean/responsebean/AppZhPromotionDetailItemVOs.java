package com.pelretec.manager.dhbean.responsebean;

/**
 * An item of PromotionTypeDesc.appZhPromotionDetailItemVOs. Nothing reads its members, so it
 * declares none and Gson skips the item's keys.
 */
public class AppZhPromotionDetailItemVOs {
}
