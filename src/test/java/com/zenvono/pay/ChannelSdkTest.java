/*
 * Robolectric tests that drive the SDK's account list, password field, image loader and request
 * builders much as an app would, then check what ends up shown or built. The tap helper fixes a
 * view's size before touching it, so the x values in the tests pick a zone by position, and
 * drawableId tells shown icons apart by the resource they came from. Tests share the application
 * context, the account store kept through it, and the ServerEnv.TEST_SERVER system property, which
 * one test sets and clears. The image test swaps AsyncTask's executor twice to control when
 * background loads run.
 */
package com.zenvono.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;


import com.zenvono.pay.common.ImageLoader;
import com.zenvono.pay.common.ServerEnv;
import com.zenvono.pay.data.AccountStore;
import com.zenvono.pay.entity.CPInfo;
import com.zenvono.pay.entity.OrderInfo;
import com.zenvono.pay.entity.UserInfo;
import com.zenvono.pay.request.RequestParams;
import com.zenvono.pay.util.SignUtil;
import com.zenvono.pay.view.AccountListView;
import com.zenvono.pay.view.SeePWDEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChannelSdkTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Lays the view out at 300 by 50 pixels first, so x is measured against a known width: 20
     * lands near the left edge, while 280 and 290 fall within the last 20 pixels. Only an
     * ACTION_UP at y 10 is sent, with no ACTION_DOWN, so each behaviour tested here has to fire on
     * the up event alone.
     */
    private static void tap(View view, int x)
    {
        view.layout(0, 0, 300, 50);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
    }

    /**
     * Robolectric records the resource a drawable was inflated from, so comparing these ids tells
     * which icon is showing without comparing pixels.
     */
    private static int drawableId(android.graphics.drawable.Drawable drawable)
    {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void accountListSelectsDeletesAndKeepsOnCancel()
    {
        AccountStore.addAccount(context, new UserInfo("older", "", ""));
        AccountStore.addAccount(context, new UserInfo("newer", "", ""));
        AccountListView list = new AccountListView(context, 10);
        list.setAccountData(AccountStore.getAccounts(context));
        List<String> selected = new ArrayList<>();
        list.setOnItemClickListener(account -> selected.add(account.getUid()));

        // Position 0 is expected to hold "newer", the account added last, so the list shows the
        // newest account first. The same row is tapped three times and has to keep working after
        // each dialog closes.
        View row = list.getAdapter().getView(0, null, list);
        tap(row, 20);
        assertEquals(List.of("newer"), selected);

        // A tap near the right edge is expected to open a confirmation dialog rather than select
        // the account. The dialog's message marks the account name with a colour span.
        tap(row, 290);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spanned content = (Spanned) ((android.widget.TextView) dialog.findViewById(R.id.tv_content)).getText();
        ForegroundColorSpan red = content.getSpans(0, content.length(), ForegroundColorSpan.class)[0];
        assertEquals("newer", content.subSequence(content.getSpanStart(red), content.getSpanEnd(red)).toString());
        assertEquals(0xffff1212, red.getForegroundColor());
        // Cancel must leave the list at two rows.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertEquals(2, list.getAdapter().getCount());

        tap(row, 290);
        // getLatestDialog returns the dialog opened by this second tap, not the cancelled one.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(1, list.getAdapter().getCount());
        // The deletion has to reach AccountStore as well as the adapter, leaving only the older
        // account.
        assertEquals("older", AccountStore.getAccounts(context).get(0).getUid());
        assertEquals(1, AccountStore.getAccounts(context).size());
    }

    @Test
    public void passwordEyeTogglesAndShowsOnlyWhileFocusedWithText()
    {
        SeePWDEditText password = new SeePWDEditText(context);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Registers the field as its own text listener; the setText checks below rely on this.
        password.addTextChangedListener(password);
        // The first tap in the right-end zone drops the password variation and the second restores
        // it, with the icon following each state.
        tap(password, 280);
        assertEquals(InputType.TYPE_CLASS_TEXT, password.getInputType());
        assertEquals(R.drawable.anfan_ico_see, drawableId(password.getCompoundDrawables()[2]));
        tap(password, 280);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
        assertEquals(R.drawable.anfan_ico_see_nor, drawableId(password.getCompoundDrawables()[2]));

        // Gaining focus with empty text is expected to remove the icon the taps left behind. From
        // here on the icon shows only while the field is focused and has text, and losing focus
        // hides it even when text is present.
        password.onFocusChange(password, true);
        assertNull(password.getCompoundDrawables()[2]);
        password.setText("secret");
        assertEquals(R.drawable.anfan_ico_see_nor, drawableId(password.getCompoundDrawables()[2]));
        password.setText("");
        assertNull(password.getCompoundDrawables()[2]);
        password.setText("secret");
        password.onFocusChange(password, false);
        assertNull(password.getCompoundDrawables()[2]);

        // The shake is expected to be installed as the view's animation with a duration of 1000
        // ms.
        password.setShakeAnimation();
        assertEquals(1000, password.getAnimation().getDuration());
    }

    @Test
    public void imageLoaderShowsDefaultFileAtHalfSizeFromCacheAndResource() throws Exception
    {
        // Runs each AsyncTask's background work inline on the calling thread. Results are still
        // posted to the main looper, which is why the test calls idle() before reading the views.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ImageLoader loader = new ImageLoader(context);
        ImageView blank = new ImageView(context);
        // A blank path is expected to give the default background at once, without idling the
        // looper.
        loader.displayImage(ImageLoader.ImageSource.FILE_PATH, " ", blank);
        assertEquals(R.drawable.anfan_default_bg, drawableId(blank.getDrawable()));

        File file = File.createTempFile("image", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The source image is 40 by 20 pixels, so the width of 20 asserted after loading is
            // half of 40.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView fromFile = new ImageView(context);
        loader.displayImage(ImageLoader.ImageSource.FILE_PATH, file.getPath(), fromFile);
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = ((BitmapDrawable) fromFile.getDrawable()).getBitmap();
        assertEquals(20, bitmap.getWidth());
        // A second request for the same path must set the very same Bitmap object, and it is read
        // without idling, so a cache hit reaches the view synchronously.
        ImageView cached = new ImageView(context);
        loader.displayImage(ImageLoader.ImageSource.FILE_PATH, file.getPath(), cached);
        assertSame(bitmap, ((BitmapDrawable) cached.getDrawable()).getBitmap());

        ImageView fromResource = new ImageView(context);
        loader.displayImage(ImageLoader.ImageSource.FILE_RESOURCE_ID, String.valueOf(R.drawable.anfan_ico_see), fromResource);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(24, ((BitmapDrawable) fromResource.getDrawable()).getBitmap().getWidth());

        // A recycled row asks again before its first load is done; the first load ends last.
        List<Runnable> loads = new ArrayList<>();
        // Collecting the loads instead of running them lets the test finish them in the reverse of
        // their request order. The width check after idling then shows which of the two results
        // the view kept.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ImageView row = new ImageView(context);
        loader.displayImage(ImageLoader.ImageSource.FILE_RESOURCE_ID, String.valueOf(R.drawable.anfan_float_ball), row);
        loader.displayImage(ImageLoader.ImageSource.FILE_RESOURCE_ID, String.valueOf(R.drawable.anfan_ico_see_nor), row);
        loads.get(1).run();
        loads.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(24, ((BitmapDrawable) row.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void requestUrlsAndUnsignedParams()
    {
        // Without the system property the built-in base is used. The property replaces only the
        // base, and the API name is appended unchanged.
        assertEquals("https://api.paysdk.example/login", RequestParams.buildUrl("login"));
        System.setProperty(ServerEnv.TEST_SERVER, "http://127.0.0.1:1234/");
        try {
            assertEquals("http://127.0.0.1:1234/login", RequestParams.buildUrl("login"));
        } finally {
            // Cleared in finally so that a failing assertion cannot leave later tests pointed at
            // the local server.
            System.clearProperty(ServerEnv.TEST_SERVER);
        }
        Map login = RequestParams.buildLoginParams("u", "p");
        assertEquals("u", login.get("uid"));
        assertEquals("p", login.get("pwd"));
        // rnd must differ between two otherwise identical calls, and login parameters carry no
        // sign at all.
        assertNotEquals(login.get("rnd"), RequestParams.buildLoginParams("u", "p").get("rnd"));
        assertFalse(login.containsKey("sign"));
    }

    @Test
    public void signedParamsSignSortedTextWithoutSignAndTheKeyChangesIt()
    {
        OrderInfo order = new OrderInfo("o1", "4.50", "gem", "desc");
        Map pay = RequestParams.buildPayParams(order, "u", new CPInfo("v", "key"));
        // The expected text joins every other field as key=value pairs with &, keys in
        // alphabetical order rather than constructor order, so order id "o1" comes last as
        // vorderid. The CPInfo key is passed as SignUtil's second argument. ChannelServer's /pay
        // handler rebuilds the same text with a TreeMap after removing sign.
        assertEquals(SignUtil.sign("body=desc&fee=4.50&subject=gem&uid=u&vid=v&vorderid=o1", "key"), pay.get("sign"));
        // Only the key differs between the two calls, so the key has to feed into the signature.
        assertNotEquals(pay.get("sign"), RequestParams.buildPayParams(order, "u", new CPInfo("v", "other")).get("sign"));

        Map orders = RequestParams.buildOrderListParams("2", new UserInfo("u", "c", "x"), new CPInfo("v", "key"));
        // UserInfo's second argument "c" is signed as ucid, while its uid "u" is left out.
        // page_size 10 and status 1 come from the builder, not from the arguments.
        assertEquals(SignUtil.sign("page_index=2&page_size=10&status=1&ucid=c&vid=v", "key"), orders.get("sign"));
        // Seven pay entries are the six signed fields plus sign, and six order-list entries are
        // the five signed fields plus sign, so no unsigned field is added.
        assertTrue(pay.size() == 7 && orders.size() == 6);
    }
}
