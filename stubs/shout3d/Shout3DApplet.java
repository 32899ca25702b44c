// A stand-in for the shout3d engine, not the engine.
package shout3d;

import java.applet.Applet;
import java.awt.BorderLayout;
import shout3d.core.Node;
import shout3d.core.Renderer;

public class Shout3DApplet extends Applet {
  public Shout3DPanel panel;

  public void initShout3DPanel() {
    panel=new Shout3DPanel(this);
  }

  /** Loads the scene named by parameter src, shows the panel and lets it initialize. */
  public void init() {
    initShout3DPanel();
    String src=getParameter("src");
    if (src!=null) panel.load(src);
    setLayout(new BorderLayout());
    add(panel);
    validate();
    panel.requestFocus();
    panel.customInitialize();
  }

  public void start() {
    Thread t=new Thread(panel);
    t.setDaemon(true);
    t.start();
  }

  public Shout3DPanel getDeviceListener() {
    return panel;
  }

  public Renderer getRenderer() {
    return panel.renderer;
  }

  public Node getCurrentBindableNode(String type) {
    return panel.getCurrentBindableNode(type);
  }
}
