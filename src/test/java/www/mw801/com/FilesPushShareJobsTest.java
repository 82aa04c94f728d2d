/*
 * Robolectric tests that drive the app's files tab, document download, web pages, push handling
 * and sharing against the local server that StandIn runs, checking what each screen shows, starts
 * or sends. Every test starts from the main screen built in setUp, and tearDown clears the sign-in
 * and stops the server. follow and followTile open a screen from main and build it from the intent
 * main's shadow recorded. inFront sets the task list the push receivers consult, and opened sends
 * a tapped-notification broadcast and returns the intent the receiver started.
 */
package www.mw801.com;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.melvetix.constant.Constants;
import com.melvetix.theme.util.PreferencesUtils;
import com.melvetix.utils.SharedPreferenceManager;
import com.melvetix.variable.Variable;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.JPushMessageReceiver;
import www.mw801.com.constants.AppConstants;
import www.mw801.com.share.constants.ShareVariable;
import www.mw801.com.util.MWUtil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilesPushShareJobsTest {
    /**
     * The main screen from StandIn.startApp; the helpers start screens from it and read the
     * started intents off its shadow.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // The server is started before the app so it is up when the main screen is built.
        StandIn.start();
        main = StandIn.startApp();
    }

    @After
    public void tearDown() {
        // The sign-in below outlives the test in the settings helper and Variable.
        SharedPreferenceManager.getInstance(main).put(Constants.ACCESS_TOKEN, "");
        // The chained assignment clears both static fields at once;
        // screensNothingOpensWorkFromTheirIntent sets them directly and the push test signs in.
        Variable.SETTING_USER_TOKEN = Variable.SETTING_USER_ID = "";
        StandIn.stop();
    }

    @Test
    public void filesTabUploadsThePickedFileToTheStandIn() throws Exception {
        main.findViewById(R.id.rb_file).performClick();
        // The choose button exists only once the files tab's view is built, so the test waits for
        // it after switching tabs.
        StandIn.waitFor(() -> main.findViewById(R.id.file_choose_btn) != null);
        main.findViewById(R.id.file_choose_btn).performClick();
        // The picker intent is only recorded by the shadow, not run; the test answers it below
        // with a file it writes itself.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        File pdf = new File(main.getCacheDir(), "report.pdf");
        byte[] bytes = "%PDF-1.4 report".getBytes(StandardCharsets.UTF_8);
        Files.write(pdf.toPath(), bytes);
        // Delivering RESULT_OK with a file Uri as the pick's result is what fills file_path_text,
        // here with the file's plain path.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        assertEquals(pdf.getPath(), StandIn.text(main, R.id.file_path_text));

        main.findViewById(R.id.file_upload_btn).performClick();
        // The upload is asynchronous, so the test polls until the latest toast is the success
        // text.
        assertTrue(StandIn.waitFor(() -> main.getString(R.string.app_file_upload_success).equals(ShadowToast.getTextOfLatestToast())));
        // serverField reads the map of received uploads from the server; its first entry must be
        // keyed by a name ending in report.pdf and hold the written bytes.
        Map<String, byte[]> uploads = StandIn.serverField("uploads");
        assertTrue(uploads.keySet().toString(), uploads.keySet().iterator().next().endsWith("report.pdf"));
        assertArrayEquals(bytes, uploads.values().iterator().next());
    }

    @Test
    public void documentDownloadSavesThePdfAndOpensItInTheViewer() throws Exception {
        Activity docs = followTile(R.string.module_doument_downloads);
        StandIn.waitForNetwork();
        String screen = StandIn.screen(docs);
        // Titles are matched together with their quotes, in the form screen renders each text.
        assertTrue(screen, screen.contains("\"伦敦金银合约细则\"") && screen.contains("\"港股开户须知\""));

        docs.findViewById(R.id.doument_downloads_pdf).performClick();
        // Tapping the PDF row shows a confirmation dialog, and the positive button starts the
        // download.
        assertTrue(StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // waitFor gets a condition that holds at once; the viewer intent is read only after this
        // call returns.
        StandIn.waitFor(() -> true);
        Intent open = shadowOf(docs).getNextStartedActivity();
        assertEquals(MuPDFActivity.class.getName(), open.getComponent().getClassName());
        // The saved file, at the path in the viewer intent's data, must match the server's copy
        // byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/gold_rules.pdf")),
                Files.readAllBytes(Paths.get(open.getData().getPath())));
        // Building the viewer from that same intent must show the file name as a text.
        assertTrue(StandIn.screen(Robolectric.buildActivity(MuPDFActivity.class, open).setup().get()).contains("\"gold_rules.pdf\""));
    }

    @Test
    public void webPagesOpenWithTheirAddressAndTitle() throws Exception {
        Activity page = followTile(R.string.module_securities);
        // The WebView shadow records the last URL loaded, which must be the address stored in
        // R.string.gupiao.
        assertEquals(main.getString(R.string.gupiao), shadowOf((WebView) page.findViewById(R.id.demo_webview)).getLastLoadedUrl());
        assertTrue(StandIn.screen(page).contains("\"" + main.getString(R.string.module_securities) + "\""));

        // The privacy dialog shown at app start is still the latest dialog; span 1 of its
        // description is the privacy-update link, and its click starts a web screen from main.
        TextView desc = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_main_first_tip_desc);
        ((Spanned) desc.getText()).getSpans(0, desc.length(), ClickableSpan.class)[1].onClick(desc);
        assertEquals("http://mob.example/website2/privacy-update.php",
                shadowOf(main).getNextStartedActivity().getBundleExtra("extra").getString("weburl"));

        // DemoActivity opened with no extras still builds, and a back key down and up pair
        // finishes it.
        Activity bare = follow("www.mw801.com.DemoActivity", null);
        bare.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        bare.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(bare.isFinishing());

        Activity chat = followTile(R.string.module_live_chat);
        chat.findViewById(R.id.live_chat_open).performClick();
        // The open button starts a web screen whose "extra" bundle carries the chat address as
        // weburl.
        Bundle web = shadowOf(chat).getNextStartedActivity().getBundleExtra("extra");
        assertEquals("http://messenger.providesupport.com/messenger/YOUR_ACCOUNT_ID.html", web.getString("weburl"));
        chat.findViewById(R.id.live_chat_contacts).performClick();
        // The contacts button starts a dial screen for the fixed number rather than placing a
        // call.
        Intent dial = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10000000000", dial.getDataString());
    }

    @Test
    public void screensNothingOpensWorkFromTheirIntent() throws Exception {
        Activity about = follow(AppConstants.AboutUs, null);
        StandIn.waitForNetwork();
        // The expected text is read from the server's data, so the check holds for whatever about
        // content it serves.
        String content = StandIn.data().getJSONObject("about").getString("content");
        assertEquals(content, StandIn.text(about, R.id.about_us_tv1));
        // A token and member id are written straight into Variable, with no sign-in, to load About
        // Us again as a member.
        Variable.SETTING_USER_TOKEN = "seed-token-1003";
        Variable.SETTING_USER_ID = "1003";
        Activity signedIn = follow(AppConstants.AboutUs, null);
        StandIn.waitForNetwork();
        assertEquals(content, StandIn.text(signedIn, R.id.about_us_tv1));

        follow(AppConstants.ContactUs, null).findViewById(R.id.contact_us_btn).performClick();
        // The start made by the contact button is read off main's shadow, not the contact
        // screen's.
        assertEquals(LiveChatActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The chart screen, opened from its intent alone, has no login button.
        assertNull(follow(AppConstants.TechnologyChart, null).findViewById(R.id.login_button));
    }

    @Test
    public void openedNotificationStartsTheScreenItsColumnNames() throws Exception {
        // MainActivity is made the top of the task list so the receivers treat the app as in
        // front.
        inFront("www.mw801.com/.MainActivity");
        // Each case runs once through the classic receiver and once through the message receiver,
        // which must route alike.
        for (boolean classic : new boolean[]{true, false}) {
            assertEquals(AnnouncementActivity.class.getName(), opened(classic, "22", "1").getComponent().getClassName());
            Intent events = opened(classic, "21", "1");
            assertEquals(BlogActivity.class.getName(), events.getComponent().getClassName());
            // Column 21 opens the events screen with finacialid 0, read with a default of -1 so a
            // missing key fails.
            assertEquals(0, events.getBundleExtra("extra").getInt("finacialid", -1));
            Intent news = opened(classic, "20", "101");
            assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
            assertEquals("101", news.getBundleExtra("extra").getString("id"));
            for (String column : new String[]{"13", "9", "1"}) {
                Intent commentary = opened(classic, column, "60" + column);
                assertEquals(CommentaryActivity.class.getName(), commentary.getComponent().getClassName());
                // Each commentary column opens at page column minus one, e.g. column 13 gives
                // page_index 12, and its news id, e.g. 6013, is stored under enter_news_id.
                assertEquals(Integer.parseInt(column) - 1, commentary.getBundleExtra("extra").getInt("page_index"));
                assertEquals("60" + column, PreferencesUtils.getString(main, "enter_news_id", ""));
            }
        }
    }

    @Test
    public void pushArrivalsAndOtherColumnsAndTheRegistrationId() throws Exception {
        // Back on the main screen from another one, a notification arriving shows its dialog.
        Instrumentation lifecycle = new Instrumentation();
        // Pausing main, opening and finishing another screen, then resuming main mirrors a user
        // coming back to it.
        lifecycle.callActivityOnPause(main);
        follow(AppConstants.Announcement, null).finish();
        lifecycle.callActivityOnResume(main);
        inFront("www.mw801.com/.MainActivity");
        // A received notification carries the alert text and the same column and news JSON an
        // opened one does; with main in front it shows a dialog holding the alert.
        main.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_ALERT, "Gold up")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"column_id\":\"20\",\"news_id\":\"101\"}"));
        StandIn.waitFor(() -> true);
        assertTrue(StandIn.screen(main).contains("#message \"Gold up\""));
        // Tapping the dialog's content opens the article named by the notification's news id.
        ShadowDialog.getLatestDialog().findViewById(com.melvetix.R.id.content).performClick();
        StandIn.waitFor(() -> true);
        assertEquals("101", shadowOf(main).getNextStartedActivity().getBundleExtra("extra").getString("id"));

        // A column with no screen of its own, with the app in the background, opens the price tab.
        inFront("com.android.launcher/.Launcher");
        for (boolean classic : new boolean[]{true, false}) {
            // Column 0 has no screen, so the intent the receiver starts is built into a fresh
            // MainActivity, which must come up on the price tab.
            Activity restarted = Robolectric.buildActivity(MainActivity.class, opened(classic, "0", "1")).setup().get();
            assertTrue(((RadioButton) restarted.findViewById(R.id.rb_price)).isChecked());
        }
        // With no running tasks at all, an opened notification still starts MainActivity.
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
        assertEquals(MainActivity.class.getName(), opened(true, "0", "1").getComponent().getClassName());

        // These system properties set the Facebook id and name the login screen signs in with;
        // after sign-in the server's members must hold this device's JPush registration id as
        // regid.
        System.setProperty("facebook.standin.id", "fb-11");
        System.setProperty("facebook.standin.name", "Ann");
        follow(AppConstants.Login, null).findViewById(R.id.login_button).performClick();
        StandIn.waitForNetwork();
        assertTrue(StandIn.serverField("members").toString().contains("\"regid\":\"" + JPushInterface.getRegistrationID(main) + "\""));
    }

    @Test
    public void shareHandsTitleTextAndLinkToTheStandIn() throws Exception {
        Bundle call = new Bundle();
        call.putString("id", "501");
        Activity detail = follow(AppConstants.RankingDetail, call);
        StandIn.waitForNetwork();
        // The view tagged 17 is the call detail's share button; item 0 of its list dialog shares
        // to WeChat, and ShareAction.last records what was handed over.
        detail.getWindow().getDecorView().findViewWithTag(17).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.last.platform);
        assertEquals("http://api.sample-host.example/H5/masters.php?id=501", ShareAction.last.media.url);
        assertEquals("金市老手的高手详情", ShareAction.last.media.title);
        assertEquals("逢低分批建仓", ShareAction.last.media.description);
        assertEquals("成功了", ShadowToast.getTextOfLatestToast());

        Bundle news = new Bundle();
        news.putString("id", "101");
        Activity article = follow(AppConstants.NewsDetail, news);
        StandIn.waitForNetwork();
        // The article's WeChat menu item only toasts install_wx_client here; the share layer's app
        // id must still be set and equal Variable's.
        shadowOf(article).clickMenuItem(R.id.news_detail_share_weixin);
        assertEquals(main.getString(R.string.install_wx_client), ShadowToast.getTextOfLatestToast());
        assertNotEquals("", ShareVariable.WEIXIN_APP_ID);
        assertEquals(Variable.WEIXIN_APP_ID, ShareVariable.WEIXIN_APP_ID);

        // A detail that failed to load has nothing to share yet.
        Bundle gone = new Bundle();
        gone.putString("id", "999");
        Activity noCall = follow(AppConstants.RankingDetail, gone), noArticle = follow(AppConstants.NewsDetail, gone);
        StandIn.waitForNetwork();
        // Comparing the shown-dialog count before and after the taps proves neither share button,
        // tag 17 on the call or tag 3 on the article, opens a dialog when id 999 failed to load.
        int dialogs = ShadowDialog.getShownDialogs().size();
        noCall.getWindow().getDecorView().findViewWithTag(17).performClick();
        noArticle.getWindow().getDecorView().findViewWithTag(3).performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /** The screen the app starts, as MWUtil.goTo starts it from the main screen. */
    private Activity follow(String screen, Bundle extra) throws Exception {
        // goTo starts the screen from main; build turns the intent main's shadow recorded into a
        // running activity.
        MWUtil.goTo(main, screen, extra);
        return StandIn.build(shadowOf(main).getNextStartedActivity());
    }

    /** Taps the home tab's tile with this title and opens the screen it starts. */
    private Activity followTile(int title) throws Exception {
        // tapTile clicks the home tile titled with this string resource, and the intent it started
        // is built the same way as in follow.
        StandIn.tapTile(main, title);
        return StandIn.build(shadowOf(main).getNextStartedActivity());
    }

    /** The task list the push receivers read to tell whether the app is in front. */
    private void inFront(String activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The string has the form package/.Class; the task list then holds this single task as its
        // top activity.
        task.topActivity = ComponentName.unflattenFromString(activity);
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /**
     * A tapped notification with these extras, as JPush broadcasts it to the classic receiver or
     * to the message receiver; returns the screen the receiver starts.
     */
    private Intent opened(boolean classic, String column, String newsId) throws Exception {
        // The column and news ids are pasted into the JSON as string values, matching the extras
        // the receivers parse.
        String extras = "{\"column_id\":\"" + column + "\",\"news_id\":\"" + newsId + "\"}";
        // The message receiver is reached through the RECEIVE_MESSAGE action with the opened
        // action carried in EXTRA_EVENT; the classic receiver gets the opened action itself.
        Intent intent = classic ? new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                : new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE")
                .putExtra(JPushMessageReceiver.EXTRA_EVENT, JPushInterface.ACTION_NOTIFICATION_OPENED);
        main.sendBroadcast(intent.putExtra(JPushInterface.EXTRA_EXTRA, extras));
        StandIn.waitFor(() -> true);
        // Returns null when the receiver started nothing.
        return shadowOf(main).getNextStartedActivity();
    }
}
