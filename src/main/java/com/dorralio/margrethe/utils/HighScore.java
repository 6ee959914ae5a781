/*
 * Keeps the top five scores, highest first, and saves the whole table to preferences each time a
 * score is added.
 */
package com.dorralio.margrethe.utils;

import com.badlogic.gdx.utils.Array;

public class HighScore {

    public Array<Score> highscore = new Array<Score>();

    public HighScore() {
    }

    public void addScore(Score score) {
        this.highscore.add(score);
        this.highscore.sort();
        this.highscore.truncate(5);
        AppPrefs.getInstance().setHighScore(this);
    }
}
