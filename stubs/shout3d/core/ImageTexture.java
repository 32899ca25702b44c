// A stand-in for the shout3d engine, not the engine.
package shout3d.core;

import java.applet.Applet;
import java.awt.Image;
import java.io.IOException;
import java.net.URL;
import javax.imageio.ImageIO;

public class ImageTexture extends Node {
  /** Setting it reads the image at its first url from the codebase; null when it can't be read. */
  public Field<String[]> url=new Field<String[]>(new String[0]) {
    void set() {
      try {
        image=ImageIO.read(new URL(applet.getCodeBase(),v[0]));
      } catch (IOException e) {
        image=null;
      }
    }
  };
  Applet applet;
  public Image image;

  public ImageTexture(Applet applet) {
    this.applet=applet;
  }
}
