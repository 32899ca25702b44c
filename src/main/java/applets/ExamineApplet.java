/*
 * Applet entry point that installs an ExaminePanel as its rendering panel.
 */
package applets;

import shout3d.Shout3DApplet;

public class ExamineApplet extends Shout3DApplet {

  public void initShout3DPanel() {
    this.panel=new ExaminePanel(this);
  }
}
