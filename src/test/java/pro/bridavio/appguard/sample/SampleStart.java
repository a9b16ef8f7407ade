/*
 * Runs the Boot test through JUnitCore rather than a test runner, so it can be started from main.
 * A failure whose cause chain holds DeviceIntegrityException is printed as a refusal, with exit
 * code 0. Any other failure prints its trace and exits with 1.
 */
package pro.bridavio.appguard.sample;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The sample's start under Robolectric: SampleApplication is created and its onCreate run, then
 * MainActivity; prints the results view, or the refusal of the app's own checks.
 */
public final class SampleStart {

    @RunWith(RobolectricTestRunner.class)
    @Config(application = SampleApplication.class)
    public static final class Boot {
        @Test
        public void boot() throws InterruptedException {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The loop polls up to 600 times with 100 ms between tries, so about 60 seconds,
            // draining the main looper each time until the view has text.
            for (int i = 0; i < 600 && activity.output.getText().length() == 0; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println(activity.output.getText());
        }
    }

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Boot.class);
        for (Failure failure : result.getFailures()) {
            Throwable cause = failure.getException();
            // The match is made on the class name as a string and walks getCause until it finds it
            // or runs out.
            while (cause != null && !cause.getClass().getName().equals("pro.bridavio.appguard.DeviceIntegrityException")) {
                cause = cause.getCause();
            }
            if (cause == null) {
                System.out.println(failure.getTrace());
                System.exit(1);
            }
            System.out.println("The sample refused to start: " + cause.getMessage());
        }
        System.exit(0);
    }
}
