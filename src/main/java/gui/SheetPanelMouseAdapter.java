/*
 * Handles mouse and keyboard input on the sheet panel. Left clicks toggle FontLabels in and out of
 * a selection shown by a dashed border, and right clicks open a popup menu for one label. Left
 * drags pass a label to the panel's transfer handler, and arrow keys move every selected label one
 * pixel. The selection list is the only state, and the click, key and clear methods all share it.
 */
package gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.border.Border;

public class SheetPanelMouseAdapter extends MouseAdapter implements KeyListener {

	/**
	 * FontLabels currently highlighted
	 */
	private ArrayList<FontLabel> selectedFonts = new ArrayList<FontLabel>();
	
	@Override
	public void mouseClicked(MouseEvent e) {
		InternalSheetPanel p = (InternalSheetPanel)e.getSource();
		// Finds the innermost component under the pointer, so a click on a label nested in the
		// panel gets the label and not the panel.
		Component c = SwingUtilities.getDeepestComponentAt(p, e.getX(), e.getY());
		if (SwingUtilities.isLeftMouseButton(e)) {
			Border dotBorder = BorderFactory.createDashedBorder(Color.black);
			Border emptyBorder = BorderFactory.createEmptyBorder();
			// A click on empty sheet or on any non-label component deselects everything.
			if (c == null || !(c instanceof FontLabel))
			{
				clearSelectedFonts();
				return;
			}
			// Clicking a label that is already selected deselects it, so repeated clicks toggle
			// it.
			if(selectedFonts.contains(c))
			{
			selectedFonts.remove(c);
			((FontLabel) c).setBorder(emptyBorder);
			}
			else
			{
	
				selectedFonts.add((FontLabel)c);
				((FontLabel) c).setBorder(dotBorder);
			}
			// Gives focus back to the sheet so that the next key presses go to the sheet.
			LASEFMainGUI.sheetPanel.getSheet().requestFocus();
		} else if(SwingUtilities.isRightMouseButton(e)) {
			if(c == null || !(c instanceof FontLabel))
				return;
			
			PopUpMenu menu = new PopUpMenu((FontLabel) c);
			menu.show(e.getComponent(), e.getX(), e.getY());
		}
	}
	
	@Override
	public void mouseDragged(MouseEvent e) {
		super.mouseDragged(e);
		if (SwingUtilities.isLeftMouseButton(e)) {
			InternalSheetPanel p = (InternalSheetPanel)e.getSource();
			Component c = SwingUtilities.getDeepestComponentAt(p, e.getX(), e.getY());
			if (c == null || !(c instanceof FontLabel))
				return;
			// Set before the export starts, because the transfer handler reads draggingLabel to
			// build its preview and the copy it drops.
			p.draggingLabel = (FontLabel) c;
			p.getTransferHandler().exportAsDrag(p, e, TransferHandler.MOVE);
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		super.mouseReleased(e);
	}

	@Override
	public void keyPressed(KeyEvent event) {
		
		// Any key other than the four arrows leaves both deltas at zero, so the loop below only
		// resets each label to its preferred size.
		int deltaX = 0;
		int deltaY = 0;
		
		if(event.getKeyCode() == KeyEvent.VK_UP)
		{
			//move up
			deltaY = -1;
		}
		else if(event.getKeyCode() == KeyEvent.VK_DOWN)
		{
			//move down
			deltaY = 1;
		}
		else if(event.getKeyCode() == KeyEvent.VK_LEFT)
		{
			//move left
			deltaX = -1;
		}
		else if (event.getKeyCode() == KeyEvent.VK_RIGHT)
		{
			//move right
			deltaX = 1;
		}
		
			// For example, on a sheet 100 wide, a label at x=90 with width 10 can't move right
			// (90+10+1=101), but it can still move left to 89.
			for(int i = 0; i < selectedFonts.size(); i++)
			{
				Dimension currentSize = selectedFonts.get(i).getPreferredSize();
				// A label moves only if its whole preferred-size box stays within the sheet after the
				// step, edges included; other selected labels still move.
				if(selectedFonts.get(i).getX() + deltaX >= 0 && selectedFonts.get(i).getY() + deltaY >= 0 && selectedFonts.get(i).getX() + currentSize.getWidth() + deltaX <= LASEFMainGUI.sheetPanel.getSheetWidth() && selectedFonts.get(i).getY() + currentSize.getHeight() + deltaY <= LASEFMainGUI.sheetPanel.getSheetHeight())
				{
				selectedFonts.get(i).setBounds(selectedFonts.get(i).getX() + deltaX, selectedFonts.get(i).getY() + deltaY, (int)currentSize.getWidth(), (int)currentSize.getHeight());
				}
			}
		
	}

	@Override
	public void keyReleased(KeyEvent event) {
		// DO NOTHING
	}

	@Override
	public void keyTyped(KeyEvent event) {
		// DO NOTHING
	}
	
	/**
	 * Drops the references and gives the labels back their empty border.
	 */
	public void clearSelectedFonts()
	{
		// Borders are reset before the list is emptied, because after that the references are
		// gone.
		for(int i = 0; i < selectedFonts.size(); i++)
		{
			selectedFonts.get(i).setBorder(BorderFactory.createEmptyBorder());
		}
		selectedFonts.clear();
	}
}
