// A stand-in for the shout3d engine, not the engine.
package shout3d.core;

public class Shout3DException extends RuntimeException {
  public Shout3DException(String s) {
    super(s);
  }
}
