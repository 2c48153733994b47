/*
 * Each test gets a fresh ChannelServer that knows player/secret and GameConfig's gameKey, a
 * resumed activity with the plug-in started, and this object as the login listener. The test class
 * is the login, exit and pay listener itself and records each event as a short string in heard, so
 * tests compare the order and wording of events. Background work runs inline and answers arrive on
 * idle(), so a test checks results only after idling, except for steps that answer synchronously.
 * stop() shuts the server after every test.
 */
package com.belsanex.cn.ganga.tuanjie.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsanex.cn.ganga.base.DoAfter;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.belsanex.cn.ganga.tuanjie.config.GameConfig;
import com.zenvono.pay.R;
import com.zenvono.pay.data.AccountStore;
import com.zenvono.server.ChannelServer;

import org.apache.commons.codec.binary.Base64;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The plug-in's jobs through AdapterFactory, as the host drives it, against the channel server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterFactoryTest implements SFOnlineLoginListener, SFOnlineExitListener, SFOnlinePayResultListener
{
    /**
     * Entries look like the login data, "userId/data" for failures, "exit:flag", "success:msg" or
     * "failed:msg".
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * The player from the latest onLoginSuccess, used to inspect the token.
     */
    private SFOnlineUser user;
    private ChannelServer server;
    private Activity activity;
    /**
     * JUnit makes a new instance for each test, so every test starts with its own factory and an
     * empty heard.
     */
    private final AdapterFactory factory = new AdapterFactory();

    @Before
    public void start() throws Exception
    {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // This server is built with 2 and leads to the update dialog at start-up; the one built
        // with 1 in the update test does not.
        server = new ChannelServer(Map.of("player", "secret"), GameConfig.getInstance().gameKey, 2);
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        factory.activityStub().onCreate(activity);
        // Delivers the start-up answers, including the update dialog that
        // startShowsUpdateOnlyWhenServerHasNewerVersion checks.
        idle();
        factory.userManager().setUserListener(activity, this);
    }

    @After
    public void stop()
    {
        server.stop();
    }

    private static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the login dialog, types as the player would and presses login; the answer comes on idle(). */
    private Dialog type(String account, String password)
    {
        // Does not idle, so callers can inspect the dialog before the server's answer arrives.
        factory.userManager().login(activity, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_account)).setText(account);
        ((TextView) dialog.findViewById(R.id.et_password)).setText(password);
        dialog.findViewById(R.id.btn_login).performClick();
        return dialog;
    }

    private void login()
    {
        type("player", "secret");
        idle();
    }

    private PayInfo payInfo()
    {
        PayInfo payInfo = new PayInfo();
        payInfo.unitPrice = 150;
        payInfo.defaultCount = 3;
        payInfo.itemName = "gem";
        payInfo.payCallback = this;
        return payInfo;
    }

    private AlertDialog confirmDialog()
    {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // 150 × 3 gives 450, shown as 4.50 yuan in the format anFanPay builds.
        assertEquals("商品：gem\n金额：4.50元", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    private int floatBalls()
    {
        // A bare Activity's content frame starts empty, so this count equals the number of float
        // balls added.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount();
    }

    @Test
    public void configFallsBackWhenItsResourceIsMissing()
    {
        // Without the config resource, cpId stays null and gameKey falls back to an empty string.
        assertNull(GameConfig.getInstance().cpId);
        assertEquals("", GameConfig.getInstance().gameKey);
    }

    @Test
    public void startShowsUpdateOnlyWhenServerHasNewerVersion() throws Exception
    {
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        server.stop();
        // Clears the recorded dialog so the assertNull below sees only the second start.
        ShadowAlertDialog.reset();
        server = new ChannelServer(Map.of(), "", 1);
        server.start();
        // Restarting against the server built with 1 must not raise the update dialog.
        factory.activityStub().onCreate(activity);
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void loginSuccessGivesEncodedTokenAddsFloatBallSavesAccountThenLogout()
    {
        Dialog dialog = type("player", "secret");
        idle();
        // A successful answer dismisses the dialog.
        assertFalse(dialog.isShowing());
        assertEquals(List.of("loginSuccess"), heard);
        String token = new String(Base64.decodeBase64(user.getToken()));
        // The token decodes from Base64 to "player##" followed by 36 hex digits and dashes, the
        // length of a dashed UUID.
        assertTrue(token, token.matches("player##[0-9a-f-]{36}"));
        assertEquals("player", user.getId());
        assertEquals(1, floatBalls());
        assertEquals("player", AccountStore.getAccounts(activity).get(0).getUid());

        // Logout answers synchronously, so heard and the float ball change without idle().
        factory.userManager().logout(activity, null);
        assertEquals("logout", heard.get(1));
        assertEquals(0, floatBalls());
    }

    @Test
    public void loginFailsOnWrongPasswordAndReportsCancel()
    {
        type("player", "wrong");
        idle();
        // The failure arrives as userId "failure" and data "login_failure".
        assertEquals(List.of("failure/login_failure"), heard);
        factory.userManager().login(activity, null);
        // Cancelling the reopened dialog goes through the cancel listener and is reported as
        // login_cancel.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertEquals("failure/login_cancel", heard.get(1));
    }

    @Test
    public void loginWithAnEmptyFieldShakesItAndSendsNothing()
    {
        Dialog dialog = type("", "secret");
        assertTrue(dialog.findViewById(R.id.et_account).getAnimation() != null);
        // Only the empty field shakes; the filled password field gets no animation.
        assertNull(dialog.findViewById(R.id.et_password).getAnimation());
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        Dialog second = type("player", "");
        assertTrue(second.findViewById(R.id.et_password).getAnimation() != null);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        idle();
        // Even after idle() both dialogs stay open and no listener has been called, so no request
        // was sent.
        assertTrue(dialog.isShowing() && second.isShowing() && heard.isEmpty());
    }

    @Test
    public void payIsRefusedAsUnpaidThenChargeSucceedsOncePaid()
    {
        login();
        factory.charger().pay(activity, payInfo());
        confirmDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // heard[0] is loginSuccess; the server, not yet marked paid, refuses with "unpaid".
        assertEquals("failed:unpaid", heard.get(1));

        server.setPaid(true);
        // charge is a second entry point that shows the same confirmation; once the server is paid
        // it reports the trade number.
        factory.charger().charge(activity, payInfo());
        confirmDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(heard.get(2), heard.get(2).matches("success:[0-9a-f-]{36}"));
    }

    @Test
    public void payCancelledAtConfirmAndOrderFailureReported()
    {
        login();
        factory.charger().pay(activity, payInfo());
        // Cancel reports "paycancel" without sending a request.
        confirmDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        ((DoAfter) factory.charger()).afterFailed("order-1", new Exception());
        // afterFailed, reached through DoAfter, reports the order id as the failure message.
        assertEquals(List.of("loginSuccess", "failed:paycancel", "failed:order-1"), heard);
    }

    @Test
    public void exitLogsOutSoPayFails()
    {
        login();
        // Exit reports true and logs the player out at once, so the pay after it fails
        // synchronously with anFanPay's "please log in first" message.
        factory.exiter().exit(activity, this);
        factory.charger().pay(activity, payInfo());
        assertEquals(List.of("loginSuccess", "exit:true", "failed:请先登录"), heard);
    }

    @Test
    public void roleDataReachesTheServer()
    {
        login();
        factory.extend().setRoleData(activity, "s1", "Server", "r1", "Hero", "9");
        idle();
        // Each value reaches the server under the key setRoleData puts it in, with the logged-in
        // uid.
        assertEquals(Map.of("uid", "player", "server_id", "s1", "server_name", "Server", "role_id", "r1",
                "role_name", "Hero", "role_level", "9"), server.getRoleReports().get(0));
    }

    @Override
    public void onLogout(Object data)
    {
        // Logout data is recorded as it is, such as "logout".
        heard.add(String.valueOf(data));
    }

    @Override
    public void onLoginSuccess(SFOnlineUser user, Object data)
    {
        this.user = user;
        heard.add(String.valueOf(data));
    }

    @Override
    public void onLoginFailed(String userId, Object data)
    {
        // Joined with a slash so the test can check the reason as well as the user id.
        heard.add(userId + "/" + data);
    }

    @Override
    public void onSDKExit(boolean exit)
    {
        // The exit flag is recorded, such as "exit:true".
        heard.add("exit:" + exit);
    }

    @Override
    public void onSuccess(String message)
    {
        heard.add("success:" + message);
    }

    @Override
    public void onFailed(String message)
    {
        heard.add("failed:" + message);
    }
}
