// A stand-in for the shout3d engine, not the engine.
package shout3d.core;

import java.io.Reader;
import java.io.StreamTokenizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.vecmath.Matrix4f;
import javax.vecmath.Point3f;
import shout3d.Shout3DPanel;

/** Reads a plain subset of VRML97 text: DEF name Type { field value ... }. */
public class SceneReader extends StreamTokenizer {
  public Map<String,Node> defs=new HashMap<>();
  Shout3DPanel p;

  public SceneReader(Reader r,Shout3DPanel p) {
    super(r);
    this.p=p;
    commentChar('#');
    wordChars('_','_');
  }

  /** The file's nodes under a root Transform named #Root. */
  public Transform read() throws Exception {
    Transform root=new Transform();
    root.def="#Root";
    List<Node> l=new ArrayList<>();
    while (nextToken()!=TT_EOF) l.add(node());
    root.children.setValue(l.toArray(new Node[0]));
    return root;
  }

  Node node() throws Exception {
    String d=null;
    if (sval.equals("DEF")) {
      nextToken();
      d=sval;
      nextToken();
    }
    String t=sval;
    Node n=t.equals("Viewpoint")?new Viewpoint(p):t.equals("Background")?new Background(p)
        :(Node)Class.forName("shout3d.core."+t).getDeclaredConstructor().newInstance();
    n.def=d;
    if (d!=null) defs.put(d,n);
    // the file's first Viewpoint and Background are bound
    if (n instanceof Bindable&&p.getCurrentBindableNode(t)==null) ((Bindable)n).isBound.setValue(true);
    nextToken();
    while (nextToken()!='}') ((Field)n.getClass().getField(sval).get(n)).setValue(value());
    return n;
  }

  Object value() throws Exception {
    nextToken();
    if (ttype=='"') return new String[]{sval};
    if (ttype=='[') {
      List<Object> l=new ArrayList<>();
      while (nextToken()!=']') l.add(ttype=='"'?sval:node());
      return l.toArray(l.isEmpty()||l.get(0) instanceof Node?new Node[0]:new String[0]);
    }
    if (ttype==TT_WORD) return sval.matches("TRUE|FALSE")?Boolean.valueOf(sval):node();
    float[] a={};
    for (;ttype==TT_NUMBER;nextToken()) {
      a=Arrays.copyOf(a,a.length+1);
      a[a.length-1]=(float)nval;
    }
    pushBack();
    return a.length==1?(Object)a[0]:a;
  }
}

class Shape extends Node {
  public Field<Box> geometry=new Field<>(new Box());

  /** The box's eight corners through m. */
  Point3f[] corners(Matrix4f m) {
    float[] s=geometry.v.size.v;
    Point3f[] c=new Point3f[8];
    for (int i=0;i<8;i++) {
      c[i]=new Point3f(s[0]*((i&1)-.5f),s[1]*((i>>1&1)-.5f),s[2]*((i>>2)-.5f));
      m.transform(c[i]);
    }
    return c;
  }
}

class Box extends Node {
  public Field<float[]> size=new Field<>(new float[]{2,2,2});
}
