// A stand-in for the shout3d engine, not the engine.
package shout3d.core;

import java.util.ArrayList;
import java.util.List;

public class Searcher {
  Node target;

  public void setNode(Node n) {
    target=n;
  }

  /** The depth-first path from start to the target, or null. */
  public Node[] searchFirst(Node start) {
    List<Node> p=new ArrayList<>();
    return find(start,p)?p.toArray(new Node[0]):null;
  }

  boolean find(Node n,List<Node> p) {
    p.add(n);
    if (n==target) return true;
    if (n instanceof Group) for (Node c:((Group)n).children.v) if (find(c,p)) return true;
    p.remove(p.size()-1);
    return false;
  }
}
