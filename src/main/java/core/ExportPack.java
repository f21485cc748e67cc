/*
 * bundles a sheet panel with the name of its sheet format and its orientation flag into one
 * serializable object, so all three can be written out and read back together.
 */
package core;

import gui.InternalSheetPanel;

import java.io.Serializable;

/**
 * a saved project: the sheet with its format and orientation
 */
public class ExportPack implements Serializable {

	private static final long serialVersionUID = 1L;
	public String sheetFormat;
	public boolean orientationHorizontal;
	public InternalSheetPanel sheet;

	public ExportPack(String sheetFormat, boolean orientationHorizontal, InternalSheetPanel sheet) {
		this.sheetFormat = sheetFormat;
		this.orientationHorizontal = orientationHorizontal;
		this.sheet = sheet;
	}
}
