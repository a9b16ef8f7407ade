package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for androidx AppCompat's context-available listener, which installs its delegate; this
 * stand-in has no delegate to install.
 */
public final class ContextListener {
    public final Activity activity;

    public ContextListener(Activity activity) {
        this.activity = activity;
    }

    public void onContextAvailable(Context context) {
    }
}
