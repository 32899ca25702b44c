/*
 * Applet entry point that installs a ModDunkPanel as its rendering panel.
 */
package applets;

import shout3d.Shout3DApplet;

public class ModDunkApplet extends Shout3DApplet {
  public void initShout3DPanel() {
    this.panel=new ModDunkPanel(this);
  }
}
