package com.syrato.museumibeacon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.syrato.museumibeacon.entities.ItemDetailEntity;
import com.syrato.museumibeacon.entities.TourEntity;
import com.syrato.museumibeacon.miniapp.dialogs.AcceptTearmsDialog;
import com.syrato.museumibeacon.utils.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


/**
 * The program's start from the launcher, as README's start command runs it, and the terms rule
 * that the mini app applies when it starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProgramStartTest {

    @Test
    public void theLauncherReachesTheMiniAppWithTheMuseumStoredAndTheTermsAskedOnce() throws Exception {
        Activity mini = new StartApp().run();

        assertTrue(mini instanceof MiniAppActivity);
        assertTrue(DatabaseUtils.queryNumEntries(MuseumApp.getDatabase(), ItemDetailEntity.TABLE_NAME) > 0);
        assertTrue(DatabaseUtils.queryNumEntries(MuseumApp.getDatabase(), TourEntity.TABLE_NAME) > 0);

        // The stand-in's museum publishes terms and a privacy policy that were never accepted.
        FragmentManager fragments = ((FragmentActivity) mini).getSupportFragmentManager();
        AcceptTearmsDialog dialog = (AcceptTearmsDialog) fragments.findFragmentByTag("AcceptTearmsDialog");
        assertTrue(dialog != null && dialog.getDialog().isShowing());

        dialog.getView().findViewById(R.id.accept).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AcceptTearmsDialog.showIfNeeded(fragments));

        // A newer version than the accepted one asks again.
        int accepted = SettingsManager.getIntParametr("terms_of_service_accepted", 0);
        SettingsManager.setIntParametr("terms_of_service_accepted", accepted - 1);
        assertTrue(AcceptTearmsDialog.showIfNeeded(fragments));
    }
}
