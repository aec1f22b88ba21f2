/*
 * Checks the three sound-board tabs, cat, dog and zoo at tab indexes 1 to 3. Each row's first tap
 * must hand its player the expected asset and show the stop icon, and a second tap must show play
 * again. A sound that runs to its end must also reset its row, so the next tap plays a new sound,
 * and the ended player must be released.
 */
package com.rensavik.sound;

import static com.rensavik.sound.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.rensavik.jiuyuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SoundBoardTest {

    private static final int[] ROWS = {R.id.menu_row1, R.id.menu_row2, R.id.menu_row3, R.id.menu_row4, R.id.menu_row5};

    private static int icon(View page, int row) {
        // getCreatedFromResId gives the drawable resource the ImageView last received, which is
        // compared with the R.drawable ids.
        return shadowOf(((ImageView) page.findViewById(ROWS[row])).getDrawable()).getCreatedFromResId();
    }

    /** A first tap on each row plays its sound and shows stop; a second one stops it and shows play. */
    private static void assertBoard(int tab, String... sounds) throws Exception {
        MainScreen screen = new MainScreen();
        View page = screen.tab(tab);
        for (int row = 0; row < ROWS.length; row++) {
            assertEquals(R.drawable.menu_play, icon(page, row));
            page.findViewById(ROWS[row]).performClick();
            // Every row adds exactly one entry to played, so played.get(row) is that row's sound.
            assertEquals(sounds[row], screen.played.get(row));
            assertEquals(R.drawable.menu_stop, icon(page, row));
            page.findViewById(ROWS[row]).performClick();
            assertEquals(R.drawable.menu_play, icon(page, row));
        }
        // Stopping taps must not play anything.
        assertEquals(ROWS.length, screen.played.size());
    }

    @Test
    public void catRowsToggleTheirSounds() throws Exception {
        assertBoard(1, "cat_11", "cat_10", "cat_9", "cat_8", "cat_3");
    }

    @Test
    public void dogRowsToggleTheirSounds() throws Exception {
        assertBoard(2, "dog_4", "dog_12", "dog_11", "dog_10", "dog_5");
    }

    @Test
    public void zooRowsToggleTheirSounds() throws Exception {
        assertBoard(3, "zoo_1", "zoo_2", "zoo_3", "zoo_4", "zoo_5");
    }

    @Test
    public void theEndOfASoundResetsItsRowOnEachBoardSoTheNextTapPlaysAgainAndFreesTheFirstPlayer() throws Exception {
        MainScreen screen = new MainScreen();
        for (int tab = 1; tab <= 3; tab++) {
            View page = screen.tab(tab);
            page.findViewById(R.id.menu_row2).performClick();
            // Letting the full duration pass fires the completion, so the row shows play without a
            // tap.
            idle(MainScreen.SOUND_MS);
            assertEquals(R.drawable.menu_play, icon(page, 1));
            page.findViewById(R.id.menu_row2).performClick();
            assertEquals(R.drawable.menu_stop, icon(page, 1));
            // Two plays per tab, so after tab 3 there are 6.
            assertEquals(2 * tab, screen.played.size());
            // Only players that were given a source count. Among those, entry 2*tab-2 is this
            // tab's first player, for example index 2 on tab 2.
            List<MediaPlayer> given = screen.players.stream()
                    .filter(player -> shadowOf(player).getDataSource() != null).collect(Collectors.toList());
            // State.END means the completed player was released.
            assertEquals(State.END, shadowOf(given.get(2 * tab - 2)).getState());
        }
    }
}
