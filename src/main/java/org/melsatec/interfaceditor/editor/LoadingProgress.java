package org.melsatec.interfaceditor.editor;

import java.awt.BorderLayout;
import java.awt.EventQueue;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

/**
 * Small window with a text and a progress bar, shown while the editor starts and while a library
 * loads or saves. Close it with dispose().
 */
public class LoadingProgress extends JFrame {

	private JLabel myText;
	private JProgressBar myBar;

	private LoadingProgress() {
		setTitle("RuneScape Interface Editor");
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setResizable(false);
		myText = new JLabel(" ");
		myBar = new JProgressBar(0, 100);
		JPanel panel = new JPanel(new BorderLayout(0, 5));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(myText, BorderLayout.NORTH);
		panel.add(myBar, BorderLayout.CENTER);
		setContentPane(panel);
		setSize(320, 100);
		setLocationRelativeTo(null);
	}

	public static LoadingProgress open() {
		LoadingProgress progress = new LoadingProgress();
		progress.setVisible(true);
		return progress;
	}

	/**
	 * On the event thread nothing else paints until the running action ends, so the window is
	 * painted here at once. From any other thread a repaint request is enough.
	 */
	public void setProgress(String text, int percent) {
		myText.setText(text);
		myBar.setValue(percent);
		if (EventQueue.isDispatchThread()) {
			validate();
			JPanel panel = (JPanel) getContentPane();
			panel.paintImmediately(0, 0, panel.getWidth(), panel.getHeight());
		} else {
			repaint();
		}
	}
}
