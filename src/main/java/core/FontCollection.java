package core;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.TreeSet;

import javax.swing.ImageIcon;

/**
 * the font images of a folder, named FONT_SIZE_CODE.png (CODE is the unicode code point in decimal)
 */
public class FontCollection {

	private final ArrayList<FontCharacter> characters = new ArrayList<FontCharacter>();
	private final TreeSet<String> fonts = new TreeSet<String>();
	private final TreeSet<String> sizes = new TreeSet<String>(Comparator.comparingInt(Integer::parseInt));

	public FontCollection(Path fontFolder) {
		File[] files = fontFolder.toFile().listFiles();
		if (files == null)
			return;
		for (File f : files) {
			String name = f.getName();
			if (!name.toLowerCase().endsWith(".png"))
				continue;
			// read from the right, the font name may hold '_'
			name = name.substring(0, name.length() - 4);
			int codeStart = name.lastIndexOf('_');
			int sizeStart = name.lastIndexOf('_', codeStart - 1);
			FontCharacter c = new FontCharacter();
			c.setFont(name.substring(0, sizeStart));
			c.setSize(name.substring(sizeStart + 1, codeStart));
			c.setCharacter(new String(Character.toChars(Integer.parseInt(name.substring(codeStart + 1)))));
			c.setImage(new ImageIcon(f.getAbsolutePath()));
			characters.add(c);
			fonts.add(c.getFont());
			sizes.add(c.getSize());
		}
		characters.sort(Comparator.comparingInt(c -> c.getCharacter().codePointAt(0)));
	}

	/**
	 * the characters of a font at a size, ordered by character
	 */
	public ArrayList<FontCharacter> getFontCharacters(String font, String size) {
		ArrayList<FontCharacter> result = new ArrayList<FontCharacter>();
		for (FontCharacter c : characters)
			if (c.getFont().equals(font) && c.getSize().equals(size))
				result.add(c);
		return result;
	}

	public TreeSet<String> getFonts() {
		return fonts;
	}

	public TreeSet<String> getSizes() {
		return sizes;
	}
}
