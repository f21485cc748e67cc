/*
 * A one-item context menu for a FontLabel. The item text is chosen from the label's current
 * driving flag, and releasing the mouse on the item flips that flag.
 */
package gui;

import core.Utils;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

class PopUpMenu extends JPopupMenu {
	
	private static final long serialVersionUID = -3434189237148776495L;

	private JMenuItem setDrivingItem;
	
    public PopUpMenu(FontLabel fl) {
    	// The text is fixed at construction, so a menu built before the flag changes still shows
    	// the old wording.
    	if(!fl.isDrivingLabel())
    		setDrivingItem = new JMenuItem(Utils.getValue("[set_as_row_driving_char]"));
    	else
    		setDrivingItem = new JMenuItem(Utils.getValue("[remove_from_driving_char]"));
    	add(setDrivingItem);
    	
    	setDrivingItem.addMouseListener(new PopUpMouseListener(fl));
    }
    
    class PopUpMouseListener implements MouseListener {
		
		private FontLabel fl;
		
		public PopUpMouseListener(FontLabel fl) {
			this.fl = fl;
		}

		@Override
		public void mouseClicked(MouseEvent e) {
		}
		@Override
		public void mouseEntered(MouseEvent e) {
		}
		@Override
		public void mouseExited(MouseEvent e) {
		}
		@Override
		public void mousePressed(MouseEvent e) {
		}
		@Override
		public void mouseReleased(MouseEvent e) {
			// Only mouse release toggles the flag; the other mouse events do nothing.
			fl.setDrivingLabel(!fl.isDrivingLabel());
		}
	}     
}
