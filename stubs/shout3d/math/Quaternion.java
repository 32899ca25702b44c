// A stand-in for the shout3d engine, not the engine.
package shout3d.math;

import javax.vecmath.AxisAngle4f;
import javax.vecmath.Matrix3f;
import javax.vecmath.Quat4f;
import javax.vecmath.Vector3f;

public class Quaternion extends Quat4f {
  public Quaternion() {
    w=1;
  }

  public void setAxisAngle(float[] a) {
    set(new AxisAngle4f(a));
  }

  public void getAxisAngle(float[] a) {
    AxisAngle4f x=new AxisAngle4f();
    x.set(this);
    x.get(a);
  }

  /** The rotation about Y by heading, then X by pitch, then Z by roll: Ry*Rx*Rz. */
  public void setEulers(float heading,float pitch,float roll) {
    Quat4f t=new Quat4f();
    set(new AxisAngle4f(0,1,0,heading));
    t.set(new AxisAngle4f(1,0,0,pitch));
    mul(t);
    t.set(new AxisAngle4f(0,0,1,roll));
    mul(t);
  }

  /** {heading,pitch,roll} of setEulers. */
  public void getEulers(float[] e) {
    Matrix3f m=matrix();
    e[0]=(float)Math.atan2(m.m02,m.m22);
    e[1]=(float)Math.asin(-m.m12);
    e[2]=(float)Math.atan2(m.m10,m.m11);
  }

  public void xform(float[] v) {
    Vector3f t=new Vector3f(v);
    matrix().transform(t);
    t.get(v);
  }

  Matrix3f matrix() {
    Matrix3f m=new Matrix3f();
    m.set(this);
    return m;
  }
}
