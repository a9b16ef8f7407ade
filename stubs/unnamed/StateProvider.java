package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for androidx AppCompat's saved-state provider; this stand-in's delegate keeps no state.
 */
public final class StateProvider {
    public final Activity activity;

    public StateProvider(Activity activity) {
        this.activity = activity;
    }

    public Bundle saveState() {
        return new Bundle();
    }
}
