/*
 * Lets the user choose which box a directional light affects by clicking or dragging over the
 * scene. A mouse press or drag picks the closest geometry under the cursor. The code then walks
 * the picked path backward to its last Transform and limits the light's affectedGroups to that
 * Transform's DEF name. customInitialize must run first: it finds the light named MyLight and
 * throws if it is missing, starts with Box1 lit, creates the picker, and only then registers for
 * mouse input.
 */
package applets;

import shout3d.Shout3DApplet;
import shout3d.Shout3DPanel;
import shout3d.core.DeviceInput;
import shout3d.core.DeviceObserver;
import shout3d.core.DirectionalLight;
import shout3d.core.MouseInput;
import shout3d.core.Node;
import shout3d.core.Picker;
import shout3d.core.Shout3DException;
import shout3d.core.Transform;

/**
 * LightTestPanel test the light node.
 */
public class LightTestPanel extends Shout3DPanel implements DeviceObserver {
  DirectionalLight light;

  String[] box1_names={"Box1"};
  String[] box2_names={"Box2"};
  String[] box3_names={"Box3"};
  String[] root_names={"#Root"};

  /* picker and last picked path, used to find the box under the mouse */
  Picker myPicker;
  Node[] pathToPick;

  public boolean onDeviceInput(DeviceInput evt,Object tag) {
    // The cast is unconditional because customInitialize registers this observer only for
    // "MouseInput".
    MouseInput mi=(MouseInput)evt;
    // pressed or dragged
    if (mi.which==0
        ||mi.which==3) {
      // Until customInitialize has created the picker, events are left unhandled.
      if (myPicker==null) return false;
      pathToPick=myPicker.pickClosest(mi.x,mi.y);
      if (pathToPick!=null&&pathToPick.length>0) { // hit!
        Node hit=null;
        // The scan runs from the end of the path toward its start, so the last Transform in the
        // path is the one chosen.
        for (int i=pathToPick.length-1;i>-1;i--) {
          if (pathToPick[i] instanceof Transform) {
            hit=pathToPick[i];
            break;
          }
        }
        if (hit!=null) {
            String nodeName=hit.getDEFName();
            // A Transform with no DEF name, or a name outside these four, leaves the light
            // unchanged, but the event is still consumed below.
            if(nodeName!=null){
                if(nodeName.equals(box1_names[0])) {
                    light.affectedGroups.setValue(box1_names);
                }
                else  if(nodeName.equals(box2_names[0])) {
                    light.affectedGroups.setValue(box2_names);
                }
                else  if(nodeName.equals(box3_names[0])) {
                    light.affectedGroups.setValue(box3_names);
                }
                else  if(nodeName.equals("BottomBar")) {
                    // BottomBar selects the "#Root" group rather than a group of its own name.
                    light.affectedGroups.setValue(root_names);
                }
            }
        }
        return true;
      }
    }
    return false;
  }

  public LightTestPanel(Shout3DApplet applet) {
	  super(applet);
  }

  public void customInitialize() {
    light=(DirectionalLight)getNodeByName("MyLight");
    if(light==null) throw new Shout3DException("can not find node name MyLight");
    light.affectedGroups.setValue(box1_names);
    myPicker=getNewPicker();
    addDeviceObserver(this,"MouseInput",null);
    super.customInitialize();
  }

  protected void finalize()  {
	removeDeviceObserver(this,"MouseInput");
  }
}
