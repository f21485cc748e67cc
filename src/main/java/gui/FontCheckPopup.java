/*
 * A borderless, centered popup whose label stays up while a background thread compares the number
 * of fonts reported by LaseFTP.getFontsCount with the number of entries in the local font folder.
 * When fewer files are present locally it opens FontsDownload, and otherwise it opens
 * LASEFMainGUI. In both cases the popup is disposed first. Any exception during the check also
 * leads to the main window.
 */
package gui;

import core.LASEF;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Toolkit;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import net.LaseFTP;
import net.miginfocom.swing.MigLayout;

public class FontCheckPopup extends JDialog {

	private static final long serialVersionUID = 6396267181870682101L;
	private final JPanel contentPanel = new JPanel();

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		try {
			FontCheckPopup dialog = new FontCheckPopup();
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 * @throws IOException 
	 */
	public FontCheckPopup() throws IOException {
		setBounds(100, 100, 300, 100);
		setLocation(Toolkit.getDefaultToolkit().getScreenSize().width/2-getWidth()/2, Toolkit.getDefaultToolkit().getScreenSize().height/2-getHeight()/2);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// Three rows with the label in the middle one (cell 0 1), so the text sits vertically
		// centered in the 100 px dialog.
		contentPanel.setLayout(new MigLayout("", "[grow]", "[][][]"));
		this.setUndecorated(true);
				
		JLabel lblDownloadingFonts = new JLabel(LASEF.keyMap.get("[fontscheck]"));
		contentPanel.add(lblDownloadingFonts, "cell 0 1,alignx center,aligny center");
		
		// The remote count runs off the event thread, so the dialog can show while the count is
		// fetched.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					int fontsCount = LaseFTP.getFontsCount("/public_html/myfont/fonts");
					FontCheckPopup.this.dispose();
					// Counts every entry in the folder; for example, 40 local against 42 remote
					// starts a download. A null from listFiles ends in the catch block.
					if(LASEF.fontPath.toFile().listFiles().length < fontsCount) {
						FontsDownload.main(null);
					} else {
						LASEFMainGUI.main(null);
					}
				} catch(Exception e) {
					e.printStackTrace();
					// the fonts at hand are used when the check fails
					FontCheckPopup.this.dispose();
					LASEFMainGUI.main(null);
				}
			}
		}).start(); 
	}

}
