/*
 * Builds, once at class load, a lookup from five overflow names to t2.o_2 values through
 * kj.g0_2.i, held typed as Object.
 */
package app.font;

import kotlin.Pair;

public final class TextOverflowOptions {
    public static final Object overflowOptions;

    static {
        // Three names are literals: Clip with 1, Ellipsis with 2 and MiddleEllipsis with 5.
        // Entries 3 and 4 take their names from t2.o_2.a.
        Pair[] pairArr = new Pair[5];
        t2.o_2 textOverflow = new t2.o_2(1);
        pairArr[0] = new Pair("Clip", textOverflow);
        t2.o_2 textOverflow2 = new t2.o_2(2);
        pairArr[1] = new Pair("Ellipsis", textOverflow2);
        t2.o_2 textOverflow3 = new t2.o_2(5);
        pairArr[2] = new Pair("MiddleEllipsis", textOverflow3);
        String name4 = t2.o_2.a(3);
        t2.o_2 textOverflow4 = new t2.o_2(3);
        pairArr[3] = new Pair(name4, textOverflow4);
        String name5 = t2.o_2.a(4);
        t2.o_2 textOverflow5 = new t2.o_2(4);
        pairArr[4] = new Pair(name5, textOverflow5);
        overflowOptions = kj.g0_2.i(pairArr);
    }
}
