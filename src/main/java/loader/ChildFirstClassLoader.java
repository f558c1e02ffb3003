package loader;

import android.util.Log;

import dalvik.system.PathClassLoader;

public final class ChildFirstClassLoader extends PathClassLoader {

    public static final String TAG = "a";


    public ChildFirstClassLoader(String dex, ClassLoader parent) {
        super(dex, parent);
    }

    // Tries its own path first; java.* and android.* classes and misses go to the parent.
    @Override
    public final Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!name.startsWith("java.") && !name.startsWith("android.")) {
            try {
                return findClass(name);
            } catch (ClassNotFoundException e) {
                // A miss is only logged; the parent lookup below still runs and may throw.
                Log.w(TAG, "Cannot find The class:" + name);
            }

        }
        // java.* and android.* names always come here, so platform classes stay shared with the
        // parent.
        return super.loadClass(name, resolve);
    }

}
