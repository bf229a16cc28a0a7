/*
 * Checks the start-up path. WelcomeActivity leads to GuideActivity on a first run and straight to
 * MainActivityone on a later run. The guide's back key also opens the main screen, the bottom tabs
 * swap fragments looked up by class-name tag, and two back presses in a row finish the main
 * screen. The first test relies on its first run being remembered before it launches
 * WelcomeActivity again.
 */
package com.alralix.allknow;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alralix.allknow.activity.GuideActivity;
import com.alralix.allknow.activity.LoginActivity;
import com.alralix.allknow.activity.MainActivityone;
import com.alralix.allknow.activity.WelcomeActivity;
import com.alralix.allknow.fragment.JiyouFragment;
import com.alralix.allknow.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void firstRunShowsTheGuideThenTheMainScreenLaterRunsGoStraightThere() {
        // Built with buildActivity so the first welcome screen can be paused, stopped and
        // destroyed before the second launch.
        ActivityController<WelcomeActivity> first = Robolectric.buildActivity(WelcomeActivity.class).setup();
        pass(1200);
        Activity guide = follow(first.get());
        first.pause().stop().destroy();
        assertTrue(guide instanceof GuideActivity);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        pass(300);
        // The pages are visited one at a time up to the last of 3.
        pager.setCurrentItem(2);
        pass(300);
        View shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.btn_exce);
            if (button.getVisibility() == View.VISIBLE) {
                // Exactly one btn_exce may be visible among the pager's children; a second visible
                // one fails here.
                assertEquals(null, shown);
                shown = button;
            }
        }
        shown.performClick();
        assertTrue(follow(guide) instanceof MainActivityone);

        Activity again = launch(WelcomeActivity.class);
        pass(1200);
        // The second launch must skip the guide, which shows the first run was recorded.
        assertTrue(follow(again) instanceof MainActivityone);
    }

    @Test
    public void guideBackOpensTheMainScreen() {
        GuideActivity guide = launch(GuideActivity.class);
        guide.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        // A back key sent straight to onKeyDown must both start MainActivityone and finish the
        // guide.
        assertEquals(MainActivityone.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void tabsSwitchAndTheFollowsTabAsksAGuestToLogIn() {
        FragmentActivity main = launch(MainActivityone.class);
        pass(1000);
        main.findViewById(R.id.id_tab_shops).performClick();
        pass(500);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(JiyouFragment.class.getName()).isVisible());
        main.findViewById(R.id.id_tab_mine).performClick();
        pass(500);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()).isVisible());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag(JiyouFragment.class.getName()).isVisible());

        main.findViewById(R.id.id_tab_focus).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // With no logged-in user, the follows tab starts LoginActivity and leaves the mine
        // fragment showing.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()).isVisible());
    }

    @Test
    public void twoBacksWithinTwoSecondsLeave() {
        MainActivityone main = launch(MainActivityone.class);
        // The event is null and no time passes between the two calls; the first press must not
        // finish the activity, and the second must.
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertFalse(main.isFinishing());
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(main.isFinishing());
    }
}
