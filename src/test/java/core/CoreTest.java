/*
 * tests the language files and the font folder parser. The first test scans each source file under
 * src/main/java for literal keys passed to getValue or keyMap.get, then checks that every language
 * resource holds them all. The second writes small PNG files named in the font pattern into a
 * temporary folder and checks what FontCollection makes of them.
 */
package core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CoreTest {

	@Test
	void everyLanguageFileHoldsEveryKeyTheCodeUses() throws IOException {
		// matches only a string literal of a bracketed word, e.g. getValue("[font]") gives [font];
		// keys built at run time are not seen.
		Pattern key = Pattern.compile("(?:getValue|keyMap\\.get)\\(\\s*\"(\\[\\w+\\])\"");
		Set<String> used = new TreeSet<String>();
		try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
			for (Path f : files.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList())) {
				Matcher m = key.matcher(Files.readString(f));
				while (m.find())
					used.add(m.group(1));
			}
		}
		// guards against the pattern matching nothing, which would let every language pass.
		assertTrue(used.size() > 30);
		for (String lang : LASEF.languages) {
			// sets the shared language, leaving LASEF.lang at the last entry of the list.
			LASEF.lang = lang;
			Utils.loadLang();
			for (String k : used)
				assertNotNull(Utils.getValue(k), lang + " lacks " + k);
		}
	}

	@Test
	void fontCollectionGivesOneFontAndSizeOrderedByCharacter(@TempDir Path dir) throws IOException {
		// one file per case: a font name holding '_', a code point above 255, another size,
		// another font, and a file that is not a PNG.
		for (String name : new String[] { "My_Font_10_98.png", "My_Font_10_1234.png", "My_Font_10_65.png", "My_Font_9_66.png", "Other_10_67.png", "notes.txt" })
			ImageIO.write(new BufferedImage(3, 50, BufferedImage.TYPE_INT_ARGB), "png", dir.resolve(name).toFile());
		FontCollection collection = new FontCollection(dir);
		List<FontCharacter> characters = collection.getFontCharacters("My_Font", "10");
		// ordered by code point 65, 98, 1234 rather than by file order, with the size-9 and
		// other-font files left out.
		assertEquals(List.of("A", "b", "\u04d2"), characters.stream().map(FontCharacter::getCharacter).collect(Collectors.toList()));
		assertEquals("10", characters.get(0).getSize());
		assertEquals(50, characters.get(0).getImage().getIconHeight());
		assertEquals(List.of("My_Font", "Other"), new ArrayList<String>(collection.getFonts()));
		// numeric order puts 9 before 10, where string order would put 10 first.
		assertEquals(List.of("9", "10"), new ArrayList<String>(collection.getSizes()));
	}
}
