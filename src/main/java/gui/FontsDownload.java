/*
 * A borderless, centered dialog with a progress bar. A background thread loads the HTML page named
 * by the fonts.url setting with Jsoup and walks every anchor on it. Each link whose href ends in
 * png, in any letter case, is saved into the local font folder. Once the loop ends or an
 * IOException stops it, the dialog is disposed and the main window is opened.
 */
package gui;

import core.LASEF;
import core.Utils;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class FontsDownload extends JDialog {

	private final JPanel contentPanel = new JPanel();

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		try {
			FontsDownload dialog = new FontsDownload();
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
	public FontsDownload() throws IOException {
		setBounds(100, 100, 550, 100);
		setLocation(Toolkit.getDefaultToolkit().getScreenSize().width/2-getWidth()/2, Toolkit.getDefaultToolkit().getScreenSize().height/2-getHeight()/2);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new MigLayout("", "[grow]", "[][]"));
		this.setUndecorated(true);
		
		JLabel lblDownloadingFonts = new JLabel(LASEF.keyMap.get("[fontsdownload]"));
		contentPanel.add(lblDownloadingFonts, "cell 0 0,alignx center");
		
		JProgressBar progressBar = new JProgressBar();
		contentPanel.add(progressBar, "cell 0 1,growx");
		
		// The network work runs off the event thread, so the dialog paints while files arrive.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {		   
					Document doc = Jsoup.connect(Utils.getSetting("fonts.url")).get();
					Elements links = doc.getElementsByTag("a");
					// j counts every link, including skipped ones, and the bar maximum is the link
					// count: with 10 links, a png at the 4th link sets the bar to 4.
					int j = 0;
					progressBar.setMinimum(0);
					progressBar.setMaximum(links.size());
					for (Element link : links) {
						j++;
						// absUrl resolves a relative href against the page address. The stream is
						// opened for every link before the extension check and closed at the end
						// of each pass.
						URL website = new URL(link.absUrl("href"));
						ReadableByteChannel rbc = Channels.newChannel(website.openStream());
						// lastIndexOf must be greater than 0, so "a.PNG" passes while "png" with
						// no dot or ".png" is skipped.
						int i = link.attr("href").lastIndexOf('.');
						if(i > 0 && link.attr("href").substring(i + 1).equalsIgnoreCase("png")) {
							System.out.println("getting " + link.attr("href"));
							//only the file name is kept so the download stays inside the fonts folder
							FileOutputStream fos = new FileOutputStream(LASEF.fontPath.toFile().getAbsolutePath() + "/" + new File(link.attr("href")).getName());
							// A count of Long.MAX_VALUE asks for everything the source supplies,
							// written from position 0 of the new file.
							fos.getChannel().transferFrom(rbc, 0, Long.MAX_VALUE);
							fos.close();
							progressBar.setValue(j);
						}
						rbc.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// the main window opens with the fonts at hand, also when the download fails
					FontsDownload.this.dispose();
					LASEFMainGUI.main(null);
				}
			}
		}).start(); 
	}
}
