/*
 * On a press over a GenericDragPanel, finds the deepest component under the cursor. When that is a
 * FontLabel, it stores a copy in the panel's draggingLabel, scales the copy to sheet size, and
 * starts a MOVE drag through the panel's transfer handler. The original label stays in place.
 */
package gui;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

public class FontPanelMouseAdapter extends MouseAdapter {
	
	@Override
	public void mousePressed(MouseEvent e) {
		//retrieve the label and start the drag
		GenericDragPanel p = (GenericDragPanel)e.getSource();
		Component c = SwingUtilities.getDeepestComponentAt(p, e.getX(), e.getY());
		if(c != null && c instanceof FontLabel) {
			p.draggingLabel = new FontLabel((FontLabel)c);
			p.draggingLabel.setBounds(e.getX(), e.getY(), (int)p.draggingLabel.getPreferredSize().getWidth(), (int)p.draggingLabel.getPreferredSize().getHeight());
			// Sheet scaling is used here because the dragged copy is dropped onto the sheet, not
			// back into the palette.
			p.draggingLabel.resizeImage(LASEFMainGUI.sheetPanel.getSheet().sizedFontWidth(p.draggingLabel), LASEFMainGUI.sheetPanel.getSheet().sizedFontHeight(p.draggingLabel));
						
			p.getTransferHandler().exportAsDrag(p,e, TransferHandler.MOVE);
		}
	}
}
