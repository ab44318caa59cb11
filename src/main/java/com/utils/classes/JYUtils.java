/*
 * Holds device and game details for the whole process and passes calls between native game code
 * and the CutFruit activity. The constructor, reached through sharedUtils, fills static fields
 * with the model, app name, version name, OS release, carrier group and a channel-based name, and
 * the static getters return them. Quit, more-game, show-redeem-view and redeem-result requests are
 * posted to the activity's handler as Messages with what codes 0, 4, 2 and 3, and are skipped when
 * there is no handler. The redeem dialog passes the entered code to native rewardRequest behind a
 * progress dialog, and disRViewMsg stores the outcome that progressDialogDismiss shows as a toast.
 * Static methods that use m_context need sharedUtils to have run first.
 */
package com.utils.classes;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.joyme.sgmr.CutFruit;
import com.joyme.sgmr.R;

import java.util.HashMap;
import java.util.Map;

public class JYUtils {

    /**
     * Created lazily by sharedUtils, but the constructor is public, so a direct new also rewrites
     * every static field.
     */
    private static JYUtils m_utils = null;

    /**
     * Null until the first construction, so a static method that touches it before then throws
     * NullPointerException.
     */
    private static CutFruit m_context = null;
    private static String m_deviceId = "default";
    private static String m_gameName = "CutFruit";
    private static String m_gameVer = "0";
    private static String m_spName = "joyme";
    private static String m_deviceVersion = "default";
    private static String m_pos = "default";
    private static String m_comm = "default";
    private static Boolean m_musicEnable = false;
    private static CharSequence mHint = "请输入您的兑换码";
    private static EditText mEditText = null;
    private static ProgressDialog progressDialog = null;
    /**
     * Set by disRViewMsg to 0 for "false", 1 for "true" and 2 for any other string, then read by
     * progressDialogDismiss.
     */
    private static int m_rewardResult = 0;

    public JYUtils(CutFruit context, String mmChannel) {
        m_context = context;
        // For example, channel "abc" gives "zm_abc".
        m_spName = "zm_" + mmChannel;
        m_deviceId = Build.MODEL;
        m_gameName = (String) m_context.getResources().getText(
                R.string.app_name);
        // computeGameVersion and initPhoneUseMobileType both read m_context, so it must be
        // assigned before them, as it is above.
        computeGameVersion();
        m_deviceVersion = Build.VERSION.RELEASE;
        initPhoneUseMobileType();
        m_musicEnable = false;
    }

    /**
     * Only the first call's arguments take effect: later calls return the existing instance and
     * ignore a different context or channel.
     */
    public static JYUtils sharedUtils(CutFruit context, String mmChannel) {
        if (m_utils == null) {
            m_utils = new JYUtils(context, mmChannel);
        }
        return m_utils;
    }

    /**
     * On NameNotFoundException m_gameVer keeps its previous value, which is "0" before any
     * successful lookup.
     */
    public void computeGameVersion() {
        PackageManager packageManager = m_context.getPackageManager();

        try {
            PackageInfo packInfo = packageManager.getPackageInfo(
                    m_context.getPackageName(), 0);
            m_gameVer = packInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String getDeviceInf() {
        return m_deviceId;
    }

    public static String getGameName() {
        return m_gameName;
    }

    public static String getGameVersionCode() {
        return m_gameVer;
    }

    public static String getSpName() {
        return m_spName;
    }

    public static String getSystemVersion() {
        return m_deviceVersion;
    }

    public static String getPos() {
        return m_pos;
    }

    public static String getComm() {
        return m_comm;
    }

    /**
     * Posts what = 4; nothing is sent while the activity has no handler.
     */
    public static void moreGame() {
        Message msg = new Message();
        msg.what = 4;
        if (m_context.getHandler() != null) {
            m_context.getHandler().sendMessage(msg);
        }
    }

    /**
     * Converts the flag to 1 or 0 for int callers; no shown code sets it true, so this returns 0.
     */
    public static int getMusicEnable() {
        return m_musicEnable ? 1 : 0;
    }

    public static native void nativeCloseApp();

    /**
     * Posts what = 0, the code the handler receives for quitting.
     */
    public static void quitGame() {
        Message msg = new Message();
        msg.what = 0;
        if (m_context.getHandler() != null) {
            m_context.getHandler().sendMessage(msg);
        }
    }

    /**
     * Maps the SIM's MCC+MNC string to a carrier group, e.g. "46001" gives "ChinaUnit" and "46003"
     * gives "ChinaNet"; a null or empty code, or an unlisted one such as "46011", falls back to
     * "ChinaMobile". "phone2" is tried only when the standard service lookup returns null, and if
     * both return null, getSimOperator throws NullPointerException.
     */
    public static void initPhoneUseMobileType() {
        String mobileType;
        TelephonyManager telephonyManager = (TelephonyManager) m_context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) m_context
                    .getSystemService("phone2");
        }
        String iNumeric = telephonyManager.getSimOperator();
        if (iNumeric == null || iNumeric.length() <= 0) {
            mobileType = "ChinaMobile";
        } else if (iNumeric.equals("46000") || iNumeric.equals("46002")
                || iNumeric.equals("46007")) {
            mobileType = "ChinaMobile";
        } else if (iNumeric.equals("46001")) {
            mobileType = "ChinaUnit";
        } else if (iNumeric.equals("46003")) {
            mobileType = "ChinaNet";
        } else {
            mobileType = "ChinaMobile";
        }

        m_comm = mobileType;
    }

    /**
     * Posts what = 2 to ask the activity to show the redeem view.
     */
    public static void sendShowRViewMsg() {
        Message msg = new Message();
        msg.what = 2;
        if (m_context.getHandler() != null) {
            m_context.getHandler().sendMessage(msg);
        }
    }

    /**
     * str must not be null, since equals is called on it; the flag is written before the what = 3
     * message is posted, so the handler sees the new value.
     */
    public static void disRViewMsg(String str) {
        if (str.equals("false")) {
            m_rewardResult = 0;
        } else if (str.equals("true")) {
            m_rewardResult = 1;
        } else {
            m_rewardResult = 2;
        }
        Message msg = new Message();
        msg.what = 3;
        if (m_context.getHandler() != null) {
            m_context.getHandler().sendMessage(msg);
        }
    }

    /**
     * Each call makes a new EditText and keeps it in a static field so the confirm listener can
     * read it. The negative slot carries the confirm action and the positive slot only dismisses.
     */
    public static void dialogShow() {
        mEditText = new EditText(m_context);
        mEditText.setHint(mHint);
        Dialog dialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(m_context)
                .setTitle("请输入您的兑换码")
                .setView(mEditText)
                .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Empty input shows a toast and sends no request.
                        if (mEditText.getText().toString() != null
                                && !mEditText.getText().toString().equals("")) {
                            String numString = mEditText.getText().toString();
                            // The indeterminate progress dialog is stored before the native call,
                            // so progressDialogDismiss has a dialog to close and a reason to show
                            // the result.
                            progressDialog = ProgressDialog.show(m_context, "",
                                    "Please wait...", true);
                            dialog.dismiss();
                            JYUtils.rewardRequest(numString);
                        } else {
                            Toast.makeText(m_context, "请输入兑换码",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        dialog = builder.create();
        dialog.show();

    }

    /**
     * Does nothing unless a redeem is pending, and clearing the field makes a second call a no-op,
     * so each request gets at most one toast.
     */
    public void progressDialogDismiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
            // m_rewardResult is read here after disRViewMsg has set it, so the message with what = 3
            // must be sent after the flag is written, as disRViewMsg does.
            if (m_rewardResult == 2) {
                Toast.makeText(m_context, "兑换失败，请连接网络！", Toast.LENGTH_SHORT)
                        .show();
            } else if (m_rewardResult == 1) {
                Toast.makeText(m_context, "兑换成功！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(m_context, "兑换码错误", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Native entry point that receives the entered redeem code.
     */
    public static native void rewardRequest(String numString);

    /**
     * 游戏币支付消费
     *
     * @param index
     *            商品ID
     * @param value
     *            商品价格
     */

    public static void costDiamond(int index, int value) {

        // There are 27 labels. For example, index 2 logs "sword", while -1 or 27 falls back to
        // "coin".
        String sName[] = { "coin", "dragon", "sword", "zhizun1", "zhizun2",
                "jingtie", "buyHero1", "buyHero2","storeDragon","storeSword", "luck10", "luck20", "luck30",
                "revive", "itemGift","upHero0","upHero1","upHero2","upWeapon0",
                "upWeapon1","upWeapon2","upWeapon3","upWeapon4","buyWeapon1","buyWeapon2","buyWeapon3","buyWeapon4" };
        String name;
        if (index >= 0 && index < sName.length) {
            name = sName[index];
        } else {
            name = "coin";
        }

        // Only logs the label and price; nothing is charged here.
        Log.d("gamelog", "*********cost diamond:" + name + "   price:"+String.valueOf(value));
    }

    /**
     * 用户信息同步
     */
    public static void userInfo(int userId) {
    }

    /**
     * 首次计费
     */
    public static void firstPay(String gameTime, String logTime, String index) {
    }

    /**
     * 事件 上报
     */

    public static void eventSend(String eventId, String ex1, String ex2,
                                 String ex3) {
        // Integer.valueOf throws NumberFormatException for a null or non-numeric eventId, so the
        // rest of the method never runs.
        int eventType = Integer.valueOf(eventId);
        Map<String, String> extend = new HashMap<String, String>();
        extend.put("ex1", ex1);
        extend.put("ex2", ex2);
        extend.put("ex3", ex3);

        // There are 19 labels. For example, "8" resolves to "cost", while "19" or "-1" falls back
        // to "null".
        String sName[] = { "null", "role", "regId", "login", "prop", "guide",
                "missionEnter", "missionDead", "cost", "missionPass",
                "heroFull", "weaponFull", "heroFullSuc", "weaponFullSuc",
                "buyHero", "buyWeapon", "buyHeroSuc", "buyWeaponSuc",
                "luckResource" };
        String name;
        if (eventType >= 0 && eventType < sName.length) {
            name = sName[eventType];
        } else {
            name = "null";
        }

        // Only the resolved name is written to the log; ex1 to ex3 do not appear in the output.
        Log.d("gamelog", "*********on_evnet:  name->" + name);

    }
}
