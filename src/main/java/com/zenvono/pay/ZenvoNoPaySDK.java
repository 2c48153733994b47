/*
 * Runs a game's channel account and payment flow through one shared instance that keeps the CP
 * info given to init, the logged-in player and the float ball view. Login shows a dialog, sends
 * the typed account to the server and, on code 0, records the player and saves the account. Pay
 * needs that player and init's app id, so init and a successful login must both come before
 * anFanPay. Every server call goes through post, which runs request on a background thread and
 * hands the parsed JSON, or null on any failure, to an Answer on the main thread. Logout only
 * clears the player locally.
 */
package com.zenvono.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvono.pay.common.DensityUtil;
import com.zenvono.pay.common.ResourceUtil;
import com.zenvono.pay.data.AccountStore;
import com.zenvono.pay.entity.CPInfo;
import com.zenvono.pay.entity.OrderInfo;
import com.zenvono.pay.entity.UserInfo;
import com.zenvono.pay.inter.LoginCallback;
import com.zenvono.pay.inter.LogoutCallback;
import com.zenvono.pay.inter.PayCallback;
import com.zenvono.pay.request.RequestParams;
import com.zenvono.pay.view.AccountListView;
import com.zenvono.pay.view.SeePWDEditText;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

/**
 * The channel SDK: update check, login, logout, pay, float ball and role data. Each request is a
 * form POST to RequestParams.buildUrl(api) that answers JSON, sent from an AsyncTask.
 */
public final class ZenvoNoPaySDK
{
    /**
     * Created eagerly when the class loads, so every caller and every activity shares the same
     * cpInfo, user and floatBall.
     */
    private static final ZenvoNoPaySDK instance = new ZenvoNoPaySDK();

    /**
     * Set only by init; anFanPay reads its app id, so calling pay before init throws a
     * NullPointerException.
     */
    private CPInfo cpInfo;
    /** The logged-in player, or null. */
    private UserInfo user;
    /**
     * The ball view last added, kept so that removeFloatball can detach it again.
     */
    private View floatBall;

    public static ZenvoNoPaySDK getInstance()
    {
        return instance;
    }

    /**
     * A fresh random value for each login request.
     */
    public static String getRnd()
    {
        // A UUID string is 36 characters with four dashes, so the result is 32 hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public void init(final Activity activity, final CPInfo cpInfo)
    {
        // Only stores cpInfo; no request is sent here.
        this.cpInfo = cpInfo;
    }

    /**
     * Shows a dialog when the server's newest version of this package is newer than the installed one.
     */
    public void checkGameUpdate(final Activity activity)
    {
        Map params = new HashMap();
        params.put("package", activity.getPackageName());
        // The lambda runs on the main thread after the background request, and answer is null when
        // the request failed, in which case no dialog is shown.
        post("update", params, answer -> {
            try {
                // The server's "version" is compared with the installed versionCode; a missing
                // field reads as 0. For example, server 12 against installed 11 shows the dialog,
                // while 11 against 11 does not.
                int installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                if (answer != null && answer.optInt("version") > installed) {
                    // The message asks the player to update the game; the only button just closes
                    // the dialog.
                    new AlertDialog.Builder(activity).setMessage("发现新版本，请更新游戏").setPositiveButton("确定", null).show();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Shows the login dialog: account, password, the saved accounts and a login button.
     */
    public void anfanLogin(final Activity activity, final LoginCallback callback)
    {
        // All ids are looked up by name in the host app's package, so that app must contain the
        // layout anfan_dialog_login with et_account, et_password and btn_login.
        final View view = View.inflate(activity, ResourceUtil.getLayoutId(activity, "anfan_dialog_login"), null);
        final EditText account = view.findViewById(ResourceUtil.getViewId(activity, "et_account"));
        final SeePWDEditText password = view.findViewById(ResourceUtil.getViewId(activity, "et_password"));
        // The field is registered as its own focus listener and text watcher, so SeePWDEditText
        // has to implement both interfaces.
        password.setOnFocusChangeListener(password);
        password.addTextChangedListener(password);

        // The saved-account list is inserted as the second child of the layout's root, which
        // therefore has to be a ViewGroup; 10 dp is converted to pixels for it.
        AccountListView accounts = new AccountListView(activity, DensityUtil.dpToPx(activity, 10));
        accounts.setAccountData(AccountStore.getAccounts(activity));
        // Choosing a saved account fills in only its uid; the password is still typed by hand.
        accounts.setOnItemClickListener(selected -> account.setText(selected.getUid()));
        ((ViewGroup) view).addView(accounts, 1);

        final Dialog dialog = new Dialog(activity);
        // A window feature has to be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Only a cancel, by back or a touch outside, reports onLoginCancel; the dismiss after a
        // server answer does not run this listener.
        dialog.setOnCancelListener(d -> callback.onLoginCancel());
        view.findViewById(ResourceUtil.getViewId(activity, "btn_login")).setOnClickListener(
                v -> login(activity, dialog, account, password, callback));
        dialog.show();
    }

    private void login(final Activity activity, final Dialog dialog, final EditText account,
                       final SeePWDEditText password, final LoginCallback callback)
    {
        // The account is trimmed but the password is not, so surrounding spaces count as part of
        // the password.
        String uid = account.getText().toString().trim();
        String pwd = password.getText().toString();
        // With an empty field nothing is sent and the dialog stays open; the field is shaken and a
        // toast names what is missing.
        if (uid.isEmpty()) {
            // Moves 0 to 10 px sideways, and CycleInterpolator(5) makes it swing back and forth
            // five times within 1000 ms.
            Animation shake = new TranslateAnimation(0, 10, 0, 0);
            shake.setInterpolator(new CycleInterpolator(5));
            shake.setDuration(1000);
            account.setAnimation(shake);
            Toast.makeText(activity, "请输入账号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (pwd.isEmpty()) {
            password.setShakeAnimation();
            Toast.makeText(activity, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The answer arrives on the main thread, so the dialog and callbacks may be touched
        // directly.
        post("login", RequestParams.buildLoginParams(uid, pwd), answer -> {
            // The dialog closes on every answer, success or failure, so after a failure login has
            // to be opened again.
            dialog.dismiss();
            // Only code 0 is success; a missing code reads as -1 and a null answer means the
            // server could not be reached.
            if (answer == null || answer.optInt("code", -1) != 0) {
                callback.onLoginFailure();
                return;
            }
            // This makes the player logged in for anFanPay and setRoleData; missing fields become
            // empty strings through optString.
            user = new UserInfo(answer.optString("uid"), answer.optString("ucid"), answer.optString("uuid"));
            // Puts the account first in the saved list, replacing an older entry with the same
            // uid.
            AccountStore.addAccount(activity, user);
            // The token and username are passed on only and never stored.
            callback.onLoginSuccess(user.getUid(), answer.optString("token"), answer.optString("username"));
        });
    }

    public void anfanLogout(final Activity activity, final LogoutCallback callback)
    {
        // No request is sent and the callback runs synchronously; the float ball is left in place.
        user = null;
        callback.onLogout();
    }

    /**
     * Asks the player to confirm the order, then pays it as the logged-in player, signed with gameKey.
     */
    public void anFanPay(final Activity activity, final OrderInfo order, final String gameKey, final PayCallback callback)
    {
        // Without a logged-in player the call fails at once with "please log in first" and shows
        // no dialog.
        if (user == null) {
            callback.onPayFailure("请先登录");
            return;
        }
        // Built before the dialog: init's app id is paired with the gameKey given here, not with
        // any key given to init.
        final Map params = RequestParams.buildPayParams(order, user.getUid(), new CPInfo(cpInfo.getAppId(), gameKey));
        // For goods "gem" and amount "4.50" the message reads 商品：gem, a line break, then 金额：4.50元.
        // The dialog can't be cancelled, so the player must press one of the two buttons.
        new AlertDialog.Builder(activity)
                .setMessage("商品：" + order.getGoodsName() + "\n金额：" + order.getPayAmount() + "元")
                .setCancelable(false)
                .setNegativeButton("取消", (d, which) -> callback.onPayCancel())
                .setPositiveButton("确定", (d, which) -> post("pay", params, answer -> {
                    // Success needs code 0 and passes the server's tradeNo on.
                    if (answer != null && answer.optInt("code", -1) == 0) {
                        callback.onPaySuccess(answer.optString("tradeNo"));
                    } else {
                        // A null answer reports a network error; any other refusal passes the
                        // server's msg on.
                        callback.onPayFailure(answer == null ? "网络错误" : answer.optString("msg"));
                    }
                }))
                .show();
    }

    /**
     * Puts the float ball at the top left over the activity's content, once.
     */
    public void addFloatBall(final Activity activity)
    {
        // Removing first keeps at most one ball for the SDK, even when this is called twice.
        removeFloatball(activity);
        ImageView ball = new ImageView(activity);
        ball.setImageResource(ResourceUtil.getDrawableId(activity, "anfan_float_ball"));
        // A 48 dp square, 144 px on a screen of density 3, pinned to the top-left of the content
        // frame.
        int size = DensityUtil.dpToPx(activity, 48);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(ball,
                new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START));
        floatBall = ball;
    }

    public void removeFloatball(final Activity activity)
    {
        // Only a ball still attached to a parent is removed; the field is cleared in either case.
        if (floatBall != null && floatBall.getParent() != null) {
            ((ViewGroup) floatBall.getParent()).removeView(floatBall);
        }
        floatBall = null;
    }

    public void setRoleData(final Activity activity, final String serverId, final String serverName,
                            final String roleId, final String roleName, final String roleLevel)
    {
        Map params = new HashMap();
        // Before login, or after logout, the uid is sent as an empty string.
        params.put("uid", user == null ? "" : user.getUid());
        params.put("server_id", serverId);
        params.put("server_name", serverName);
        params.put("role_id", roleId);
        params.put("role_name", roleName);
        params.put("role_level", roleLevel);
        // No Answer is given, so the server's reply is dropped.
        post("role", params, null);
    }

    private interface Answer
    {
        /**
         * @param json the server's answer, or null when it could not be reached or read
         */
        void onAnswer(JSONObject json);
    }

    /**
     * A new AsyncTask per call, because a task can run only once; doInBackground runs request off
     * the main thread and onPostExecute brings the result back onto it. A null answer is allowed
     * and skipped.
     */
    private static void post(final String api, final Map params, final Answer answer)
    {
        new AsyncTask<Object, Void, JSONObject>()
        {
            @Override
            protected JSONObject doInBackground(final Object... ignored)
            {
                return request(api, params);
            }

            @Override
            protected void onPostExecute(final JSONObject json)
            {
                if (answer != null) {
                    answer.onAnswer(json);
                }
            }
        }.execute();
    }

    /**
     * Sends params as an urlencoded form POST and parses the whole reply as one JSON object; every
     * failure yields null.
     */
    private static JSONObject request(final String api, final Map params)
    {
        try {
            StringBuilder form = new StringBuilder();
            // Keys are written as they are and only values are URL-encoded, in the map's iteration
            // order; for example, {a="x y"} gives a=x+y, and a null value is sent as the text
            // "null".
            for (Object key : params.keySet()) {
                form.append(form.length() == 0 ? "" : "&").append(key).append('=')
                        .append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(RequestParams.buildUrl(api)).openConnection();
            // 10 s to connect and 20 s to read; a timeout ends as null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Closing the output stream finishes the request body before the reply is read.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // For HTTP status 400 or above getInputStream throws, so such replies also end as
            // null.
            try (Scanner in = new Scanner(conn.getInputStream(), "UTF-8")) {
                // The \A delimiter makes the whole body one token; an empty body or non-JSON text
                // throws and is caught below.
                return new JSONObject(in.useDelimiter("\\A").next());
            }
        } catch (Exception e) {
            // All errors collapse into null, which the callers treat as "server not reached".
            e.printStackTrace();
            return null;
        }
    }
}
