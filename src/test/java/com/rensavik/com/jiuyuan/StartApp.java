/*
 * Resolves the launcher activity from the manifest, starts it and prints its class name, action
 * bar title and every tab text. It then prints the texts of the page shown at start. Nothing is
 * asserted; the output is the result.
 */
package com.rensavik.com.jiuyuan;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the manifest's launcher activity on Robolectric, the app's host, and prints what its
 * screen shows. Run it with `mvn test -Dtest=StartApp`; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launcher intent rather than a fixed name; asSubclass throws if
        // that activity is not an AppCompatActivity.
        AppCompatActivity activity = Robolectric.buildActivity(
                Class.forName(main.getComponent().getClassName()).asSubclass(AppCompatActivity.class), main).setup().get();

        System.out.println("Screen: " + activity.getClass().getSimpleName());
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        TabLayout tabs = (TabLayout) activity.findViewById(com.rensavik.jiuyuan.R.id.my_tablayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + i + ": " + tabs.getTabAt(i).getText());
        }
        ViewPager pager = (ViewPager) activity.findViewById(com.rensavik.jiuyuan.R.id.my_viewpager);
        System.out.println("Shown on tab " + pager.getCurrentItem() + ":");
        // Only the current page is printed, which is the one the pager shows right after setup.
        printTexts(((TabPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView());
    }

    /**
     * Walks the view tree depth first and prints each TextView's text on one line, with newlines
     * replaced by spaces; groups are searched child by child in layout order.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
