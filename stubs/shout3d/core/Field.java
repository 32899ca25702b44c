// A stand-in for the shout3d engine, not the engine.
package shout3d.core;

/** A node's field; set() runs on each setValue. */
public class Field<T> {
  T v;

  Field(T v) {
    this.v=v;
  }

  public void setValue(T x) {
    v=x;
    set();
  }

  public T getValue() {
    return v;
  }

  public void set1Value(int i,float f) {
    ((float[])v)[i]=f;
  }

  void set() {
  }
}
