// A stand-in for the shout3d engine, not the engine.
package shout3d.core;

import java.applet.Applet;
import java.awt.Image;
import java.io.IOException;
import java.net.URL;
import javax.imageio.ImageIO;

public class ImageTexture extends Node {
  public Field<String[]> url=new Field<>(new String[0]);
  Applet applet;
  Image image;

  public ImageTexture(Applet applet) {
    this.applet=applet;
  }

  /** The image at the first url, read from the codebase; null when it can't be read. */
  public Image image() {
    try {
      if (image==null) image=ImageIO.read(new URL(applet.getCodeBase(),url.v[0]));
    } catch (IOException e) {
    }
    return image;
  }
}
