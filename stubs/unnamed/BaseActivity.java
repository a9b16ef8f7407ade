package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for androidx's AppCompatActivity: an Activity with a saved-state registry, listeners
 * told when the context is available, and the support content-changed hook.
 */
public class BaseActivity extends Activity {
    private final SavedStateRegistry savedStateRegistry = new SavedStateRegistry();
    private final List<ContextListener> contextListeners = new ArrayList<>();

    /** The providers whose state is saved with the activity's, by key. */
    public static final class SavedStateRegistry {
        private final Map<String, StateProvider> providers = new LinkedHashMap<>();

        public void registerSavedStateProvider(String key, StateProvider provider) {
            providers.put(key, provider);
        }
    }

    public SavedStateRegistry getSavedStateRegistry() {
        return savedStateRegistry;
    }

    public void addOnContextAvailableListener(ContextListener listener) {
        contextListeners.add(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        for (ContextListener listener : contextListeners) {
            listener.onContextAvailable(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (Map.Entry<String, StateProvider> entry : savedStateRegistry.providers.entrySet()) {
            outState.putBundle(entry.getKey(), entry.getValue().saveState());
        }
    }

    public void onSupportContentChanged() {
    }
}
