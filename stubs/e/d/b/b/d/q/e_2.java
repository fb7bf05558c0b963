package e.d.b.b.d.q;

import android.util.Log;

/**
 * Stand-in for the ad service's log helper.
 */
public class e_2 {
    public static void d(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
