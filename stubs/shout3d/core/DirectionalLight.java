// A stand-in for the shout3d engine, not the engine.
package shout3d.core;

public class DirectionalLight extends Node {
  public Field<String[]> affectedGroups=new Field<>(new String[0]);
}
