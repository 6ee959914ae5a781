/*
 * Builds scene2d widget styles from a font and from drawables named in a skin, so that screens
 * share one look. Text and image buttons use a beige button background, and their pressed state is
 * a gray-tinted copy made with newDrawable. Windows use a brown frame. Each call returns a new
 * style object, and each named drawable must exist in the skin that is passed in.
 */
package com.dorralio.margrethe.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class UIStyles {

    public static Label.LabelStyle getLabelStyle(BitmapFont font) {
        Label.LabelStyle ls = new Label.LabelStyle();
        ls.font = font;
        return ls;
    }

    /**
     * Same as the font-only overload, but it also sets the text color.
     */
    public static Label.LabelStyle getLabelStyle(BitmapFont font, Color color) {
        Label.LabelStyle ls = new Label.LabelStyle();
        ls.font = font;
        ls.fontColor = color;
        return ls;
    }

    public static TextButton.TextButtonStyle getTextButtonStyle(Skin skin, BitmapFont font) {
        TextButton.TextButtonStyle tbs = new TextButton.TextButtonStyle();
        tbs.up = skin.getDrawable("button_beige_normal");
        // newDrawable tints a copy of the up drawable, so the pressed button darkens without a
        // separate image.
        tbs.down = skin.newDrawable("button_beige_normal", Color.GRAY);
        // The text stays dark gray whether or not the button is pressed.
        tbs.downFontColor = Color.DARK_GRAY;
        tbs.fontColor = Color.DARK_GRAY;
        tbs.font = font;

        return tbs;
    }

    public static Window.WindowStyle getWindowStyle(Skin skin, BitmapFont font) {
        Window.WindowStyle ws = new Window.WindowStyle();
        ws.titleFont = font;
        ws.background = skin.getDrawable("frame_brown");

        return ws;
    }

    public static ImageButton.ImageButtonStyle getImageButtonStyle(Skin skin, String iconName) {
        ImageButton.ImageButtonStyle ibs = new ImageButton.ImageButtonStyle();
        ibs.imageUp = skin.getDrawable(iconName);
        // The icon also darkens when pressed and is drawn over the tinted button background.
        ibs.imageDown = skin.newDrawable(iconName, Color.DARK_GRAY);
        ibs.up = skin.getDrawable("button_beige_normal");
        ibs.down = skin.newDrawable("button_beige_normal", Color.GRAY);

        return ibs;
    }

    public static ImageButton.ImageButtonStyle getSoundImageButtonStyle(Skin skin, String upIconName, String checkedIconName) {
        ImageButton.ImageButtonStyle ibs = new ImageButton.ImageButtonStyle();
        // checkedIconName shows while the button is checked and upIconName otherwise. With no down
        // drawable set, pressing gives no separate visual.
        ibs.checked = skin.getDrawable(checkedIconName);
        ibs.up = skin.getDrawable(upIconName);
        return ibs;
    }
}
