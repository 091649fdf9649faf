package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;

/**
 * A home banner as DHCache keeps it in its banner list.
 */
public class BannerBean implements Serializable {
}
