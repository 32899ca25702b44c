/*
 * Applet entry point that installs a BindingTestPanel as its rendering panel.
 */
package applets;

import shout3d.Shout3DApplet;

public class BindingTestApplet extends Shout3DApplet {

  public void initShout3DPanel() {
    this.panel=new BindingTestPanel(this);
  }
}
