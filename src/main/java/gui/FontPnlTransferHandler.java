package gui;

import java.awt.Color;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceMotionListener;

import javax.activation.ActivationDataFlavor;
import javax.activation.DataHandler;
import javax.swing.JComponent;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

/**
 * drag source of the characters taken from the font panel
 */
public class FontPnlTransferHandler extends TransferHandler {

	private static final long serialVersionUID = -2215416435916317960L;
	private final DataFlavor localObjectFlavorFontPnl = new ActivationDataFlavor(FontPanel.class, DataFlavor.javaJVMLocalObjectMimeType, "FontLabel");
	// the copy of the dragged character that follows the cursor, never the component under the mouse
	private final FontLabel label = new FontLabel() {
		private static final long serialVersionUID = -6040716226374386405L;

		@Override
		public boolean contains(int x, int y) {
			return false;
		}
	};
	private final JWindow window = new JWindow();

	public FontPnlTransferHandler() {
		window.add(label);
		window.setAlwaysOnTop(true);
		window.setBackground(new Color(0, true));
		DragSource.getDefaultDragSource().addDragSourceMotionListener(new DragSourceMotionListener() {
			@Override
			public void dragMouseMoved(DragSourceDragEvent dsde) {
				Point pt = dsde.getLocation();
				pt.translate(5, 5);
				window.setLocation(pt);
			}
		});
	}

	@Override
	protected Transferable createTransferable(JComponent c) {
		return new DataHandler(c, localObjectFlavorFontPnl.getMimeType());
	}

	@Override
	public int getSourceActions(JComponent c) {
		FontPanel p = (FontPanel) c;
		label.setFontCharacter(p.draggingLabel.getFontCharacter());
		label.resizeImage(LASEFMainGUI.sheetPanel.getSheet().sizedFontWidth(label), LASEFMainGUI.sheetPanel.getSheet().sizedFontHeight(label));
		window.pack();
		Point pt = p.draggingLabel.getLocation();
		SwingUtilities.convertPointToScreen(pt, p);
		window.setLocation(pt);
		window.setVisible(true);
		p.draggingWindowLabel = window;
		return MOVE;
	}

	@Override
	protected void exportDone(JComponent c, Transferable data, int action) {
		window.setVisible(false);
	}

	/**
	 * where the preview stands on the screen, the drop point
	 */
	public Point getWindowLocation() {
		return window.getLocation();
	}
}
