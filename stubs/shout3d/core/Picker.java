// A stand-in for the shout3d engine, not the engine.
package shout3d.core;

public interface Picker {
  /** The path from the root to the nearest Shape drawn at x,y, or null. */
  Node[] pickClosest(int x,int y);
}
