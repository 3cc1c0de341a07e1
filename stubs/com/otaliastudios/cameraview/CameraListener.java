// Stand-in for CameraView 1.x's CameraListener (com.otaliastudios:cameraview 1.x, which no registry
// serves; the 2.x served has another API). PhotoFrame2Fragment overrides onPictureTaken.
package com.otaliastudios.cameraview;

public abstract class CameraListener {

    public void onPictureTaken(byte[] jpeg) {
    }
}
