package com.lanremex.mtwear.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.WelcomeActivity;
import com.lanremex.mtwear.function.home.activity.MainActivity;
import com.lanremex.mtwear.function.login.activity.NewLoginActivity;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.stub.StubWatch;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The privacy consent on first launch, then the login screen or the main screen. */
public class StartJobTest extends AppTestBase {

    /**
     * Takes the most recently created dialog and fails the test unless one exists and is showing.
     * The cast expects an AlertDialog, so any other kind of dialog fails with a ClassCastException
     * instead.
     */
    private AlertDialog consent() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("the privacy consent shows", dialog != null && dialog.isShowing());
        return dialog;
    }

    @Test
    public void firstLaunchAsksConsentThenLogin_laterLaunchGoesStraightToMain() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        consent().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the welcome screen's delayed work run before the started activity and the stored
        // flag are checked.
        StubWatch.pump(600);
        // The default is true, so this reads false only if accepting stored false under the key.
        assertFalse((boolean) SpUtils.getData("key_privacy_show", true));
        Intent login = started(NewLoginActivity.class);
        assertFalse("no way back from the first login screen", login.getBooleanExtra("showBackBtn", true));
        assertTrue(welcome.isFinishing());

        loginAnonymously();
        WelcomeActivity again = start(WelcomeActivity.class);
        // The first launch's consent is still the only dialog ever shown, so the second launch
        // showed none.
        assertEquals("no consent asked again", 1, ShadowDialog.getShownDialogs().size());
        StubWatch.pump(600);
        started(MainActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void refusingConsentClosesTheApp() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        consent().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StubWatch.pump(600);
        assertTrue(welcome.isFinishing());
        // A null intent means the refusal queued no activity start at all.
        assertNull("nothing opens", shadowOf(MyApp.getApplication()).getNextStartedActivity());
        // Refusing leaves the key unset or true, so the next launch asks again.
        assertTrue("asked again next time", (boolean) SpUtils.getData("key_privacy_show", true));
    }

    @Test
    public void expiredLoginGoesToLogin() {
        // Storing the flag as already answered skips the consent, so the launch goes straight to
        // checking the saved login.
        SpUtils.saveData("key_privacy_show", false);
        loginAnonymously();
        // the login of three hours ago has outlived its expires_in (two hours on this server)
        SpUtils.saveData(Constants.KEY_LAST_LOGIN_TIME, System.currentTimeMillis() - 3 * 3600_000L);
        start(WelcomeActivity.class);
        StubWatch.pump(600);
        started(NewLoginActivity.class);
    }
}
