/*
 * User options saved as JSON by AppPrefs, holding only a sound-off flag.
 */
package com.dorralio.margrethe.utils;

public class Options {

    public boolean isSoundOff;
}
