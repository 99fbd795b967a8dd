package c.b.a.t.r0;

import c.b.a.q.q;
import c.b.a.t.f0;

import com.badlogic.gdx.graphics.Camera;

public class a_2 {
    public int d;
    public int e;
    public int f;
    public int g;
    public final q h;
    public f0 i;
    public float b;
    public float c;
    public Camera a;

    /**
     * h gets its own new q per instance; d, e, f and g start at zero.
     */
    public a_2(f0 context, float x, float y, Camera camera) {
        this.h = new q();
        this.i = context;
        this.b = x;
        this.c = y;
        this.a = camera;
    }
}
