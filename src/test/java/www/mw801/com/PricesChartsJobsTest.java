package www.mw801.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Interceptor;

import www.mw801.com.constants.AppConstants;
import www.mw801.com.fragment.PriceFragment;
import www.mw801.com.util.MWUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.mw801.com.StandIn.next;
import static www.mw801.com.StandIn.text;
import static www.mw801.com.StandIn.texts;

/** Jobs J4-J6 (prices and their settings), J19-J21 (charts, chart details, reference prices). */
@RunWith(RobolectricTestRunner.class)
public class PricesChartsJobsTest {
    /**
     * A parsed copy of the file: edits made to the running server's "db" do not show here.
     */
    private JSONObject data;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        data = StandIn.data();
    }

    @After
    public void tearDown() {
        // With no paths, noneMatch is true for every request, so the one interceptor left passes
        // everything on; this replaces whatever interceptor list a test installed on the shared
        // client.
        StandIn.answerEmpty();
        StandIn.stop();
    }

    @Test
    public void pricesTabShowsTheProductsAndColoursChosenInSettings() throws Exception {
        Activity main = priceTab();
        // Nothing stored: every quote; EUR (type 1) sale 1.1652 is up and buy 1.1656 down, up is green.
        assertEquals(Arrays.asList("欧元/美元", "美元/日元", "英镑/美元"), texts(main, R.id.price_vertical_type).subList(0, 3));
        assertEquals("1.1652", text(main, R.id.price_vertical_num_sale_num));
        assertEquals("1.1656", text(main, R.id.price_vertical_num_buy_num));
        // background gives the resource id the view's background drawable was created from, so
        // colours are compared as drawable ids.
        assertEquals(R.drawable.price_green_big_bg, background(main.findViewById(R.id.price_vertical_num_sale_view)));

        // The prices fragment is found by its TAG in the main activity's fragment manager.
        Fragment prices = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(PriceFragment.TAG);
        // The view tagged with the Integer 3 starts the settings screen, which next opens from the
        // main activity's started intents.
        prices.getView().findViewWithTag(3).performClick();
        Activity settings = next(main);
        ListView products = settings.findViewById(R.id.seeting_list);
        shadowOf(products).performItemClick(0);
        shadowOf(products).performItemClick(15);
        settings.findViewById(R.id.seting_hzlt).performClick();

        // The next poll asks for types 1 and 17 only, and now up is red.
        assertTrue(StandIn.waitFor(() -> texts(main, R.id.price_vertical_type).size() == 2));
        assertEquals(Arrays.asList("欧元/美元", "布伦特原油"), texts(main, R.id.price_vertical_type));
        assertEquals(R.drawable.price_red_big_bg, background(main.findViewById(R.id.price_vertical_num_sale_view)));
        assertEquals(R.drawable.price_green_big_bg, background(main.findViewById(R.id.price_vertical_num_buy_view)));
        // A quote that comes without its sale and buy shows none, not the row's earlier numbers.
        StandIn.<JSONObject>serverField("db").getJSONArray("quotes").getJSONObject(0).put("sale", "").put("buy", "");
        // The joined text is empty only when both the sale and the buy views are empty.
        assertTrue(StandIn.waitFor(() -> (text(main, R.id.price_vertical_num_sale_num) + text(main, R.id.price_vertical_num_buy_num)).isEmpty()));

        prices.getView().findViewWithTag(3).performClick();
        // Reopening the settings shows whether the choices made above were kept.
        ListView again = next(main).findViewById(R.id.seeting_list);
        assertTrue(checked(again, 0) && checked(again, 15) && !checked(again, 14));
    }

    @Test
    public void landscapePricesPutSaleAndBuyInTheirOwnBoxesAndLabelEveryType() throws Exception {
        Activity main = priceTab();
        // Switching the qualifiers to landscape does not reach the activity here, so the test
        // passes the new configuration to onConfigurationChanged itself.
        RuntimeEnvironment.setQualifiers("+land");
        main.onConfigurationChanged(main.getResources().getConfiguration());
        StandIn.waitForNetwork();
        // The box coloured by sale_sign (EUR up: green) shows the sale, the one by buy_sign the buy.
        assertEquals("1.1652", text(main, R.id.price_landscape_today));
        assertEquals(R.drawable.price_green_big_bg, background(main.findViewById(R.id.price_landscape_today)));
        assertEquals("1.1656", text(main, R.id.price_landscape_yesterday));
        assertEquals(R.drawable.price_red_big_bg, background(main.findViewById(R.id.price_landscape_yesterday)));

        RecyclerView list = main.findViewById(R.id.price_layout2_list);
        // Scrolling to row 16 makes the list bind later rows, and the wait holds until the last
        // type label from the earlier list shows.
        list.scrollToPosition(16);
        StandIn.waitFor(() -> texts(main, R.id.price_landscape_type).contains("布伦特原油"));
        List<String> types = texts(main, R.id.price_landscape_type);
        // indexOf equal to lastIndexOf means that label appears only once among the shown rows.
        assertTrue(types.toString(), types.contains("伦敦钯金") && types.indexOf("布伦特原油") == types.lastIndexOf("布伦特原油"));
    }

    @Test
    public void bothPriceScreensPollOnAfterAFailedPollAndNotWhileTheAppIsAway() throws Exception {
        // Polls of the portrait screen and of the landscape one (it asks through the application).
        AtomicInteger portrait = new AtomicInteger(), landscape = new AtomicInteger();
        // Swapping the client's interceptor list counts each /api/screen_price call, putting it
        // under landscape when its tag is the Application and under portrait otherwise, then
        // passes it on.
        ReflectionHelpers.setField(OkHttpUtils.getInstance().getOkHttpClient(), "interceptors", Collections.singletonList((Interceptor) chain -> {
            if (chain.request().url().encodedPath().equals("/api/screen_price")) {
                (chain.request().tag() instanceof Application ? landscape : portrait).incrementAndGet();
            }
            return chain.proceed(chain.request());
        }));
        // The main activity is built directly rather than through the launcher, so the controller
        // can pause and resume it later.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rb_price).performClick();
        StandIn.waitForNetwork();
        RuntimeEnvironment.setQualifiers("+land");
        main.get().onConfigurationChanged(main.get().getResources().getConfiguration());
        StandIn.waitForNetwork();

        StandIn.stop();
        int p = portrait.get(), l = landscape.get();
        assertTrue(StandIn.waitFor(() -> portrait.get() > p + 1 && landscape.get() > l + 1));
        // start binds a new free port and repoints the proxy port, so polls succeed again; both
        // counters must now pass their snapshots by more than three.
        StandIn.start();
        assertTrue(StandIn.waitFor(() -> portrait.get() > p + 3 && landscape.get() > l + 3));

        // After the pause, waitForNetwork lets calls in flight finish before the counters are
        // snapshotted as one string.
        main.pause();
        StandIn.waitForNetwork();
        String away = portrait + " " + landscape;
        // Six seconds of the main looper's clock pass while paused; equal counters show no poll
        // ran.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        StandIn.waitForNetwork();
        assertEquals(away, portrait + " " + landscape);
        main.resume();
        assertTrue(StandIn.waitFor(() -> !away.equals(portrait + " " + landscape)));
    }

    @Test
    public void referencePricesShowBullionAndForexLevelsUnderMatchingTabs() throws Exception {
        Activity refs = open(AppConstants.ReferencePrices);
        // Id 0 matches any shown text view, so under the tab view this collects the tab titles in
        // screen order.
        List<String> titles = texts(refs.findViewById(R.id.reference_prices_tab_view), 0);
        assertEquals(Arrays.asList(refs.getString(R.string.charts_past_metal), refs.getString(R.string.module_forex)), titles);
        JSONObject bullion = data.getJSONObject("ref_bullion"), forex = data.getJSONObject("ref_forex");
        assertEquals(bullion.getJSONObject("monthly").getJSONObject("llgsup").getString("sup1"), text(refs, R.id.monthly_llgsup01));
        assertEquals(bullion.getJSONObject("daily").getJSONObject("llsres").getString("res4"), text(refs, R.id.daily_llsres04));
        assertEquals(forex.getJSONObject("res1").getString("eur"), text(refs, R.id.forex_res1_eur));
        assertEquals(forex.getJSONObject("sup4").getString("cad"), text(refs, R.id.forex_up4_cad));
        // Empty answers leave both tabs without levels.
        StandIn.answerEmpty("/api/ref_");
        Activity empty = open(AppConstants.ReferencePrices);
        // The two texts joined are empty only when both tabs show no level.
        assertEquals("", text(empty, R.id.monthly_llgsup01) + text(empty, R.id.forex_res1_eur));
    }

    @Test
    public void chartsLoadTheSixImagesOpenTheViewerAndTheDetailsOfTheChosenYear() throws Exception {
        Activity charts = open(AppConstants.Charts);
        int[] images = {R.id.charts_llg_img1, R.id.charts_llg_img2, R.id.charts_llg_img3,
                R.id.charts_lls_img1, R.id.charts_lls_img2, R.id.charts_lls_img3};
        // The wait holds until each of the six chart image views has a drawable.
        assertTrue(StandIn.waitFor(() -> Arrays.stream(images).allMatch(id -> ((ImageView) charts.findViewById(id)).getDrawable() != null)));

        // viewerShows checks that the started intent's image_url contains the path, then builds
        // the image viewer from that intent and waits for its pager to hold one page.
        charts.findViewById(R.id.charts_lls_img3).performClick();
        assertTrue(viewerShows(charts, "/Graphs/xag_4H.png"));

        // The year label starts at the clock's current year.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(String.valueOf(year), text(charts, R.id.charts_past_records_times));
        charts.findViewById(R.id.charts_past_records_times_tag).performClick();
        AlertDialog years = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog lists ten years; picking item 3 must give year - 3, so item 0 is the current
        // year and the list counts down, for example item 3 in 2027 gives 2024.
        assertEquals(10, years.getListView().getCount());
        shadowOf(years).clickOnItem(3);
        assertEquals(String.valueOf(year - 3), shadowOf(charts).getNextStartedActivity().getBundleExtra("extra").getString("select_year"));

        // The details button opens the current year on page 1.
        charts.findViewById(R.id.charts_godetail).performClick();
        Bundle more = shadowOf(charts).getNextStartedActivity().getBundleExtra("extra");
        assertEquals(String.valueOf(year), more.getString("select_year"));
        assertEquals(1, more.getInt("select_page"));
    }

    @Test
    public void chartDetailsShowTheYearsPositionsAndTheHistoryImages() throws Exception {
        // A monthly row that also has the daily and weekly images shows the monthly ones, last loaded.
        StandIn.<JSONObject>serverField("db").getJSONObject("chart_history").getJSONArray("m").getJSONObject(0)
                .put("d", "xau_d.png").put("ld", "xau_d_oi.png").put("w", "xau_w.png").put("lw", "xau_w_oi.png");
        Activity charts = open(AppConstants.Charts);
        charts.findViewById(R.id.charts_past_records_times_tag).performClick();
        // Counting down from the current year, item YEAR - 2025 is 2025, the year whose data is
        // read below; in 2027 that is item 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Calendar.getInstance().get(Calendar.YEAR) - 2025);
        FragmentActivity details = (FragmentActivity) next(charts);

        List<String> names = new ArrayList<>(), tops = new ArrayList<>();
        JSONObject year = data.getJSONObject("charts").getJSONObject("2025");
        // Expected names and top positions, taken from the four groups in this order.
        for (String group : new String[]{"jinshu_chart", "waihui_chart", "jiaochapan_chart", "qihuo_chart"}) {
            for (int i = 0; i < year.getJSONArray(group).length(); i++) {
                names.add(year.getJSONArray(group).getJSONObject(i).getString("name"));
                tops.add(year.getJSONArray(group).getJSONObject(i).getString("now_top"));
            }
        }
        List<String> shownNames = texts(details, R.id.chart_dname), shownTops = texts(details, R.id.chart_dnowtop);
        // The first shown view with each id is left out, and the rest must match the data's first
        // entries in order; only as many as are shown are compared.
        assertEquals(names.subList(0, shownNames.size() - 1), shownNames.subList(1, shownNames.size()));
        assertEquals(tops.subList(0, shownTops.size() - 1), shownTops.subList(1, shownTops.size()));

        ViewPager pager = details.findViewById(R.id.charts_view_pager);
        List<String> opened = new ArrayList<>();
        // Pages 1 to 3 of the pager hold the history images; each page's fragment view is fetched
        // after the pager moves there and its requests finish.
        for (int page = 1; page <= 3; page++) {
            pager.setCurrentItem(page);
            StandIn.waitForNetwork();
            View history = StandIn.page(pager, page);
            ImageView chart = history.findViewById(R.id.charts_detail_sort_item_charts1);
            ImageView oi = history.findViewById(R.id.charts_detail_sort_item_charts2);
            assertTrue(StandIn.waitFor(() -> chart.getDrawable() != null && oi.getDrawable() != null));
            for (ImageView image : new ImageView[]{chart, oi}) {
                image.performClick();
                // The regex keeps only the file name, dropping everything up to the last slash and
                // any query, so ".../xau_d.png?t=1" gives "xau_d.png".
                opened.add(shadowOf(details).getNextStartedActivity().getStringExtra("image_url").replaceAll(".*/|\\?.*", ""));
            }
        }
        // Each tap opens one viewer, on the image shown.
        assertNull(shadowOf(details).getNextStartedActivity());
        // Pages 1, 2 and 3 show the daily, weekly and monthly pairs; the monthly page shows its
        // own images even though its row also has daily and weekly fields.
        assertEquals(Arrays.asList("xau_d.png", "xau_d_oi.png", "xau_w.png", "xau_w_oi.png", "xau_m.png", "xau_m_oi.png"), opened);
        // Opened with no extras, so no year is chosen, the details pager still has four pages.
        ViewPager noYear = open(AppConstants.ChartsDetails).findViewById(R.id.charts_view_pager);
        assertEquals(4, noYear.getAdapter().getCount());
    }

    private Activity priceTab() throws Exception {
        // startApp opens the launcher screen, lets three seconds of the looper pass and opens the
        // screen it started.
        Activity main = StandIn.startApp();
        ((RadioButton) main.findViewById(R.id.rb_price)).performClick();
        // Lets the first price poll arrive before the test reads the rows.
        StandIn.waitForNetwork();
        return main;
    }

    private Activity open(String screen) throws Exception {
        // A blank activity serves as the caller that goTo starts the screen from.
        Activity from = Robolectric.setupActivity(Activity.class);
        MWUtil.goTo(from, screen, null);
        return next(from);
    }

    private static boolean viewerShows(Activity from, String path) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(intent.getStringExtra("image_url"), intent.getStringExtra("image_url").contains(path));
        Activity viewer = Robolectric.buildActivity(ShowPidImageActivity.class, intent).setup().get();
        // The viewer's pager is the first child of the engineeringshow_loopview container.
        ViewPager pager = (ViewPager) ((ViewGroup) viewer.findViewById(R.id.engineeringshow_loopview)).getChildAt(0);
        // Returns whether, within waitFor's 10 s, the viewer's pager gets an adapter with exactly
        // one page.
        return StandIn.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
    }

    private static boolean checked(ListView list, int position) {
        // getView with a null convertView builds a new row, so the check box reflects the
        // adapter's current data rather than a reused view.
        return ((CheckBox) list.getAdapter().getView(position, null, list).findViewById(R.id.main_list_item_checkBox)).isChecked();
    }

    private static int background(View view) {
        // Robolectric's shadow of the background drawable records the resource id it was created
        // from.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
