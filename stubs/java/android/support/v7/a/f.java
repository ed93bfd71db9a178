package android.support.v7.a;

import android.app.Activity;

/**
 * Stand-in for the support library's action-bar activity, kept under the shrunk name that
 * MainActivity extends. No registry serves it: here it is a plain Activity.
 */
public class f extends Activity {
}
