// A stand-in for the shout3d engine, not the engine.
package shout3d.core;

import java.util.List;
import shout3d.Shout3DPanel;

public class Viewpoint extends Bindable {
  public Field<float[]> position=new Field<>(new float[]{0,0,10}),orientation=new Field<>(new float[]{0,0,1,0});
  public Field<Float> fieldOfView=new Field<>(.785398f);

  public Viewpoint(Shout3DPanel p) {
    super(p);
  }
}

/** isBound true puts the node on top of its type's stack, false takes it off. */
class Bindable extends Node {
  Shout3DPanel p;
  public Field<Boolean> isBound=new Field<Boolean>(false) {
    void set() {
      List<Node> s=p.stack(Bindable.this.getClass().getSimpleName());
      s.remove(Bindable.this);
      if (v) s.add(0,Bindable.this);
    }
  };

  Bindable(Shout3DPanel p) {
    this.p=p;
  }
}
