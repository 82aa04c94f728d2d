package www.mw801.com;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import www.mw801.com.constants.AppConstants;
import www.mw801.com.util.MWUtil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job J22: each calculator tab computes from typed numbers (values worked out from the code's formulas). */
@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {
    private Activity calculators;

    @Before
    public void setUp() {
        Activity from = Robolectric.setupActivity(Activity.class);
        MWUtil.goTo(from, AppConstants.Calculators, null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        calculators = Robolectric.buildActivity(CalculatorsActivity.class, intent).setup().get();
    }

    @Test
    public void preciousMetalMargin() throws Exception {
        // lots x 1000 x 0.1 US$, x 7.8 HK$, rounded to whole numbers: 12 -> 1200, 9360.
        View page = tab(0);
        assertEquals("1200.0 9360.0", calc(page, R.id.calculators_calculate_btn, R.id.calculators_us_tv, R.id.calculators_hk,
                R.id.calculators_num_edit, "12"));
    }

    @Test
    public void goldAndSilverProfitAndAnEmptyField() {
        View page = tab(1);
        // XAU, upper panel: (close - open) x 100 x lots; x 7.8: (1905.5 - 1900) x 100 x 2 = 1100, 8580.
        assertEquals("1100.0 8580.0", calc(page, R.id.calculators_calculate_btn, R.id.calculators_us_tv, R.id.calculators_hk,
                R.id.calculators_num_edit, "1900", R.id.calculators_num_edit2, "1905.5", R.id.calculators_num_edit3, "2"));
        // Lower panel, XAG: (open - close) x 2500 x lots: (25.30 - 25.10) x 2500 x 3 = 1500, 11700.
        page.findViewById(R.id.calculators_xag).performClick();
        assertEquals("1500.0 11700.0", calc(page, R.id.calculators_calculate_btn_1, R.id.calculators_us_tv_1, R.id.calculators_hk_1,
                R.id.calculators_num_edit_1, "25.30", R.id.calculators_num_edit2_1, "25.10", R.id.calculators_num_edit3_1, "3"));
        // An empty field: the toast asks for a valid value and the last result stays.
        assertEquals("1500.0 11700.0", calc(page, R.id.calculators_calculate_btn_1, R.id.calculators_us_tv_1, R.id.calculators_hk_1,
                R.id.calculators_num_edit3_1, ""));
        assertEquals(calculators.getString(R.string.calculators_legitimate_value), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goldAndSilverInterest() {
        View page = tab(2);
        // amount x preset rate x 7.8 / 365: 100 x -2.75 x 7.8 / 365 = -5.88; silver x 25: 100 x -3.50 x 25 x 7.8 / 365 = -186.99.
        assertEquals("-5.88", calc(page, R.id.calculators_calculate_btn, R.id.calculators_us_tv, 0, R.id.calculators_num_edit, "100"));
        page.findViewById(R.id.calculators_xag).performClick();
        assertEquals("-186.99", calc(page, R.id.calculators_calculate_btn, R.id.calculators_us_tv, 0, R.id.calculators_num_edit, "100"));
    }

    @Test
    public void unitConversions() {
        View page = tab(3);
        // a x b x 1.191336 (5 places): 2 x 3 -> 7.14802; a x b / 31.1035: 10 x 3.11035 -> 1;
        // a / 37.429 x 1.01 (8 places): 37.429 -> 1.01; 37.429 x n and n x 1.20337: 2 -> 74.858, 2.40674.
        assertEquals("7.14802", calc(page, R.id.calculators_calculate_btn, R.id.calculators_us_tv_1, 0,
                R.id.calculators_num_edit1, "2", R.id.calculators_num_edit1_1, "3"));
        assertEquals("1.0", calc(page, R.id.calculators_calculate_btn2, R.id.calculators_us_tv_2, 0,
                R.id.calculators_num_edit2, "10", R.id.calculators_num_edit2_1, "3.11035"));
        assertEquals("1.01", calc(page, R.id.calculators_calculate_btn3, R.id.calculators_us_tv_3, 0, R.id.calculators_num_edit3, "37.429"));
        assertEquals("74.858 2.40674", calc(page, R.id.calculators_calculate_btn4, R.id.calculators_us_tv_4, R.id.calculators_us_tv_4_1,
                R.id.calculators_num_edit4, "2"));
    }

    @Test
    public void forexInterest() {
        View page = tab(4);
        // EUR: lots x preset -3.00 x 62500 x 7.8 / 36000: 1.2 -> -48.75;
        // JPY: 1 / rate x preset -2.50 x 12500000 x 7.8 / 36000: 100 -> -67.71.
        assertEquals("-48.75", calc(page, R.id.calculators_calculate_btn, R.id.calculators_us_tv, 0, R.id.calculators_num_edit, "1.2"));
        page.findViewById(R.id.calculators_riyuan).performClick();
        assertEquals("-67.71", calc(page, R.id.calculators_calculate_btn, R.id.calculators_us_tv, 0, R.id.calculators_num_edit, "100"));
    }

    @Test
    public void forexCommission() {
        View page = tab(5);
        // EUR: rate x 7.8 x 62500 x 0.05, then 60 %: 1.1 -> 26812.5, 16087.5;
        // JPY: 7.8 / rate x 12500000 x 0.05: 150 -> 32500, 19500.
        assertEquals("26812.5 16087.5", calc(page, R.id.calculators_calculate_btn, R.id.calculators_us_tv, R.id.calculators_us_tv_1,
                R.id.calculators_num_edit, "1.1"));
        page.findViewById(R.id.calculators_riyuan).performClick();
        assertEquals("32500.0 19500.0", calc(page, R.id.calculators_calculate_btn, R.id.calculators_us_tv, R.id.calculators_us_tv_1,
                R.id.calculators_num_edit, "150"));
    }

    @Test
    public void forexCompensation() {
        View page = tab(6);
        // EUR: (second - first) x lots x 48.75 x 10000, lower panel (first - second): 1.10, 1.12, 2 -> 19500, -19500;
        // JPY: 975000 / second / first x (first - second) x lots x 100: 110, 100, 1 -> 88636.36.
        assertEquals("19500.0", calc(page, R.id.calculators_calculate_btn, R.id.calculators_us_tv, 0,
                R.id.calculators_num_edit, "1.10", R.id.calculators_num_edit_2, "1.12", R.id.calculators_num_edit2, "2"));
        assertEquals("-19500.0", calc(page, R.id.calculators_calculate_btn_1, R.id.calculators_us_tv_1, 0,
                R.id.calculators_num_edit_1, "1.10", R.id.calculators_num_edit_2_1, "1.12", R.id.calculators_num_edit2_1, "2"));
        page.findViewById(R.id.calculators_riyuan).performClick();
        assertEquals("88636.36", calc(page, R.id.calculators_calculate_btn, R.id.calculators_us_tv, 0,
                R.id.calculators_num_edit, "110", R.id.calculators_num_edit_2, "100", R.id.calculators_num_edit2, "1"));
    }

    /** Taps the calculator's title and returns its page. */
    private View tab(int index) {
        List<TextView> titles = StandIn.views(calculators.findViewById(R.id.blog_tab_view), TextView.class);
        titles.get(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return StandIn.page(calculators.findViewById(R.id.blog_view_pager), index);
    }

    /** Types each (field id, text) pair, taps the button and returns the result (and second result). */
    private static String calc(View page, int button, int result, int second, Object... typed) {
        for (int i = 0; i < typed.length; i += 2) ((TextView) page.findViewById((Integer) typed[i])).setText((String) typed[i + 1]);
        page.findViewById(button).performClick();
        String shown = StandIn.text(page, result);
        return second == 0 ? shown : shown + " " + ((TextView) page.findViewById(second)).getText();
    }
}
