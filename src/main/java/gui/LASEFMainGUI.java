/*
 * builds the main window after login: it loads the font images from the local font folder, shows
 * the font panel for the chosen font and size above the sheet panel, and wires the combo boxes,
 * check boxes and buttons to refresh, save, open or clear the sheet or manage users. The sheet
 * panel, font panel, format box and orientation box are static, so other classes read and set the
 * current sheet through the static getters and setters, which work only once a frame is built.
 * LASEF.loggedUser must be set before construction, since the admin buttons depend on it.
 */
package gui;

import core.FontCollection;
import core.LASEF;
import core.Utils;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import net.LaseFTP;
import net.miginfocom.swing.MigLayout;

/**
 * main window: the font panel above the sheet
 */
public class LASEFMainGUI extends JFrame {

	private static final long serialVersionUID = 3390514473307866917L;
	/**
	 * shared with other classes and replaced each time a frame is built.
	 */
	public static SheetPanel sheetPanel;
	public static FontPanel fontPanel;
	private static JComboBox<String> sheetFormatCB;
	private static JCheckBox horizontalCB;
	private JCheckBox gridCB;
	private JPanel contentPane;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// the frame is built on the event dispatch thread, as Swing needs; an exception while
		// building is printed and no window shows.
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					LASEFMainGUI frame = new LASEFMainGUI();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static String getSheetFormat() {
		return (String) sheetFormatCB.getSelectedItem();
	}

	public static void setSheetFormat(String sheetFormat) {
		sheetFormatCB.setSelectedItem(sheetFormat);
	}

	public static boolean isSheetOrientationHorizontal() {
		return horizontalCB.isSelected();
	}

	public static void setSheetOrientationHorizontal(boolean orientationHorizontal) {
		horizontalCB.setSelected(orientationHorizontal);
	}

	/**
	 * Create the frame.
	 */
	public LASEFMainGUI() {
		setTitle("LASEF");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(50, 50, 1100, 800);
		// read from disk again for each frame, so fonts saved since the last one show up.
		LASEF.fontCollection = new FontCollection(LASEF.fontPath);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// one column; the rows hold the tools, the buttons, the font panel at a fixed 60 pixels,
		// and the sheet, which takes the rest.
		contentPane.setLayout(new MigLayout("", "[grow]", "[][][60!][grow]"));

		// the sheet first: every font label reads it
		sheetPanel = new SheetPanel("A4", false, false);
		contentPane.add(sheetPanel, "cell 0 3,grow");

		JPanel toolsPanel = new JPanel(new MigLayout("insets 0"));
		contentPane.add(toolsPanel, "cell 0 0");
		// items come from sorted sets, so fonts are alphabetical and sizes numeric; with no fonts
		// both boxes are empty and the font panel gets a null font and size.
		final JComboBox<String> fontCB = new JComboBox<String>(LASEF.fontCollection.getFonts().toArray(new String[0]));
		final JComboBox<String> sizeCB = new JComboBox<String>(LASEF.fontCollection.getSizes().toArray(new String[0]));
		toolsPanel.add(new JLabel(Utils.getValue("[font]")));
		toolsPanel.add(fontCB);
		toolsPanel.add(new JLabel(Utils.getValue("[size]")));
		toolsPanel.add(sizeCB);
		fontPanel = new FontPanel((String) fontCB.getSelectedItem(), (String) sizeCB.getSelectedItem());
		contentPane.add(fontPanel, "cell 0 2,grow");
		// one listener for both boxes reads both each time, since a change to either one needs the
		// panel rebuilt for the pair.
		ActionListener fontsListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				fontPanel.refreshPanel((String) fontCB.getSelectedItem(), (String) sizeCB.getSelectedItem());
			}
		};
		fontCB.addActionListener(fontsListener);
		sizeCB.addActionListener(fontsListener);

		// the formats are the keys of the sheet panel's size table, sorted by name.
		sheetFormatCB = new JComboBox<String>(new TreeSet<String>(sheetPanel.sheetsDimension.keySet()).toArray(new String[0]));
		// matches the A4 that the sheet panel was built with.
		sheetFormatCB.setSelectedItem("A4");
		horizontalCB = new JCheckBox(Utils.getValue("[horizontal]"));
		gridCB = new JCheckBox(Utils.getValue("[grid]"));
		toolsPanel.add(new JLabel(Utils.getValue("[sheetformat]")), "gapleft 20");
		toolsPanel.add(sheetFormatCB);
		toolsPanel.add(horizontalCB);
		toolsPanel.add(gridCB);
		// format, orientation and grid all redraw the sheet from the three current values.
		ActionListener sheetListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				refreshSheet();
			}
		};
		sheetFormatCB.addActionListener(sheetListener);
		horizontalCB.addActionListener(sheetListener);
		gridCB.addActionListener(sheetListener);
		// refit the sheet whenever the window is resized
		sheetPanel.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				refreshSheet();
			}
		});

		JPanel buttonsPanel = new JPanel(new MigLayout("insets 0"));
		contentPane.add(buttonsPanel, "cell 0 1");
		JButton btnSave = new JButton(Utils.getValue("[saveproject]"));
		btnSave.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				SaveProject.main(sheetPanel);
			}
		});
		buttonsPanel.add(btnSave);
		JButton btnOpen = new JButton(Utils.getValue("[openproject]"));
		btnOpen.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// the project names are fetched from the server when the button is pressed;
					// cancelling the dialog gives null.
					String name = (String) JOptionPane.showInputDialog(LASEFMainGUI.this, Utils.getValue("[choseproject]"),
							Utils.getValue("[openproject]"), JOptionPane.PLAIN_MESSAGE, null,
							LaseFTP.getUserProjectList(LASEF.loggedUser).toArray(), null);
					if (name == null)
						return;
					// the file is downloaded into the local folder before importPanel is given its
					// name, and the sheet is then redrawn with the current controls.
					LaseFTP.downloadProject(name);
					sheetPanel.importPanel(name);
					refreshSheet();
				} catch (Exception e1) {
					// any failure, network or file, is only printed.
					e1.printStackTrace();
				}
			}
		});
		buttonsPanel.add(btnOpen);
		JButton btnClear = new JButton(Utils.getValue("[clearsheet]"));
		btnClear.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				sheetPanel.clearSheet();
			}
		});
		buttonsPanel.add(btnClear);

		// users are managed by admins only
		if (LASEF.loggedUser.isAdmin) {
			JButton btnCreateUser = new JButton(Utils.getValue("[createuser]"));
			btnCreateUser.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					CreateUser.main(null);
				}
			});
			buttonsPanel.add(btnCreateUser, "gapleft 20");
			JButton btnManageUsers = new JButton(Utils.getValue("[manageusers]"));
			btnManageUsers.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					ManageUsers.main(null);
				}
			});
			buttonsPanel.add(btnManageUsers);
		}
	}

	private void refreshSheet() {
		// reads all three controls, so every listener passes the same full state.
		sheetPanel.refreshPanel(getSheetFormat(), isSheetOrientationHorizontal(), gridCB.isSelected());
	}
}
