/*
 * Holds a Scaling mode, two floats passed as x and y, a camera and a reusable Vector3. The
 * constructor does not set the four int fields, so they start at zero.
 */
package c.b.a.t.r0;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Scaling;

import com.badlogic.gdx.graphics.Camera;

public class a_2 {
    public int d;
    public int e;
    public int f;
    public int g;
    public final Vector3 h;
    public Scaling i;
    public float b;
    public float c;
    public Camera a;

    public a_2(Scaling context, float x, float y, Camera camera) {
        this.h = new Vector3();
        this.i = context;
        this.b = x;
        this.c = y;
        this.a = camera;
    }
}
