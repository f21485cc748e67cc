/*
 * While a drag is under way, keeps the floating preview window resting on the lower edge of the
 * driving label in the row under the cursor. When no such row is found, the window is left where
 * it is.
 */
package gui;

import java.awt.Point;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceMotionListener;

import javax.swing.JWindow;

public class FontDragListener implements DragSourceMotionListener {
	
	@Override
    public void dragMouseMoved( DragSourceDragEvent dsde ) {
		InternalSheetPanel sheetPanel = LASEFMainGUI.sheetPanel.getSheet();
		
		Point currentLocationOnScreen = new Point(dsde.getX(), dsde.getY());
		long drivingCharLowerBound = sheetPanel.getCurrentRowDrivingCharLowerBound(currentLocationOnScreen);
		
		if(drivingCharLowerBound <= 0) {
			return;
		}
		JWindow topFrame = sheetPanel.draggingWindowLabel;
		if(topFrame == null) {
			topFrame = LASEFMainGUI.fontPanel.draggingWindowLabel;
		}
		// A bound of 400 and a preview height of 30 place the window top at 370, 5 px right of the
		// cursor.
		topFrame.setBounds(currentLocationOnScreen.x + 5, (int)(drivingCharLowerBound - topFrame.getPreferredSize().getHeight()), (int) topFrame.getPreferredSize().getWidth() + 5, (int) topFrame.getPreferredSize().getHeight());
    }
}
