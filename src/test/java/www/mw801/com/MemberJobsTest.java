/*
 * Robolectric tests that drive the member screens end to end: sign-in, the user centre, the
 * profile, my posts and comments, price alerts and the demo-account form. Each test opens screens,
 * clicks views and follows the intents those clicks start, through started() and next(). Before it
 * asserts on views, toasts, shared preferences, the static Variable fields, the stored UserBean
 * rows or data kept by StandIn, it waits on StandIn for network work. setUp clears the static
 * member state and starts StandIn, and tearDown stops it, so every test begins signed out.
 */
package www.mw801.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.facebook.Profile;
import com.melvetix.bean.UserBean;
import com.melvetix.utils.SharedPreferenceManager;
import com.melvetix.utils.Util;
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
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import cn.jpush.android.api.JPushInterface;
import www.mw801.com.util.Code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.mw801.com.StandIn.open;
import static www.mw801.com.StandIn.text;

/** Sign-in, user centre, profile, my posts and comments, price alerts and the demo-account form. */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {

    @Before
    public void setUp() throws Exception {
        // The app keeps the member and its settings file in statics; each test starts a new user.
        for (String name : new String[]{"SETTING_USER_TOKEN", "SETTING_USER_ID", "SETTING_USER_NAME"}) {
            // getField finds public fields only. The empty string is the signed-out value that
            // later assertions compare against.
            Variable.class.getField(name).set(null, "");
        }
        // The cached instances are private statics, so they are cleared through field(), which
        // makes them writable.
        field(SharedPreferenceManager.class, "sInstance").set(null, null);
        field(Util.class, "fdb").set(null, null);
        // Screens of earlier tests stay registered on the EventBus and would take its events.
        field(EventBus.class, "defaultInstance").set(null, null);
        // The id and name set here are what the sign-in assertions later expect as openid "fb-77"
        // and the shown name "Ann". They are set before StandIn.start.
        System.setProperty("facebook.standin.id", "fb-77");
        System.setProperty("facebook.standin.name", "Ann");
        StandIn.start();
    }

    @After
    public void tearDown() {
        // Stopping here lets the next setUp start StandIn again from the beginning.
        StandIn.stop();
    }

    @Test
    public void facebookLoginKeepsTheMemberAcrossARestart() throws Exception {
        Activity center = open(UserCenterActivity.class, null);
        // While nobody is signed in, tapping the name has to lead to LoginActivity, and next()
        // checks this.
        center.findViewById(R.id.user_center_userinfo_name).performClick();
        Activity login = next(LoginActivity.class);
        // The wechat option only shows the not-installed toast; it starts no screen.
        login.findViewById(R.id.user_login_wechat).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // With StandIn stopped the sign-in cannot reach the server. waitForNetwork lets the failed
        // call finish before the check, so the token stays empty.
        StandIn.stop();
        login.findViewById(R.id.login_button).performClick();
        StandIn.waitForNetwork();
        assertEquals("", prefs().get("access_token", ""));

        // After a restart the same click signs in, and the server gives the member a numeric id.
        StandIn.start();
        login.findViewById(R.id.login_button).performClick();
        center = next(UserCenterActivity.class);
        assertEquals("Ann", text(center, R.id.user_center_userinfo_name));
        String member = Variable.SETTING_USER_ID;
        assertTrue(member.matches("\\d+"));
        assertEquals("fb-77", prefs().get("openid", ""));

        // Clearing the in-memory id and token, draining leftover intents and calling startApp acts
        // like a fresh process start. The id must come back only from what was stored.
        Variable.SETTING_USER_ID = "";
        Variable.SETTING_USER_TOKEN = "";
        started();
        StandIn.startApp();
        assertEquals(member, Variable.SETTING_USER_ID);
        assertEquals("Ann", text(open(UserCenterActivity.class, null), R.id.user_center_userinfo_name));
    }

    @Test
    public void theFacebookOptionSignsIn() throws Exception {
        open(LoginActivity.class, null).findViewById(R.id.user_login_facebook).performClick();
        assertEquals("Ann", text(next(UserCenterActivity.class), R.id.user_center_userinfo_name));
    }

    @Test
    public void aClosedLoginScreenNoLongerFollowsTheFacebookProfile() throws Exception {
        // The screen is built and then destroyed, so a later profile change must reach no live
        // login screen.
        ActivityController<LoginActivity> closed = Robolectric.buildActivity(LoginActivity.class).setup().destroy();
        Profile.setCurrentProfile(new Profile("fb-78", "Bob"));
        // started() returns null when nothing was started. Together with the still-empty id, this
        // shows the profile change was ignored.
        assertNull(started());
        assertEquals("", Variable.SETTING_USER_ID);
        assertTrue(closed.get().isDestroyed());
    }

    @Test
    public void userCentreShowsTheMemberKeepsItsSettingsAndLogsOut() throws Exception {
        Activity center = signInWithFacebook();
        assertEquals("普通会员", text(center, R.id.user_center_userinfo_group));
        center.findViewById(R.id.user_center_my_comments).performClick();
        // The comments entry opens the posts-and-comments screen with CurrentItem 1, which is the
        // second tab.
        assertEquals(1, started().getBundleExtra("extra").getInt("CurrentItem"));
        center.findViewById(R.id.user_center_my_setting).performClick();
        assertEquals(SettingsActivity.class.getName(), started().getComponent().getClassName());

        center.findViewById(R.id.user_center_my_switch).performClick();
        // Turning the switch off has to stop push delivery for this context.
        assertTrue(JPushInterface.isPushStopped(center));
        ((Spinner) center.findViewById(R.id.language_spinner)).setSelection(2);
        center = next(UserCenterActivity.class);
        assertEquals("Member", text(center, R.id.user_center_userinfo_group));
        assertFalse(((android.widget.Switch) center.findViewById(R.id.user_center_my_switch)).isChecked());

        // Logging out clears the token, the id and every stored UserBean. Reopening the centre
        // afterwards must not bring the token back.
        center.findViewById(R.id.btn_back_login).performClick();
        assertEquals("", prefs().get("access_token", ""));
        assertEquals("", Variable.SETTING_USER_ID);
        assertTrue(Util.getFinalDb().findAll(UserBean.class).isEmpty());
        open(UserCenterActivity.class, null);
        assertEquals("", prefs().get("access_token", ""));
    }

    @Test
    public void aUserCentreOpenedOverTheSignedOutOneSwitchesToEnglish() throws Exception {
        open(UserCenterActivity.class, null).findViewById(R.id.user_center_userinfo_name).performClick();
        next(LoginActivity.class).findViewById(R.id.login_button).performClick();
        ((Spinner) next(UserCenterActivity.class).findViewById(R.id.language_spinner)).setSelection(2);
        assertEquals("Member", text(next(UserCenterActivity.class), R.id.user_center_userinfo_group));
    }

    @Test
    public void anExpiredTokenSignsTheMemberOut() throws Exception {
        signInWithFacebook();
        // Restarting StandIn leaves the issued token unknown. Opening the centre then produces the
        // expired toast and a full sign-out, with the logout button hidden.
        StandIn.stop();
        StandIn.start();
        Activity center = open(UserCenterActivity.class, null);
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs().get("access_token", ""));
        assertEquals("", Variable.SETTING_USER_ID);
        assertTrue(Util.getFinalDb().findAll(UserBean.class).isEmpty());
        assertEquals(View.INVISIBLE, center.findViewById(R.id.btn_back_login).getVisibility());
    }

    @Test
    public void profileSavesNameEmailPhoneAndACroppedAvatar() throws Exception {
        Activity center = signInWithFacebook();
        center.findViewById(R.id.user_center_userinfo_img).performClick();
        Activity info = next(UserInfoActivity.class);
        assertEquals("Ann", text(info, R.id.user_info_name));

        Activity crop = pickAvatar(info, picture());
        // The crop screen's content root holds a child whose second child is the button row. The
        // second button there confirms the crop. These indices follow that layout.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        buttons.getChildAt(1).performClick();
        // getNextStartedActivityForResult takes the crop intent off the queue. The crop's code and
        // data are then handed back to the profile screen as Android would deliver them.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent,
                shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        ((EditText) info.findViewById(R.id.user_info_name)).setText("Ann Lee");
        ((EditText) info.findViewById(R.id.user_info_email)).setText("ann@example.com");
        ((EditText) info.findViewById(R.id.user_info_tel)).setText("5550100");
        info.findViewById(R.id.user_info_confirm).performClick();
        // Submitting finishes the profile screen only after the server answers, so the test waits
        // on isFinishing before it reads the toast.
        StandIn.waitFor(info::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        center.findViewById(R.id.user_center_userinfo_img).performClick();
        info = next(UserInfoActivity.class);
        assertEquals("Ann Lee", text(info, R.id.user_info_name));
        assertEquals("ann@example.com", text(info, R.id.user_info_email));
        assertEquals("5550100", text(info, R.id.user_info_tel));
        // The avatar value is passed as the message so a failure shows the actual URL.
        assertTrue(Variable.SETTING_USER_AVATAR, Variable.SETTING_USER_AVATAR.contains("/uploads/"));
    }

    @Test
    public void aPictureThatCannotBeCroppedGivesTheCropError() throws Exception {
        signInWithFacebook();
        Activity info = open(UserInfoActivity.class, null);
        // The file is never written, so cropping fails and the toast must name the missing file.
        Activity crop = pickAvatar(info, new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png"));
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent,
                shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), ShadowToast.getTextOfLatestToast().contains("gone.png"));
    }

    @Test
    public void myPostsAndCommentsListTheMembersOwnAndOpenTheirPosts() throws Exception {
        // Seed member 1002 already has posts and comments on the server side.
        signIn("seed-token-1002", "seed-1002");
        Activity center = open(UserCenterActivity.class, null);
        center.findViewById(R.id.user_center_my_posts).performClick();
        UserPostsAndCommentsActivity screen = (UserPostsAndCommentsActivity) next(UserPostsAndCommentsActivity.class);
        // Fragment 0 holds the posts and fragment 1 the comments. A post opens
        // RankingDetailActivity with id 502, and a comment opens NewsDetailActivity with id 101.
        View posts = screen.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("买入白银 到53.35", text(posts, R.id.item_my_posts_title));
        posts.findViewById(R.id.item_my_posts).performClick();
        Intent detail = started();
        assertEquals(RankingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("502", detail.getBundleExtra("extra").getString("id"));

        screen.findViewById(R.id.my_comments).performClick();
        // The comments tab loads its list over the network when it is selected.
        StandIn.waitForNetwork();
        View comments = screen.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals("短线看4350阻力。", text(comments, R.id.item_my_comments_tv));
        comments.findViewById(R.id.item_my_posts).performClick();
        detail = started();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getBundleExtra("extra").getString("id"));
    }

    @Test
    public void priceAlertsAreListedCreatedEditedAndDeleted() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        StandIn.waitForNetwork();
        // This is the reminder tab of the main screen, which loads its alert list from the server.
        main.get().findViewById(R.id.rb_reminder).performClick();
        StandIn.waitForNetwork();
        main.get().findViewById(R.id.create_reminder).performClick();
        next(CreatPriceAlertActivity.class);
        // When nobody is signed in, the alert form opens and then sends the user straight on to
        // LoginActivity.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        signIn("seed-token-1003", "seed-1003");
        // Pausing and resuming reloads the list with the token just stored, which shows the one
        // alert the seed member already has.
        main.pause().resume();
        StandIn.waitForNetwork();
        assertEquals(1, alerts(main).getChildCount());
        main.get().findViewById(R.id.create_reminder).performClick();
        Activity form = next(CreatPriceAlertActivity.class);
        ((Spinner) form.findViewById(R.id.reminder_prod_spinner)).setSelection(3);
        StandIn.waitForNetwork();
        assertEquals("1.1652", text(form, R.id.reminder_num1));
        ((EditText) form.findViewById(R.id.reminder_cond_edit)).setText("");
        form.findViewById(R.id.reminder_submit).performClick();
        StandIn.waitForNetwork();
        assertEquals("提醒价格不符合条件", ShadowToast.getTextOfLatestToast());
        ((Spinner) form.findViewById(R.id.reminder_mon_spinner)).setSelection(1);
        form.findViewById(R.id.reminder_submit).performClick();
        StandIn.waitForNetwork();
        assertEquals("提醒价格不符合条件", ShadowToast.getTextOfLatestToast());
        // Each subtract step is 0.0020. From the shown 1.1652, two steps leave 1.1612.
        form.findViewById(R.id.reminder_cond_subtract).performClick();
        form.findViewById(R.id.reminder_cond_subtract).performClick();
        assertEquals("1.1612", text(form, R.id.reminder_cond_edit));
        submit(main, form);
        View row = alerts(main).getChildAt(1);
        // The new row is the second one. It joins the condition label and the monitored price.
        assertEquals("低于 1.1612", text(row, R.id.reminder_condition) + " " + text(row, R.id.reminder_monitoring));

        row.findViewById(R.id.reminder_change).performClick();
        form = next(CreatPriceAlertActivity.class);
        assertEquals(3, ((Spinner) form.findViewById(R.id.reminder_prod_spinner)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) form.findViewById(R.id.reminder_mon_spinner)).getSelectedItemPosition());
        assertEquals("1.1612", text(form, R.id.reminder_cond_edit));
        // Editing keeps the saved product, option and price. One more step gives 1.1612 - 0.0020 =
        // 1.1592.
        form.findViewById(R.id.reminder_cond_subtract).performClick();
        submit(main, form);
        assertEquals("1.1592", text(alerts(main).getChildAt(1), R.id.reminder_monitoring));
        // The server still keeps two alerts, so the edit replaced the alert instead of adding one.
        assertEquals(2, keptAlerts().length());

        main.get().findViewById(R.id.create_reminder).performClick();
        form = next(CreatPriceAlertActivity.class);
        // A new form starts again at product 0 with that product's price, 978.4, and carries
        // nothing over from the edited alert.
        assertEquals(0, ((Spinner) form.findViewById(R.id.reminder_prod_spinner)).getSelectedItemPosition());
        assertEquals("978.4", text(form, R.id.reminder_cond_edit));

        alerts(main).getChildAt(1).findViewById(R.id.reminder_delete).performClick();
        // A delete runs only after the confirm dialog's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitForNetwork();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, alerts(main).getChildCount());
        assertEquals(1, keptAlerts().length());
        // A delete the server refuses (the alert is gone there) shows no success and keeps the row.
        keptAlerts().remove(0);
        int toasts = ShadowToast.shownToastCount();
        alerts(main).getChildAt(0).findViewById(R.id.reminder_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitForNetwork();
        // An unchanged toast count shows that no success message appeared for the refused delete.
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(1, alerts(main).getChildCount());
    }

    @Test
    public void demoAccountFormChecksItsFieldsAndCaptchaThenReachesTheServer() throws Exception {
        Activity form = open(DemoAccountActivity.class, null);
        form.findViewById(R.id.demo_account_type_gold).performClick();
        form.findViewById(R.id.demo_account_type_futures).performClick();
        // After gold and then futures are tapped, the securities and gold marks must show
        // different colours.
        assertNotEquals(colorOf(form, R.id.demo_account_type_securities_sign), colorOf(form, R.id.demo_account_type_gold_sign));
        form.findViewById(R.id.demo_account_submit).performClick();
        // The name is checked first, so an empty form reports the missing name.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.demo_account_name)).setText("Ann");
        ((EditText) form.findViewById(R.id.demo_account_tel)).setText("5550100");
        ((EditText) form.findViewById(R.id.demo_account_emai)).setText("ann@example.com");
        // The statement mark has to be ticked before the captcha is checked.
        form.findViewById(R.id.demo_account_statement_sign).performClick();
        ((EditText) form.findViewById(R.id.et_phoneCodes)).setText("z" + Code.getInstance().getCode());
        form.findViewById(R.id.demo_account_submit).performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_phoneCodes)).setText(Code.getInstance().getCode());
        form.findViewById(R.id.demo_account_submit).performClick();
        StandIn.waitFor(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The server keeps each application in the "applications" array. The first entry is this
        // one, with its type, name and phone.
        JSONObject kept = StandIn.<JSONArray>serverField("applications").getJSONObject(0);
        assertEquals("13 Ann 5550100", kept.getString("type") + " " + kept.getString("name") + " " + kept.getString("phone"));
    }

    // ---- helpers

    private static Field field(Class<?> type, String name) throws Exception {
        // getDeclaredField finds only fields declared on that class itself, including private
        // ones. setAccessible allows a private static to be written.
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static SharedPreferenceManager prefs() {
        // Every call goes through getInstance for the test application, so it sees whatever
        // instance setUp left behind.
        return SharedPreferenceManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** What a sign-in leaves behind for a seed member of the stand-in. */
    private static void signIn(String token, String openId) {
        // The member id is not set here. Screens have to get it from the server through the token.
        prefs().put("access_token", token);
        prefs().put("openid", openId);
        prefs().put("login_mode", "facebook");
        Variable.SETTING_USER_TOKEN = token;
    }

    private static Activity signInWithFacebook() throws Exception {
        Activity login = open(LoginActivity.class, null);
        login.findViewById(R.id.login_button).performClick();
        return next(UserCenterActivity.class);
    }

    /** The screen started last (by any activity or the application). */
    private static Intent started() throws Exception {
        // Waiting first makes sure the starts that follow network replies are already queued.
        StandIn.waitForNetwork();
        // One intent is taken, then the queue is emptied. The next call therefore sees only starts
        // made after this one, and it returns null if there were none.
        Intent last = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        return last;
    }

    /** Opens the screen started last, as Android would. */
    private static Activity next(Class<? extends Activity> type) throws Exception {
        Intent intent = started();
        // The class check catches a click that opened the wrong screen before that screen is
        // built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private static ViewGroup alerts(ActivityController<MainActivity> main) {
        // The list view is cast to ViewGroup, so getChildCount and getChildAt count and reach the
        // alert rows.
        return main.get().findViewById(R.id.reminder_listview);
    }

    /** Submits the alert form and comes back to the list, which reloads on resume. */
    private static void submit(ActivityController<MainActivity> main, Activity form) throws Exception {
        // The main screen is paused before the submit so that resume() later makes it reload the
        // list.
        main.pause();
        form.findViewById(R.id.reminder_submit).performClick();
        // The form finishes only after the server accepts the alert. Resuming earlier would reload
        // a list without it.
        StandIn.waitFor(form::isFinishing);
        main.resume();
        StandIn.waitForNetwork();
    }

    private static JSONArray keptAlerts() throws Exception {
        // The array returned is the one the server keeps, so removing an entry in a test changes
        // what the server holds.
        return StandIn.serverField("alerts");
    }

    private static File picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 300 by 200 ARGB bitmap is written as PNG. Try-with-resources closes the file
            // before the crop screen reads it.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks the file from the gallery through the avatar popup and opens the crop screen. */
    private static Activity pickAvatar(Activity info, File file) throws Exception {
        // Granting read access first means the gallery pick is not stopped by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        info.findViewById(R.id.user_info_header_amend_tv).performClick();
        // The avatar option opens a popup window, and its pick button starts the gallery for a
        // result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.picture_selector_pick_picture_btn).performClick();
        IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        // The gallery answer is faked as RESULT_OK with the file's Uri, which makes the profile
        // screen start the crop screen.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // peek leaves the crop intent in the queue. The caller later takes it with
        // getNextStartedActivityForResult to return the crop result.
        Intent crop = shadowOf(info).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(com.melvetix.ui.views.cropImage.CropImageActivity.class, crop).setup().get();
    }

    private static int colorOf(Activity activity, int id) {
        // getCurrent picks the drawable for the view's present state. The GradientDrawable's
        // colour list is reduced to its default colour so the two marks can be compared.
        return ((GradientDrawable) activity.findViewById(id).getBackground().getCurrent()).getColor().getDefaultColor();
    }
}
