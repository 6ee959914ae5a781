/*
 * Constants for a 540 by 960 screen, font metrics and the hero's fixed position, plus enums for
 * screen choice and direction.
 */
package com.dorralio.margrethe.utils;

public class Globals {

    public static final int WIDTH = 540;
    public static final int HEIGHT = 960;

    public static final int FONT_SIZE = 32;
    public static final int FONT_OFFSET_Y = 22;
    public static final int HERO_X = 270;
    public static final int HERO_Y = 400;

    public enum ScreenState {
        MAIN,
        GAME
    }

    public enum Direction {
        LEFT,
        RIGHT
    }
}
