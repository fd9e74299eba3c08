package ss.basic;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Base class of the modal dialogs with "OK" and "Cancel" buttons. A subclass adds its contents
 * at the center of dialogPanel in makeContents() and reads them back in retrieveData(), which
 * keeps the dialog open by returning false.
 */
public abstract class ssDialog extends Dialog {

  /** frame the dialog is centred over and messages are shown for */
  protected Frame frame;
  /** extra argument for the subclass, set before makeContents() is called */
  protected Object customObject;
  /** component 0 of the dialog; the buttons are at its south, the contents at its center */
  protected Panel dialogPanel;
  protected Button okButton;
  protected Button cancelButton;

  /** true when the dialog ended with "OK" and accepted data */
  private boolean accepted;

  /**
   * Create dialog.
   * @param frame the parent frame
   * @param title window title
   */
  public ssDialog(Frame frame, String title) {
    this(frame, title, null);
  }

  /**
   * Create dialog with an extra argument for the subclass.
   * @param frame the parent frame
   * @param title window title
   * @param customObject any object makeContents() needs
   */
  public ssDialog(Frame frame, String title, Object customObject) {
    super(frame, title, true);
    this.frame = frame;
    this.customObject = customObject;
    setLayout(new BorderLayout());
    dialogPanel = new Panel(new BorderLayout(10, 10));
    add(dialogPanel, BorderLayout.CENTER);
    // The button panel goes in first, so the contents added by makeContents() are component 1
    // of dialogPanel.
    Panel buttonPanel = new Panel(new FlowLayout(FlowLayout.CENTER, 10, 0));
    dialogPanel.add(buttonPanel, BorderLayout.SOUTH);
    buttonPanel.add(okButton = new Button("OK"));
    buttonPanel.add(cancelButton = new Button("Cancel"));
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (retrieveData()) {
          accepted = true;
          dispose();
        }
      }
    });
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dispose();
      }
    });
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        dispose();
      }
    });
    makeContents();
  }

  /**
   * Add the GUI elements at the center of dialogPanel.
   */
  protected abstract void makeContents();

  /**
   * Read and check the GUI elements.
   * @return true if the data are acceptable
   */
  protected abstract boolean retrieveData();

  /**
   * Leave a margin around dialogPanel.
   */
  public Insets getInsets() {
    Insets insets = super.getInsets();
    return new Insets(insets.top + 10, insets.left + 10, insets.bottom + 10, insets.right + 10);
  }

  /**
   * Show the dialog over the frame and wait until it is closed.
   * @return true if "OK" was pressed and the data were accepted
   */
  public boolean doModal() {
    accepted = false;
    pack();
    setLocationRelativeTo(frame);
    // setVisible blocks until one of the listeners disposes the modal dialog.
    setVisible(true);
    return accepted;
  }

  /**
   * Check a value: code 101 requires value > 0, code 104 requires value >= 0.
   * @param value value to check
   * @param name name of the value used in the message
   * @param code kind of check
   * @param field field that receives the focus if the check fails
   * @return true if the check passed
   */
  protected boolean dataCheck(double value, String name, int code, TextField field) {
    // Written as negations so that NaN fails the checks.
    switch (code) {
      case 101:
        if (!(value > 0)) return reportError(name + " must be greater than 0.", field);
        return true;
      case 104:
        if (!(value >= 0)) return reportError(name + " must be greater than or equal to 0.", field);
        return true;
    }
    return true;
  }

  /**
   * Compare two values: code 105 requires value > value2.
   * @param value value to check
   * @param name name of the value used in the message
   * @param code kind of check
   * @param value2 value to compare with
   * @param name2 name of the second value used in the message
   * @param field field that receives the focus if the check fails
   * @return true if the check passed
   */
  protected boolean dataCheck(double value, String name, int code, double value2, String name2,
      TextField field) {
    if (!(value > value2)) return reportError(name + " must be greater than " + name2 + ".", field);
    return true;
  }

  /**
   * Show the message, then select the text of the field for correction.
   * @return false, the result of the failed check
   */
  private boolean reportError(String message, TextField field) {
    ssMessageBox.showMessageDialog(frame, message, "Input Error");
    field.requestFocus();
    field.selectAll();
    return false;
  }

}
