/*
 * Applet entry point that installs a LightTestPanel as its rendering panel.
 */
package applets;

import shout3d.Shout3DApplet;

public class LightTestApplet extends Shout3DApplet {

  public void initShout3DPanel() {
    this.panel=new LightTestPanel(this);
  }
}
