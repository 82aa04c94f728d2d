package www.mw801.com;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the server stand-in, opens the app's launcher activity under Robolectric, lets
 * it go on to the main screen with its first tab loaded from the stand-in, and prints the screen.
 * Run by the README's start command (mvn -q test-compile exec:exec@start).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) throws Exception {
        StandIn.start();
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        StandIn.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Activity screen = StandIn.startApp();
        System.out.println("== " + screen.getClass().getName());
        System.out.print(StandIn.screen(screen));
    }
}
