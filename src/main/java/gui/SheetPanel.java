/*
 * Gray drag panel holding a centred white InternalSheetPanel that is scaled to an A1–A4 sheet in
 * portrait or landscape. refreshPanel computes a pixels-per-millimetre ratio from the panel size
 * and resizes and centres the inner sheet. exportPanel writes the sheet format, orientation and
 * inner sheet as one gzipped object to a file under LASEF.lasefPath and uploads it with LaseFTP.
 * importPanel reads such a file back and swaps in the stored sheet. Mouse, key, transfer and drag
 * listeners are tied to the current inner sheet, so both detach them around the stream work and
 * attach fresh ones afterwards.
 */
package gui;

import core.ExportPack;
import core.LASEF;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.dnd.DragSource;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import net.LaseFTP;

/**
 * this class represents the drag enabled sheet that contain the font
 */
public class SheetPanel extends GenericDragPanel {

	private static final long serialVersionUID = -7638122064808121274L;
	
	/**
	 * The sheet uses 95% of the size the ratio allows, leaving a margin inside the gray panel.
	 */
	static final double RESIZE_CONSTANT = 0.95; 

	/**
	 * Keys are format names "A1" to "A4"; each value is portrait width by height in millimetres.
	 */
	public final HashMap<String, Dimension> sheetsDimension; //sheet dimension in mm
	private InternalSheetPanel sheet;
	
	// listeners
	private SheetPanelMouseAdapter mouseListener;
	private FontDragListener dragListener;
	
	public SheetPanel(String sheetFormat, boolean orientationHorizontal, boolean paintGrid) {
		setBackground(Color.GRAY);
		setLayout(null);
		
		sheet = new InternalSheetPanel();
		sheet.setBackground(Color.WHITE);

		add(sheet);
		sheetsDimension = new HashMap<String, Dimension>();
		sheetsDimension.put("A1", new Dimension(594, 841));
		sheetsDimension.put("A2", new Dimension(420, 594));
		sheetsDimension.put("A3", new Dimension(297, 420));
		sheetsDimension.put("A4", new Dimension(210, 297));
		
		sheet.setFocusable(true);
		addListeners();
		dragListener = new FontDragListener();
		
		// Before the panel has a size, width and height are 0, so sizeRatio and the sheet size
		// come out 0 until refreshPanel is called again.
		refreshPanel(sheetFormat, orientationHorizontal, paintGrid);
	}
	
	/**
	 * refresh panel
	 */
	public void refreshPanel(String sheetFormat, boolean orientationHorizontal, boolean paintGrid) {
		Dimension selectedDimension = sheetsDimension.get(sheetFormat);
		// An unknown format leaves the sheet size and ratio unchanged.
		if(selectedDimension == null)
			return;
		if(orientationHorizontal) {
			// Compares the spare room along each axis by subtracting millimetre sizes from pixel
			// sizes, and scales by the other axis when width has less room. For a horizontal A4
			// (297 by 210) in a 1000 by 600 panel, 703 is not below 390, so sizeRatio = 600 / 210
			// ≈ 2.857 and the sheet becomes 806 by 570 pixels.
			if(getWidth() - selectedDimension.getHeight() < getHeight() - selectedDimension.getWidth()) {
				sheet.sizeRatio = getWidth() / selectedDimension.getHeight();
			} else 
				sheet.sizeRatio = getHeight() / selectedDimension.getWidth();
			sheet.setSize((int)((selectedDimension.getHeight() * sheet.sizeRatio) * RESIZE_CONSTANT), 
					(int)((selectedDimension.getWidth() * sheet.sizeRatio) * RESIZE_CONSTANT));
		} else {
			// Portrait uses the same rule with the sheet's width and height in their own order.
			if(getWidth() - selectedDimension.getWidth() < getHeight() - selectedDimension.getHeight()) {
				sheet.sizeRatio = getWidth() / selectedDimension.getWidth();
			} else 
				sheet.sizeRatio = getHeight() / selectedDimension.getHeight();
			sheet.setSize((int)((selectedDimension.getWidth() * sheet.sizeRatio) * RESIZE_CONSTANT), 
					(int)((selectedDimension.getHeight() * sheet.sizeRatio) * RESIZE_CONSTANT)); 
		}
		// Centres the resized sheet inside this panel.
		sheet.setBounds((getWidth() - sheet.getWidth()) / 2, (getHeight() - sheet.getHeight()) / 2, 
				sheet.getWidth(), sheet.getHeight());
		
		sheet.refreshPanel(sheetFormat, orientationHorizontal, paintGrid);
		revalidate();
		repaint();
	}
	
	/**
	 * adds a component to the sheet
	 * @param comp
	 */
	public void addToSheet(Component comp) {
		sheet.add(comp);
		sheet.revalidate();
		sheet.repaint();
	}

	
	/**
	 * returns a reference to the internal sheet panel
	 * @return
	 */
	public InternalSheetPanel getSheet() {
		return sheet;
	}

	/**
	 * returns whether the point p is contained in the selected sheet or not
	 * @param p
	 * @return
	 */
	public boolean isContainedInTheSheet(Point p) {
		// Edges count as inside; p is in this panel's coordinates, unlike the int overload, which
		// uses the sheet's own coordinates.
		if(p.getX() >= sheet.getX() && 
				p.getX() <= sheet.getX() + sheet.getWidth() &&
				p.getY() >= sheet.getY() &&
				p.getY() <= sheet.getY() + sheet.getHeight())
			return true;
		return false;
	}
	
	/**
	 * export panel contents, null where the file could not be written
	 */
	public String exportPanel(String name) {
		System.out.println("exportpanel parameter "+name);
		String exportPath = LASEF.lasefPath.toFile().getAbsolutePath()+"/"+name;
		// the dashed border of a selected label is not serializable
		mouseListener.clearSelectedFonts();
		// The listeners and the dragging label are cleared before writing; addListeners attaches
		// new ones whether or not the write succeeds.
		removeListeners();
		sheet.draggingLabel = null;
		boolean written = false;
		try (FileOutputStream f = new FileOutputStream(exportPath);
				ObjectOutputStream ostream = new ObjectOutputStream(new GZIPOutputStream(f))) {
			// ExportPack bundles the current format and orientation from LASEFMainGUI with the
			// inner sheet itself, written through a GZIP stream.
			ostream.writeObject(new ExportPack(LASEFMainGUI.getSheetFormat(), LASEFMainGUI.isSheetOrientationHorizontal(), sheet));
			ostream.close();
			written = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		addListeners();
		// Returns before uploading when the local file could not be written.
		if(!written)
			return null;
		
		// upload to FTP
		try {
			// An upload failure is only printed; the local path is still returned.
			LaseFTP.uploadFile(new File(exportPath), "/public_html/myfont/"+LASEF.userProjects+"/");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return exportPath;
	}
	
	/**
	 * import panel
	 */
	public void importPanel(final String name) {
		String importPath = LASEF.lasefPath.toFile().getAbsolutePath()+"/"+name;
		removeListeners();
		// sheet is replaced only after a successful readObject, so when reading fails the old
		// sheet is added back unchanged.
		remove(sheet);
		File fileImport = new File(importPath);
		try (FileInputStream f = new FileInputStream(fileImport);
				ObjectInputStream in = new ObjectInputStream(new GZIPInputStream(f))) {
			ExportPack exportPack = (ExportPack) in.readObject();
			sheet = exportPack.sheet;
			LASEFMainGUI.setSheetFormat(exportPack.sheetFormat);
			LASEFMainGUI.setSheetOrientationHorizontal(exportPack.orientationHorizontal);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		add(sheet);
		addListeners();
		sheet.refreshPanel();
		sheet.draggingLabel = null;
		// Dragging state is cleared on both the loaded sheet and the font panel so no drag carries
		// over into the imported project.
		LASEFMainGUI.fontPanel.draggingLabel = null;
	}
	
	/**
	* clear the "SheetPanel"
	*/
	public void clearSheet() {
		// Selections are cleared through the listener before the sheet's contents are removed.
		mouseListener.clearSelectedFonts();
		sheet.clearSheet();
	}
	
	public boolean isContainedInTheSheet(int x, int y) {
		// Coordinates are relative to the inner sheet, not this panel.
		return sheet.contains(x, y);
	}

	public int getSheetWidth() {
		return sheet.getWidth();
	}

	public int getSheetHeight() {
		return sheet.getHeight();
	}

	public double getSizeRatio() {
		// Pixels per millimetre, as set by the latest refreshPanel.
		return sheet.sizeRatio;
	}
	
	/**
     * removes all the listeners
     */
    private void removeListeners() {
    	// Walks from last to first, reading the listener arrays again each time. It removes every
    	// mouse, motion and key listener on the sheet, including ones not added by addListeners.
    	int i=0;
		for(i=sheet.getMouseListeners().length-1; i>=0; i--)
			sheet.removeMouseListener(sheet.getMouseListeners()[i]);
		for(i=sheet.getMouseMotionListeners().length-1; i>=0; i--)
			sheet.removeMouseMotionListener(sheet.getMouseMotionListeners()[i]);
		for(i=sheet.getKeyListeners().length-1; i>=0; i--)
			sheet.removeKeyListener(sheet.getKeyListeners()[i]);
		DragSource.getDefaultDragSource().removeDragSourceMotionListener(dragListener);
		sheet.setTransferHandler(null);
	}

    /**
     * adds listeners
     */
    private void addListeners() {
    	// A new adapter on each call keeps mouseListener pointing at the one currently attached;
    	// the same object serves as mouse, motion and key listener.
    	mouseListener = new SheetPanelMouseAdapter();
		sheet.addMouseListener(mouseListener);
		sheet.addMouseMotionListener(mouseListener);
		sheet.addKeyListener(mouseListener);
		sheet.setTransferHandler(new SheetPnlTransferHandler());
		dragListener = new FontDragListener();
		DragSource.getDefaultDragSource().addDragSourceMotionListener(dragListener);
    }
}
