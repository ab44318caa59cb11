/*
 * Checks JYUtils through a Robolectric-built CutFruit, reading the results from shadow dialogs,
 * toasts, started intents and the "gamelog" log tag. The redeem helpers run in order: show the
 * view, type a code and confirm, then feed a result with disRViewMsg, which dismisses the progress
 * dialog and shows a toast.
 */
package com.utils.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.joyme.sgmr.CutFruit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JYUtilsTest {

    private CutFruit activity;

    @Before
    public void launch() {
        // A new process starts with no shared utils; the activity's own sharedUtils call binds them.
        ReflectionHelpers.setStaticField(JYUtils.class, "m_utils", null);
        // setup runs onCreate, whose sharedUtils call stores this activity, so the handler-driven
        // tests act on the instance kept here.
        activity = Robolectric.buildActivity(CutFruit.class).setup().get();
    }

    private static void idle() {
        // Messages posted to the main-looper handler stay queued until this runs, so every assert
        // on their effects comes after it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog showRedeemView() {
        JYUtils.sendShowRViewMsg();
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Types the code into the redeem view and clicks 确认; returns the dialog shown last. */
    private static AlertDialog confirm(AlertDialog dialog, String code) {
        ((EditText) shadowOf(dialog).getView()).setText(code);
        // The confirm button sits in the negative slot, and idling lets the click's effects, such
        // as a progress dialog or a toast, appear before the latest dialog is read.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String lastGameLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("gamelog");
        // Takes the newest entry; if there are no gamelog entries yet, get(-1) throws
        // IndexOutOfBoundsException.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void startReadsNameVersionAndChannel() {
        assertEquals("CutFruit", JYUtils.getGameName());
        assertEquals("1.0", JYUtils.getGameVersionCode());
        assertEquals("zm_10000", JYUtils.getSpName());
    }

    @Test
    public void carrierFollowsSimOperator() {
        TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Each pair is a SIM operator code and its expected carrier: 46002, 46001 and 46003 map to
        // their own carriers, while an empty code and 31026 both fall back to ChinaMobile.
        String[][] cases = { { "46002", "ChinaMobile" }, { "46001", "ChinaUnit" },
                { "46003", "ChinaNet" }, { "", "ChinaMobile" }, { "31026", "ChinaMobile" } };
        for (String[] c : cases) {
            shadowOf(phone).setSimOperator(c[0]);
            // The carrier is read again after each SIM change, so getComm reflects the new
            // operator.
            JYUtils.initPhoneUseMobileType();
            // c[0] is the assert message, so a failure names the operator code.
            assertEquals(c[0], c[1], JYUtils.getComm());
        }
    }

    @Test
    public void quitFinishesActivity() {
        JYUtils.quitGame();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreGameOpensAddress() {
        JYUtils.moreGame();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // This is the more_games_url string that the activity parses in its handler.
        assertEquals("https://example.com/games", intent.getDataString());
    }

    @Test
    public void redeemShowsProgressThenWrongCode() {
        AlertDialog view = showRedeemView();
        assertEquals("请输入您的兑换码", shadowOf(view).getTitle());
        AlertDialog progress = confirm(view, "ABC123");
        assertTrue(progress.isShowing());
        // A "false" result dismisses the progress dialog and reports a wrong code.
        JYUtils.disRViewMsg("false");
        idle();
        assertFalse(progress.isShowing());
        assertEquals("兑换码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void redeemAnswers() {
        confirm(showRedeemView(), "A1");
        JYUtils.disRViewMsg("true");
        idle();
        assertEquals("兑换成功！", ShadowToast.getTextOfLatestToast());
        confirm(showRedeemView(), "A2");
        // An empty result is reported as a network failure.
        JYUtils.disRViewMsg("");
        idle();
        assertEquals("兑换失败，请连接网络！", ShadowToast.getTextOfLatestToast());
        int shown = ShadowToast.shownToastCount();
        // No redeem is pending after the previous answer, so another result shows no toast and the
        // count stays the same.
        JYUtils.disRViewMsg("true");
        idle();
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void emptyCodeIsRejected() {
        AlertDialog last = confirm(showRedeemView(), "");
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        // No progress dialog appears for an empty code, so the latest dialog is still the redeem
        // view.
        assertFalse(last instanceof ProgressDialog);
    }

    @Test
    public void costDiamondLogsItem() {
        JYUtils.costDiamond(13, 5);
        // Item 13 logs as revive with its price, while 27 logs as coin, checked only up to the
        // trailing space.
        assertTrue(lastGameLog().contains("cost diamond:revive   price:5"));
        JYUtils.costDiamond(27, 5);
        assertTrue(lastGameLog().contains("cost diamond:coin "));
    }

    @Test
    public void eventSendLogsName() {
        JYUtils.eventSend("3", "", "", "");
        assertTrue(lastGameLog().endsWith("name->login"));
        JYUtils.eventSend("19", "", "", "");
        assertTrue(lastGameLog().endsWith("name->null"));
        // Event 3 logs the name login and 19 logs null, while a non-numeric id fails when it is
        // parsed as a number.
        assertThrows(NumberFormatException.class, () -> JYUtils.eventSend("x", "", "", ""));
    }
}
