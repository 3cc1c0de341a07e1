package com.syrato.museumibeacon.fragments.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.utils.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The background membership check, where the code reaches it: MainActivity, opened in a process
 * that has not loaded the app's parameters, checks the code kept from a member's login with the web
 * service and keeps the membership's state (the splash's check runs only online, and this build
 * stays offline). The member login page is reached by no menu entry (no feature names it), so a
 * member's code is here as an earlier login left it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MembershipTest {

    @Test
    public void aMembersCodeKeptFromAnEarlierLoginIsCheckedAtTheStart() throws Exception {
        SettingsManager.setParametr(SettingsManager.membership_login_code, "RMA-2270");
        StartApp run = new StartApp();
        run.run();
        // The app's process ends before the push comes: its tap opens the full app in a new one,
        // which has not loaded the app's parameters yet.
        MuseumApp.setWsAppLoaded(false);
        run.runFullApp(null);
        assertTrue(MuseumApp.isMembershipActive());
        assertEquals("RMA-2270", SettingsManager.getParametr(MuseumApp.getAppId(), SettingsManager.membership_login_code));
    }

    @Test
    public void aMemberWhoseCodeTheMuseumNoLongerKnowsIsNoLongerAMember() throws Exception {
        SettingsManager.setParametr(SettingsManager.membership_login_code, "RMA-2199");
        SettingsManager.setIntParametr(MuseumApp.getAppId(), SettingsManager.membership_login_status, 1);
        StartApp run = new StartApp();
        run.run();
        MuseumApp.setWsAppLoaded(false);
        run.runFullApp(null);
        assertFalse(MuseumApp.isMembershipActive());
    }

    @Test
    public void aNewUserOrAnUnknownCodeIsNoMember() throws Exception {
        StartApp run = new StartApp();
        run.run();
        // The app's process ends before the push comes: its tap opens the full app in a new one,
        // which has not loaded the app's parameters yet.
        MuseumApp.setWsAppLoaded(false);
        run.runFullApp(null);
        assertFalse(MuseumApp.isMembershipActive());
    }
}
