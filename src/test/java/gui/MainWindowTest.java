/*
 * Exercises the main editing window end to end with real mouse and key events from a Robot, so it
 * needs a display. One fake FTP server, one window and one Robot are created once and shared by
 * every test. Before each test the sheet is reset to an empty A4 portrait page. The static LASEF
 * paths, user and language are set before the frame is built. The tests then drive drags, clicks
 * and keys through the small helpers here and in Ui, waiting for the event queue to go idle before
 * each assertion.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import core.LASEF;
import core.User;
import core.Utils;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.StrokeBorder;

import net.FakeFtp;
import net.LaseFTP;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockftpserver.fake.FakeFtpServer;

class MainWindowTest {

	/**
	 * shared by all tests; starting it sets the ftp.port system property to the port it got, which
	 * the FTP code connects to
	 */
	static FakeFtpServer ftp;
	static LASEFMainGUI frame;
	static Robot robot;

	@BeforeAll
	static void openMainWindow() throws Exception {
		// started with no files, only the root folder
		ftp = FakeFtp.start();
		// downloaded projects land in this temporary folder, which the save test relies on when it
		// deletes its local copy
		LASEF.lasefPath = Files.createTempDirectory("lasef");
		LASEF.fontPath = Paths.get("stubs/site/public_html/myfont/fonts");
		LASEF.loggedUser = new User();
		// the same string is the login and the projects folder, so saved projects go under
		// /public_html/myfont/sheet@localhost/
		LASEF.loggedUser.email = LASEF.userProjects = "sheet@localhost";
		Utils.loadLang();
		SwingUtilities.invokeAndWait(() -> {
			frame = new LASEFMainGUI();
			frame.setVisible(true);
		});
		robot = new Robot();
		robot.setAutoDelay(5);
		// lets the window be shown and laid out before any test reads sizes or screen positions
		robot.waitForIdle();
	}

	@AfterAll
	static void closeMainWindow() throws Exception {
		SwingUtilities.invokeAndWait(frame::dispose);
		ftp.stop();
	}

	/**
	 * needed because the frame is shared; the sheet test, for example, leaves an A3 landscape page
	 * behind
	 */
	@BeforeEach
	void emptyA4Sheet() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			LASEFMainGUI.sheetPanel.clearSheet();
			LASEFMainGUI.setSheetOrientationHorizontal(false);
			LASEFMainGUI.setSheetFormat("A4");
		});
		robot.waitForIdle();
	}

	/**
	 * read anew on each call, so callers get whichever sheet the panel holds at that moment, which
	 * can change after a project import
	 */
	static InternalSheetPanel sheet() {
		return LASEFMainGUI.sheetPanel.getSheet();
	}

	/**
	 * the one-element array carries the label out of the lambda; the copy takes the font panel
	 * cell at that index (0 is A, 1 is B, 3 is a) and is added at x, y in sheet coordinates
	 */
	static FontLabel place(int fontPanelIndex, int x, int y) throws Exception {
		FontLabel[] label = new FontLabel[1];
		SwingUtilities.invokeAndWait(() -> {
			label[0] = new FontLabel((FontLabel) LASEFMainGUI.fontPanel.getComponent(fontPanelIndex));
			sheet().add(label[0], new Point(x, y));
		});
		robot.waitForIdle();
		return label[0];
	}

	/**
	 * the wait lets the sheet finish handling the key before the caller checks positions
	 */
	static void key(int code) {
		robot.keyPress(code);
		robot.keyRelease(code);
		robot.waitForIdle();
	}

	@Test
	void fontPanelShowsTheChosenFontAndSizeInTwoRows() throws Exception {
		List<String> cells = new ArrayList<String>();
		for (Component c : LASEFMainGUI.fontPanel.getComponents())
			cells.add(((GridBagLayout) LASEFMainGUI.fontPanel.getLayout()).getConstraints(c).gridy + ((FontLabel) c).getCharacter());
		assertEquals(List.of("0A", "0B", "0C", "1a", "1b", "1c"), cells);

		// the order follows Ui.all's walk of the component tree, and the test treats box 0 as the
		// font and box 1 as the size
		List<JComboBox> boxes = Ui.all(frame, JComboBox.class);
		SwingUtilities.invokeAndWait(() -> {
			boxes.get(0).setSelectedItem("Serif");
			boxes.get(1).setSelectedItem("20");
		});
		FontLabel first = (FontLabel) LASEFMainGUI.fontPanel.getComponent(0);
		assertEquals("Serif", first.getCharacterFont());
		assertEquals("20", first.getCharacterSize());
		// puts back the font and size that the other tests expect, since the combo boxes are not
		// reset between tests
		SwingUtilities.invokeAndWait(() -> {
			boxes.get(0).setSelectedItem("Sans");
			boxes.get(1).setSelectedItem("10");
		});
	}

	@Test
	void sheetFitsItsFormatOrientationAndTheWindow() throws Exception {
		// A4 portrait is 210 by 297, about 0.707, checked within 0.01
		assertEquals(210 / 297.0, (double) sheet().getWidth() / sheet().getHeight(), 0.01);
		SwingUtilities.invokeAndWait(() -> {
			LASEFMainGUI.setSheetOrientationHorizontal(true);
			LASEFMainGUI.setSheetFormat("A3");
		});
		assertEquals(420 / 297.0, (double) sheet().getWidth() / sheet().getHeight(), 0.01);
		// the sheet's bounds are relative to its panel, so a rectangle at the origin with the
		// panel's size tests that the whole sheet is visible
		Rectangle area = new Rectangle(LASEFMainGUI.sheetPanel.getSize());
		assertTrue(area.contains(sheet().getBounds()));

		int width = sheet().getWidth();
		SwingUtilities.invokeAndWait(() -> frame.setSize(frame.getWidth() - 300, frame.getHeight() - 200));
		robot.waitForIdle();
		assertTrue(sheet().getWidth() < width);
		assertTrue(new Rectangle(LASEFMainGUI.sheetPanel.getSize()).contains(sheet().getBounds()));
		// restores the size for the tests that follow in the same window
		SwingUtilities.invokeAndWait(() -> frame.setSize(frame.getWidth() + 300, frame.getHeight() + 200));
		robot.waitForIdle();
	}

	@Test
	void charactersAreDroppedMovedAndDraggedOffTheSheet() throws Exception {
		Point target = Ui.center(sheet());
		Ui.drag(robot, Ui.center(LASEFMainGUI.fontPanel.getComponent(0)), target);
		assertEquals(1, sheet().getComponentCount());
		FontLabel placed = (FontLabel) sheet().getComponent(0);
		assertEquals("A", placed.getCharacter());
		// 10 mm high on the sheet's scale, where the preview stood
		assertEquals(Math.round(10 * sheet().sizeRatio * 0.945), placed.getHeight());
		// each placed label sits 5 pixels right and below the release point, so a release at (400,
		// 300) gives (405, 305)
		assertEquals(new Point(target.x + 5, target.y + 5), placed.getLocationOnScreen());
		// the sheet is centred in its panel and holds the points up to its far edges
		Rectangle bounds = sheet().getBounds();
		assertTrue(LASEFMainGUI.sheetPanel.isContainedInTheSheet(new Point(bounds.x + bounds.width, bounds.y + bounds.height)));

		Point moved = new Point(target.x + 40, target.y + 60);
		Ui.drag(robot, Ui.center(placed), moved);
		assertEquals(1, sheet().getComponentCount());
		assertEquals(new Point(moved.x + 5, moved.y + 5), sheet().getComponent(0).getLocationOnScreen());

		// released 40 pixels left of the sheet's left edge at the same height, which removes the
		// label
		Ui.drag(robot, Ui.center(sheet().getComponent(0)), new Point(sheet().getLocationOnScreen().x - 40, moved.y));
		assertEquals(0, sheet().getComponentCount());
		assertNull(sheet().draggingWindowLabel);
	}

	@Test
	void selectedCharactersAreNudgedUpToTheEdges() throws Exception {
		// placed at the sheet's top left corner so that a move to the left has nowhere to go
		FontLabel label = place(0, 0, 0);
		// a left click selects the label, shown by a StrokeBorder
		Ui.click(robot, Ui.center(label), InputEvent.BUTTON1_DOWN_MASK);
		assertTrue(label.getBorder() instanceof StrokeBorder);
		key(KeyEvent.VK_DOWN);
		assertEquals(new Point(0, 1), label.getLocation());
		key(KeyEvent.VK_LEFT);
		assertEquals(new Point(0, 1), label.getLocation());

		// the largest x that keeps the label on the sheet; for a 600 wide sheet and a 20 wide
		// label it is 580, so from 579 one step reaches it and the next does nothing
		int rightEdge = sheet().getWidth() - label.getWidth();
		SwingUtilities.invokeAndWait(() -> label.setLocation(rightEdge - 1, 1));
		key(KeyEvent.VK_RIGHT);
		assertEquals(new Point(rightEdge, 1), label.getLocation());
		key(KeyEvent.VK_RIGHT);
		assertEquals(new Point(rightEdge, 1), label.getLocation());

		// a click on empty sheet clears the selection
		Ui.click(robot, Ui.center(sheet()), InputEvent.BUTTON1_DOWN_MASK);
		assertFalse(label.getBorder() instanceof StrokeBorder);
		key(KeyEvent.VK_DOWN);
		assertEquals(new Point(rightEdge, 1), label.getLocation());
	}

	@Test
	void drivingCharacterHoldsItsRowsBaseline() throws Exception {
		FontLabel driving = place(0, 50, 100);
		Point menu = Ui.center(driving);
		// the right click opens the label's menu, and the click 15 right and 10 below it picks the
		// entry that toggles the driving state; the same pair later turns it off
		Ui.click(robot, menu, InputEvent.BUTTON3_DOWN_MASK);
		Ui.click(robot, new Point(menu.x + 15, menu.y + 10), InputEvent.BUTTON1_DOWN_MASK);
		assertTrue(driving.isDrivingLabel());
		assertTrue(driving.getIcon() instanceof CompoundIcon);

		Point target = driving.getLocationOnScreen();
		// 150 pixels right and 3 pixels below the driving label's top left
		target.translate(150, 3);
		Ui.drag(robot, Ui.center(LASEFMainGUI.fontPanel.getComponent(3)), target);
		FontLabel dropped = (FontLabel) sheet().getComponent(1);
		assertEquals("a", dropped.getCharacter());
		// the dropped label is moved so its bottom lines up with the driving label's bottom,
		// although it was released 3 pixels lower, while x keeps the usual 5 pixel offset
		assertEquals(driving.getY() + driving.getHeight(), dropped.getY() + dropped.getHeight());
		assertEquals(target.x + 5, dropped.getLocationOnScreen().x);

		Ui.click(robot, menu, InputEvent.BUTTON3_DOWN_MASK);
		Ui.click(robot, new Point(menu.x + 15, menu.y + 10), InputEvent.BUTTON1_DOWN_MASK);
		assertFalse(driving.isDrivingLabel());
	}

	@Test
	void projectIsSavedWithASelectionAndOpenedAgain() throws Exception {
		// A and B on one row; only A is selected, to show the selection is not restored
		FontLabel selected = place(0, 30, 40);
		FontLabel driving = place(1, 80, 40);
		Ui.click(robot, Ui.center(selected), InputEvent.BUTTON1_DOWN_MASK);
		// SaveProject.main opens the save dialog, which is then awaited from this thread
		SwingUtilities.invokeAndWait(() -> {
			driving.setDrivingLabel(true);
			LASEFMainGUI.setSheetOrientationHorizontal(true);
			LASEFMainGUI.setSheetFormat("A3");
			SaveProject.main(LASEFMainGUI.sheetPanel);
		});
		SaveProject save = Ui.waitForWindow(SaveProject.class);
		SwingUtilities.invokeAndWait(() -> {
			// the first text field takes the project name
			Ui.all(save, JTextField.class).get(0).setText("round");
			Ui.button(save, Utils.getValue("[save]")).doClick();
		});
		assertTrue(ftp.getFileSystem().exists("/public_html/myfont/sheet@localhost/round.lsf"));

		// reset to A4 portrait so that the import has to bring back A3 landscape
		SwingUtilities.invokeAndWait(() -> {
			LASEFMainGUI.sheetPanel.clearSheet();
			LASEFMainGUI.setSheetOrientationHorizontal(false);
			LASEFMainGUI.setSheetFormat("A4");
		});
		assertEquals(0, sheet().getComponentCount());
		// removes the local copy so the import reads the file fetched from the server
		Files.delete(LASEF.lasefPath.resolve("round.lsf"));
		LaseFTP.downloadProject("round.lsf");
		SwingUtilities.invokeAndWait(() -> LASEFMainGUI.sheetPanel.importPanel("round.lsf"));
		assertEquals("A3", LASEFMainGUI.getSheetFormat());
		assertTrue(LASEFMainGUI.isSheetOrientationHorizontal());
		assertEquals(2, sheet().getComponentCount());
		// labels come back in the order they were added, B keeping its driving icon
		assertFalse(((FontLabel) sheet().getComponent(0)).isDrivingLabel());
		assertTrue(((FontLabel) sheet().getComponent(1)).getIcon() instanceof CompoundIcon);
		// the new sheet's handler previews with its own label alone
		assertEquals(1, ((SheetPnlTransferHandler) sheet().getTransferHandler()).window.getContentPane().getComponentCount());
	}
}
