// A stand-in for the shout3d engine, not the engine.
package shout3d.core;

import java.util.Arrays;
import java.util.stream.Stream;

public class Group extends Node {
  public Field<Node[]> children=new Field<>(new Node[0]);

  public void addChildren(Node[] kids) {
    children.setValue(Stream.concat(Arrays.stream(children.v),Arrays.stream(kids)).toArray(Node[]::new));
  }
}
