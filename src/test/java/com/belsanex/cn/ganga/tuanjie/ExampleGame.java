/*
 * Runs one whole session under Robolectric and prints what each listener hears instead of
 * asserting. A ChannelServer knowing one account is started, the plug-in is created through
 * AdapterFactory and started on a resumed activity, and then the login dialog is filled and
 * pressed, one item is paid and the game exits. Requests run inline, but their answers are posted
 * to the main looper, so each action is followed by idle() before the next step relies on its
 * result.
 */
package com.belsanex.cn.ganga.tuanjie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.belsanex.cn.ganga.tuanjie.stub.AdapterFactory;
import com.zenvono.pay.R;
import com.zenvono.server.ChannelServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Map;

/**
 * The host's part in one run, against the channel server's stand-in with one account: loads the
 * plug-in, starts it, logs in through the SDK's dialog as the player would, pays one item and
 * exits, printing what each listener hears. Run it with: mvn -q test -Dtest=ExampleGame
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame
{
    /**
     * Runs every task queued on the main looper, which is where the SDK's onPostExecute answers
     * and the listener calls arrive.
     */
    private static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void play() throws Exception
    {
        // Runs each AsyncTask's background work on the calling thread at once, so the HTTP
        // exchange finishes inside execute().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The server accepts the account "player" with the password "secret".
        ChannelServer server = new ChannelServer(Map.of("player", "secret"), "", 1);
        server.start();
        // setup() drives the activity through create, start and resume.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        IAdapterFactory plugin = new AdapterFactory();
        // Starting the plug-in sends its start-up requests; idle() delivers their answers before
        // the listener is set.
        plugin.activityStub().onCreate(activity);
        idle();
        plugin.userManager().setUserListener(activity, new SFOnlineLoginListener()
        {
            @Override
            public void onLogout(Object data)
            {
                System.out.println("logout: " + data);
            }

            @Override
            public void onLoginSuccess(SFOnlineUser user, Object data)
            {
                System.out.println(data + ": user " + user.getId() + ", token " + user.getToken());
            }

            @Override
            public void onLoginFailed(String userId, Object data)
            {
                System.out.println("login failed: " + userId + " " + data);
            }
        });

        plugin.userManager().login(activity, null);
        // The login dialog just opened is the latest one Robolectric has recorded.
        Dialog login = ShadowDialog.getLatestDialog();
        ((TextView) login.findViewById(R.id.et_account)).setText("player");
        ((TextView) login.findViewById(R.id.et_password)).setText("secret");
        // The click runs the SDK's checks and posts the login; the listener prints only after
        // idle().
        login.findViewById(R.id.btn_login).performClick();
        idle();

        PayInfo item = new PayInfo();
        item.itemName = "60 gems";
        // The total is unitPrice times defaultCount; AdapterFactoryTest's confirmation shows 150 ×
        // 3 as 4.50 yuan.
        item.unitPrice = 600;
        item.defaultCount = 1;
        item.payCallback = new SFOnlinePayResultListener()
        {
            @Override
            public void onSuccess(String message)
            {
                System.out.println("paid: " + message);
            }

            @Override
            public void onFailed(String message)
            {
                System.out.println("pay failed: " + message);
            }
        };
        plugin.charger().pay(activity, item);
        // Pressing OK on the confirmation sends the payment, and its outcome is printed on the
        // next idle().
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        plugin.exiter().exit(activity, exit -> System.out.println("exit: " + exit));
        // Stopped last, after every request has been answered.
        server.stop();
    }
}
