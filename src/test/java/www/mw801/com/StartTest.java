package www.mw801.com;

import android.app.Activity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void welcomeGoesOnToMainWithTheHomeTabFromTheStandIn() throws Exception {
        Activity main = StandIn.startApp();
        assertEquals(MainActivity.class, main.getClass());
        String screen = StandIn.screen(main);
        // The home tab lists the five latest news items of the stand-in's data file.
        JSONArray news = StandIn.data().getJSONArray("news");
        int shown = 0;
        for (int i = 0; i < news.length(); i++) {
            if (screen.contains("\"" + news.getJSONObject(i).getString("title") + "\"")) shown++;
        }
        // The screen text is passed as the failure message, so a wrong count prints everything
        // that was shown.
        assertEquals(screen, 5, shown);
    }
}
