// Stands in for AndroidPicker's cn.qqtheme.framework.util.ConvertUtils (no registry serves it): unit
// conversion for the pickers' paddings.
package cn.qqtheme.framework.util;

import android.content.Context;

public class ConvertUtils {

    /** dp to pixels, rounded. */
    public static int toPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
