/*
 * Drives the commentary and expert-ranking screens end to end under Robolectric, with network
 * answers served through StandIn between start in setUp and stop in tearDown. Screens are reached
 * the way users reach them: by a home tile, by MWUtil.goTo from a bare activity, or by a broadcast
 * to the main screen. Each started intent is checked for its target class before the screen is
 * built from it. signIn writes the token to preferences and to the Variable fields that request
 * URLs are signed with, so a test signs in before opening any screen, and tearDown signs out.
 * Tests assert on shown text, row counts, toasts, finishing and the last recorded share.
 */
package www.mw801.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.android.cooperation.base.adapter.BaseSimpleRecycleAdapter;
import com.android.core.RecyclerViewLayout;
import com.android.views.tab.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.melvetix.constant.Constants;
import com.melvetix.theme.util.PreferencesUtils;
import com.melvetix.utils.SharedPreferenceManager;
import com.melvetix.utils.json.JsonUtil;
import com.melvetix.variable.Variable;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import www.mw801.com.adapter.RankingMoreItemAdapter;
import www.mw801.com.bean.RankingMore;
import www.mw801.com.constants.AppConstants;
import www.mw801.com.util.MWUtil;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.mw801.com.StandIn.next;
import static www.mw801.com.StandIn.text;
import static www.mw801.com.StandIn.views;

/**
 * The tests rest on seeded member ids: 1001 may post calls, while 1003 must apply first.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentaryRankingJobsTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.answerEmpty();
        // Signing out with an empty id clears the token in both places.
        signIn("");
        StandIn.stop();
    }

    @Test
    public void commentaryTabsLoadInTheChosenLanguageAndShareTheArticleLink() throws Exception {
        // Language 2 is stored before the screen opens, so the titles come back in English.
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), AppConstants.NOW_LANGUAGE, 2);
        Activity c = fromHomeTile(R.string.module_commentary);
        List<ScaleTransitionPagerTitleView> tabs =
                views(c.findViewById(R.id.commentary_tab_view), ScaleTransitionPagerTitleView.class);
        // All 13 tabs must exist; they are visited from last to first, each after its own network
        // load, and each must show an analysis whose title starts with the expected words.
        assertEquals(13, tabs.size());
        String[] firsts = {"Gold: firm", "Silver", "EUR", "JPY", "GBP", "CHF", "AUD", "NZD", "CAD", "HK stocks",
                "Yesterday", "Today's focus", "Crude oil"};
        for (int i = firsts.length - 1; i >= 0; i--) {
            tabs.get(i).performClick();
            StandIn.waitForNetwork();
            assertTrue(i + ": " + shownTitle(c), shownTitle(c).startsWith(firsts[i]));
        }
        // Picking row 1 of the title list replaces the shown analysis.
        pickFromTitleList(c, 1);
        assertEquals("Gold: range-bound, watch resistance at 4321", shownTitle(c));
        // Tag 17 finds the share view in the window, and item 0 of the dialog shares; the recorded
        // share carries the title, with the article id 405 and language 2 in its link.
        c.getWindow().getDecorView().findViewWithTag(17).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("http://share.example/H5/analysis.php?id=405&type=1&lang=2", ShareAction.last.media.url);
        assertEquals("Gold: range-bound, watch resistance at 4321", ShareAction.last.media.title);
    }

    @Test
    public void commentaryOpensTheNamedAnalysisOnlyInItsTabAndOnlyOnce() throws Exception {
        // id 403 in the extras makes the first tab open that analysis rather than the tab's latest
        // one.
        Bundle latest = new Bundle();
        latest.putString("id", "403");
        Activity c = open(CommentaryActivity.class, AppConstants.Commentary, latest);
        assertEquals("黄金：短线偏强，关注4313阻力", shownTitle(c));
        pickFromTitleList(c, 1);
        assertEquals("黄金：短线震荡，关注4321阻力", shownTitle(c));

        Activity main = StandIn.startApp();
        // A 切换 broadcast to the main screen with column 13 and news 428 starts the commentary
        // screen on that analysis.
        main.sendBroadcast(new Intent("切换").putExtra("column_id", "13").putExtra("news_id", "428"));
        // Gives the broadcast a turn to run before the started screen is read.
        StandIn.waitFor(() -> true);
        c = follow(main, CommentaryActivity.class);
        assertEquals("原油：短线偏强，关注61.30阻力", shownTitle(c));
        ((ViewPager) c.findViewById(R.id.commentary_view_pager)).setCurrentItem(11);
        StandIn.waitForNetwork();
        assertEquals("今日焦点（12月17日）", shownTitle(c));

        // Empty answers to the analysis and to the title list leave the tab without an analysis.
        for (String path : new String[]{"/api/analy_detail", "/api/analy_list"}) {
            // Each path in turn answers empty, and the title on a fresh screen then stays an empty
            // string.
            StandIn.answerEmpty(path);
            assertEquals("", shownTitle(open(CommentaryActivity.class, AppConstants.Commentary, new Bundle())));
        }
    }

    @Test
    public void rankingPagesKeepsTheFilterOnRefreshAndOpensARow() throws Exception {
        signIn("1003");
        Activity r = fromHomeTile(R.string.module_ranking_login);
        RecyclerView list = ((RecyclerViewLayout) r.findViewById(R.id.ranking_login_listview)).getRecyclerview();
        // The first load gives 10 rows, and scrolling far past the end loads the next page, making
        // 12.
        assertEquals(10, rows(r));
        list.scrollBy(0, 100000);
        StandIn.waitForNetwork();
        assertEquals(12, rows(r));

        r.findViewById(R.id.ranking_type_select).performClick();
        // The filter opens in a popup, reached through the latest popup window.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.ranking_typeselect_jywh).performClick();
        GridView grid = pop.findViewById(R.id.ranking_typeselect_grid);
        // populateItems builds the grid's child views, so that child 1 exists and can be tapped.
        shadowOf(grid).populateItems();
        grid.getChildAt(1).findViewById(R.id.ranking_type_select_grid_text).performClick();
        StandIn.waitForNetwork();
        // That filter gives 3 rows, and a pull-down refresh still gives 3, so the refresh reloads
        // with the filter instead of resetting it.
        assertEquals(3, rows(r));
        pullDown(r);
        assertEquals(3, rows(r));

        list.getChildAt(0).performClick();
        // The first row opens the detail with id 501 in the extra bundle.
        assertEquals("501", follow(r, RankingDetailActivity.class).getIntent().getBundleExtra("extra").getString("id"));
    }

    @Test
    public void expertCallDetailLikesCommentsListsAndShares() throws Exception {
        signIn("1003");
        Bundle id = new Bundle();
        id.putString("id", "501");
        Activity d = open(RankingDetailActivity.class, AppConstants.RankingDetail, id);
        // The detail body holds the call's stop level, and likes start at 0.
        assertTrue(text(d, R.id.ranking_detail_content).contains("止损：4358"));
        assertEquals("0", text(d, R.id.ranking_details_zan_num));
        // click waits for the network after each tap, so the like and the posted comment reach the
        // server before the screen is opened again.
        click(d, R.id.ranking_detail_zan_rl);
        type(d, R.id.ranking_detail_commentcontent, "好观点");
        click(d, R.id.ranking_detail_commentpost);

        // A fresh screen shows 1 like and 1 comment, so the counts come from the server and not
        // from local state.
        d = open(RankingDetailActivity.class, AppConstants.RankingDetail, id);
        assertEquals("1", text(d, R.id.ranking_details_zan_num));
        assertEquals("1", text(d, R.id.ranking_details_comment_num));
        d.findViewById(R.id.ranking_detail_comments_rl).performClick();
        Activity comments = follow(d, CommentDetailActivity.class);
        // The comment list shows the posted text in quotes.
        assertTrue(StandIn.screen(comments).contains("\"好观点\""));
        // A related row opens the detail of call 506.
        d.findViewById(R.id.ranking_more_item).performClick();
        assertEquals("506", shadowOf(d).getNextStartedActivity().getBundleExtra("extra").getString("id"));
        // The related row bound again to a call without an avatar shows the default picture, not the
        // one it showed; an adapter handed back its own list keeps it.
        ViewGroup more = d.findViewById(R.id.ranking_detail_more_listview);
        // The avatar is first set to another picture, so the check below proves that the rebind
        // replaced it.
        ImageView avatar = more.getChildAt(0).findViewById(R.id.ranking_more_item_img);
        avatar.setImageResource(R.mipmap.xx_core_icon_income_down);
        // One call with an empty avatar string, parsed the way the app parses answers.
        ArrayList<RankingMore.MoreBean> calls = JsonUtil.getJsonBean("{\"data\":[{\"id\":502,\"product_type\":\"a3\",\"avatar\":\"\"}]}", RankingMore.class).getData();
        RankingMoreItemAdapter adapter = new RankingMoreItemAdapter(d, calls);
        // Appending the adapter's own list leaves 1 item, not 2.
        adapter.appendData(calls);
        assertEquals(1, adapter.getCount());
        // Rebinding the recycled first row to that call shows the default picture once loading
        // finishes.
        adapter.getView(0, more.getChildAt(0), more);
        StandIn.waitForNetwork();
        assertEquals(R.drawable.default_imgs, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        // Item 2 of the share dialog shares the call's page with id 501 in its link.
        d.getWindow().getDecorView().findViewWithTag(17).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        assertEquals("http://api.sample-host.example/H5/masters.php?id=501", ShareAction.last.media.url);
    }

    @Test
    public void expertPostsANewCallThatShowsInTheRankingAndInMyPosts() throws Exception {
        // Member 1001 may post calls, so the pen, found by tag 3, opens the posting screen.
        signIn("1001");
        Activity r = fromHomeTile(R.string.module_ranking_login);
        r.getWindow().getDecorView().findViewWithTag(3).performClick();
        Activity n = follow(r, RankingNewActivity.class);
        Spinner product = n.findViewById(R.id.reminder_prod_spinner);
        // Selections are made one at a time, with a network wait after each; the shown product
        // name is then checked.
        product.setSelection(2);
        StandIn.waitForNetwork();
        ((Spinner) n.findViewById(R.id.reminder_prod_type)).setSelection(1);
        StandIn.waitForNetwork();
        assertEquals("美国原油", ((TextView) product.getSelectedView().findViewById(R.id.ranking_type_select_grid_text)).getText());
        // radio1 is the buy operation, as the detail text below shows.
        n.findViewById(R.id.ranking_new_radio1).performClick();
        type(n, R.id.ranking_new_edit1, "60.1");
        type(n, R.id.ranking_new_edit2, "60.3");
        n.findViewById(R.id.et_ranking_new_edit3).performClick();
        // DatePicker months count from 0, so month 0 is January; the positive button confirms each
        // picker.
        picker(DatePicker.class).updateDate(2027, 0, 15);
        confirmPicker();
        n.findViewById(R.id.ll_ranking_new_edit4).performClick();
        // Hour 14 and minute 5 come out as 14:05 in the detail.
        picker(TimePicker.class).setHour(14);
        picker(TimePicker.class).setMinute(5);
        confirmPicker();
        type(n, R.id.ranking_new_edit5, "59.5");
        type(n, R.id.ranking_new_edit6, "62");
        type(n, R.id.ranking_new_edit7, "回调买入");
        // Submitting shows the success toast and finishes the screen.
        click(n, R.id.ranking_new_btn);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(n.isFinishing());

        // The new call comes first in the ranking, and its detail shows each field as label and
        // value, separated by blank lines.
        r = open(RankingLoginActivity.class, AppConstants.RankingLogin, null);
        ((RecyclerViewLayout) r.findViewById(R.id.ranking_login_listview)).getRecyclerview().getChildAt(0).performClick();
        Activity d = follow(r, RankingDetailActivity.class);
        assertEquals("产品：美国原油\n\n价格：60.1--60.3\n\n操作：买入\n\n日期：2027-01-15\n\n时间：14:05\n\n止损：59.5\n\n目标：62\n\n点评：回调买入",
                text(d, R.id.ranking_detail_content));
        Bundle mine = new Bundle();
        // Current item 0 opens the posts tab, where the call's title is built from operation,
        // product and target.
        mine.putInt(AppConstants.CurrentItem, 0);
        Activity posts = open(UserPostsAndCommentsActivity.class, AppConstants.PostsAndComments, mine);
        assertTrue(StandIn.screen(posts).contains("\"买入美国原油 到62\""));
    }

    @Test
    public void nonExpertAppliesThroughThePenAndAnEmptyFieldFails() throws Exception {
        // Member 1003 may not post yet, so the pen opens the application form instead.
        signIn("1003");
        Activity r = open(RankingLoginActivity.class, AppConstants.RankingLogin, null);
        r.getWindow().getDecorView().findViewWithTag(3).performClick();
        Activity a = follow(r, UserSubmitApplyActivity.class);
        type(a, R.id.submit_applaynickname, "新手");
        // A nickname alone fails with a toast, a description alone also fails and the screen stays
        // open, and both filled in finish the form.
        click(a, R.id.submit_applay_btn);
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        type(a, R.id.submit_applaynickname, "");
        type(a, R.id.submit_applay_desc, "三年黄金交易经验");
        click(a, R.id.submit_applay_btn);
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        type(a, R.id.submit_applaynickname, "新手");
        click(a, R.id.submit_applay_btn);
        assertTrue(a.isFinishing());

        // After the application, the same pen opens the posting screen for this member.
        r = open(RankingLoginActivity.class, AppConstants.RankingLogin, null);
        r.getWindow().getDecorView().findViewWithTag(3).performClick();
        assertEquals(RankingNewActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
    }

    private static void signIn(String memberId) {
        // An empty id signs out with an empty token; any other id gets seed-token- plus the id,
        // written to preferences and to Variable, which getUrl reads when it signs requests.
        String token = memberId.isEmpty() ? "" : "seed-token-" + memberId;
        SharedPreferenceManager.getInstance(RuntimeEnvironment.getApplication()).put(Constants.ACCESS_TOKEN, token);
        Variable.SETTING_USER_TOKEN = token;
        Variable.SETTING_USER_ID = memberId;
    }

    /** Opens the home tab and taps the module tile with this title. */
    private static Activity fromHomeTile(int title) throws Exception {
        // StandIn.startApp gives the main screen, and next returns the screen that the tile
        // starts.
        Activity main = StandIn.startApp();
        StandIn.tapTile(main, title);
        return next(main);
    }

    /** Starts a screen through MWUtil.goTo, as its callers do. */
    private static Activity open(Class<? extends Activity> cls, String name, Bundle extra) throws Exception {
        // A bare Activity acts as the launcher, so its next started intent is the one goTo made.
        Activity from = Robolectric.setupActivity(Activity.class);
        MWUtil.goTo(from, name, extra);
        return follow(from, cls);
    }

    private static Activity follow(Activity from, Class<? extends Activity> cls) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails at once if the intent targets another class, then builds that screen from the
        // intent.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return StandIn.open(cls, next);
    }

    /** The commentary tab on screen. */
    private static View page(Activity c) {
        ViewPager pager = c.findViewById(R.id.commentary_view_pager);
        // Only the page at the current item is read, so callers must switch tabs before reading a
        // title.
        return StandIn.page(pager, pager.getCurrentItem());
    }

    private static String shownTitle(Activity c) {
        // Gives an empty string when no analysis has loaded, as the empty-answer cases check.
        return text(page(c), R.id.commentary_title);
    }

    private static void pickFromTitleList(Activity c, int position) throws Exception {
        View page = page(c);
        // The title list shows only after the tap, so the wait must see it visible before the row
        // is clicked; the chosen analysis then loads over the network.
        page.findViewById(R.id.commentary_title_choose).performClick();
        ListView titles = page.findViewById(R.id.commentary_title_choose_list);
        assertTrue(StandIn.waitFor(() -> titles.getVisibility() == View.VISIBLE));
        titles.performItemClick(null, position, position);
        StandIn.waitForNetwork();
    }

    private static int rows(Activity r) {
        RecyclerView list = ((RecyclerViewLayout) r.findViewById(R.id.ranking_login_listview)).getRecyclerview();
        // Counts the adapter's data items.
        return ((BaseSimpleRecycleAdapter) list.getAdapter()).getAdapterItemCount();
    }

    private static void pullDown(Activity r) throws Exception {
        View v = ((RecyclerViewLayout) r.findViewById(R.id.ranking_login_listview)).getxRefreshRecycleView();
        // A down at y 0 and an up at y 500 fifty milliseconds later, with no moves between, act as
        // a pull to refresh; the network wait then lets the reload finish.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 500, 0));
        StandIn.waitForNetwork();
    }

    private static <T extends View> T picker(Class<T> cls) throws Exception {
        // Lets the dialog show before its view tree is searched for the first view of the class.
        StandIn.waitFor(() -> true);
        return views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cls).get(0);
    }

    /**
     * Taps the positive button of the latest dialog and lets its callback run.
     */
    private static void confirmPicker() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> true);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) throws Exception {
        // Waits for the network after the tap, so posts and likes complete before the next step.
        a.findViewById(id).performClick();
        StandIn.waitForNetwork();
    }
}
