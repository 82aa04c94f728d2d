package www.mw801.com;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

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
        Activity welcome = build(launch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return next(welcome);
    }

    /** The activity the intent names, built and set up (created, started, resumed, shown) by Robolectric. */
    public static Activity build(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(typeOf(intent), intent).setup().get();
    }

    /** Builds and sets up the activity of this type with the intent (null: Robolectric's own), then waits for the network. */
    public static Activity open(Class<? extends Activity> type, Intent intent) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        waitForNetwork();
        return activity;
    }

    /** Opens the activity that from started (its next started intent), as Android would. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return open(typeOf(intent), intent);
    }

    private static Class<? extends Activity> typeOf(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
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

    /**
     * From now on the app's HTTP client answers requests whose path starts with one of these itself:
     * status 200 and an empty body, as a server may send. The others go on as before.
     */
    public static void answerEmpty(String... paths) {
        ReflectionHelpers.setField(OkHttpUtils.getInstance().getOkHttpClient(), "interceptors", Collections.singletonList(
                (Interceptor) chain -> Arrays.stream(paths).noneMatch(chain.request().url().encodedPath()::startsWith)
                        ? chain.proceed(chain.request())
                        : new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                        .message("OK").body(ResponseBody.create(null, "")).build()));
    }

    /** Taps the home tab's module tile that shows this title, in its grid. */
    public static void tapTile(Activity main, int title) {
        String text = main.getString(title);
        View cell = views(main.getWindow().getDecorView(), TextView.class).stream()
                .filter(view -> view.getText().toString().equals(text)).findFirst()
                .orElseThrow(() -> new AssertionError("no view shows " + text));
        while (!(cell.getParent() instanceof AdapterView)) cell = (View) cell.getParent();
        AdapterView<?> grid = (AdapterView<?>) cell.getParent();
        int position = grid.getPositionForView(cell);
        grid.performItemClick(cell, position, position);
    }

    /** The view of the fragment on page i of the pager. */
    public static View page(ViewPager pager, int i) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** Root and the views under it that are of this type, in screen order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /** The text of the text view with this id under the activity's window or a view. */
    public static String text(Object root, int id) {
        return ((TextView) rootView(root).findViewById(id)).getText().toString();
    }

    /** The texts of the shown text views with this id (0: any) under the activity's window or a view, in screen order. */
    public static List<String> texts(Object root, int id) {
        List<String> out = new ArrayList<>();
        for (TextView text : views(rootView(root), TextView.class)) {
            if ((id == 0 || text.getId() == id) && text.isShown()) out.add(text.getText().toString());
        }
        return out;
    }

    private static View rootView(Object root) {
        return root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root;
    }

    /** The stand-in's data file, stubs/server/data.json. */
    public static JSONObject data() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
    }

    /** What the running stand-in keeps in its field of this name. */
    @SuppressWarnings("unchecked")
    public static <T> T serverField(String name) throws Exception {
        Field field = ContentServer.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(server);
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
