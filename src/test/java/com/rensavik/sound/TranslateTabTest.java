/*
 * Tests the translate tab's four hold buttons. The first two play a random dog or cat sound after
 * a long enough hold. The last two show a sentence under their button. Holds of 1500 ms or less
 * are too short. Only one press is taken at a time: a press during another hold or during playback
 * is refused with a toast and its release is ignored. Every test starts from a fresh MainScreen
 * and counts sounds through played.
 */
package com.rensavik.sound;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static com.rensavik.sound.MainScreen.awaitText;
import static com.rensavik.sound.MainScreen.hold;
import static com.rensavik.sound.MainScreen.idle;
import static com.rensavik.sound.MainScreen.text;
import static com.rensavik.sound.MainScreen.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.rensavik.jiuyuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TranslateTabTest {

    /**
     * The idle text each button's label shows before and after a hold.
     */
    private static final String HINT = "长按按钮开始录音 \n 松开后开始翻译";

    private static void assertSentence(String shown) {
        // A sentence is anything but the idle text, the too-short text or a text starting with 正在,
        // the prefix of the recording and translating texts awaited in these tests.
        assertFalse(shown, shown.equals(HINT) || shown.startsWith("正在") || shown.equals("您录制的时间太短"));
    }

    @Test
    public void voiceHoldAnimatesThenPlaysADogSoundAndTakesTheNextPressWhenItEnds() throws Exception {
        MainScreen screen = new MainScreen();
        View page = screen.tab(0);
        View dog = page.findViewById(R.id.btn1);

        touch(dog, ACTION_DOWN);
        // The recording text is updated by a timer thread, so it is waited for rather than read at
        // once.
        awaitText(page, R.id.showText1, "正在录制.");
        // Together with the wait above, the hold lasts more than the 1500 ms that is still too
        // short.
        idle(1600);
        touch(dog, ACTION_UP);
        // The translating text shows at once on release; playback follows later on the timer
        // thread.
        assertEquals("正在智能翻译..", text(page, R.id.showText1));
        awaitText(page, R.id.showText1, "翻译播放中...");
        assertEquals(1, screen.played.size());
        assertTrue(screen.played.get(0).startsWith("dog_"));

        // Once the sound's duration has passed, the idle text returns and a new press is taken.
        idle(MainScreen.SOUND_MS);
        assertEquals(HINT, text(page, R.id.showText1));
        hold(page.findViewById(R.id.btn2), 1600);
        assertTrue(screen.played.get(1).startsWith("cat_"));
        // No toast means no press was refused.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aSecondButtonPressedDuringAHoldIsRefusedAndTheHoldStillEnds() throws Exception {
        MainScreen screen = new MainScreen();
        View page = screen.tab(0);
        touch(page.findViewById(R.id.btn1), ACTION_DOWN);
        // The second press comes while btn1 is held, so it is refused with a toast.
        touch(page.findViewById(R.id.btn3), ACTION_DOWN);
        assertEquals("请稍后录音", ShadowToast.getTextOfLatestToast());
        idle(1600);
        touch(page.findViewById(R.id.btn1), ACTION_UP);
        assertEquals("正在智能翻译..", text(page, R.id.showText1));
        // The refused button's release must leave its idle text and start nothing; only btn1's
        // sound plays.
        touch(page.findViewById(R.id.btn3), ACTION_UP);
        assertEquals(HINT, text(page, R.id.showText3));
        assertEquals(1, screen.played.size());
    }

    @Test
    public void leavingTheAppWhileASoundPlaysEndsQuietly() throws Exception {
        MainScreen screen = new MainScreen();
        hold(screen.tab(0).findViewById(R.id.btn1), 1600);
        // The activity is torn down while the sound plays, and the clock then runs past its end;
        // the test passes if nothing throws.
        screen.controller.pause().stop().destroy();
        idle(MainScreen.SOUND_MS);
    }

    @Test
    public void sentenceHoldShowsASentenceUnderItsButtonAndTakesTheNextPressAtOnce() throws Exception {
        View page = new MainScreen().tab(0);
        hold(page.findViewById(R.id.btn3), 1600);
        assertSentence(text(page, R.id.showText3));
        // Sentence buttons play no sound, so a second hold right away is taken.
        hold(page.findViewById(R.id.btn4), 1600);
        assertSentence(text(page, R.id.showText4));
        // Sentence holds leave the first button's text alone.
        assertEquals(HINT, text(page, R.id.showText1));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void everySoundAndSentenceOfTheListsCanBeDrawn() throws Exception {
        MainScreen screen = new MainScreen();
        View page = screen.tab(0);
        // 500 draws of 30 names miss one with a chance of about 1 in a million; likewise 1000 of 58.
        for (int i = 0; i < 500; i++) {
            hold(page.findViewById(R.id.btn1), 1600);
            // Waiting out each sound frees the buttons for the next hold.
            idle(MainScreen.SOUND_MS);
            hold(page.findViewById(R.id.btn2), 1600);
            idle(MainScreen.SOUND_MS);
        }
        Set<String> played = new HashSet<>(screen.played);
        // 60 distinct names were heard across the dog and cat buttons together.
        assertEquals(60, played.size());
        assertTrue(played.contains("dog_bei_da_can_jiao"));
        assertTrue(played.contains("cat_bo_si_mao_de_jiao_sheng"));

        Set<String> sentences = new HashSet<>();
        for (int i = 0; i < 1000; i++) {
            hold(page.findViewById(R.id.btn3), 1600);
            sentences.add(text(page, R.id.showText3));
        }
        // The set keeps each distinct text once, so this counts the different sentences shown.
        assertEquals(47, sentences.size());
        assertTrue(sentences.contains("草坪上去晒太阳好不好"));
    }

    @Test
    public void aHoldOfOneAndAHalfSecondsIsTooShortAndTheNextPressIsTaken() throws Exception {
        MainScreen screen = new MainScreen();
        View page = screen.tab(0);
        // A hold of exactly 1500 ms is too short and plays nothing; 1600 ms is enough.
        hold(page.findViewById(R.id.btn1), 1500);
        assertEquals("您录制的时间太短", text(page, R.id.showText1));
        assertTrue(screen.played.isEmpty());

        // After a too-short hold the next press is taken at once.
        hold(page.findViewById(R.id.btn3), 1600);
        assertSentence(text(page, R.id.showText3));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aPressWhileASoundPlaysIsRefusedAndItsReleaseIgnored() throws Exception {
        MainScreen screen = new MainScreen();
        View page = screen.tab(0);
        hold(page.findViewById(R.id.btn2), 1600);

        // btn2's sound is still pending, so this press is refused and its release changes nothing.
        hold(page.findViewById(R.id.btn3), 1600);
        assertEquals("请稍后录音", ShadowToast.getTextOfLatestToast());
        assertEquals(HINT, text(page, R.id.showText3));
        assertEquals(1, screen.played.size());

        awaitText(page, R.id.showText2, "翻译播放中...");
        // After the sound's duration the buttons are free again.
        idle(MainScreen.SOUND_MS);
        assertEquals(HINT, text(page, R.id.showText2));
        hold(page.findViewById(R.id.btn3), 1600);
        assertSentence(text(page, R.id.showText3));
    }
}
