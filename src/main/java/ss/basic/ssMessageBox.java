package ss.basic;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Modal message box that shows a one-line message with either an "OK" button or "Yes" and "No"
 * buttons, centred over its owner frame.
 */
public class ssMessageBox extends Dialog {

  /** 1 after "OK" or "Yes", -1 after "No" or when the window is closed */
  private int result;

  /**
   * Create the message box with its buttons.
   * @param owner the frame to centre over
   * @param message text of the message
   * @param title window title
   * @param yesNo true for "Yes" and "No" buttons, false for a single "OK" button
   */
  private ssMessageBox(Frame owner, String message, String title, boolean yesNo) {
    super(owner, title, true);
    result = -1;
    setLayout(new BorderLayout(0, 10));
    add(new Label(message, Label.CENTER), BorderLayout.CENTER);
    Panel buttonPanel = new Panel(new FlowLayout(FlowLayout.CENTER, 10, 0));
    add(buttonPanel, BorderLayout.SOUTH);
    if (yesNo) {
      addButton(buttonPanel, "Yes", 1);
      addButton(buttonPanel, "No", -1);
    }
    else addButton(buttonPanel, "OK", 1);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        dispose();
      }
    });
    pack();
    setLocationRelativeTo(owner);
  }

  /**
   * Add a button that closes the box with the given result.
   */
  private void addButton(Panel buttonPanel, String label, final int buttonResult) {
    Button button = new Button(label);
    buttonPanel.add(button);
    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        result = buttonResult;
        dispose();
      }
    });
  }

  /**
   * Leave a margin around the message and the buttons.
   */
  public Insets getInsets() {
    Insets insets = super.getInsets();
    return new Insets(insets.top + 10, insets.left + 10, insets.bottom + 10, insets.right + 10);
  }

  /**
   * Show a message with an "OK" button; returns when the box is closed.
   * @param owner the frame to centre over
   * @param message text of the message
   * @param title window title
   */
  public static void showMessageDialog(Frame owner, String message, String title) {
    new ssMessageBox(owner, message, title, false).setVisible(true);
  }

  /**
   * Ask a question with "Yes" and "No" buttons.
   * @param owner the frame to centre over
   * @param message text of the question
   * @param title window title
   * @return 1 for "Yes", -1 for "No" or a closed window
   */
  public static int showYesNoDialog(Frame owner, String message, String title) {
    ssMessageBox box = new ssMessageBox(owner, message, title, true);
    // setVisible blocks until a button or the close box disposes the modal box.
    box.setVisible(true);
    return box.result;
  }

}
