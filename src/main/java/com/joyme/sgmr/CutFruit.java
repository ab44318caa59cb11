/*
 * Hosts the game: the static block loads the native "game" library when the class initializes,
 * onCreate binds the shared JYUtils instance to this activity and its channel string, and the
 * main-looper handler lets calls from other threads run UI work on the UI thread, such as ending
 * the app, showing dialogs and opening the more-games address.
 */
package com.joyme.sgmr;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.utils.classes.JYUtils;

public class CutFruit extends Activity {

    static {
        System.loadLibrary("game");
    }

    private JYUtils m_utils = null;

    // The codes agree with JYUtils: 0 quit, 2 show the redeem view, 3 reward result, 4 more games.
    private Handler m_handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    JYUtils.nativeCloseApp();
                    finish();
                    break;
                case 2:
                    JYUtils.dialogShow();
                    break;
                case 3:
                    m_utils.progressDialogDismiss();
                    break;
                case 4:
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getString(R.string.more_games_url))));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Case 3 of the handler calls m_utils, so it needs onCreate to have run first.
        m_utils = JYUtils.sharedUtils(this, getString(R.string.mm_channel));
    }

    public Handler getHandler() {
        return m_handler;
    }
}
