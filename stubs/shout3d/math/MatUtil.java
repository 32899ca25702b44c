// A stand-in for the shout3d engine, not the engine.
package shout3d.math;

import javax.vecmath.AxisAngle4f;
import javax.vecmath.Matrix4f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;
import shout3d.core.Node;
import shout3d.core.Transform;

public class MatUtil {
  /** The product of the Transforms' matrices along the path, inverted when asked. */
  public static Matrix4f getMatrixAlongPath(Node[] path,boolean inverse) {
    Matrix4f m=new Matrix4f();
    m.setIdentity();
    for (Node n:path) if (n instanceof Transform) m.mul(((Transform)n).matrix());
    if (inverse) m.invert();
    return m;
  }

  public static void multVecMatrix(Matrix4f m,float[] v) {
    Point3f p=new Point3f(v);
    m.transform(p);
    p.get(v);
  }

  /** Translation t after the axis-angle rotation r. */
  public static Matrix4f matrix(float[] t,float[] r) {
    Matrix4f m=new Matrix4f();
    m.set(new AxisAngle4f(r));
    m.setTranslation(new Vector3f(t));
    return m;
  }
}
