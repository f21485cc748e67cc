/*
 * holds one character of a font at one size together with its image, as properties set one at a
 * time after construction; each stays null until its setter runs.
 */
package core;

import java.io.Serializable;

import javax.swing.ImageIcon;

/**
 * a character of a font at a size, with its image
 */
public class FontCharacter implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * as FontCollection fills it, this is one code point, so one or two chars, since a code point
	 * outside the basic plane takes a surrogate pair.
	 */
	private String character;
	private String font;
	private String size;
	private ImageIcon image;

	public String getCharacter() {
		return character;
	}

	public void setCharacter(String character) {
		this.character = character;
	}

	public String getFont() {
		return font;
	}

	public void setFont(String font) {
		this.font = font;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public ImageIcon getImage() {
		return image;
	}

	public void setImage(ImageIcon image) {
		this.image = image;
	}
}
