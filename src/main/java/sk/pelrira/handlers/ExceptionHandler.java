/*
 * Builds and shows one application-modal error dialog per handleException call: a draggable
 * 20-pixel strip on top, then the error icon and a read-only text pane in one row, then an OK
 * button. Clicking OK, or pressing Enter or Escape in the text pane, disposes the dialog, and
 * because of the modality setVisible blocks the caller until then. The window listener hands focus
 * to the OK button through the focusedButton field once the dialog opens. The dialog is placed
 * over the centre of its owner window, or over the centre of the screen when the owner is absent
 * or not showing.
 */
package sk.pelrira.handlers;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.MatteBorder;

import net.miginfocom.swing.MigLayout;

import sk.pelrira.util.MessageService;
import sk.pelrira.util.ResourceLocator;

public class ExceptionHandler {
	private static final MatteBorder dialogBorder = BorderFactory.createMatteBorder(1, 1, 1, 1, Color.WHITE);
	/**
	 * Holds the OK button of the dialog built most recently; focusMainButton reads it after that
	 * dialog opens.
	 */
	private JButton focusedButton = null;
	private Boolean buttonPressedValue = false;

	/**
	 * Does nothing before handleException has built a button; it is called from windowOpened
	 * because focus can only be requested once the window is on screen.
	 */
	public void focusMainButton() {
		if (focusedButton != null) {
			focusedButton.requestFocusInWindow();
		}
	}

	/**
	 * A null or empty message is replaced by the "common.error.message" text, so the dialog never
	 * shows blank text.
	 */
	public void handleException(final Window parentWindow, String message) {
		if ((message == null) || message.isEmpty()) {
			message = MessageService.getMessage("common.error.message");
		}
		// Cleared first so a reused handler cannot focus the button of an earlier dialog.
		focusedButton = null;
		final JDialog dialog = new JDialog(parentWindow, Dialog.ModalityType.APPLICATION_MODAL);
		dialog.setTitle("Error");
		dialog.setLayout(new MigLayout("insets 1, gap 0, wrap 1, wmax 600", "[fill, grow]"));
		dialog.getContentPane().setBackground(new Color(193, 213, 200));
		dialog.getRootPane().setBorder(dialogBorder);
		dialog.add(createTitleBar());
		JPanel panel = new JPanel(new MigLayout("insets 4 24 10 20, gap 0, wrap 1, wmax 600"));
		JLabel label = new JLabel(new ImageIcon(ResourceLocator.getResourceURL("sk/pelrira/resources/images/error.png")));
		JTextPane text = new JTextPane();
		panel.setBackground(new Color(193, 213, 200));
		text.setFont(new Font("Arial", Font.PLAIN, 12));
		text.setBackground(new Color(193, 213, 200));
		text.setForeground(Color.BLACK);
		text.setEditable(false);
		text.setCaretPosition(0);
		// "split 2" puts the icon and the text pane in one cell of the single-column layout; the
		// button then wraps onto its own row, right aligned.
		panel.add(label, "split 2, gapright 20, center");
		panel.add(text, "wmin 300, wmax 500, gapbottom 6");
		JButton okButton = createOKButton(dialog);
		this.focusedButton = okButton;
		panel.add(okButton, "right");
		// Enter and Escape close the dialog the same way OK does, but only while the text pane has
		// keyboard focus.
		text.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					ExceptionHandler.this.buttonPressedValue = true;
					dialog.dispose();
				} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					ExceptionHandler.this.buttonPressedValue = false;
					dialog.dispose();
				}
			}
		});
		dialog.addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				super.windowOpened(e);
				ExceptionHandler.this.focusMainButton();
			}
		});
		dialog.add(panel);
		// For a message over 140 characters, the first pack runs with the text pane fixed at
		// 500x10 and with no text yet, which gives the pane a 500-pixel width. The fixed size is
		// then cleared, so the final pack measures the wrapped text at that width. A 200-character
		// message therefore comes out about 500 pixels wide rather than as one long line.
		if ((message != null) && (message.length() > 140)) {
			text.setPreferredSize(new Dimension(500, 10));
			dialog.pack();
			text.setPreferredSize(null);
		}
		text.setText(message);
		// The position comes from the dialog's preferred size and is set before the final pack.
		dialog.setLocation(getCenterPositionForComponent(dialog));
		if ((message != null) && (message.length() > 140)) {
			dialog.setMinimumSize(new Dimension(400, 80));
		}
		dialog.pack();
		dialog.setVisible(true);
	}

	/**
	 * The strip is 20 pixels high and as wide as the dialog; the shared WindowMouseListener lets a
	 * drag on it move the dialog.
	 */
	private JPanel createTitleBar() {
		JPanel headerPanel = new JPanel(new MigLayout("insets 0,w max!,h 20!"));
		WindowMouseListener windowMouseListener = new WindowMouseListener();
		headerPanel.setBackground(new Color(193, 213, 200));
		headerPanel.addMouseMotionListener(windowMouseListener);
		headerPanel.addMouseListener(windowMouseListener);
		return headerPanel;
	}

	private JButton createOKButton(final JDialog dialog) {
		JButton buttonOK = new JButton(MessageService.getMessage("button.ok"));
		buttonOK.setBackground(new Color(22, 97, 49));
		buttonOK.setForeground(Color.WHITE);
		buttonOK.setPreferredSize(new Dimension(150, 20));
		Action buttonOKAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				dialog.dispose();
			}
		};
		buttonOK.addActionListener(buttonOKAction);
		return buttonOK;
	}

	/**
	 * The dialog's parent is its owner window. With a parent 800x600 at (100,50) and a dialog of
	 * 400x200, x = (800-400)/2+100 = 300 and y = (600-200)/2+50 = 250.
	 */
	private Point getCenterPositionForComponent(Component component) {
		Point ret = null;
		Container myParent = component.getParent();
		if (myParent != null) {
			Point topLeft;
			try {
				topLeft = myParent.getLocationOnScreen();
			} catch (IllegalComponentStateException e) {
				return getCenterPositionForComponentSystem(component);
			}
			Dimension parentSize = myParent.getSize();
			Dimension mySize = component.getPreferredSize();
			int x;
			if (parentSize.width > mySize.width) {
				x = ((parentSize.width - mySize.width) / 2 + topLeft.x);
			} else {
				x = topLeft.x;
			}
			int y;
			if (parentSize.height > mySize.height) {
				y = ((parentSize.height - mySize.height) / 2 + topLeft.y);
			} else {
				y = topLeft.y;
			}
			ret = new Point(x, y);
		} else {
			return getCenterPositionForComponentSystem(component);
		}
		return ret;
	}

	/**
	 * Uses the same arithmetic against the full screen size with origin (0,0). On a 1920x1080
	 * screen, a 400x200 dialog goes to (760,440).
	 */
	private Point getCenterPositionForComponentSystem(Component component) {
		Point topLeft = new Point(0, 0);

		Toolkit tk = Toolkit.getDefaultToolkit();
		Dimension screensize = tk.getScreenSize();
		Dimension mySize = component.getPreferredSize();

		int x;
		if (screensize.width > mySize.width) {
			x = ((screensize.width - mySize.width) / 2 + topLeft.x);
		} else {
			x = topLeft.x;
		}
		int y;
		if (screensize.height > mySize.height) {
			y = ((screensize.height - mySize.height) / 2 + topLeft.y);
		} else {
			y = topLeft.y;
		}
		return new Point(x, y);
	}

	/**
	 * Moves the window that contains the title strip. mousePressed records the pointer's screen
	 * position, mouseDragged moves the window by the distance the pointer travelled since the last
	 * event, and mouseReleased ends the drag.
	 */
	private class WindowMouseListener implements MouseMotionListener, MouseListener {
		private int offsetX = 0;
		private int offsetY = 0;
		private int oldXOnScreen = -1;
		private int oldYOnScreen = -1;
		private boolean isDragging = false;

		public WindowMouseListener() {
		}

		public void mouseDragged(MouseEvent e) {
			if (isDragging) {
				// The delta is measured from the previous drag event, not from the press. A press
				// at (500,300) and then a drag to (510,305) moves the window by (10,5), and the
				// next event measures from (510,305).
				offsetX = (e.getXOnScreen() - oldXOnScreen);
				oldXOnScreen = e.getXOnScreen();
				offsetY = (e.getYOnScreen() - oldYOnScreen);
				oldYOnScreen = e.getYOnScreen();
				Container container = SwingUtilities.getAncestorOfClass(Window.class, (Component) e.getSource());
				container.setLocation(
					new Point(container.getLocation().x + offsetX, container.getLocation().y + offsetY));
				container.repaint();
			}
		}

		public void mouseMoved(MouseEvent e) {
		}

		public void mouseClicked(MouseEvent e) {
		}

		public void mouseEntered(MouseEvent e) {
		}

		public void mouseExited(MouseEvent e) {
		}

		public void mousePressed(MouseEvent e) {
			isDragging = true;
			oldXOnScreen = e.getXOnScreen();
			oldYOnScreen = e.getYOnScreen();
		}

		public void mouseReleased(MouseEvent e) {
			isDragging = false;
		}
	}
}
