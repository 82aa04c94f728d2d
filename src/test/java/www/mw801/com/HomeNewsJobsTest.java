/*
 * Robolectric tests of the main shell, privacy dialog, home tab and the news, comment,
 * announcement and event screens, each checked against content served from StandIn's data. setUp
 * starts the server, clears the signed-in member and the cached SharedPreferenceManager, and swaps
 * the OkHttp client's interceptors for one that logs every request URL into sent, which lastSent
 * searches. data restarts the server on an edited copy of its data, so tests that need other
 * content call it before starting the app or before a refresh. await polls until a value appears,
 * since responses arrive asynchronously, and then asserts it so failures show both values.
 */
package www.mw801.com;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.android.core.RecyclerViewLayout;
import com.melvetix.constant.Constants;
import com.melvetix.net.DataRequestUtil;
import com.melvetix.theme.util.PreferencesUtils;
import com.melvetix.utils.SharedPreferenceManager;
import com.melvetix.variable.Variable;
import com.umeng.socialize.ShareAction;
import com.zhy.http.okhttp.OkHttpUtils;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import standin.ContentServer;
import www.mw801.com.constants.Api;
import www.mw801.com.constants.AppConstants;
import www.mw801.com.util.MWUtil;
import www.mw801.com.util.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.mw801.com.StandIn.next;
import static www.mw801.com.StandIn.open;
import static www.mw801.com.StandIn.page;
import static www.mw801.com.StandIn.text;
import static www.mw801.com.StandIn.texts;
import static www.mw801.com.StandIn.views;

/**
 * The 4000dp-tall screen lets lists lay out many rows at once, so counts of the titles on screen
 * such as 10 or 20 reflect every loaded item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class HomeNewsJobsTest {
    /**
     * Written by the interceptor on OkHttp's threads while tests read it, hence a copy-on-write
     * list.
     */
    private final List<HttpUrl> sent = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // Clears any member left signed in so each test begins signed out until it calls signIn.
        Variable.SETTING_USER_TOKEN = "";
        Variable.SETTING_USER_ID = "";
        // Clears the cached sInstance field of SharedPreferenceManager before the test runs.
        ReflectionHelpers.setStaticField(SharedPreferenceManager.class, "sInstance", null);
        // The interceptors field is replaced by a one-element list that records the URL and passes
        // the request on unchanged.
        ReflectionHelpers.setField(OkHttpUtils.getInstance().getOkHttpClient(), "interceptors",
                Collections.singletonList((Interceptor) chain -> {
                    sent.add(chain.request().url());
                    return chain.proceed(chain.request());
                }));
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** Restarts the stand-in on a copy of data.json changed by edit. */
    private static void data(Edit edit) throws Exception {
        // Reads the server's data, lets edit change it in place, and writes the result to a
        // temporary file deleted when the JVM exits.
        JSONObject db = StandIn.data();
        edit.apply(db);
        File file = File.createTempFile("data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), db.toString().getBytes(StandardCharsets.UTF_8));
        StandIn.stop();
        // The new server starts on port 0 and the port it reports goes into http.proxyPort, so
        // requests reach the restarted server.
        StandIn.server = ContentServer.start(0, file);
        System.setProperty("http.proxyPort", String.valueOf(StandIn.server.port()));
    }

    private interface Edit {
        void apply(JSONObject db) throws Exception;
    }

    private static Activity goTo(Activity from, String target, String... extras) throws Exception {
        Bundle bundle = new Bundle();
        // Extras come as key, value pairs, e.g. ("id", "512", KIND_TYPE, "0") gives two strings;
        // an odd count throws on extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) bundle.putString(extras[i], extras[i + 1]);
        MWUtil.goTo(from, target, bundle);
        return next(from);
    }

    /** Signs in through the login screen as the seed member 1002 (Facebook stand-in). */
    private static void signIn() throws Exception {
        System.setProperty("facebook.standin.id", "seed-1002");
        System.setProperty("facebook.standin.name", "汇海观潮");
        // The login screen is opened directly from an intent, independent of any screen the test
        // is driving.
        Activity login = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.login_button).performClick();
        // Sign-in is complete only once the server's answer has set member id 1002 in Variable.
        assertTrue(StandIn.waitFor(() -> "1002".equals(Variable.SETTING_USER_ID)));
    }

    /** Pulls up the list to load its next page. */
    private static void loadMore(View root) throws Exception {
        // Only the first RecyclerViewLayout under root is paged; its next page must arrive before
        // the method returns.
        views(root, RecyclerViewLayout.class).get(0).onLoadMore(false);
        StandIn.waitForNetwork();
    }

    /** Runs the app until actual gives expected (a response may still be on its way), then compares. */
    private static <T> void await(T expected, Supplier<T> actual) throws Exception {
        // waitFor's result is ignored; the assertEquals that follows reports a mismatch with both
        // values.
        StandIn.waitFor(() -> expected.equals(actual.get()));
        assertEquals(expected, actual.get());
    }

    private HttpUrl lastSent(String path) {
        HttpUrl last = null;
        // The last matching URL wins, so the result is the most recent request to that exact
        // encoded path, or null if none was sent.
        for (HttpUrl url : sent) if (url.encodedPath().equals(path)) last = url;
        return last;
    }

    /** The screen from started last and the value of key in the bundle it hands on. */
    private static String extraOf(Activity from, String key) {
        // Throws if nothing was started; the next started intent is consumed.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The value is printed with its own type, so an int extra gives text like
        // ".CommentaryActivity 4".
        return intent.getComponent().getShortClassName() + " " + intent.getBundleExtra("extra").get(key);
    }

    private static void idle() {
        // Runs the main-looper tasks that are due now, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String visibleTab(FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments from the app's own package count, so the first visible one is the
            // selected tab.
            if (f.isVisible() && f.getClass().getName().startsWith("www.mw801.com")) return f.getClass().getSimpleName();
        }
        return null;
    }

    @Test
    public void mainShellSwitchesTabsAndRoutesTheSwitchBroadcast() throws Exception {
        FragmentActivity main = (FragmentActivity) StandIn.startApp();
        int[] tabs = {R.id.rb_price, R.id.rb_news, R.id.rb_file, R.id.rb_reminder, R.id.rb_home};
        String[] fragments = {"PriceFragment", "NewsFragment", "FileFragment", "ReminderFragment", "HomeFragment"};
        // The home tab is clicked last so the shell is back where it started before the
        // broadcasts.
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            idle();
            assertEquals(fragments[i], visibleTab(main));
        }
        // The switch broadcast routes by column like a notification: column 20 opens the article
        // with id 105.
        main.sendBroadcast(new Intent("切换").putExtra("column_id", "20").putExtra("news_id", "105"));
        idle();
        assertEquals(".NewsDetailActivity 105", extraOf(main, "id"));
        // Column 5 opens commentary at page 4, one less than the column, and stores the news id
        // 433 under enter_news_id.
        main.sendBroadcast(new Intent("切换").putExtra("column_id", "5").putExtra("news_id", "433"));
        idle();
        assertEquals(".CommentaryActivity 4", extraOf(main, "page_index"));
        assertEquals("433", PreferencesUtils.getString(main, "enter_news_id", ""));
        // With no extras the broadcast restarts MainActivity and shows the price tab.
        main.sendBroadcast(new Intent("切换"));
        idle();
        assertEquals(".MainActivity", shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());
        assertEquals("PriceFragment", visibleTab(main));
    }

    @Test
    public void privacyDialogLinksDeclineAndAgreement() throws Exception {
        Activity main = StandIn.startApp();
        Dialog first = ShadowDialog.getLatestDialog();
        TextView desc = first.findViewById(R.id.tv_dialog_main_first_tip_desc);
        // Span 0 of the description links the disclaimer and span 1 the privacy update, as the
        // next two assertions show.
        ClickableSpan[] links = ((Spanned) desc.getText()).getSpans(0, desc.length(), ClickableSpan.class);
        links[0].onClick(desc);
        assertEquals(".DemoActivity http://mob.example/website2/disclaimer.php", extraOf(main, "weburl"));
        links[1].onClick(desc);
        assertEquals(".DemoActivity http://mob.example/website2/privacy-update.php", extraOf(main, "weburl"));
        // Declining hides the first dialog and shows a second one; declining there too finishes
        // the main screen.
        first.findViewById(R.id.tv_dialog_main_first_like_tip_cancel).performClick();
        assertFalse(first.isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_main_first_like_reject_tip_cancel).performClick();
        assertTrue(main.isFinishing());

        // A fresh main screen asks again because nothing was agreed; confirming in the second
        // dialog stores the FRIST_ENTER_MAIN_PRIVATE_AGREE flag.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_main_first_like_tip_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_main_first_like_reject_tip_confirm).performClick();
        assertTrue(PreferenceUtils.getBoolean(main, "FRIST_ENTER_MAIN_PRIVATE_AGREE", false));
        // Only dialogs shown after this count belong to the third main screen, and none of them
        // may be the privacy dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        for (Dialog d : ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())) {
            assertNull(d.findViewById(R.id.tv_dialog_main_first_tip_desc));
        }
    }

    @Test
    public void homeTabShowsTheStandInContentAndPullToRefreshReloadsIt() throws Exception {
        Activity main = StandIn.startApp();
        await(5, () -> texts(main, R.id.news_sort_item_title).size());
        assertEquals("金价亚市小幅走高，市场静待美国零售数据", texts(main, R.id.news_sort_item_title).get(0));
        assertEquals(4, views(main.findViewById(R.id.banner_root), ViewPager.class).get(0).getAdapter().getCount());
        assertEquals("黄金：短线偏强，关注4330阻力", text(main, R.id.home_latest_analasis_content));
        assertEquals("圣诞及新年假期交易时间安排", text(main, R.id.home_announcement_content));
        assertEquals("欧洲央行利率决议", text(main, R.id.home_blog_content));
        List<Object> strength = new ArrayList<>();
        // The strength bar's data list and each bar's value field are read by reflection, giving
        // the nine bar values in order.
        for (Object bar : ReflectionHelpers.<List<?>>getField(main.findViewById(R.id.strenth_bar), "data")) {
            strength.add(ReflectionHelpers.getField(bar, "value"));
        }
        assertEquals(Arrays.asList(72, 65, 48, 30, 55, 41, 60, 38, 45), strength);

        HashMap<String, Object> comment = new HashMap<>();
        comment.put("access_token", "seed-token-1003");
        comment.put("post_id", "101");
        comment.put("type", "2");
        comment.put("content", "还会涨");
        // A comment is posted straight to the API with a seed member's token; the home list keeps
        // showing 2 comments until it is refreshed.
        DataRequestUtil.getInstance(main).post(Api.comment_post, response -> { }, null, comment);
        StandIn.waitForNetwork();
        assertEquals("评论：2", texts(main, R.id.news_sort_item_comment).get(0));
        // Pull-to-refresh reloads the home list, after which the first item must show 3 comments.
        views(main.getWindow().getDecorView(), RecyclerViewLayout.class).get(0).onRefresh();
        await("评论：3", () -> texts(main, R.id.news_sort_item_comment).get(0));
        assertEquals(Collections.emptyList(), texts(main, R.id.home_item_tv));
        ((View) main.findViewById(R.id.news_sort_item)).performClick();
        assertEquals(".NewsDetailActivity 101", extraOf(main, "id"));
    }

    @Test
    public void homeBannerTickerLatestAnalysisAndModuleTilesOpenWhatTheyName() throws Exception {
        // A fifth banner with a link, a newer analysis and one breaking news item in column 21 are
        // added before the app starts.
        data(db -> {
            db.getJSONArray("banners").put(new JSONObject().put("image", "banner1.png").put("url_link", "http://mob.example/promo.php"));
            db.getJSONArray("analyses").put(new JSONObject().put("id", 499).put("type", 5).put("lang", 1)
                    .put("title", "英镑：反弹受阻").put("date", "2026-12-18").put("content", "<p>英镑承压</p>"));
            db.put("breaking_news", new JSONArray().put(new JSONObject().put("column_id", "21").put("news_id", "303").put("title", "今晚议息")));
        });
        Activity main = StandIn.startApp();
        ViewPager banner = views(main.findViewById(R.id.banner_root), ViewPager.class).get(0);
        await(5, () -> banner.getAdapter().getCount());
        // keys[i] is the extra read from the screen that banner page i opens, paired with
        // opened[i], e.g. the link banner opens DemoActivity with its url as weburl.
        String[] keys = {"id", "page_index", "finacialid", "id", "weburl"};
        String[] opened = {".NewsDetailActivity 101", ".CommentaryActivity 0", ".BlogActivity 0",
                ".RankingDetailActivity 512", ".DemoActivity http://mob.example/promo.php"};
        for (int i = 0; i < keys.length; i++) {
            banner.setCurrentItem(i, false);
            idle();
            for (int c = 0; c < banner.getChildCount(); c++) {
                // A ViewPager keeps neighbouring pages as children too, so only the child whose
                // left edge equals the scroll position, the page on screen, is clicked.
                if (banner.getChildAt(c).getLeft() == banner.getScrollX()) banner.getChildAt(c).performClick();
            }
            assertEquals(opened[i], extraOf(main, keys[i]));
        }
        TextSwitcher ticker = main.findViewById(R.id.tv_message);
        // The ticker shows the added breaking news title; tapping it opens the events screen, as
        // column 21 does.
        await("今晚议息", () -> ((TextView) ticker.getCurrentView()).getText().toString());
        ticker.performClick();
        assertEquals(".BlogActivity 0", extraOf(main, "finacialid"));
        assertEquals("英镑：反弹受阻", text(main, R.id.home_latest_analasis_content));
        main.findViewById(R.id.home_latest_analasis_content).performClick();
        Activity commentary = next(main);
        // The analysis has type 5 and opens commentary on page 4.
        assertEquals(4, ((ViewPager) commentary.findViewById(R.id.commentary_view_pager)).getCurrentItem());
        await(true, () -> texts(commentary, R.id.commentary_title).contains("英镑：反弹受阻"));
        commentary.getWindow().getDecorView().findViewWithTag(17).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        // The shared link carries the analysis id, type and lang as query parameters.
        assertEquals("http://share.example/H5/analysis.php?id=499&type=5&lang=1", ShareAction.last.media.url);

        Map<String, Intent> tiles = new HashMap<>();
        for (GridView grid : views(main.getWindow().getDecorView(), GridView.class)) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                Intent intent = shadowOf(main).getNextStartedActivity();
                // Tiles are keyed by web_title, so 24 means 24 different titles; two tiles with
                // the same title would count once.
                tiles.put(intent.getBundleExtra("extra").getString("web_title"), intent);
            }
        }
        assertEquals(24, tiles.size());
        for (String name : tiles.keySet()) {
            // Each tile's intent must resolve to an activity declared in the manifest.
            assertNotNull(name, main.getPackageManager().resolveActivity(tiles.get(name), 0));
        }
        assertEquals("http://mob.example/website2/futures.php", tiles.get("期货").getBundleExtra("extra").getString("weburl"));
        assertEquals("http://mob.example/website2/forex.php", tiles.get("外汇").getBundleExtra("extra").getString("weburl"));
    }

    @Test
    public void homeTickerBearsNoTitlesAndStopsWithTheScreenAndAnEmptyLatestAnalysisIsLeftOut() throws Exception {
        // Both the analysis and breaking news lists answer empty, so the latest analysis line
        // stays blank and the ticker has no title to open.
        StandIn.answerEmpty("/api/analy_list", "/api/breaking_news_list");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = controller.get();
        StandIn.waitForNetwork();
        assertEquals("", text(main, R.id.home_latest_analasis_content));
        TextSwitcher ticker = main.findViewById(R.id.tv_message);
        ticker.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        StandIn.answerEmpty("/api/analy_list");
        views(main.getWindow().getDecorView(), RecyclerViewLayout.class).get(0).onRefresh();
        // Joins the text of every TextView in the ticker with "|"; two empty children give "|", of
        // length 1, so a length above 1 means a title is shown.
        Supplier<String> titles = () -> views(ticker, TextView.class).stream().map(TextView::getText).collect(Collectors.joining("|"));
        assertTrue(StandIn.waitFor(() -> titles.get().length() > 1));

        // A refresh that brings no titles: the ticker keeps its last one and a tap opens nothing.
        data(db -> db.put("breaking_news", new JSONArray()));
        views(main.getWindow().getDecorView(), RecyclerViewLayout.class).get(0).onRefresh();
        StandIn.waitForNetwork();
        String last = titles.get();
        // Four seconds on the main looper's clock leave the titles unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(last, titles.get());
        ticker.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // Titles again; once the screen is destroyed the ticker no longer turns.
        data(db -> { });
        views(main.getWindow().getDecorView(), RecyclerViewLayout.class).get(0).onRefresh();
        assertTrue(StandIn.waitFor(() -> !last.equals(titles.get())));
        // After the screen is destroyed, seven more seconds on the clock must leave the ticker's
        // text unchanged.
        controller.pause().stop().destroy();
        String shown = titles.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(shown, titles.get());
    }

    @Test
    public void newsTabPagesAndSendsTheSignedInMemberInAWellFormedUrl() throws Exception {
        Activity main = StandIn.startApp();
        signIn();
        main.findViewById(R.id.rb_news).performClick();
        idle();
        View list = main.findViewById(R.id.news_view_pager);
        await(10, () -> texts(list, R.id.news_sort_item_title).size());
        // The first news page request must carry the signed-in token, member id 1002 and page 1 as
        // separate, decodable query parameters.
        HttpUrl url = lastSent("/api/news_list");
        assertEquals(Variable.SETTING_USER_TOKEN, url.queryParameter("access_token"));
        assertEquals("1002", url.queryParameter("member_id"));
        assertEquals("1", url.queryParameter("page"));
        loadMore(list);
        await(20, () -> texts(list, R.id.news_sort_item_title).size());
        // Index 10 is the first title of the second page.
        assertEquals("铂金价格创两个月新高，供应忧虑加剧", texts(list, R.id.news_sort_item_title).get(10));
    }

    @Test
    public void newsDetailShowsTheArticleAndKeepsLikeAndCommentOfTheSignedIn() throws Exception {
        Activity main = StandIn.startApp();
        await(5, () -> texts(main, R.id.news_sort_item_title).size());
        ((View) main.findViewById(R.id.news_sort_item)).performClick();
        Activity detail = next(main);
        await(5, () -> texts(detail.findViewById(R.id.news_detail_more_listview), R.id.news_sort_item_title).size());
        assertEquals("金价亚市小幅走高，市场静待美国零售数据", text(detail, R.id.news_detail_title));
        assertTrue(text(detail, R.id.news_detail_content).startsWith("现货金早盘报4315美元"));
        assertEquals("2", text(detail, R.id.news_details_comment_num));
        assertEquals("0", text(detail, R.id.news_details_zan_num));
        ((EditText) detail.findViewById(R.id.news_detail_commentcontent)).setText("涨势不错");
        // Signed out, posting a comment only toasts a request to sign in, and a like leaves the
        // count at 0.
        detail.findViewById(R.id.news_detail_commentpost).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.news_detail_zan_rl).performClick();
        StandIn.waitForNetwork();
        assertEquals("0", text(detail, R.id.news_details_zan_num));

        signIn();
        // After sign-in the same like and the comment still in the edit box are both sent, raising
        // the counts to 1 and 3.
        detail.findViewById(R.id.news_detail_zan_rl).performClick();
        detail.findViewById(R.id.news_detail_commentpost).performClick();
        await("1", () -> text(detail, R.id.news_details_zan_num));
        await("3", () -> text(detail, R.id.news_details_comment_num));
        // The view tagged 3 is the article's share button; its list item 0 shares the article page
        // link and title.
        detail.getWindow().getDecorView().findViewWithTag(3).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("http://mob.newsapp.example/H5/show.php?id=101", ShareAction.last.media.url);
        assertEquals("金价亚市小幅走高，市场静待美国零售数据", ShareAction.last.media.title);

        // Reopening the same article must show the like and comment the server now holds for this
        // member.
        Activity again = goTo(main, AppConstants.NewsDetail, "id", "101");
        await("1", () -> text(again, R.id.news_details_zan_num));
        assertEquals("3", text(again, R.id.news_details_comment_num));
        assertEquals("1002", lastSent("/api/news_list").queryParameter("member_id"));
    }

    @Test
    public void commentListShowsTheCommentsOfANewsItemOrExpertCallAndSendsOne() throws Exception {
        Activity main = StandIn.startApp();
        // KIND_TYPE 0 lists the comments of expert call 512 and KIND_TYPE 2 those of news item
        // 101.
        Activity call = goTo(main, AppConstants.CommentDetail, "id", "512", Constants.KIND_TYPE, "0");
        await(Arrays.asList("已跟单，谢谢老师。"), () -> texts(call, R.id.item_comment_content));
        Activity news = goTo(main, AppConstants.CommentDetail, "id", "101", Constants.KIND_TYPE, "2");
        await(Arrays.asList("短线看4350阻力。", "金价还能涨吗？"), () -> texts(news, R.id.item_comment_content));
        EditText edit = news.findViewById(R.id.commments_detail_edit);
        edit.setText("看多");
        news.findViewById(R.id.comment_details_send_btn).performClick();
        // Sending while signed out fails with a toast and leaves the list at 2 comments.
        await("提交失败", ShadowToast::getTextOfLatestToast);
        assertEquals(2, texts(news, R.id.item_comment_content).size());

        signIn();
        news.findViewById(R.id.comment_details_send_btn).performClick();
        // Once signed in the new comment is listed first and the edit box is emptied.
        await(Arrays.asList("看多", "短线看4350阻力。", "金价还能涨吗？"), () -> texts(news, R.id.item_comment_content));
        assertEquals("", edit.getText().toString());
        loadMore(news.getWindow().getDecorView());
        // Loading more adds nothing, the list stays at 3 comments.
        await(3, () -> texts(news, R.id.item_comment_content).size());
    }

    @Test
    public void announcementsPageAndExpandFromTheHomeLine() throws Exception {
        // The second notice gets empty content, which the expand check below uses.
        data(db -> db.getJSONArray("notices").getJSONObject(1).put("content", ""));
        Activity main = StandIn.startApp();
        await("圣诞及新年假期交易时间安排", () -> text(main, R.id.home_announcement_content));
        main.findViewById(R.id.home_announcement_content).performClick();
        Activity list = next(main);
        // The list's first page holds 10 notices and loading more brings it to 12.
        await(10, () -> texts(list, R.id.announcement_item_title).size());
        assertEquals("圣诞及新年假期交易时间安排", texts(list, R.id.announcement_item_title).get(0));
        loadMore(list.getWindow().getDecorView());
        await(12, () -> texts(list, R.id.announcement_item_title).size());
        // Tapping the first notice expands its content on screen; tapping the second, whose
        // content is empty, leaves that text no longer shown.
        list.findViewById(R.id.item_layout).performClick();
        await(true, () -> StandIn.screen(list).contains("12月25日及1月1日休市"));
        views(list.getWindow().getDecorView(), RecyclerView.class).get(0).getChildAt(1).findViewById(R.id.item_layout).performClick();
        await(false, () -> StandIn.screen(list).contains("12月25日及1月1日休市"));
    }

    @Test
    public void eventsListTwoTabsByStatusAndLoadTheNextPage() throws Exception {
        data(db -> {
            // Ten more events with status 2 are added, dated 2027-02-11 to 2027-02-20; the second
            // event's content is then emptied.
            for (int i = 1; i <= 10; i++) {
                db.getJSONArray("events").put(new JSONObject().put("id", 320 + i).put("status", 2)
                        .put("title", "央行讲话" + i).put("event_date", "2027-02-" + (10 + i) + " 20:00").put("content", "-"));
            }
            db.getJSONArray("events").getJSONObject(1).put("content", "");
        });
        Activity main = StandIn.startApp();
        await("欧洲央行利率决议", () -> text(main, R.id.home_blog_content));
        main.findViewById(R.id.home_blog_content).performClick();
        Activity blog = next(main);
        // The events screen opens on the forthcoming page at index 0, and the released page sits
        // at index 1.
        assertEquals(0, ((ViewPager) blog.findViewById(R.id.blog_view_pager)).getCurrentItem());
        View forthcoming = page(blog.findViewById(R.id.blog_view_pager), 0);
        View released = page(blog.findViewById(R.id.blog_view_pager), 1);
        await(10, () -> texts(forthcoming, R.id.blog_sort_item_title).size());
        assertEquals("欧洲央行利率决议", texts(forthcoming, R.id.blog_sort_item_title).get(0));
        // Tapping the second forthcoming row, whose content is empty, must not show the first
        // event's text.
        views(forthcoming, RecyclerView.class).get(0).getChildAt(1).findViewById(R.id.blog_sort_item).performClick();
        await(false, () -> StandIn.screen(blog).contains("预期维持存款利率2.00%不变。"));
        await(Arrays.asList("美国11月CPI年率", "美联储利率决议", "中国11月CPI年率"), () -> texts(released, R.id.blog_sort_item_title));
        loadMore(forthcoming);
        // Loading more adds 3 rows to the first 10, the last being the tenth added event.
        await(13, () -> texts(forthcoming, R.id.blog_sort_item_title).size());
        assertEquals("央行讲话10", texts(forthcoming, R.id.blog_sort_item_title).get(12));
    }

    @Test
    public void eventDetailLoadsTheEventItIsGivenSignedInOrNot() throws Exception {
        Activity main = StandIn.startApp();
        Activity detail = goTo(main, AppConstants.BlogDetail, "blog_event_id", "302");
        await("美联储议息会议纪要公布", () -> text(detail, R.id.blog_detail_title));
        assertEquals("2027-01-07 03:00", text(detail, R.id.blog_detail_date));
        // The event's content is loaded into the WebView as data, so the shadow's last
        // loadDataWithBaseURL call holds it.
        assertEquals("关注官员对明年降息路径的表态。", shadowOf((WebView) detail.findViewById(R.id.blog_detail_web)).getLastLoadDataWithBaseURL().data);
        signIn();
        // Signed in, an event detail opened with another id loads that event's title.
        Activity signedIn = goTo(main, AppConstants.BlogDetail, "blog_event_id", "301");
        await("美国12月非农就业报告", () -> text(signedIn, R.id.blog_detail_title));
    }

    @Test
    public void newsByCategoryKeepsTheCategoryOnLoadMore() throws Exception {
        Activity main = StandIn.startApp();
        // Category news opens with an empty weburl; page 0 lists three Reuters items and page 1
        // pages metals news 10 at a time.
        Activity figures = goTo(main, AppConstants.EconomicFigures, "weburl", "");
        View reuters = page(figures.findViewById(R.id.economic_figures_view_pager), 0);
        View metals = page(figures.findViewById(R.id.economic_figures_view_pager), 1);
        await(3, () -> texts(reuters, R.id.news_sort_item_title).size());
        assertEquals("路透：美联储官员称明年降息步伐将放缓", texts(reuters, R.id.news_sort_item_title).get(0));
        await(10, () -> texts(metals, R.id.news_sort_item_title).size());
        loadMore(metals);
        await(12, () -> texts(metals, R.id.news_sort_item_title).size());
        // Rows 10 and 11 come from the second page of the metals category, so loading more keeps
        // the category.
        assertEquals(Arrays.asList("金银比价回落至83，白银表现强于黄金", "避险需求升温，黄金期货成交量放大"),
                texts(metals, R.id.news_sort_item_title).subList(10, 12));
    }

    @Test
    public void breakingNewsListOpensFromItsIntentAndPages() throws Exception {
        Activity main = StandIn.startApp();
        // With the server stopped the list's first load fails; after restarting, one pull to load
        // more must still bring the first 10 items.
        StandIn.stop();
        Activity offline = goTo(main, AppConstants.EconomicNews);
        StandIn.start();
        loadMore(offline.getWindow().getDecorView());
        await(10, () -> texts(offline, R.id.news_sort_item_title).size());
        Activity list = goTo(main, AppConstants.EconomicNews);
        await(10, () -> texts(list, R.id.news_sort_item_title).size());
        loadMore(list.getWindow().getDecorView());
        // A list that loaded normally reaches 20 items after one more page, and its first row
        // opens article 101.
        await(20, () -> texts(list, R.id.news_sort_item_title).size());
        ((View) list.findViewById(R.id.news_sort_item)).performClick();
        assertEquals(".NewsDetailActivity 101", extraOf(list, "id"));
    }
}
