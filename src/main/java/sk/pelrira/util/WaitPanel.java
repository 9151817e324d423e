/*
 * Builds a busy overlay: a 300x80 box with a progress bar above a message, placed at the centre of
 * the parent frame. start registers the panel as its own mouse listener and shows it, stop hides
 * it, and setText or setProgressValue update it meanwhile.
 */
package sk.pelrira.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextPane;

import net.miginfocom.swing.MigLayout;

public class WaitPanel extends JPanel implements MouseListener {

	private static final long serialVersionUID = 1L;

	private final JTextPane textPane = new JTextPane();
	JFrame parent;
	JProgressBar progressBar;

	public WaitPanel(JFrame parent, String text) {
		this.parent = parent;
		initialize(text);
	}

	private void initialize(String text) {
		this.setOpaque(true);
		this.setLayout(new MigLayout());
		this.setBackground(new Color(193, 213, 200));

		// "wrap" puts each component on its own row so the bar sits above the text; insets are 20
		// top and bottom, 5 left and right.
		JPanel box = new JPanel(new MigLayout(
				"insets 20 5 20 5 ,wrap", "[grow]", "[center]"));
		box.setBackground(new Color(193, 213, 200));
		box.setPreferredSize(new Dimension(300, 80));

		progressBar = new JProgressBar(0, 100);
		progressBar.setIndeterminate(true);
		progressBar.setForeground(Color.BLACK);
		box.add(progressBar, "height 18!, align center");

		textPane.setText(text);

		textPane.setBackground(new Color(193, 213, 200));

		box.add(textPane, "align center");

		// Uses the parent's size at construction and the box's fixed size, so an 800x600 frame
		// gives "pos 250 260"; it is computed only here.
		String pos = "pos " + ((parent.getWidth() - 300) / 2) + " "
				+ ((parent.getHeight() - 80) / 2);

		this.add(box, pos);
	}

	public void start() {
		// presunme povod klikania na tento panel - nech ked klikaju na GUI,
		// klikaju na progress bar
		this.addMouseListener(this);
		setVisible(true);
	}

	public void stop() {
		setVisible(false);
	}

	public void setText(String text) {
		textPane.setText(text);
	}

  /**
   * The first call stops the indeterminate animation and turns on the painted string, which by
   * default shows the percentage, so 40 reads 40% on the 0–100 bar.
   */
  public void setProgressValue(Integer value) {
    if (progressBar.isIndeterminate()) {
      progressBar.setIndeterminate(false);
    }
    if (!progressBar.isStringPainted()) {
      progressBar.setStringPainted(true);
    }
    progressBar.setValue(value);
  }


	@Override
	public void mouseClicked(MouseEvent e) {
		// nothing
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		// nothing
	}

	@Override
	public void mouseExited(MouseEvent e) {
		// nothing
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// nothing
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// nothing
	}
}
