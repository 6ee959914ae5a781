/*
 * Tests the saved options and highscore against real preferences, which Headless.start clears
 * before each test. Reading with nothing saved gives the defaults. JSON carrying extra keys such
 * as volume, name and version still loads. HighScore keeps only its best five scores, highest
 * first.
 */
package com.dorralio.margrethe.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.dorralio.margrethe.Headless;

public class AppPrefsTest {

    private Preferences prefs;

    @Before
    public void setUp() {
        Headless.start();
        prefs = Gdx.app.getPreferences("com.dorralio.margrethe");
    }

    @Test
    public void nothingSavedGivesTheDefaults() {
        assertFalse(AppPrefs.getInstance().getOptions().isSoundOff);
        assertEquals(0, AppPrefs.getInstance().getHighScore().highscore.size);
    }

    @Test
    public void savedFieldsNoLongerDeclaredAreIgnored() {
        // These strings are written straight into the preferences that AppPrefs reads for options
        // and highscore.
        prefs.putString("options", "{isSoundOff:true,volume:0.5}");
        prefs.putString("highscore", "{highscore:[{score:4,time:9,name:x}],version:2}");

        assertTrue(AppPrefs.getInstance().getOptions().isSoundOff);
        assertEquals(4, AppPrefs.getInstance().getHighScore().highscore.first().score);
    }

    @Test
    public void highScoreKeepsTheBestFiveHighestFirstAndSavesThem() {
        HighScore highscore = new HighScore();
        // After 3, 8, 1, 9 and 5 the list is full. Adding 7 pushes out 1, and 2 is below the
        // lowest kept score of 3, which leaves 9 8 7 5 3.
        for (int score : new int[] {3, 8, 1, 9, 5, 7, 2}) {
            highscore.addScore(new Score(score, score));
        }

        StringBuilder saved = new StringBuilder();
        // The scores are read back through AppPrefs rather than the local object, so this also
        // checks that addScore saved them.
        for (Score score : AppPrefs.getInstance().getHighScore().highscore) {
            saved.append(score.score).append(' ');
        }
        assertEquals("9 8 7 5 3 ", saved.toString());
    }
}
