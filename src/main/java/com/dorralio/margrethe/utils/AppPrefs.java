/*
 * Stores the high-score table and the options as JSON strings in one libGDX Preferences store,
 * reached through a single instance created on first request. Each setter serializes its object
 * and writes it at once with a flush, and each getter returns a new default object when its key
 * has never been written. The instance reads Gdx.app when it is first requested, so the
 * application must be running by then.
 */
package com.dorralio.margrethe.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;

public class AppPrefs {

    private final static String PREF_LOM = "com.dorralio.margrethe";
    private final static String PREF_LOM_HIGHSCORE = "highscore";
    private final static String PREF_LOM_OPTIONS = "options";

    private static AppPrefs instance;

    private Preferences prefs;
    private Json json;

    private AppPrefs() {
        this.prefs = Gdx.app.getPreferences(PREF_LOM);
        this.json = new Json();
        // Saved JSON that holds fields the classes no longer declare still loads instead of
        // failing.
        json.setIgnoreUnknownFields(true);
    }

    public static AppPrefs getInstance() {
        if (instance == null)
            instance = new AppPrefs();

        return instance;
    }

    public void setHighScore(HighScore highscore) {
        String strHighScore = this.json.toJson(highscore);
        this.setString(PREF_LOM_HIGHSCORE, strHighScore);
    }

    public HighScore getHighScore() {
        String saved = this.prefs.getString(PREF_LOM_HIGHSCORE, null);
        return (saved == null) ?
                new HighScore() :
                this.json.fromJson(HighScore.class, saved);
    }

    public void setOptions(Options options) {
        String strOptions = this.json.toJson(options);
        this.setString(PREF_LOM_OPTIONS, strOptions);
    }

    public Options getOptions() {
        String saved = this.prefs.getString(PREF_LOM_OPTIONS, null);
        return (saved == null) ?
                new Options() :
                this.json.fromJson(Options.class, saved);
    }

    private void setString(String key, String value) {
        this.prefs.putString(key, value);
        // Flushing on every write keeps the value stored even if the app ends soon after.
        this.prefs.flush();
    }
}
