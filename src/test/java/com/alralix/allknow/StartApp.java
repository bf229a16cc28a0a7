package com.alralix.allknow;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alralix.allknow.activity.WelcomeActivity;

import org.junit.Test;

/**
 * The app as a user starts it, in Robolectric: the backend stand-in runs, WelcomeActivity opens, time passes to the
 * main screen and each tab's texts are printed. An example run by the README's start command, not a test.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        Activity welcome = launch(WelcomeActivity.class);
        pass(1500);
        Activity guide = follow(welcome);
        System.out.println("== " + guide.getClass().getSimpleName());
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        pass(500);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.btn_exce);
            if (button.hasOnClickListeners()) {
                button.performClick();
            }
        }
        Activity main = follow(guide);
        int[] tabs = {R.id.id_tab_homepage, R.id.id_tab_shops, R.id.id_tab_focus, R.id.id_tab_mine};
        for (int tab : tabs) {
            main.findViewById(tab).performClick();
            pass(3000);
            System.out.println("== tab " + main.getResources().getResourceEntryName(tab));
            print(main.findViewById(R.id.fl_content));
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
