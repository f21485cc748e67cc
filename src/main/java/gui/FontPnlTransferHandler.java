package gui;

import java.awt.Point;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * drag source of the characters taken from the font panel: a sheet handler with its own preview
 * window, that takes no drop and leaves the font panel as it was
 */
public class FontPnlTransferHandler extends SheetPnlTransferHandler {

	private static final long serialVersionUID = -2215416435916317960L;

	@Override
	public boolean canImport(TransferHandler.TransferSupport support) {
		return false;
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
