/*
 * Key made of a namespace and a name; qualify() combines the two into one string through
 * PathUtils.join.
 */
package app.storage;

import android.text.TextUtils;

import util.PathUtils;

public final class ScopedKey {
    public final String namespace;
    public final String name;
    public int version;

    public ScopedKey(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public static String qualify(String namespace, String name) {
        namespace = TextUtils.isEmpty(namespace) ? null : PathUtils.join(namespace, ".");
        return PathUtils.join(namespace, name);
    }
}
