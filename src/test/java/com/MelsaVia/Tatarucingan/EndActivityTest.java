/*
 * Robolectric checks of the end screen: its heading and text, the menu button, the back key, and
 * the share and rate buttons, which reuse MenuActivityTest's store links. Each click is read back
 * through the shadow's queue of started intents.
 */
package com.MelsaVia.Tatarucingan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EndActivityTest {

    private EndActivity end;

    @Before
    public void start() {
        end = Robolectric.buildActivity(EndActivity.class).setup().get();
    }

    private Intent click(int id) {
        end.findViewById(id).performClick();
        // Pops the intent that the click started, or gives null if it started none.
        return shadowOf(end).getNextStartedActivity();
    }

    @Test
    public void showsTextsAndLeadsToMenuOrLevelList() {
        assertEquals("Tamat!", GamePlayTest.text(end.findViewById(R.id.end_head)));
        assertTrue(GamePlayTest.text(end.findViewById(R.id.end_text)).contains("Salam Tatarucingan!"));
        assertEquals(MenuActivity.class.getName(), click(R.id.exit_to_menu_button).getComponent().getClassName());

        EndActivity other = Robolectric.buildActivity(EndActivity.class).setup().get();
        other.onBackPressed();
        assertEquals(LevelActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareAndRatePointAtTheStore() {
        Intent chooser = click(R.id.bagikan_button);
        // The share button starts a chooser, and the share intent itself rides in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(MenuActivityTest.STORE_LINK));

        assertEquals(MenuActivityTest.MARKET_LINK, click(R.id.rate_button).getDataString());
        // checkActivities(true) makes startActivity fail for intents that no activity resolves, as
        // on a device without the store app, so the next click must fall back to the toast.
        shadowOf(end.getApplication()).checkActivities(true);
        click(R.id.rate_button);
        assertEquals("Aplikasi Play Store teu acan diinstall", ShadowToast.getTextOfLatestToast());
    }
}
