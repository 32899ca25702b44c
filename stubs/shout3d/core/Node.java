// A stand-in for the shout3d engine, not the engine.
package shout3d.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;
import javax.vecmath.Point3f;
import shout3d.math.MatUtil;

public class Node {
  String def;

  public String getDEFName() {
    return def;
  }

  public float[] getWorldBBoxMin(Node[] path) {
    return bbox(path)[0];
  }

  public float[] getWorldBBoxMax(Node[] path) {
    return bbox(path)[1];
  }

  /** The world box {min,max} of all Shapes under the path's last node. */
  float[][] bbox(Node[] path) {
    float[][] r={{1e30f,1e30f,1e30f},{-1e30f,-1e30f,-1e30f}};
    shapes(new ArrayList<>(Arrays.asList(path)),(p,c)->{
      float[] a=new float[3];
      for (Point3f q:c) {
        q.get(a);
        for (int i=0;i<3;i++) {
          r[0][i]=Math.min(r[0][i],a[i]);
          r[1][i]=Math.max(r[1][i],a[i]);
        }
      }
    });
    return r;
  }

  /** Gives f the path to each Shape under the path's last node, and its world corners. */
  public static void shapes(List<Node> p,BiConsumer<Node[],Point3f[]> f) {
    Node[] a=p.toArray(new Node[0]);
    Node n=a[a.length-1];
    if (n instanceof Shape) f.accept(a,((Shape)n).corners(MatUtil.getMatrixAlongPath(a,false)));
    if (n instanceof Group) for (Node c:((Group)n).children.v) {
      p.add(c);
      shapes(p,f);
      p.remove(p.size()-1);
    }
  }
}
