package applets;

import java.awt.event.InputEvent;
import shout3d.Shout3DApplet;
import shout3d.Shout3DPanel;
import shout3d.core.DeviceInput;
import shout3d.core.DeviceObserver;
import shout3d.core.MouseInput;
import shout3d.core.Node;
import shout3d.core.RenderObserver;
import shout3d.core.Renderer;
import shout3d.core.Searcher;
import shout3d.core.Transform;
import shout3d.core.Viewpoint;
import shout3d.math.MatUtil;
import shout3d.math.Quaternion;

/**
 * ExaminePanel provides a way to navigate through a scene a la VRML Examiner mode.
 * It calculates the initial camera position to fit the entire scene in view,
 * and uses velocities to animate re-orienting and zooming.
 *
 * Note: X axis=view left to right, Y axis=view bottom to top,
 * Z axis=view front (scene) to back (viewer).
 */
public class ExaminePanel extends Shout3DPanel implements RenderObserver,DeviceObserver {

  /*
   * Tricky: if the camera is a child of a Group, we need to search for the camera, and apply
   * stacked matrix xforms.
   */
  Viewpoint camera;
  /**
   * The camera's search path without its last element, i.e. root down to the camera's parent;
   * stays null if the search finds fewer than two nodes.
   */
  Node[] pathToCameraParent =null;

  /**
   * We might be nicer if we looked for whatever xform is the parent of the scene, and
   * also searched for children to put the camera above (and find the min and max bounds
   * for).
   */
  Transform root;
  
  float lastX=0,lastY=0;
  MouseInput mi;
  float[] distanceVector=new float[3];
  float BACKUP_SLACK=.1f; // in proportion to largest axis of viewing plane 
  Quaternion cameraQuat=new Quaternion(),transQuat=new Quaternion();
  float cameraHeadingSpeed=0f,cameraPitchSpeed=0f,cameraZoomSpeed=0f;
  /**
   * cameraHeading carries a 3.14 offset from the Euler heading, added on placement and subtracted
   * when building the orientation.
   */
  float cameraHeading=3.14f,cameraPitch=.2f,cameraRoll=0f,cameraDist=0f;
  float[] bboxMin,bboxMax,bboxCenter;

  public void onPreRender(Renderer sender, Object tag) {
  }

  float getDistance(float[] p1,float[] p2) {
      float dx=p1[0]-p2[0];
      float dy=p1[1]-p2[1];
      float dz=p1[2]-p2[2];
      return (float)Math.sqrt(dx*dx+dy*dy+dz*dz);
  }
  
  public boolean onDeviceInput(DeviceInput evt,Object tag) {
    if (evt instanceof MouseInput) {
      mi=(MouseInput)evt;
      switch (mi.which) {
        case 0: // pressed
          lastX=mi.x; lastY=mi.y;
          break;
        case 1: // released
          cameraHeadingSpeed=0f;cameraPitchSpeed=0f;cameraZoomSpeed=0f;
          break;
        case 3: // dragged
            // Speeds accumulate over drag events until release zeroes them, so a held drag keeps
            // the camera turning. Ctrl switches vertical drag from pitch to zoom.
            cameraHeadingSpeed-=(mi.x-lastX)/30f;
            if ((mi.modifiers&InputEvent.CTRL_MASK)!=0) {
              cameraZoomSpeed+=(mi.y-lastY)/20f;
            } else {
              cameraPitchSpeed+=(mi.y-lastY)/30f;
            }

          lastX=mi.x; lastY=mi.y;          
          break;
      }
    }
    return false;
  }

  /**
   * Calculate initial camera position (Z) using largest of 3 axes (dx,dy,dz).
   * 
   * For each axis, the extent of the bounding box is converted into the distance
   * the camera has to back away so that extent fits within the field of view.
   * The largest of these distances (plus some slack) is used.
   * 
   * The camera is placed that distance away from the center of the bounding box
   * along +Z (taking into account the coordinate system as stacked above the current
   * camera's parent), and the heading and pitch are taken from the camera's
   * current orientation.
   *  
   */
  public void performInitialCameraPlacement() {

    // start at the center of the bounding box
    float[] pos={bboxCenter[0],bboxCenter[1],bboxCenter[2]};

    
    //  x,y,z distance to camera to make entire bbox size fit on screen
    float backupDistX=(float)((bboxMax[0]-bboxMin[0])/(2.0*Math.tan(camera.fieldOfView.getValue()/2f)));
    // Example: a 10-unit extent with a 0.785 rad field of view gives 10/(2*tan(0.3925)), about
    // 12.07.
    float backupDistY=(float)((bboxMax[1]-bboxMin[1])/(2.0*Math.tan(camera.fieldOfView.getValue()/2f)));
    float backupDistZ=(float)((bboxMax[2]-bboxMin[2])/(2.0*Math.tan(camera.fieldOfView.getValue()/2f)));
    
    // On ties a later branch wins, which gives the same offset since the distances are equal.
    if (backupDistX>backupDistY&&backupDistX>backupDistZ) {
        // With slack 0.1, a largest distance of 12.07 moves the camera 13.28 along +Z.
        pos[2]+=(1+BACKUP_SLACK)*backupDistX;
    } else if (backupDistY>backupDistZ) {
        pos[2]+=(1+BACKUP_SLACK)*backupDistY;
    } else {
        pos[2]+=(1+BACKUP_SLACK)*backupDistZ;
    }

    // transform the position by the matrix along the path to the camera's parent
    if (pathToCameraParent!=null)
      MatUtil.multVecMatrix(MatUtil.getMatrixAlongPath(pathToCameraParent,false),pos);
    camera.position.setValue(pos);
    
    Quaternion q=new Quaternion();
    // Heading and pitch are recovered from the orientation using the same offset and sign that
    // onPostRender applies.
    q.setAxisAngle(camera.orientation.getValue());
    float[] rads=new float[3];
    q.getEulers(rads);
    cameraHeading=rads[0]+3.14f;
    cameraPitch=-rads[1];

  }

  public ExaminePanel(Shout3DApplet applet) {
	  super(applet);
  }
  
  public void finalize() throws Throwable {
	  applet.getDeviceListener().removeDeviceObserver(this,"DeviceInput");
	  applet.getRenderer().removeRenderObserver(this);
	  super.finalize();
  }

  public void customInitialize() {
    camera=(Viewpoint)applet.getCurrentBindableNode("Viewpoint");
    root=(Transform)getScene();
    applet.getDeviceListener().addDeviceObserver(this,"DeviceInput",null);
    applet.getRenderer().addRenderObserver(this,null);
  }

  public void onPostRender(Renderer sender, Object tag) {
    // Bounds, pivot and camera placement are computed on the first rendered frame, not in
    // customInitialize.
    if (bboxMin==null) {
        Searcher s=getNewSearcher();
        s.setNode(root);
        // Searching the root for itself gives the path needed for its world bounding box.
        Node[] path=s.searchFirst(root);
        s.setNode(camera);
        Node[] parCamPath=s.searchFirst(root);
        
      bboxMin=root.getWorldBBoxMin(path);
      bboxMax=root.getWorldBBoxMax(path);
      bboxCenter=new float[3];

      if (parCamPath !=null&&parCamPath.length>1) {
        pathToCameraParent=new Node[parCamPath.length-1];
        System.arraycopy(parCamPath,0,pathToCameraParent,0,pathToCameraParent.length);
      }
      
      bboxCenter[0]=((bboxMax[0]-bboxMin[0])/2)+bboxMin[0];
      bboxCenter[1]=((bboxMax[1]-bboxMin[1])/2)+bboxMin[1];
      bboxCenter[2]=((bboxMax[2]-bboxMin[2])/2)+bboxMin[2];
      
      performInitialCameraPlacement();
    }
    // Speeds are per second; dividing by the frame rate makes motion independent of rendering
    // speed.
    cameraHeading+=cameraHeadingSpeed/getFramesPerSecond();
    cameraPitch+=cameraPitchSpeed/getFramesPerSecond();
    
    // Zoom changes the current radius from the center, so without zoom speed the camera keeps its
    // distance each frame.
    float dist=getDistance(camera.position.getValue(),bboxCenter);
    dist+=cameraZoomSpeed/getFramesPerSecond();
    
    distanceVector[0]=0f;distanceVector[1]=0f;
    distanceVector[2]=-dist;

    // Orientation uses the negated pitch and roll and the heading minus the offset, while the
    // position below uses the raw angles.
    cameraQuat.setEulers(cameraHeading-3.14f,-cameraPitch,-cameraRoll);
    float[] ax={0,0,0,0};
    cameraQuat.getAxisAngle(ax);
    camera.orientation.setValue(ax);
    
    // modify camera to point to bbox center (orientation pivot point) at dist distance
    transQuat.setEulers(cameraHeading,cameraPitch,cameraRoll);
    transQuat.xform(distanceVector);
    // The camera is placed at dist from the bounding box center, which acts as the orbit pivot.
    camera.position.set1Value(0,bboxCenter[0]+distanceVector[0]);
    camera.position.set1Value(1,bboxCenter[1]+distanceVector[1]);
    camera.position.set1Value(2,bboxCenter[2]+distanceVector[2]);
  }

}
