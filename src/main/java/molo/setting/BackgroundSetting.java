package molo.setting;

/**
 * A room's chat background as kept in its JSON file: a path ending in "0" is the default
 * background, any other names the background file (".../<n>.png").
 */
public class BackgroundSetting {
	public String backgroundPath;
}
