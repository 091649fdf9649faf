// Stand-in for com.amap.api.maps.model.BitmapDescriptorFactory of the AMap map SDK (not served by
// any registry): makes a marker picture from a bitmap.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
