// A stand-in for the shout3d engine, not the engine.
package shout3d.core;

public class MouseInput extends DeviceInput {
  public int x,y,modifiers;
}
