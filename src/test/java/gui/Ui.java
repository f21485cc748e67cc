/*
 * Gathers components with a recursive depth-first walk, so callers can pick by index, polls
 * Window.getWindows for up to about ten seconds (200 tries 50 ms apart) to find dialogs opened
 * elsewhere, and moves the real pointer with a Robot. Each mouse helper waits for the event queue
 * to go idle before returning.
 */
package gui;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * helpers of the gui tests: finding components and windows, closing messages, using the mouse
 */
class Ui {

	/**
	 * each component is checked and then searched, so a match that is also a container adds its
	 * matches right after itself
	 */
	static <T> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(all((Container) c, type));
		}
		return found;
	}

	static JButton button(Container root, String text) {
		for (JButton b : all(root, JButton.class))
			if (text.equals(b.getText()))
				return b;
		// fail throws, and its generic return lets it stand in for the missing button
		return fail("no button " + text);
	}

	static <T extends Window> T waitForWindow(Class<T> type) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
			Thread.sleep(50);
		}
		return fail("no " + type.getSimpleName() + " shown");
	}

	/**
	 * closes the message shown by JOptionPane and returns its text
	 */
	static String closeMessage() throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				List<JOptionPane> panes = all(w, JOptionPane.class);
				if (w.isShowing() && !panes.isEmpty()) {
					String text = panes.get(0).getMessage().toString();
					SwingUtilities.invokeAndWait(w::dispose);
					return text;
				}
			}
			Thread.sleep(50);
		}
		return fail("no message shown");
	}

	/**
	 * integer halves, so a 25 pixel wide component gives an offset of 12
	 */
	static Point center(Component c) {
		Point p = c.getLocationOnScreen();
		p.translate(c.getWidth() / 2, c.getHeight() / 2);
		return p;
	}

	static void click(Robot robot, Point p, int button) {
		robot.mouseMove(p.x, p.y);
		robot.mousePress(button);
		robot.mouseRelease(button);
		robot.waitForIdle();
	}

	/**
	 * a drag in steps of 3 pixels at most, as a hand makes it
	 */
	static void drag(Robot robot, Point from, Point to) {
		robot.mouseMove(from.x, from.y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		// one step per 3 pixels of the longer axis plus one, so from (100, 100) to (140, 160) it
		// takes 60 / 3 + 1 = 21 moves of under 3 pixels each
		int steps = Math.max(Math.abs(to.x - from.x), Math.abs(to.y - from.y)) / 3 + 1;
		for (int i = 1; i <= steps; i++) {
			robot.mouseMove(from.x + (to.x - from.x) * i / steps, from.y + (to.y - from.y) * i / steps);
			// the first two moves wait longer so the pressed button and first motion are handled
			// as the start of a drag before the rest follow quickly
			robot.delay(i < 3 ? 200 : 10);
		}
		robot.delay(200);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
		robot.delay(200);
	}
}
