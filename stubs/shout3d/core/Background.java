// A stand-in for the shout3d engine, not the engine.
package shout3d.core;

import shout3d.Shout3DPanel;

public class Background extends Bindable {
  public Field<ImageTexture> texture=new Field<>(null);
  public Field<Boolean> stretchToFit=new Field<>(false);

  public Background(Shout3DPanel p) {
    super(p);
  }
}
