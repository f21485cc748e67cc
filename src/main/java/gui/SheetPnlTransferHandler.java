/*
 * Moves FontLabels onto a sheet panel by drag and drop. When a drag starts, getSourceActions
 * copies the dragged label into a private preview label inside an always-on-top window and shows
 * it. A listener on the default drag source keeps that window five pixels right of and below the
 * pointer. On drop, importData adds a copy of the source panel's dragged label to the target at
 * the window's position. exportDone then removes the original from its sheet panel and hides the
 * window, which together make the move.
 */
package gui;

import java.awt.Color;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceMotionListener;
import java.io.IOException;

import javax.activation.ActivationDataFlavor;
import javax.activation.DataHandler;
import javax.swing.JComponent;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

public class SheetPnlTransferHandler extends TransferHandler{

	private static final long serialVersionUID = 7942346881077784311L;
	private final DataFlavor localObjectFlavorFontPnl;
	private final DataFlavor localObjectFlavorSheetPnl;
	/**
	 * The preview reports no point as inside itself, so mouse hit tests pass over it.
	 */
	private final FontLabel label = new FontLabel() {
		private static final long serialVersionUID = 7551157276946928876L;

		@Override
		public boolean contains(int x, int y) {
			return false;
		}
		
	};
	/**
	 * The preview window of this handler, holding its own label.
	 */
	public final JWindow window = new JWindow();
	
	public SheetPnlTransferHandler() {
		super();
		
		localObjectFlavorFontPnl = new ActivationDataFlavor(FontPanel.class, DataFlavor.javaJVMLocalObjectMimeType, "FontLabel");
		localObjectFlavorSheetPnl = new ActivationDataFlavor(InternalSheetPanel.class, DataFlavor.javaJVMLocalObjectMimeType, "FontLabel");
		window.add(label);
		window.setAlwaysOnTop(true);
		// A colour built from 0 with alpha enabled has alpha zero, so the window background is
		// transparent and only the label shows.
		window.setBackground(new Color(0,true));
		DragSource.getDefaultDragSource().addDragSourceMotionListener(new DragSourceMotionListener() {
			@Override
			public void dragMouseMoved(DragSourceDragEvent dsde) {
				Point pt = dsde.getLocation();
				// A pointer at screen (300,200) puts the window at (305,205).
				pt.translate(5, 5);
				window.setLocation(pt);
			}
		});
	}

    @Override
    protected Transferable createTransferable(JComponent c) {
		// The flavor chosen by source type lets importData tell a sheet drag from a font-panel
		// drag; any other component gives no transferable.
		if (c instanceof InternalSheetPanel) {
			return new DataHandler(c, localObjectFlavorSheetPnl.getMimeType());
			
		} else if (c instanceof FontPanel) {
			return new DataHandler(c, localObjectFlavorFontPnl.getMimeType());
		}
		
        return null;
    }

    @Override
    public boolean canImport(TransferHandler.TransferSupport support) {
        // Only drops are accepted; pastes from the clipboard are refused.
        if (!support.isDrop()) {
            return false;
        }
        
        return true;
    }

	@Override
	public int getSourceActions(JComponent c) {
		// Expects a GenericDragPanel with draggingLabel set; otherwise the cast or the reads below
		// throw.
		GenericDragPanel p = (GenericDragPanel)c;
		// Builds the preview from the label being dragged; the panel's draggingLabel must already
		// be set.
		label.setFontCharacter(p.draggingLabel.getFontCharacter());
		label.setDrivingLabel(p.draggingLabel.isDrivingLabel());
		// The preview is sized by the sheet, so it matches a label placed on it.
		label.resizeImage(LASEFMainGUI.sheetPanel.getSheet().sizedFontWidth(label), LASEFMainGUI.sheetPanel.getSheet().sizedFontHeight(label));
		window.pack();
		Point pt = p.draggingLabel.getLocation();
		// The label location is relative to the panel, so it is converted to screen coordinates
		// before the window is placed.
		SwingUtilities.convertPointToScreen(pt, p);
		window.setLocation(pt);
		window.setVisible(true);
		// Records the shown window on the panel as its drag preview; importData and exportDone set
		// this back to null.
		p.draggingWindowLabel = window;
		return MOVE;
	}

    @Override
    public boolean importData(TransferHandler.TransferSupport support) {
        if (!canImport(support)) {
            return false;
        }

        InternalSheetPanel target = (InternalSheetPanel)support.getComponent();

		// The drop point is the window's corner, not the pointer. With the window at screen
		// (305,205) and the target's origin at (100,50), the label goes to (205,155).
		Point dropPoint = window.getLocation();
        SwingUtilities.convertPointFromScreen(dropPoint, target);

        try {
            //attempt to import the object dragged from an InternalSheetPanel
            InternalSheetPanel src = (InternalSheetPanel)support.getTransferable().getTransferData(localObjectFlavorSheetPnl);
            // A new label built from the dragged one is added here; exportDone removes the
            // original later.
            FontLabel l = new FontLabel(src.draggingLabel);
			target.add(l, dropPoint);
			src.draggingWindowLabel = null;
            return true;
        } catch (UnsupportedFlavorException ufe) {
            try {
                //attempt to import the object dragged from a FontPanel
                FontPanel src = (FontPanel)support.getTransferable().getTransferData(localObjectFlavorFontPnl);
                FontLabel l = new FontLabel(src.draggingLabel);
                // A FontPanel drag takes its drop point from that panel's own handler window
                // instead of this handler's.
                dropPoint = ((FontPnlTransferHandler) src.getTransferHandler()).getWindowLocation();
                SwingUtilities.convertPointFromScreen(dropPoint, target);
                target.add(l, dropPoint);
                src.draggingWindowLabel = null;
                return true;
			} catch (UnsupportedFlavorException ufe2) {
				ufe2.printStackTrace();
				return false;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}

        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        // Reached only after an IOException while reading the sheet flavor.
        return false;
    }

	@Override
	protected void exportDone(JComponent c, Transferable data, int action) {
		// Expects the drag to come from an InternalSheetPanel. The revalidate and repaint calls
		// make the removal show on screen.
		InternalSheetPanel src = (InternalSheetPanel)c;
		src.remove(src.draggingLabel);
        src.revalidate();
        src.repaint();
        src.draggingLabel = null;
        // no preview is left on the sheet after a drag that ends off it: a saved sheet would hold it
        src.draggingWindowLabel = null;
        window.setVisible(false);
	}
      
}
