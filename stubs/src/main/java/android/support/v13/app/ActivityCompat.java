// Stand-in for support-v13's ActivityCompat (android.support.v13.app), not served: the v4
// ActivityCompat under the v13 name, so the static calls (requestPermissions and the rest) are v4's.
package android.support.v13.app;

public class ActivityCompat extends android.support.v4.app.ActivityCompat {

    protected ActivityCompat() {
    }
}
