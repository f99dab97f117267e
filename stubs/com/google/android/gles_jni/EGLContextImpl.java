// Stand-in for the device's native EGL context (com.google.android.gles_jni), so that
// javax.microedition.khronos.egl.EGLContext loads under Robolectric. It only holds a handle.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
	final long handle;

	public EGLContextImpl(long handle) {
		this.handle = handle;
	}

	@Override
	public GL getGL() {
		return GpuStandIn.gl10();
	}
}
