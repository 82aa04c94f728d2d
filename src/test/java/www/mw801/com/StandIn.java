package www.mw801.com;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test and start support: runs the server stand-in with stubs/server/data.json and points the
 * app's HTTP clients at it through the JVM's standard proxy settings.
 */
public final class StandIn {
    public static ContentServer server;

    public static ContentServer start() throws Exception {
        server = ContentServer.start(0, new File("stubs/server/data.json"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    public static void stop() {
        if (server != null) server.stop();
        server = null;
    }

    /** Opens the manifest's launcher activity, lets it go on to the screen it starts and loads that. */
    public static Activity startApp() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity welcome = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        waitForNetwork();
        return main;
    }

    /**
     * Runs the main looper, 100 ms of its clock at a time, until no request is in flight and the
     * condition holds (10 s at most).
     */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0) {
                // A finished call may have just posted its answer: deliver it before checking.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.getAsBoolean()) return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Lets 1.5 s of the main looper's clock pass, then waits for the requests in flight. */
    public static boolean waitForNetwork() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return waitFor(() -> true);
    }

    /** The visible views of the activity's window and of the dialog on top: class, id and text. */
    public static String screen(Activity activity) {
        StringBuilder sb = new StringBuilder();
        dump(activity.getWindow().getDecorView(), "", sb);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            sb.append("[dialog]\n");
            dump(dialog.getWindow().getDecorView(), "", sb);
        }
        return sb.toString();
    }

    private static void dump(View view, String indent, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (view.getId() > 0) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception ignored) {
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            sb.append(indent).append(view.getClass().getSimpleName()).append(id).append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ", sb);
        }
    }
}
