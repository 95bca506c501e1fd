/*
 * Robolectric tests for the brain trainer game: the launcher opens SplashScreen, which finishes
 * and starts MainActivity, whose Go button starts a 30 second round of addition questions. The
 * helpers share one flow: open follows the launch hand-off, go presses Go, pass moves the main
 * looper's clock so timer ticks fire without real waiting, and rightAnswer plus assertRoundShows
 * read the on-screen state. Each test checks one step: showing a round, tallying answers, the
 * countdown, time running out, destroy during a round, and play again.
 */
package com.example.braintrainer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app from its launcher; returns the MainActivity that SplashScreen opens. */
    private static MainActivity open() {
        // Asserting that the package's launch intent names SplashScreen checks the launcher
        // routing before any activity runs.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.braintrainer");
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
        // setup drives the splash through create, start and resume; it must then be finishing, and
        // the intent it started is reused so MainActivity gets exactly what the splash sent.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        assertEquals(true, splash.isFinishing());
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, started).setup().get();
    }

    private static MainActivity go() {
        MainActivity game = open();
        game.button4.performClick();
        return game;
    }

    private static void pass(int seconds) {
        // idleFor runs every looper task that falls due within the duration, so pass(10) delivers
        // ten seconds of timer ticks at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** The answer button showing the sum of the question; fails if there is none. */
    private static Button rightAnswer(MainActivity game) {
        // The question is read as "a+b"; the plus is escaped because split takes a regex, so "7+5"
        // gives a sum of 12.
        String[] operands = text(game.textView).split("\\+");
        int sum = Integer.parseInt(operands[0]) + Integer.parseInt(operands[1]);
        for (Button answer : new Button[] {game.button, game.button1, game.button2, game.button3}) {
            if (text(answer).equals(String.valueOf(sum))) return answer;
        }
        throw new AssertionError("no answer reads " + sum);
    }

    /**
     * When round is true, the question, score, timer and four answer buttons must be visible and
     * button4 invisible; when false, the reverse.
     */
    private static void assertRoundShows(MainActivity game, boolean round) {
        for (View view : new View[] {game.textView, game.textView2, game.textView3,
                game.button, game.button1, game.button2, game.button3}) {
            assertEquals(round ? View.VISIBLE : View.INVISIBLE, view.getVisibility());
        }
        assertEquals(round ? View.INVISIBLE : View.VISIBLE, game.button4.getVisibility());
    }

    @Test
    public void launcherOpensTheGameWithOnlyGoShown() {
        MainActivity game = open();
        assertRoundShows(game, false);
        assertEquals("Go", text(game.button4));
    }

    @Test
    public void goStartsARound() {
        MainActivity game = go();
        // pass(0) runs only the tasks that are already due, which lets the first tick write "30".
        pass(0);
        assertRoundShows(game, true);
        assertEquals("0/0", text(game.textView2));
        assertEquals("30", text(game.textView3));
        rightAnswer(game);
    }

    @Test
    public void eachAnswerIsTalliedAndBringsANewQuestion() {
        MainActivity game = go();
        Button right = rightAnswer(game);
        // Clearing the question before each click means rightAnswer can only pass at the end if
        // the click wrote a new question.
        game.textView.setText("");
        right.performClick();
        assertEquals("1/1", text(game.textView2));
        game.textView.setText("");
        // The test counts on 0 never being the sum, so this click counts as a try but not a point,
        // giving 1/2.
        game.button.setText("0");
        game.button.performClick();
        assertEquals("1/2", text(game.textView2));
        rightAnswer(game);
    }

    @Test
    public void everyAnswerButtonScoresTheSum() {
        MainActivity game = go();
        Button[] answers = {game.button, game.button1, game.button2, game.button3};
        for (int i = 1; i <= 4; i++) {
            // Writing ans, the current sum, into button i and clicking it should give "i/i" on
            // every pass.
            answers[i - 1].setText(String.valueOf(game.ans));
            answers[i - 1].performClick();
            assertEquals(i + "/" + i, text(game.textView2));
        }
    }

    @Test
    public void timeUpLeavesOnlyPlayAgain() {
        MainActivity game = go();
        // Ten seconds take the timer from 30 to 20; twenty more end the round.
        pass(10);
        assertEquals("20", text(game.textView3));
        pass(20);
        assertRoundShows(game, false);
        assertEquals("play again", text(game.button4));
    }

    @Test
    public void destroyMidRoundStopsTheTimer() {
        // Built directly, without the splash; because button4 still reads "Go" thirty seconds
        // after destroy, no end-of-round tick ran.
        var game = Robolectric.buildActivity(MainActivity.class).setup();
        game.get().button4.performClick();
        game.destroy();
        pass(30);
        assertEquals("Go", text(game.get().button4));
    }

    @Test
    public void playAgainStartsAFreshRound() {
        MainActivity game = go();
        rightAnswer(game).performClick();
        pass(30);
        game.button4.performClick();
        // One second after play again the timer must read 29 and the score must be reset to 0/0.
        pass(1);
        assertRoundShows(game, true);
        assertEquals("0/0", text(game.textView2));
        assertEquals("29", text(game.textView3));
        rightAnswer(game).performClick();
        assertEquals("1/1", text(game.textView2));
    }
}
