/*
 * Robolectric tests drive the app's screens through their views and check the results. They cover
 * the start screen's four tabs and pages, the menu entry to the personal centre, and that centre's
 * three rows. They also cover the feedback screen's toasts and delayed close, the about screen's
 * text, and back and up navigation. Each test launches its activity fresh. Started screens are
 * read from the launching activity's shadow, and toasts from ShadowToast.
 */
package com.rensavik.com.jiuyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.rensavik.BaseApplication;
import com.rensavik.jiuyuan.R;
import com.rensavik.sound.CatSoundFragment;
import com.rensavik.sound.DogSoundFragment;
import com.rensavik.sound.RecordFragment;
import com.rensavik.sound.ZooFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * setup() takes the activity through creation up to a resumed, visible state.
     */
    private static <T extends AppCompatActivity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static void assertTitle(String title, AppCompatActivity activity) {
        ActionBar bar = activity.getSupportActionBar();
        assertEquals(title, bar.getTitle().toString());
        // The up arrow must be enabled: DISPLAY_HOME_AS_UP is one bit of the display options mask.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    private static String nextStarted(Activity activity) {
        // Takes the next started intent off the shadow's queue, so successive calls see successive
        // starts; if nothing was started the null intent makes this throw.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startOpensTheFourTabsAndPrintsTheSelectedIndex() {
        Context app = RuntimeEnvironment.getApplication();
        // The running application must be the same object that BaseApplication.instance holds.
        assertSame(app, BaseApplication.instance);
        // Resolving the launcher intent from the manifest checks that MainActivity is what a
        // launch starts.
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        TabLayout tabs = (TabLayout) main.findViewById(R.id.my_tablayout);
        // Expected tab texts and page classes, in tab order.
        String[] titles = {"翻译", "猫咪", "狗狗", "动物园"};
        Class<?>[] pages = {RecordFragment.class, CatSoundFragment.class, DogSoundFragment.class, ZooFragment.class};
        ViewPager pager = (ViewPager) main.findViewById(R.id.my_viewpager);
        TabPagerAdapter adapter = (TabPagerAdapter) pager.getAdapter();
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            assertSame(pages[i], adapter.getItem(i).getClass());
        }

        // Standard output is captured only around the tab selection and restored in finally, so a
        // failing select leaves it intact.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            tabs.getTabAt(2).select();
        } finally {
            System.setOut(out);
        }
        // Selecting index 2 must print text containing " tab index 2", and the pager must follow
        // the tab.
        assertTrue(printed.toString().contains(" tab index 2"));
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void mainMenuOpensThePersonalCentre() {
        MainActivity main = launch(MainActivity.class);
        // Runs pending main-looper work so the menu item is in place before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView item = (TextView) main.findViewById(R.id.delete_content);
        assertEquals("个人中心", item.getText().toString());
        item.performClick();
        assertEquals(CenterActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void personalCentreRowsOpenFeedbackTheVersionMessageAndAbout() {
        CenterActivity centre = launch(CenterActivity.class);
        assertTitle("个人中心", centre);

        centre.findViewById(R.id.row1).performClick();
        assertEquals(QuestionActivity.class.getName(), nextStarted(centre));
        centre.findViewById(R.id.row2).performClick();
        assertEquals("当前已经是最新版本", ShadowToast.getTextOfLatestToast());
        // Row 2 only shows a toast; the queue is empty because row 1's start was already taken off
        // it.
        assertNull(shadowOf(centre).getNextStartedActivity());
        centre.findViewById(R.id.row3).performClick();
        assertEquals(AboutActivity.class.getName(), nextStarted(centre));
    }

    @Test
    public void feedbackThanksAndClosesAfterOneAndAHalfSecondsButKeepsEmptyTextOpen() {
        QuestionActivity question = launch(QuestionActivity.class);
        assertTitle("在线反馈", question);

        question.findViewById(R.id.btn_feedback).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // Even after five seconds, empty feedback keeps the screen open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(question.isFinishing());

        ((TextView) question.findViewById(R.id.content2)).setText("声音太小");
        question.findViewById(R.id.btn_feedback).performClick();
        assertEquals("感谢您的反馈,客服会持续跟进您的问题", ShadowToast.getTextOfLatestToast());
        // 1499 ms is not enough and one more millisecond is, so the close comes exactly 1500 ms
        // after the thanks toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1499));
        assertFalse(question.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(question.isFinishing());
    }

    @Test
    public void aboutShowsTheChannelAndVersionFromTheManifest() {
        AboutActivity about = launch(AboutActivity.class);
        assertTitle("关于我们", about);
        // The text is the channel and the version joined by one space.
        assertEquals("app_android_official 1.0.1", ((TextView) about.findViewById(R.id.appversion)).getText().toString());
    }

    @Test
    public void backKeyAndUpArrowCloseEachSecondaryScreen() {
        // Each screen is launched twice, because the first instance is already finishing after the
        // back key.
        for (Class<? extends AppCompatActivity> type : new Class[] {CenterActivity.class, QuestionActivity.class, AboutActivity.class}) {
            AppCompatActivity activity = launch(type);
            // onKeyDown must report the back key as handled and finish the activity.
            assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertTrue(type.getSimpleName(), activity.isFinishing());

            activity = launch(type);
            // Clicking android.R.id.home is what the up arrow in the action bar sends.
            shadowOf(activity).clickMenuItem(android.R.id.home);
            assertTrue(type.getSimpleName(), activity.isFinishing());
        }
    }
}
