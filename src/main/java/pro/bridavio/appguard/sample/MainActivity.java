/*
 * Builds the sample screen and starts its security checks. onSecureCreate inflates the layout,
 * keeps the results TextView in output, and launches a RuntimeCheckJob and a LiveCheckLoader in
 * this activity's lifecycle scope. The application object is cast to SecureApplication, so the app
 * must be declared with such a subclass. onDeviceNotSecure writes to output, so it relies on
 * onSecureCreate having run first.
 */
package pro.bridavio.appguard.sample;

import android.os.Bundle;
import android.widget.TextView;

import pro.bridavio.appguard.SecureActivity;
import pro.bridavio.appguard.SecureApplication;

import unnamed.CoroutineLauncher;
import unnamed.LifecycleScopes;
import unnamed.LiveCheckLoader;
import unnamed.RuntimeCheckJob;

/**
 * Sample activity built on {@link SecureActivity}. It starts the sample's jobs in its
 * lifecycle scope and reports into the results text view.
 */
public final class MainActivity extends SecureActivity {

    public static final int INITIAL_STATE = 0;

    public TextView output;

    @Override
    public final void onSecureCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        output = findViewById(R.id.results);
        SecureApplication app = (SecureApplication) getApplication();

        CoroutineLauncher.launch(LifecycleScopes.scopeOf(this), null, new RuntimeCheckJob(app, this, null), 3);
        CoroutineLauncher.launch(LifecycleScopes.scopeOf(this), null, new LiveCheckLoader(this, null), 3);
    }

    @Override
    public final void onDeviceNotSecure() {
        output.append("\n\n[onDeviceNotSecure fired \u2014 a release build would terminate here]");
    }

    /**
     * Formats one checklist row, for example appendCheckLine(sb, "ROOT", true) appends "[x] ROOT"
     * and a newline, while passed = false gives "[ ] ROOT".
     */
    public static void appendCheckLine(StringBuilder sb, String check, boolean passed) {
        sb.append((passed ? "[x]" : "[ ]") + " " + check);
        sb.append('\n');
    }
}
