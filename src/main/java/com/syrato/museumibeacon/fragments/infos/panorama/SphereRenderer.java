/*
 * Draws an equirectangular panorama bitmap on the inside of a textured unit sphere, using the
 * fixed-function OpenGL ES 1.x API with the camera at the centre. onSurfaceCreated sets render
 * state, one texture and the sphere buffers, and onSurfaceChanged fits the viewport and
 * perspective. onDrawFrame loads the view orientation, uploads the current bitmap and draws the
 * triangles. Orientation comes from a 16-float matrix passed to setRotate(float[]) when one is
 * set, otherwise from the base matrix trans plus angles summed by setRotate(float, float). setFovy
 * flags a projection rebuild that the next frame performs.
 */
package com.syrato.museumibeacon.fragments.infos.panorama;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SphereRenderer implements GLSurfaceView.Renderer {

    private Bitmap mBitmap;
    /**
     * Vertical field of view in degrees for gluPerspective; 70 until setFovy changes it.
     */
    private float fovy = 70;
    /**
     * Set by setFovy and cleared by onDrawFrame after it rebuilds the projection.
     */
    private boolean new_fovy = false;
    private int mTextureID;
    private float aspect;

    /**
     * Static, so every instance shares these buffers; each onSurfaceCreated rebuilds them.
     */
    private static FloatBuffer sphereVertex;
    private static FloatBuffer textureBuffer;
    private static ShortBuffer sphereFaces;
    private int nFaces = 0;
    /**
     * Summed rotation angles in degrees, used only while rotation is null.
     */
    private float rx = 0, ry = 0;
    /**
     * Read column-major by glLoadMatrixf, it maps a sphere point (x, y, z) to (y, z, x), so the
     * sphere's pole axis z points up the screen.
     */
    private float[] trans = new float[] {
            0, 0, 1, 0,
            1, 0, 0, 0,
            0, 1, 0, 0,
            0, 0, 0, 1
    };

    /**
     * Full modelview matrix from setRotate(float[]); when non-null it replaces trans and the
     * angles.
     */
    private float[] rotation;

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        // Depth test plus culling with clockwise front faces: only triangles that appear clockwise
        // on screen are drawn, so the index order in prepareBuffers decides which side of the
        // sphere shows.
        gl10.glClearColor(0.1f, 0.1f, 0.1f, 0.5f);
        gl10.glEnable(GL10.GL_DEPTH_TEST);
        gl10.glEnable(GL10.GL_CULL_FACE);
        gl10.glFrontFace(GL10.GL_CW);

        prepareTexture(gl10);
        prepareBuffers();
    }


    /**
     * GL_REPEAT lets texture coordinates wrap, and GL_REPLACE makes each fragment take the texel
     * colour unchanged.
     */
    private void prepareTexture(GL10 gl10) {
        int[] textures = new int[1];
        gl10.glGenTextures(1, textures, 0);
        this.mTextureID = textures[0];
        gl10.glBindTexture(GL10.GL_TEXTURE_2D, mTextureID);
        gl10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        gl10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
        gl10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
        gl10.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int i, int i1) {
        gl10.glViewport(0, 0, i, i1);
        // Width over height, e.g. 1080 by 1920 gives 0.5625.
        aspect = (float) i / i1;

        reinitProjections(gl10);
    }

    private void reinitProjections(GL10 gl10) {
        gl10.glMatrixMode(GL10.GL_PROJECTION);
        gl10.glLoadIdentity();
        // Near 0.4 and far 2 enclose the sphere surface, which lies at distance 1 from the camera
        // at the origin.
        GLU.gluPerspective(gl10, fovy, aspect, 0.4f, 2f);
        gl10.glMatrixMode(GL10.GL_MODELVIEW);
        gl10.glLoadIdentity();
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        // A projection change from setFovy is applied here, on the rendering thread that owns the
        // GL context.
        if (new_fovy) {
            reinitProjections(gl10);
            new_fovy = false;
        }
        gl10.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl10.glLoadIdentity();

        // A supplied matrix replaces the whole modelview. Otherwise trans is loaded and the
        // rotations are multiplied onto it, so ry first spins the sphere about its pole axis and
        // rx then turns it about the sphere's y axis, which trans maps to screen x.
        if (rotation != null) {
            gl10.glLoadMatrixf(rotation, 0);
        } else {
            gl10.glLoadIdentity();
            gl10.glLoadMatrixf(trans, 0);
            gl10.glRotatef(rx, 0, 1, 0);
            gl10.glRotatef(ry, 0, 0, 1);
        }

        gl10.glEnable(GL10.GL_TEXTURE_2D);
        gl10.glBindTexture(GL10.GL_TEXTURE_2D, mTextureID);

        // The current bitmap is uploaded into the bound texture on every frame in which it is set.
        if (mBitmap != null) {
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, mBitmap, 0);
        }
        gl10.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl10.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

        gl10.glVertexPointer(3, GL10.GL_FLOAT, 0, sphereVertex);
        gl10.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);

        // nFaces stays 0 until prepareBuffers has run, and each face adds 3 indices to the draw.
        if (nFaces > 0) {
            gl10.glColor4f(0.1f, 0.1f, 0.1f, 0.5f);
            gl10.glDrawElements(GL10.GL_TRIANGLES, nFaces * 3, GL10.GL_UNSIGNED_SHORT, sphereFaces);
        }

        gl10.glDisable(GL10.GL_TEXTURE_2D);
        gl10.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl10.glDisableClientState(GL10.GL_NORMAL_ARRAY);
        gl10.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    }

    private void prepareBuffers() {
        float u, v;

        // 30 segments give 31 × 31 = 961 vertices and 30 × 30 × 2 = 1800 triangles, so every index
        // fits in a short.
        int n_segments = 30;

        sphereVertex = ByteBuffer.allocateDirect(
                (n_segments + 1) * (n_segments + 1) * 3 * 8
        ).order(ByteOrder.nativeOrder()).asFloatBuffer();

        textureBuffer = ByteBuffer.allocateDirect(
                (n_segments + 1) * (n_segments + 1) * 2 * 8
        ).order(ByteOrder.nativeOrder()).asFloatBuffer();

        // Two triangles of three 2-byte indices per grid cell: 30 × 30 × 2 × 3 × 2 = 10800 bytes.
        sphereFaces = ByteBuffer.allocateDirect(
                n_segments * n_segments * 2 * 3 * 2
        ).order(ByteOrder.nativeOrder()).asShortBuffer();


        // Unit sphere vertices with equirectangular texture coordinates
        for (int i = 0; i <= n_segments; i++) {
            v = (float) i / n_segments;
            for (int j = 0; j <= n_segments; j++) {
                u = (float) j / n_segments;

                // x runs from -π/2 at v = 0 to π/2 at v = 1 as latitude, and y from 0 to 2π as
                // longitude; the first and last columns share positions but get texture u of 1 and
                // 0, which closes the seam.
                double x = Math.PI * (v - 0.5);
                double y = 2 * Math.PI * u;
                double norm = 1.0f;

                double xx = norm * Math.cos(x) * Math.cos(y);
                double zz = norm * Math.sin(x);
                double yy = norm * Math.cos(x) * Math.sin(y);

                sphereVertex.put((float) xx);
                sphereVertex.put((float) yy);
                sphereVertex.put((float) zz);

                // Both texture coordinates are mirrored, so grid point (u, v) = (0, 0) samples
                // texel coordinate (1, 1).
                textureBuffer.put(1.0f - u);
                textureBuffer.put(1.0f - v);
            }
        }

        nFaces = 0;
        for (int ix = 0; ix < n_segments; ix++) {
            // o1 and o2 start two adjacent vertex rows, and each cell j becomes two triangles; for
            // ix = 0 and j = 0 they are (0, 1, 31) and (31, 1, 32).
            int iy = ix + 1;
            int o1 = ix * (n_segments + 1);
            int o2 = iy * (n_segments + 1);
            for (int j = 0; j < n_segments; j++) {
                sphereFaces.put((short) (j + o1));
                sphereFaces.put((short) (j + o1 + 1));
                sphereFaces.put((short) (j + o2));

                sphereFaces.put((short) (j + o2));
                sphereFaces.put((short) (j + o1 + 1));
                sphereFaces.put((short) (j + o2 + 1));
                nFaces += 2;
            }
        }

        // The puts above moved each buffer's position to its end; resetting to 0 makes GL read
        // from the start.
        sphereVertex.position(0);
        sphereFaces.position(0);
        textureBuffer.position(0);
    }

    /**
     * Takes effect on the next frame, when onDrawFrame sees new_fovy.
     */
    public void setFovy(float fovy) {
        this.fovy = fovy;
        new_fovy = true;
    }

    /**
     * Only a 16-element array is taken, and it is copied so later changes by the caller do not
     * alter the drawn matrix; null or any other length switches back to angle mode.
     */
    public void setRotate(float[] rotation) {
        if (rotation == null || rotation.length != 16) {
            this.rotation = null;
        } else {
            this.rotation = rotation.clone();
        }
    }

    /**
     * Adds deltas instead of setting values: two calls with (5, 0) leave rx at 10.
     */
    public void setRotate(float rx, float ry) {
        this.rx += rx;
        this.ry += ry;
    }
}
