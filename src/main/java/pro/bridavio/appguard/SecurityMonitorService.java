package pro.bridavio.appguard;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.SecurityMonitor;

/**
 * Service that starts the security monitor for a {@link SecureApplication}
 * and restarts itself when destroyed while still flagged as running.
 */
public final class SecurityMonitorService extends Service {

    public static final AtomicBoolean running = new AtomicBoolean(false);
    public static final AtomicBoolean restartOnDestroy = new AtomicBoolean(false);

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Application app = getApplication();
        SecureApplication secureApp = app instanceof SecureApplication ? (SecureApplication) app : null;
        if (secureApp != null) {
            // The intent is not read, so a null intent from a sticky restart is handled the same
            // way.
            SecurityMonitor.startMonitor(secureApp);
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public final void onDestroy() {
        // Restarts only while running is true. Clearing it first lets the service stop for good.
        if (running.get()) {
            try {
                startService(new Intent(getApplicationContext(), SecurityMonitorService.class));
            } catch (Throwable ignored) {
                // Background service starts may be refused by the system.
            }
        }
        super.onDestroy();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
