/*
 * Serializable point pairing a String x value with a float y value; y reads 0 until set and x
 * reads null.
 */
package com.pelretec.manager.dhbean;

import java.io.Serializable;

public class StatisticsBean implements Serializable{

   private String modelX;
   private float modelY;

    public String getModelX() {
        return modelX;
    }

    public void setModelX(String modelX) {
        this.modelX = modelX;
    }

    public float getModelY() {
        return modelY;
    }

    public void setModelY(float modelY) {
        this.modelY = modelY;
    }
}
