package core;

import gui.Login;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;

/**
 * start of the program and its shared state
 */
public class LASEF {

	public static Path lasefPath = Paths.get(System.getProperty("user.home"), "LASEF");
	public static Path fontPath = lasefPath.resolve("fonts");
	public static HashMap<String, String> keyMap = new HashMap<String, String>();
	public static String lang = "Italiano";
	public static final String[] languages = { "English", "Italiano" };
	public static User loggedUser;
	public static String userProjects;
	public static FontCollection fontCollection;

	public static void main(String[] args) {
		// local folders for the projects and the fonts
		fontPath.toFile().mkdirs();
		Utils.loadLang();
		Login.main(args);
	}
}
