/*
 * Opens a desktop LWJGL window titled Margrethe, sized to the world's width and height so the
 * world is shown 1:1, and runs the game in it.
 */
package com.dorralio.margrethe.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.dorralio.margrethe.MargretheGame;
import com.dorralio.margrethe.utils.Globals;

public class DesktopLauncher {
	public static void main(String[] arg) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Margrethe";
		config.width = Globals.WIDTH;
		config.height = Globals.HEIGHT;
		new LwjglApplication(new MargretheGame(), config);
	}
}
