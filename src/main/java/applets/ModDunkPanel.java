package applets;

import shout3d.Shout3DApplet;
import shout3d.Shout3DPanel;

/**
 * ModDunkPanel shows its scene through the base panel.
 */
public class ModDunkPanel extends Shout3DPanel {

  public ModDunkPanel(Shout3DApplet applet) {
    super(applet);
  }
}
