/*
 * A white palette of FontLabels for one font and size, laid out in two GridBag rows. Each image is
 * scaled to a fixed 25 px height while keeping its aspect ratio. The constructor wires up the
 * mouse adapter that starts drags, the transfer handler, and a drag-motion listener on the default
 * DragSource.
 */
package gui;

import core.FontCharacter;
import core.LASEF;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.dnd.DragSource;
import java.io.IOException;
import java.util.ArrayList;

public class FontPanel extends GenericDragPanel {

	private static final long serialVersionUID = 1L;
	
	private final int FONT_IMAGE_HEIGHT = 25; 
	
	public FontPanel() throws IOException {
		// With null font and size, refreshPanel returns at once, so the panel stays empty until it
		// is called with real values.
		this(null, null);
	}

	/**
	 * Create the panel.
	 */
	public FontPanel(String font, String size) {
		setBackground(Color.WHITE);
		this.setLayout(new GridBagLayout());

		this.addMouseListener(new FontPanelMouseAdapter());
		this.setTransferHandler(new FontPnlTransferHandler());
		// The default DragSource is shared, so every FontPanel built adds one more motion listener
		// for all drags.
		DragSource.getDefaultDragSource().addDragSourceMotionListener(new FontDragListener());
		refreshPanel(font, size);
	}
	
	public void refreshPanel(String font, String size) {
		if(font == null || size == null) {
			return;
		}
		// Old labels are removed first so repeated refreshes do not stack up.
		this.removeAll();
		ArrayList<FontCharacter> characters = LASEF.fontCollection.getFontCharacters(font, size);
		int i, j;
		//if there isn't a panel width to base the proportions on the heights are used
		for(i = 0; i < characters.size()/2; i++) {
			// Image height 100 gives a ratio of 0.25, so a 60 px wide image becomes 15 by 25; this
			// replaces the sheet-based size set in the FontLabel constructor.
			double sizeRatio = (double)this.FONT_IMAGE_HEIGHT/characters.get(i).getImage().getIconHeight();
			FontLabel fl = new FontLabel(characters.get(i));
			fl.resizeImage((int)(characters.get(i).getImage().getIconWidth()*sizeRatio), this.FONT_IMAGE_HEIGHT);
			this.add(fl, buildConstraints(i, 0));
		}
		// i carries on from the first loop while j restarts the column at 0 for row 1.
		for(j = 0; i < characters.size(); i++, j++) {
			double sizeRatio = (double)this.FONT_IMAGE_HEIGHT/characters.get(i).getImage().getIconHeight();
			FontLabel fl = new FontLabel(characters.get(i));
			fl.resizeImage((int)(characters.get(i).getImage().getIconWidth()*sizeRatio), this.FONT_IMAGE_HEIGHT);
			this.add(fl, buildConstraints(j, 1));
		}
		// Needed after adding and removing children so GridBag lays them out again.
		this.validate();
		this.repaint();
	}

	private GridBagConstraints buildConstraints(int gridx, int gridy) {
		GridBagConstraints layoutConstraints = new GridBagConstraints();

		layoutConstraints.fill = GridBagConstraints.NONE; //no resize
		layoutConstraints.gridx = gridx; //start from 0,0
		layoutConstraints.gridy = gridy;
		layoutConstraints.gridwidth =  1; //occupy 1 cell horizontally and vertically
		layoutConstraints.gridheight =  1;
		layoutConstraints.weightx = 1; //the remaining horizontal space is shared among the components
		layoutConstraints.weighty = 1; //the remaining vertical space is shared among the components
		layoutConstraints.insets = new Insets(0, 0, 0, 0); //border 0 pixels
		layoutConstraints.anchor = GridBagConstraints.CENTER;
		
		return layoutConstraints;
	}
}
