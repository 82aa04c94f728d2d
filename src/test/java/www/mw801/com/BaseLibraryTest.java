/*
 * Runs Robolectric tests of the shared base library through the app's own screens and helpers: the
 * paged news list parsed with JsonUtil, signed request URLs and answer checks, the upload switch
 * handed between the document and main screens, the action bar, swipe gestures, the screen
 * registry, redraw on a language change, the list's empty view, and the unzip and time helpers.
 * setUp and tearDown bracket each test with StandIn.start and StandIn.stop and leave no signed-in
 * user, so no test inherits another's sign-in. Several tests read private or static fields through
 * ReflectionHelpers, so renaming those fields breaks them.
 */
package www.mw801.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.cooperation.base.adapter.BaseSimpleRecycleAdapter;
import com.android.core.RecyclerViewLayout;
import com.melvetix.base.BaseActivity;
import com.melvetix.base.BaseApplication;
import com.melvetix.base.appActionBar;
import com.melvetix.constant.Constants;
import com.melvetix.theme.util.PreferencesUtils;
import com.melvetix.utils.LocalLanguageUtil;
import com.melvetix.utils.SharedPreferenceManager;
import com.melvetix.utils.Util;
import com.melvetix.utils.json.JsonUtil;
import com.melvetix.variable.Variable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import www.mw801.com.bean.NewsBean;
import www.mw801.com.constants.Api;
import www.mw801.com.util.MWUtil;
import www.mw801.com.util.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules of the base library the jobs rest on, through the first commit's own callers. */
@RunWith(RobolectricTestRunner.class)
public class BaseLibraryTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // Clears any saved user, so each test starts signed out.
        Util.saveUserInfo(null);
        // Screens of earlier tests stay registered on the EventBus and would take its events.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    @After
    public void tearDown() {
        StandIn.stop();
        // The token is set back to an empty string rather than removed, and the user info to null,
        // so the next test begins signed out whatever this one seeded.
        SharedPreferenceManager.getInstance(RuntimeEnvironment.getApplication()).put(Constants.ACCESS_TOKEN, "");
        Util.saveUserInfo(null);
    }

    @Test
    public void jsonUtilReadsEveryPageOfTheNewsListIntoNewsBean() throws Exception {
        Set<Integer> seen = new HashSet<>();
        // Starts at page 1 with four news per page, so the list spans several pages.
        String url = Api.news_list + "page=1&per_num=4";
        NewsBean page;
        // A do-while, so the last page, whose next_page_url is null, is still checked before the
        // loop ends.
        do {
            String answer = OutsideLibrariesTest.get(url);
            page = JsonUtil.getJsonBean(answer, NewsBean.class);
            // Reads the same answer with org.json, so each bean field is compared against the raw
            // value, item by item and in order.
            JSONArray items = new JSONObject(answer).getJSONObject("data").getJSONArray("data");
            assertEquals(0, page.getError_code());
            assertEquals(items.length(), page.getData().getData().size());
            for (int i = 0; i < items.length(); i++) {
                NewsBean.DataBeanX.DataBean news = page.getData().getData().get(i);
                assertEquals(items.getJSONObject(i).getInt("news_id"), news.getNews_id());
                assertEquals(items.getJSONObject(i).getInt("comment_num"), news.getComment_num());
                assertEquals(items.getJSONObject(i).getString("title"), news.getTitle());
                // Image links must come out absolute, starting with http.
                assertTrue(news.getImage_link().startsWith("http"));
                // Ids go into a set, so an item repeated on two pages counts once and would make
                // the total below come out too small.
                seen.add(news.getNews_id());
            }
            // The next-page URL is used as given, and per_num=4 is appended again so every page
            // keeps the same size.
            url = page.getData().getNext_page_url() + "&per_num=4";
        } while (page.getData().getNext_page_url() != null);
        // One request for up to 1000 items gives the full count, which must equal the distinct ids
        // met across the pages; more than 4 proves at least two pages were read.
        assertEquals(new JSONObject(OutsideLibrariesTest.get(Api.news_list + "per_num=1000"))
                .getJSONObject("data").getJSONArray("data").length(), seen.size());
        assertTrue(seen.size() > 4);
    }

    @Test
    public void theUploadSwitchWrittenWithPreferenceUtilsIsReadByDocumentDownloadsAndClearedByMain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A token is stored first, so both screens run as signed in.
        SharedPreferenceManager.getInstance(app).put(Constants.ACCESS_TOKEN, "seed-token-1001");
        // The switch is a path saved under the key 切换上传; while it is set, the documents screen
        // hands it on instead of staying open.
        PreferenceUtils.putString(app, "切换上传", "/sdcard/report.pdf");
        Activity documents = Robolectric.buildActivity(DoumentDownloadsActivity.class).setup().get();
        StandIn.waitForNetwork();
        // The documents screen finishes and starts a screen whose intent carries the same path
        // under the same key.
        Intent back = shadowOf(documents).getNextStartedActivity();
        assertTrue(documents.isFinishing());
        assertEquals("/sdcard/report.pdf", back.getStringExtra("切换上传"));

        // Main, started with that intent, loads the stored token into Variable.SETTING_USER_TOKEN
        // and shows the path.
        Activity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        StandIn.waitForNetwork();
        assertEquals("seed-token-1001", Variable.SETTING_USER_TOKEN);
        assertEquals("/sdcard/report.pdf", StandIn.text(main, R.id.file_path_text));
        // A second documents screen stays open, so main must have cleared the switch.
        documents = Robolectric.buildActivity(DoumentDownloadsActivity.class).setup().get();
        StandIn.waitForNetwork();
        assertFalse(documents.isFinishing());
    }

    @Test
    public void aBaseSimpleActivityStartsWithTheTitleAndBackViewItSets() {
        Activity calculators = Robolectric.buildActivity(CalculatorsActivity.class).setup().get();
        // actionBar is a private field of the base screen, read by reflection; the title must be
        // the module name, and the back view must finish the screen.
        appActionBar bar = ReflectionHelpers.getField(calculators, "actionBar");
        assertEquals(calculators.getString(R.string.module_calculators), ((TextView) bar.getTitleView()).getText().toString());
        assertTrue(bar.getTitleView().isShown());
        bar.getBackView().performClick();
        assertTrue(calculators.isFinishing());
    }

    @Test
    public void getUrlSignsTheRequestAndIsValidDataTellsDataFromErrors() throws Exception {
        // Before any token is set in Variable, getUrl leaves the URL as it is, so only the
        // caller's &type=1 follows.
        String documents = MWUtil.getUrl(Api.file_download) + "&type=1";
        assertEquals(Api.file_download + "&type=1", documents);
        Variable.SETTING_USER_TOKEN = "seed-token-1001";
        Variable.SETTING_USER_ID = "1001";
        // Once a token and member id are set, getUrl appends access_token and then member_id, in
        // that order, ahead of the caller's &type=1.
        documents = MWUtil.getUrl(Api.file_download) + "&type=1";
        assertEquals(Api.file_download + "&access_token=seed-token-1001&member_id=1001&type=1", documents);
        Context app = RuntimeEnvironment.getApplication();
        // A real answer to the signed request passes isValidData.
        assertTrue(MWUtil.isValidData(app, OutsideLibrariesTest.get(documents), null, false));
        Variable.SETTING_USER_TOKEN = "expired";
        // A bad token makes the server answer with 8789 in its text, and isValidData rejects that
        // answer.
        String expired = OutsideLibrariesTest.get(MWUtil.getUrl(Api.file_download) + "&type=1");
        assertTrue(expired, expired.contains("8789"));
        assertFalse(MWUtil.isValidData(app, expired, null, false));
        // error_code 0 alone is not enough: an empty data array is rejected, and so is an empty
        // answer.
        assertFalse(MWUtil.isValidData(app, "{\"error_code\":0,\"data\":[]}", null, false));
        assertFalse(MWUtil.isValidData(app, "", null, false));
    }

    @Test
    public void aLeftMenuItemAddedByResourceShowsItsImageOnTheLeftOnce() {
        Activity calculators = Robolectric.buildActivity(CalculatorsActivity.class).setup().get();
        appActionBar bar = ReflectionHelpers.getField(calculators, "actionBar");
        // Adding id 7 twice returns the same view, so left items are keyed by id and never
        // duplicated; the item goes only to the left side and shows the resource's drawable.
        View item = bar.addLeftView(7, R.drawable.icon_empty_bg);
        assertSame(item, bar.addLeftView(7, R.drawable.icon_empty_bg));
        assertNull(bar.getRightLayout().findViewWithTag(7));
        assertNotNull(((ImageView) item).getDrawable());
    }

    /** A bare BaseActivity that may not swipe right to left and notes the swipe callbacks it gets. */
    public static class SwipeScreen extends BaseActivity {
        /**
         * Callbacks are recorded in order so the exact sequence can be compared; mCanR2L is set
         * false in an instance initializer, which runs before onCreate, so right-to-left swipes
         * are refused from the start.
         */
        final List<String> calls = new ArrayList<>();
        { mCanR2L = false; }
        @Override public void left2Right() { calls.add("left2Right"); }
        @Override public void right2Left() { calls.add("right2Left"); }
        @Override public void up2down() { calls.add("up2down"); }
        @Override public void down2up() { calls.add("down2up"); }
    }

    /**
     * Sends one down and one up event with no moves between them, so only the two end points
     * decide the direction.
     */
    private static void swipe(Activity screen, float x1, float y1, float x2, float y2) {
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    @Test
    public void onlyStraightSwipesOfAnAllowedDirectionReachTheSwipeCallbacks() {
        SwipeScreen screen = Robolectric.buildActivity(SwipeScreen.class).setup().get();
        // Worked cases: 300 across and 10 down is a straight left-to-right swipe and counts; 300
        // across and 150 down is too slanted; right to left is refused by mCanR2L; 10 across and
        // 300 down counts as up2down; 150 across and 300 down is too slanted. Only two callbacks
        // result.
        swipe(screen, 100, 100, 400, 110);
        swipe(screen, 100, 100, 400, 250);
        swipe(screen, 400, 100, 100, 110);
        swipe(screen, 100, 100, 110, 400);
        swipe(screen, 100, 100, 250, 400);
        assertEquals(Arrays.asList("left2Right", "up2down"), screen.calls);

        // On a calculator screen, the slanted swipe leaves it open and the straight left-to-right
        // swipe finishes it.
        Activity calculators = Robolectric.buildActivity(CalculatorsActivity.class).setup().get();
        swipe(calculators, 100, 100, 400, 250);
        assertFalse(calculators.isFinishing());
        swipe(calculators, 100, 100, 400, 110);
        assertTrue(calculators.isFinishing());
    }

    @Test
    public void screensAreKeptTillDestroyedAndFinishAllSecondActivityClosesThem() {
        ActivityController<CalculatorsActivity> first = Robolectric.buildActivity(CalculatorsActivity.class).setup();
        // sActivities is the static list of live screens, read by reflection; a screen joins it on
        // create and leaves it on destroy.
        List<Activity> alive = ReflectionHelpers.getStaticField(com.melvetix.base.ActivityController.class, "sActivities");
        assertTrue(alive.contains(first.get()));
        first.pause().stop().destroy();
        assertFalse(alive.contains(first.get()));
        Activity second = Robolectric.buildActivity(CalculatorsActivity.class).setup().get();
        // finishAllSecondActivity finishes the screens still held in that list.
        BaseApplication.getInstance().finishAllSecondActivity();
        assertTrue(second.isFinishing());
    }

    @Test
    public void theLanguageEventRedrawsAnOpenScreenInTheStoredLanguage() {
        ActivityController<CalculatorsActivity> calculators = Robolectric.buildActivity(CalculatorsActivity.class).setup();
        Activity before = calculators.get();
        // Stores language 2 in the preference the event reads, and the event then rebuilds the
        // open screen.
        PreferencesUtils.putInt(before, "now_language", 2);
        EventBus.getDefault().post("EVENT_REFRESH_LANGUAGE");
        // Idles the main looper so the posted redraw runs before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        appActionBar bar = ReflectionHelpers.getField(calculators.get(), "actionBar");
        // The controller now holds a new activity instance, whose title is in English.
        assertNotSame(before, calculators.get());
        assertEquals("Calculators", ((TextView) bar.getTitleView()).getText().toString());
        // Puts the locale back to language 0 once the checks are done.
        LocalLanguageUtil.applyLanguage(before, 0);
    }

    @Test
    public void theCustomEmptyViewGivesWayToTheListWhenDataArrives() {
        Context app = RuntimeEnvironment.getApplication();
        RecyclerViewLayout list = new RecyclerViewLayout(app);
        BaseSimpleRecycleAdapter adapter = new BaseSimpleRecycleAdapter(app);
        list.setAdapter(adapter);
        View empty = new View(app);
        list.setCustomEmptyView(empty);
        // After the custom empty view is shown and data is appended, showData(true) must bring
        // back the list and hide the empty view as INVISIBLE, not GONE.
        list.showCustomEmptyView();
        adapter.appendData(new ArrayList<>(Arrays.asList("news")));
        list.showData(true);
        assertEquals(View.VISIBLE, list.getxRefreshRecycleView().getVisibility());
        assertEquals(View.INVISIBLE, empty.getVisibility());
    }

    @Test
    public void utilUnzipsFoldersAndReadsBackTheTimeItWrites() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File zip = new File(app.getCacheDir(), "docs.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // A folder entry comes before the file inside it, so unzip must create docs/ and write
            // gold.txt into it.
            out.putNextEntry(new ZipEntry("docs/"));
            out.putNextEntry(new ZipEntry("docs/gold.txt"));
            out.write("gold".getBytes(StandardCharsets.UTF_8));
        }
        File dir = new File(app.getCacheDir(), "unzipped");
        Util.upZipFile(zip, dir.getPath());
        assertEquals("gold", new String(Files.readAllBytes(new File(dir, "docs/gold.txt").toPath()), StandardCharsets.UTF_8));
        // generateTime and reGenerateTime must round-trip: 125000 ms is 2 min 5 s, and 3725000 ms
        // is 1 h 2 min 5 s, which also covers the hours part.
        assertEquals(125000, Util.reGenerateTime(Util.generateTime(125000)));
        assertEquals(3725000, Util.reGenerateTime(Util.generateTime(3725000)));
    }
}
