// A stand-in for the shout3d engine, not the engine.
package shout3d.core;

import javax.vecmath.Matrix4f;
import shout3d.math.MatUtil;

public class Transform extends Group {
  public Field<float[]> translation=new Field<>(new float[3]),rotation=new Field<>(new float[]{0,0,1,0});

  public Matrix4f matrix() {
    return MatUtil.matrix(translation.v,rotation.v);
  }
}
