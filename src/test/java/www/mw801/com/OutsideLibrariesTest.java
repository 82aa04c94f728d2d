package www.mw801.com;

import android.content.Context;
import android.os.Looper;

import com.melvetix.bean.DBListBean;
import com.melvetix.bean.UserBean;
import com.melvetix.net.DataRequestUtil;
import com.melvetix.utils.Util;
import com.melvetix.variable.Variable;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import www.mw801.com.constants.Api;
import www.mw801.com.util.InitUtil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The request helper and the FinalDb store, through the app's DataRequestUtil and Util. */
@RunWith(RobolectricTestRunner.class)
public class OutsideLibrariesTest {

    @Before
    public void setUp() throws Exception {
        // StandIn.start launches the server on a free port and sets http.proxyHost and
        // http.proxyPort to it, so the app's client reaches it as a proxy.
        StandIn.start();
    }

    @After
    public void tearDown() {
        // The server is stopped first, then the stored user is saved as null, so each test begins
        // from the same store.
        StandIn.stop();
        Util.saveUserInfo(null);
    }

    /** GETs the url with the app's request helper: the answer, or "error: " and the error. */
    static String get(String url) throws InterruptedException {
        // A one-element array lets the lambdas write a result that the enclosing method reads; it
        // stays null until a listener runs, which is what waitFor polls.
        String[] answer = new String[1];
        // A response delivered off the main looper gets the "off main: " prefix, so a caller that
        // parses the answer as JSON fails on it.
        DataRequestUtil.getInstance(RuntimeEnvironment.getApplication()).request(url,
                response -> answer[0] = (Looper.myLooper() == Looper.getMainLooper() ? "" : "off main: ") + response,
                error -> answer[0] = "error: " + error);
        // waitFor gives up after 10 s; its result is ignored here, so an answer that never came
        // returns null.
        StandIn.waitFor(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void getHandsTheAnswerToTheListenerOnTheMainThreadAndAnErrorStatusToTheErrorListener() throws Exception {
        // per_num=3 asks for three items, which the answer nests under data.data.
        JSONObject page = new JSONObject(get(Api.news_list + "page=1&per_num=3"));
        assertEquals(3, page.getJSONObject("data").getJSONArray("data").length());
        String error = get(Api.host + "/api/no_such_endpoint");
        assertTrue(error, error.startsWith("error: ") && error.contains("404"));
    }

    @Test
    public void getSendsTheAppsRequestHeaders() throws Exception {
        List<Headers> seen = new ArrayList<>();
        // Port 0 lets the system pick a free port; the handler records each request's headers and
        // answers 200 with no body (length -1).
        HttpServer probe = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        probe.createContext("/", ex -> {
            seen.add(ex.getRequestHeaders());
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        probe.start();
        System.setProperty("http.proxyPort", String.valueOf(probe.getAddress().getPort()));
        try {
            get(Api.news_list + "page=1");
        } finally {
            // Stopped in finally so the probe's port is released even when get throws.
            probe.stop(0);
        }
        // The first request the probe saw must carry the app's user agent and the "sha1" auth
        // type.
        assertEquals(Util.getUserAgent(), seen.get(0).getFirst("User-Agent"));
        assertEquals("sha1", seen.get(0).getFirst("X-AUTH-TYPE"));
    }

    @Test
    public void putSendsItsFieldsAsAForm() throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("access_token", "seed-token-1003");
        params.put("name", "新名字");
        String[] answer = new String[1];
        // Both listeners write the same slot, so an error text lands in answer[0], fails the JSON
        // parse and shows up in the assertion message.
        DataRequestUtil.getInstance(RuntimeEnvironment.getApplication()).put(Api.update_member,
                r -> answer[0] = r, e -> answer[0] = e, params);
        StandIn.waitFor(() -> answer[0] != null);
        assertEquals(answer[0], "新名字", new JSONObject(answer[0]).getJSONObject("data").getString("name"));
    }

    @Test
    public void postSendsAFileAsMultipartWithAPlainFieldAndTheDownloadBringsItBackWithProgress() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A seeded Random gives the same 40000 bytes on every run, and a truncated or altered
        // upload fails the array comparison.
        byte[] picture = new byte[40000];
        new Random(7).nextBytes(picture);
        File file = new File(app.getCacheDir(), "avatar.png");
        Files.write(file.toPath(), picture);
        // As UserInfoActivity sends a profile: token and name as fields, the picture as "file".
        HashMap<String, Object> params = new HashMap<>();
        params.put("access_token", "seed-token-1003");
        params.put("name", "新名字");
        params.put("file", file);
        String[] answer = new String[1];
        DataRequestUtil.getInstance(app).post(Api.update_member, r -> answer[0] = r, e -> answer[0] = e, params);
        StandIn.waitFor(() -> answer[0] != null);
        JSONObject data = new JSONObject(answer[0]).getJSONObject("data");
        assertEquals(answer[0], "新名字", data.getString("name"));

        // As DoumentDownloadsAdaper downloads: into a folder, named by the url's last segment.
        String url = data.getString("avatar");
        File dir = new File(app.getCacheDir(), "mw801");
        List<Integer> progress = new ArrayList<>();
        long[] total = new long[1];
        File[] saved = new File[1];
        // The name passed keeps its leading slash (a url ending "/a.png" gives "/a.png"); the
        // check after the download expects the file in dir under the name without it.
        DataRequestUtil.getInstance(app).downLoad(url, dir.getPath(), url.substring(url.lastIndexOf("/")),
                f -> saved[0] = f, e -> answer[0] = e, progress::add, t -> total[0] = t);
        StandIn.waitFor(() -> saved[0] != null);
        assertArrayEquals(picture, Files.readAllBytes(saved[0].toPath()));
        assertEquals(new File(dir, url.substring(url.lastIndexOf("/") + 1)), saved[0]);
        // Progress is reported in bytes: more than one report, and the last equals the full 40000.
        assertTrue(progress.toString(), progress.size() > 1 && progress.get(progress.size() - 1) == 40000);
        assertEquals(40000, total[0]);
    }

    @Test
    public void theStoreKeepsOneSignedInUserThatTheNextStartRestoresUntilLogout() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Two users are saved in turn; only the last one, 1001, may be left and restored.
        for (String id : new String[]{"1002", "1001"}) {
            UserBean user = new UserBean();
            user.setMember_id(id);
            user.setAccess_token("seed-token-" + id);
            user.setNick_name("member " + id);
            Util.saveUserInfo(user);
        }
        // Blanking the in-memory fields means the values checked after init can only come from the
        // store.
        Variable.SETTING_USER_ID = Variable.SETTING_USER_TOKEN = Variable.SETTING_USER_NAME = "";
        InitUtil.init(app);
        assertEquals("1001", Variable.SETTING_USER_ID);
        assertEquals("seed-token-1001", Variable.SETTING_USER_TOKEN);
        assertEquals("member 1001", Variable.SETTING_USER_NAME);
        assertEquals(1, Util.getFinalDb().findAll(UserBean.class).size());

        // The response cache LoginBiz keeps per url: saved off the main thread, found, deleted.
        Util.save(Util.getFinalDb(), DBListBean.class, "{\"config\":1}", "it's/url");
        StandIn.waitFor(() -> Util.find(Util.getFinalDb(), DBListBean.class, "it's/url") != null);
        assertEquals("{\"config\":1}", Util.<DBListBean>find(Util.getFinalDb(), DBListBean.class, "it's/url").getData());
        // Delete takes effect at once: the null check right after it does not wait.
        Util.delete(Util.getFinalDb(), DBListBean.class, "it's/url");
        assertNull(Util.find(Util.getFinalDb(), DBListBean.class, "it's/url"));

        Util.loginOut(app);
        assertTrue(Util.getFinalDb().findAll(UserBean.class).isEmpty());
        // An empty user saved after logout must also be removed by clearDatabase.
        Util.saveUserInfo(new UserBean());
        Util.clearDatabase();
        assertTrue(Util.getFinalDb().findAll(UserBean.class).isEmpty());
    }
}
