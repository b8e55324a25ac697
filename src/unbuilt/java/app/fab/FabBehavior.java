/*
 * Declares a final subclass of d_2 with no members of its own.
 */
package app.fab;

import com.google.android.material.floatingactionbutton.d_2;

public final class FabBehavior extends d_2 {}
