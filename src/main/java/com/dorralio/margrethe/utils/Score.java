/*
 * A score paired with a time value, ordered so that sorting puts higher scores first.
 */
package com.dorralio.margrethe.utils;

public class Score implements Comparable<Score> {

    public int score;
    public long time;

    public Score() { // for Json
    }

    public Score(int score, long time) {
        this.score = score;
        this.time = time;
    }

    @Override
    public int compareTo(Score sc) {
        // For example, 50 compared with 30 gives -20, so 50 sorts ahead.
        return sc.score - this.score; // descending order
    }
}
