// Stand-in for the support library class android.support.v7.app.AppCompatActivity,
// written for this project. Only the members the app calls are here.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatActivity extends Activity {

    /** Returns the window's own action bar (may be null when the theme has none). */
    public ActionBar getSupportActionBar() {
        // Returns the platform ActionBar, not the support library's own type.
        return getActionBar();
    }
}
