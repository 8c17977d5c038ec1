/*
 * Base for the dashboard tests. It signs in to a group through the harness, builds MainActivity
 * with Robolectric, taps the bottom bar, and reads whichever pager page is current. After each
 * test it takes the same activity down again.
 */
package com.renlelor.dashboard;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.renlelor.Harness;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** MainActivity signed in to a group, with its pages reached through the bottom bar. */
abstract class Dashboard extends Harness {

    ActivityController<MainActivity> controller;
    MainActivity main;

    MainActivity openMain(String groupId) {
        signIn(groupId);
        return startMain();
    }

    MainActivity startMain() {
        // setup() runs the activity through create, start and resume, so the pages exist. The
        // controller is kept so closeMain can destroy this same instance.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return main = controller.get();
    }

    /** Taps the bottom-bar item and returns the page it shows. */
    View page(int item) {
        main.findViewById(item).performClick();
        // Idling the main looper runs the page switch that the click posts, before current() reads
        // the pager's position.
        shadowOf(Looper.getMainLooper()).idle();
        return current().getView();
    }

    Fragment current() {
        return main.pagerAdapter.getItem(main.viewpager.getCurrentItem());
    }

    /** Unregisters the pages from the shared EventBus before the next test. */
    @After
    public void closeMain() {
        // A test that never calls startMain leaves controller null, so there is nothing to tear
        // down.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }
}
