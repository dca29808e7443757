/*
 * Carries the per-frame results that behaviors write: an android.graphics.Matrix and an alpha.
 * reset restores the identity matrix and full opacity before the next frame.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb.auto;

import android.graphics.Matrix;

public class XMatrix {
    private float mAlpha = 1.0f;
    private Matrix mMatrix = new Matrix();

    public Matrix getMatrix() {
        return this.mMatrix;
    }

    public float getAlpha() {
        return this.mAlpha;
    }

    public void setAlpha(float a) {
        this.mAlpha = a;
    }

    public void setMatrix(Matrix m) {
        this.mMatrix = m;
    }

    public void reset() {
        this.mMatrix.reset();
        this.mAlpha = 1.0f;
    }
}
