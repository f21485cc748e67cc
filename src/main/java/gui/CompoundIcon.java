/*
 * paints several icons at one spot, each shifted inside a box as wide as the widest icon and as
 * high as the highest.
 */
package gui;

import java.awt.Component;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.Icon;

/**
 * icons painted over one another, aligned inside the largest
 */
public class CompoundIcon implements Icon, Serializable {

	private static final long serialVersionUID = 1L;

	public enum Axis {
		Z_AXIS
	}

	private final Icon[] icons;
	private final float alignmentX;
	private final float alignmentY;
	private int width;
	private int height;

	public CompoundIcon(Axis axis, int gap, float alignmentX, float alignmentY, Icon... icons) {
		this.icons = icons;
		this.alignmentX = alignmentX;
		this.alignmentY = alignmentY;
		// the size is fixed here from the icons given; an empty array gives 0 by 0.
		for (Icon icon : icons) {
			width = Math.max(width, icon.getIconWidth());
			height = Math.max(height, icon.getIconHeight());
		}
	}

	@Override
	public int getIconWidth() {
		return width;
	}

	@Override
	public int getIconHeight() {
		return height;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		for (Icon icon : icons)
			icon.paintIcon(c, g, x + (int) ((width - icon.getIconWidth()) * alignmentX), y + (int) ((height - icon.getIconHeight()) * alignmentY));
	}
}
