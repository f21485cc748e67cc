/*
 * Frame for choosing the name under which the current SheetPanel is saved. main stores the panel
 * in a static field before creating the frame, so a later call replaces the panel that any open
 * frame will save. The combo lists the logged user's projects fetched through LaseFTP, and a
 * non-blank typed name takes precedence over that choice. Save hands the name to
 * SheetPanel.exportPanel and closes the frame.
 */
package gui;

import core.LASEF;
import core.Utils;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import net.LaseFTP;
import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;

public class SaveProject extends JFrame {

	private JPanel contentPane;
	private JTextField saveasTXT;
	
	/**
	 * Shared by every SaveProject frame; set only by main.
	 */
	private static SheetPanel pan;

	public static void main(final SheetPanel pane) {
		pan = pane;
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					SaveProject frame = new SaveProject();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public SaveProject() {
		setTitle(Utils.getValue("[saveproject]"));
		setResizable(false);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 450, 168);
		setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2
				- this.getWidth() / 2, Toolkit.getDefaultToolkit()
				.getScreenSize().height
				/ 2 - this.getHeight() / 2);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(new MigLayout("", "[][grow]", "[][][][][]"));

		JLabel lblselectproject = new JLabel(Utils.getValue("[choseproject]"));
		lblselectproject.setFont(new Font("Tahoma", Font.BOLD, 11));
		contentPane.add(lblselectproject, "cell 0 0,alignx trailing");

		// list of the user's existing projects
		JComboBox<String> projsCB = new JComboBox<String>();
		// If the project list cannot be fetched, the error is printed and the combo stays empty.
		try {
			List<String> projectList = LaseFTP.getUserProjectList(LASEF.loggedUser);
			for(String p : projectList)
				projsCB.addItem(p);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		contentPane.add(projsCB, "cell 1 0,growx");

		JLabel lblor = new JLabel(Utils.getValue("[orsaveas]"));
		lblor.setFont(new Font("Tahoma", Font.BOLD, 11));
		contentPane.add(lblor, "cell 0 2,alignx trailing");

		saveasTXT = new JTextField();
		contentPane.add(saveasTXT, "cell 1 2,growx,aligny baseline");
		saveasTXT.setColumns(10);

		JButton btnSave = new JButton(Utils.getValue("[save]"));
		btnSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String finalName = "";
				// A typed name gets ".lsf" appended unless its extension already is lsf in any
				// case: "proj" becomes "proj.lsf", "proj.LSF" is kept, and "a.txt" becomes
				// "a.txt.lsf".
				if(!saveasTXT.getText().trim().equals("")) {
					String addext = "";
					if(!FilenameUtils.getExtension(saveasTXT.getText()).equalsIgnoreCase("lsf"))
						addext = ".lsf";
					finalName = saveasTXT.getText()+addext;
				} else
					finalName = (String) projsCB.getSelectedItem();
				// neither a name typed nor a project chosen
				if(finalName == null)
					return;
				
				System.out.println("exportname "+finalName);
				pan.exportPanel(finalName);
				
				// The frame closes after the export call whatever exportPanel returned.
				SaveProject.this.dispose();
			}
		});
		contentPane.add(btnSave, "cell 0 4 2 1,alignx center");
	}

}
