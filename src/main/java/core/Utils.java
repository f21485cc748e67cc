/*
 * looks up the strings of the chosen language and the program settings, both read as UTF-8
 * properties resources from the class path; getValue gives null until loadLang has filled
 * LASEF.keyMap.
 */
package core;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class Utils {

	private static Properties settings;

	/**
	 * the string of the chosen language
	 */
	public static String getValue(String key) {
		return LASEF.keyMap.get(key);
	}

	/**
	 * loads the strings of LASEF.lang into LASEF.keyMap
	 */
	public static void loadLang() {
		Properties strings = load("/lang/" + LASEF.lang + ".properties");
		// cleared first, so keys of the previous language that the new one lacks do not linger.
		LASEF.keyMap.clear();
		for (String key : strings.stringPropertyNames())
			LASEF.keyMap.put(key, strings.getProperty(key));
	}

	/**
	 * a setting of lasef.properties, overridden by -Dname=value
	 */
	public static String getSetting(String name) {
		// read once, on first use, and kept for the life of the program.
		if (settings == null)
			settings = load("/lasef.properties");
		return System.getProperty(name, settings.getProperty(name));
	}

	private static Properties load(String resource) {
		Properties p = new Properties();
		try (Reader r = new InputStreamReader(Utils.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
			p.load(r);
		} catch (IOException e) {
			// an IOException leaves p with whatever was read before the failure.
			e.printStackTrace();
		}
		return p;
	}
}
