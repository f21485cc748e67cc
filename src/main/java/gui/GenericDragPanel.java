package gui;

import javax.swing.JPanel;
import javax.swing.JWindow;

public class GenericDragPanel extends JPanel {

	private static final long serialVersionUID = -8901070404936741939L;
	public FontLabel draggingLabel;
	//used to allow visualization of the drag
	public JWindow draggingWindowLabel;
}
