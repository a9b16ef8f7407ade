package pro.bridavio.appguard;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import unnamed.BaseActivity;
import unnamed.ContextListener;
import unnamed.LazyState;
import unnamed.ScreenProtection;
import unnamed.StateFactory;
import unnamed.StateProvider;
import unnamed.UninitializedState;

/**
 * Activity base class that applies FLAG_SECURE and touch filtering according
 * to its screen protection settings, and validates the device through
 * {@link SecureApplication} on create and resume.
 *
 * Override {@link #onDeviceNotSecure()} to handle a failed validation; the
 * default calls finishAffinity().
 */
public class SecureActivity extends BaseActivity {

    public static final int UNSET_STATE = 0;

    // Screen protection settings, created lazily on first use.
    public final LazyState securityState;

    public SecureActivity() {
        // Registered in the constructor so the provider and listener exist before any lifecycle
        // callback runs.
        getSavedStateRegistry().registerSavedStateProvider("androidx:appcompat", new StateProvider(this));
        addOnContextAvailableListener(new ContextListener(this));
        LazyState state = new LazyState();
        // The factory runs on first access only. After that, the state holds ScreenProtection and
        // the initializer is dropped.
        state.initializer = new StateFactory(3, this);
        state.state = UninitializedState.INSTANCE;
        securityState = state;
    }

    // Re-walks the content view tree so views added later are covered too.
    public final void applyTouchFilter() {
        LazyState lazy = securityState;
        // Same lazy step as in applySecureFlag. Whichever method runs first creates the state.
        if (lazy.state == UninitializedState.INSTANCE) {
            StateFactory factory = lazy.initializer;
            lazy.state = factory.create();
            lazy.initializer = null;
        }
        if (((ScreenProtection) lazy.state).touchFiltering) {
            try {
                // Filters from the content view down, so the decor's own views are left as they
                // are. Any lookup failure leaves filtering unapplied.
                View content = getWindow().getDecorView().findViewById(android.R.id.content);
                ScreenOverlayProtection.INSTANCE.applyTouchFiltering(content);
            } catch (Throwable ignored) {
            }
        }
    }

    // Sets or clears FLAG_SECURE (blocks screenshots, Recents thumbnails and
    // non-secure displays).
    public final void applySecureFlag() {
        LazyState lazy = securityState;
        if (lazy.state == UninitializedState.INSTANCE) {
            StateFactory factory = lazy.initializer;
            lazy.state = factory.create();
            lazy.initializer = null;
        }
        // Clearing the flag as well as setting it makes repeated calls follow the current setting.
        if (((ScreenProtection) lazy.state).flagSecure) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            return;
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    // Re-applies touch filtering whenever the content view changes.
    @Override
    public void onContentChanged() {
        onSupportContentChanged();
        // Runs after onSupportContentChanged, so it covers the new content tree.
        applyTouchFilter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so the window is protected from the start, and again after
        // super returns.
        applySecureFlag();

        super.onCreate(savedInstanceState);

        applySecureFlag();

        // Subclass setup runs before validation, so its UI is built even when validation then
        // fails.
        onSecureCreate(savedInstanceState);

        Application app = getApplication();
        SecureApplication secureApp = app instanceof SecureApplication ? (SecureApplication) app : null;
        // Apps whose Application is not SecureApplication get no device validation.
        if (secureApp == null) return;

        try {
            secureApp.validateDeviceSecurityOrThrow();
        } catch (Throwable e) {
            onDeviceNotSecure();
        }
    }

    /**
     * Called when device validation fails on create or resume. Defaults to
     * finishAffinity().
     */
    public void onDeviceNotSecure() {
        finishAffinity();
    }

    @Override
    public void onResume() {
        // Runs on every resume, so a device that turns insecure is caught on return to the
        // activity.
        super.onResume();
        applySecureFlag();
        applyTouchFilter();

        Application app = getApplication();
        SecureApplication secureApp = app instanceof SecureApplication ? (SecureApplication) app : null;
        if (secureApp == null) return;

        try {
            secureApp.validateDeviceSecurityOrThrow();
        } catch (Throwable e) {
            onDeviceNotSecure();
        }
    }

    public void onSecureCreate(Bundle savedInstanceState) {}

    @Override
    public final void onStart() {
        super.onStart();
        applySecureFlag();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applies on focus gain only. Losing focus leaves the flags as they are.
        if (hasFocus) {
            applySecureFlag();
            applyTouchFilter();
        }
    }
}
