// A stand-in for the shout3d engine, not the engine.
package shout3d.core;

public class KeyboardInput extends DeviceInput {
  public int key;
}
