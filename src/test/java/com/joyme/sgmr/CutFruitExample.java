/*
 * Drives CutFruit through create, start and resume with Robolectric so that its onCreate binds
 * JYUtils, then prints each static start-up value to standard output; nothing is asserted, so it
 * shows the values rather than checking them.
 */
package com.joyme.sgmr;

import com.utils.classes.JYUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the game as the Android host does, then reads what the engine reads at start-up. */
@RunWith(RobolectricTestRunner.class)
public class CutFruitExample {

    @Test
    public void run() {
        // The getters below read state bound during setup, so they must come after this line.
        Robolectric.buildActivity(CutFruit.class).setup();
        System.out.println("device: " + JYUtils.getDeviceInf());
        System.out.println("game: " + JYUtils.getGameName());
        System.out.println("version: " + JYUtils.getGameVersionCode());
        System.out.println("sp name: " + JYUtils.getSpName());
        System.out.println("system version: " + JYUtils.getSystemVersion());
        System.out.println("pos: " + JYUtils.getPos());
        System.out.println("comm: " + JYUtils.getComm());
        System.out.println("music: " + JYUtils.getMusicEnable());
    }
}
