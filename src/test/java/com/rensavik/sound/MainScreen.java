/*
 * Builds the main screen and hooks the shadow MediaPlayer so tests can see which asset each player
 * was given. It also controls how long each sound lasts. The static helpers move the main looper's
 * clock, send raw touches, and wait for texts that a background timer thread updates. Tests
 * construct one MainScreen, pick a page with tab(), and then read played, players and view texts.
 */
package com.rensavik.sound;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.rensavik.com.jiuyuan.MainActivity;
import com.rensavik.com.jiuyuan.TabPagerAdapter;
import com.rensavik.jiuyuan.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** MainActivity as the app starts it, with the asset names that its MediaPlayers are given. */
class MainScreen {

    /**
     * Every fake sound reports this duration, so idling this long lets a started sound complete.
     */
    static final int SOUND_MS = 2000;

    /**
     * Field initializers run before the constructor, so the activity is already set up when the
     * hooks below are installed; they affect only players created afterwards.
     */
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    final MainActivity activity = controller.get();
    final List<String> played = new ArrayList<>();
    final List<MediaPlayer> players = new ArrayList<>();

    MainScreen() throws Exception {
        // An asset's offset in the resource package tells which file a player was handed.
        Map<Long, String> names = new HashMap<>();
        // list("") lists the assets at the root of the asset folder.
        for (String name : activity.getAssets().list("")) {
            if (name.endsWith(".mp3")) {
                try (AssetFileDescriptor file = activity.getAssets().openFd(name)) {
                    names.put(file.getStartOffset(), name.replace(".mp3", ""));
                }
            }
        }
        // Each file-descriptor data source is keyed by its offset's asset name. The same name is
        // appended to played, so played.get(0) is the first sound handed to any player.
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            played.add(names.get(offset));
            return names.get(offset);
        });
        // Records every MediaPlayer created, including ones never given a data source.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // MediaInfo takes a duration and a preparation delay: each source lasts SOUND_MS and is
        // ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0));
    }

    /**
     * Selects the tab, then returns the view of the fragment the pager's adapter gives for that
     * index.
     */
    View tab(int index) {
        ((TabLayout) activity.findViewById(R.id.my_tablayout)).getTabAt(index).select();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.my_viewpager);
        return ((TabPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void touch(View view, int action) {
        // downTime, eventTime, x, y and metaState are all zero; only the action matters to the
        // listeners.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /**
     * The press lasts exactly ms on the looper clock, for example 1600 ms between ACTION_DOWN and
     * ACTION_UP.
     */
    static void hold(View button, long ms) {
        touch(button, MotionEvent.ACTION_DOWN);
        idle(ms);
        touch(button, MotionEvent.ACTION_UP);
    }

    /** Runs the main looper until a timer thread's update shows the text, for five seconds at most. */
    static void awaitText(View page, int id, String prefix) throws InterruptedException {
        // 100 rounds of 50 ms give the five seconds; sleeping lets the timer thread post its
        // update, and idle(0) runs posted tasks without moving the clock.
        for (int i = 0; i < 100 && !text(page, id).startsWith(prefix); i++) {
            Thread.sleep(50);
            idle(0);
        }
        // The failure message is the last text seen.
        assertTrue(text(page, id), text(page, id).startsWith(prefix));
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
