/*
 * Composes two header slots, a spacer between them and one row per FeatureItem, where each row has
 * trailing content built from the item's fields and two cells placed against the headers and the
 * row. Every slot gets a reference from sceneState.b() and a Modifier from to.i_2.a carrying a
 * constraint object; a new constraint object is made when the composer.I/B/d/e checks on its
 * inputs return true or composer.z() returns Composer.a_2.a, and the value from composer.z() is
 * used otherwise. Each slot is emitted with the same sequence: node creation or composer.r(),
 * measure policy, locals, composite key, modifier, content, then composer.u().
 */
package app.compose.params;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import f0.k0_2;
import f0.m0_2;

import java.util.ArrayList;
import java.util.Map;

import jj.i0_2;

import kj.g0_2;

import o0.j2_2;
import o0.r1_2;

import y1.b0_2$a;
import y1.g_2$a_2$a;
import y1.g_2$a_2$b;
import y1.g_2$a_2$c;
import y1.g_2$a_2$d;

public final class PlanListContent implements yj.p_2 {
    public final r1_2 visibleState;
    public final to.i_2 sceneState;
    public final yj.a_2 onClick;
    public final w0.e_2 firstIcon;
    /**
     * Width passed to androidx.compose.foundation.layout.b_2.c for the spacer between the two
     * headers.
     */
    public final float spacing;
    public final w0.e_2 secondIcon;
    public final FeatureList itemsSource;
    /**
     * Together with cardSpacing, handed to every ItemRowConstraints and checked with composer.d on
     * each row, so a change to either yields new row constraints.
     */
    public final float cardWidth;
    public final float cardSpacing;
    /**
     * Rendered in the first cell of every row, and in the second cell of rows whose item is not
     * pro.
     */
    public final w0.e_2 defaultIcon;
    public final w0.e_2 selectedIcon;
    public final w0.e_2 trailingIcon;

    public PlanListContent(r1_2 visibleState, to.i_2 sceneState, yj.a_2 onClick, w0.e_2 firstIcon, float spacing,
            w0.e_2 secondIcon, FeatureList itemsSource, float cardWidth, float cardSpacing, w0.e_2 defaultIcon,
            w0.e_2 selectedIcon, w0.e_2 trailingIcon) {
        this.visibleState = visibleState;
        this.sceneState = sceneState;
        this.onClick = onClick;
        this.firstIcon = firstIcon;
        this.spacing = spacing;
        this.secondIcon = secondIcon;
        this.itemsSource = itemsSource;
        this.cardWidth = cardWidth;
        this.cardSpacing = cardSpacing;
        this.defaultIcon = defaultIcon;
        this.selectedIcon = selectedIcon;
        this.trailingIcon = trailingIcon;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // Example: changed = 6 gives 6 & 3 = 2, which takes the composer.E() path when
        // composer.j() is true, while changed = 7 gives 3 and always renders.
        int changed = ((Number) o1).intValue();
        // Passed unchanged as the flags to every header, cell and trailing content call.
        Integer changedFlags = 6;
        if ((changed & 3) == 2 && composer.j()) {
            composer.E();
        } else {
            visibleState.setValue(i0_2.a);
            to.i_2 layoutScope = sceneState;
            layoutScope.getClass();
            // Clearing layoutScope.a.d and zeroing layoutScope.c before the first b() call means
            // the references below are drawn from the same reset state on every rendering pass.
            layoutScope.a.d.clear();
            layoutScope.c = 0;
            composer.J(912473303);
            to.i_2.b_2 refs = layoutScope.b;
            if (refs == null) {
                refs = layoutScope.new b_2();
                layoutScope.b = refs;
            }
            // The references holder belongs to this scope, which creates the references
            to.i_2 refOwner = layoutScope;
            // The three b() calls run in a fixed order, firstRef, secondRef, spacerRef, before any
            // row reference is taken.
            to.d_2 firstRef = refOwner.b();
            to.d_2 secondRef = refOwner.b();
            to.d_2 spacerRef = refOwner.b();
            // The non-short-circuit | makes both composer.I calls run every time, even when the
            // first already returns true.
            boolean refsChanged = composer.I(spacerRef) | composer.I(secondRef);
            Object firstConstraints = composer.z();
            Object empty = Composer.a_2.a;
            // A new FirstHeaderConstraints capturing spacerRef and secondRef is made and handed to
            // composer.t only when a reference check returned true or composer.z() returned
            // Composer.a_2.a.
            if (refsChanged || firstConstraints == empty) {
                firstConstraints = new FirstHeaderConstraints(spacerRef, secondRef);
                composer.t(firstConstraints);
            }
            yj.l_2 firstConstrain = (yj.l_2) firstConstraints;
            Modifier.a_2 baseModifier = Modifier.a_2.b;
            Modifier firstModifier = to.i_2.a(baseModifier, firstRef, firstConstrain);
            a1.d_2 topStart = a1.c_2.a_2.a;
            w1.u_2 boxPolicy = f0.e_2.d(topStart);
            int compositeKey = Long.hashCode(composer.l());
            j2_2 localMap = composer.p();
            Modifier firstMaterialized = androidx.compose.ui.c_2.b(composer, firstModifier);
            y1.g_2.L8.getClass();
            b0_2$a nodeConstructor = y1.g_2.a_2.b_5;
            if (composer.k() == null) {
                o0.h_2.c();
                throw null;
            }
            composer.D();
            // composer.f() chooses between creating the node with nodeConstructor and calling
            // composer.r() instead.
            if (composer.f()) {
                composer.g(nodeConstructor);
            } else {
                composer.r();
            }
            g_2$a_2$b setMeasurePolicy = y1.g_2.a_2.e;
            com.google.gson.internal.k_2.d(composer, boxPolicy, setMeasurePolicy);
            g_2$a_2$d setLocalMap = y1.g_2.a_2.d_4;
            com.google.gson.internal.k_2.d(composer, localMap, setLocalMap);
            g_2$a_2$a setCompositeKey = y1.g_2.a_2.f;
            // The key is written only when composer.f() is true or the value read by composer.z()
            // differs from compositeKey.
            if (composer.f() || !zj.k_2.a(composer.z(), compositeKey)) {
                composer.t(compositeKey);
                composer.b(compositeKey, setCompositeKey);
            }
            g_2$a_2$c setModifier = y1.g_2.a_2.c_4;
            com.google.gson.internal.k_2.d(composer, firstMaterialized, setModifier);
            w0.e_2 firstHeader = firstIcon;
            f0.k_2 boxScope = f0.k_2.a;
            firstHeader.e(boxScope, composer, changedFlags);
            composer.u();
            Modifier spacerModifier = androidx.compose.foundation.layout.b_2.c(baseModifier, spacing);
            boolean secondChanged = composer.I(secondRef);
            Object spacerConstraints = composer.z();
            if (secondChanged || spacerConstraints == empty) {
                spacerConstraints = new SpacerConstraints(secondRef);
                composer.t(spacerConstraints);
            }
            // The spacer's constraint captures only secondRef, so only a change reported for
            // secondRef yields a new one.
            e6.b_2.a(composer, to.i_2.a(spacerModifier, spacerRef, (yj.l_2) spacerConstraints));
            Object secondConstraints = composer.z();
            // SecondHeaderConstraints.INSTANCE captures nothing, so it is stored only when the
            // read returns Composer.a_2.a.
            if (secondConstraints == empty) {
                secondConstraints = SecondHeaderConstraints.INSTANCE;
                composer.t(secondConstraints);
            }
            Modifier secondModifier = to.i_2.a(baseModifier, secondRef, (yj.l_2) secondConstraints);
            w1.u_2 secondBoxPolicy = f0.e_2.d(topStart);
            int secondKey = Long.hashCode(composer.l());
            j2_2 secondLocalMap = composer.p();
            Modifier secondMaterialized = androidx.compose.ui.c_2.b(composer, secondModifier);
            if (composer.k() == null) {
                o0.h_2.c();
                throw null;
            }
            composer.D();
            if (composer.f()) {
                composer.g(nodeConstructor);
            } else {
                composer.r();
            }
            com.google.gson.internal.k_2.d(composer, secondBoxPolicy, setMeasurePolicy);
            com.google.gson.internal.k_2.d(composer, secondLocalMap, setLocalMap);
            if (composer.f() || !zj.k_2.a(composer.z(), secondKey)) {
                composer.t(secondKey);
                composer.b(secondKey, setCompositeKey);
            }
            com.google.gson.internal.k_2.d(composer, secondMaterialized, setModifier);
            secondIcon.e(boxScope, composer, changedFlags);
            composer.u();
            ArrayList items = itemsSource.items;
            int size = items.size();
            // Filled with size placeholder references from b(); before row k reads slot k, that
            // slot has been replaced by firstRef (k = 0) or by row k-1's reference. Example with
            // two items, when ga.b_2.g(items) is not 0: [p0, p1] becomes [firstRef, r0] during row
            // 0, and row 1 then reads r0 at index 1.
            ArrayList rowRefs = new ArrayList<>(size);
            for (int index = 0; index < size; index++) {
                rowRefs.add(layoutScope.b());
            }
            composer.J(1553491918);
            int index = 0;
            for (Object element : items) {
                int next = index + 1;
                if (index < 0) {
                    ga.b_2.q();
                    throw null;
                }
                FeatureItem item = (FeatureItem) element;
                to.d_2 rowRef = layoutScope.b();
                // Each row is placed below the reference stored at its index: the first header for row 0,
                // the previous row otherwise
                if (index == 0) {
                    rowRefs.set(index, firstRef);
                }
                // Writing at next needs next < size, since rowRefs has exactly size slots.
                if (index != ga.b_2.g(items)) {
                    rowRefs.set(next, rowRef);
                }
                // The same rowRefs instance is given to every ItemRowConstraints and keeps being
                // written by later rows; composer.B(rowRefs) and composer.e(index) are checked
                // alongside firstRef, cardWidth and cardSpacing, all joined with non-short-circuit
                // |.
                boolean rowChanged = composer.I(firstRef) | composer.B(rowRefs) | composer.e(index);
                boolean rowInputsChanged = composer.d(this.cardWidth) | rowChanged | composer.d(cardSpacing);
                Object rowConstraints = composer.z();
                if (rowInputsChanged || rowConstraints == empty) {
                    float width = this.cardWidth;
                    float gap = cardSpacing;
                    ItemRowConstraints created = new ItemRowConstraints(firstRef, rowRefs, index, width, gap);
                    composer.t(created);
                    rowConstraints = created;
                }
                Modifier rowModifier = to.i_2.a(baseModifier, rowRef, (yj.l_2) rowConstraints);
                // Each row uses the policy from f0.i0_2.a instead of the f0.e_2.d box policy used
                // for headers and cells.
                k0_2 rowPolicy = f0.i0_2.a(f0.b_2.a, a1.c_2.a_2.k, composer, 48);
                int rowKey = Long.hashCode(composer.l());
                j2_2 rowLocalMap = composer.p();
                Modifier rowMaterialized = androidx.compose.ui.c_2.b(composer, rowModifier);
                y1.g_2.L8.getClass();
                b0_2$a rowConstructor = y1.g_2.a_2.b_5;
                if (composer.k() == null) {
                    o0.h_2.c();
                    throw null;
                }
                composer.D();
                if (composer.f()) {
                    composer.g(rowConstructor);
                } else {
                    composer.r();
                }
                g_2$a_2$b rowSetMeasurePolicy = y1.g_2.a_2.e;
                com.google.gson.internal.k_2.d(composer, rowPolicy, rowSetMeasurePolicy);
                g_2$a_2$d rowSetLocalMap = y1.g_2.a_2.d_4;
                com.google.gson.internal.k_2.d(composer, rowLocalMap, rowSetLocalMap);
                g_2$a_2$a rowSetCompositeKey = y1.g_2.a_2.f;
                if (composer.f() || !zj.k_2.a(composer.z(), rowKey)) {
                    composer.t(rowKey);
                    composer.b(rowKey, rowSetCompositeKey);
                }
                g_2$a_2$c rowSetModifier = y1.g_2.a_2.c_4;
                com.google.gson.internal.k_2.d(composer, rowMaterialized, rowSetModifier);
                FeatureItem current = (FeatureItem) items.get(index);
                jj.q_2[] entries = new jj.q_2[3];
                String name = current.name;
                entries[0] = new jj.q_2<>("name", name);
                String iconUrl = current.iconUrl;
                entries[1] = new jj.q_2<>("iconUrl", iconUrl);
                // isPro is passed as text, "true" or "false", next to name and iconUrl under the
                // keys "name", "iconUrl" and "isPro".
                String proFlag = String.valueOf(current.isPro);
                entries[2] = new jj.q_2<>("isPro", proFlag);
                Map params = g0_2.i(entries);
                FeatureParams featureParams = new FeatureParams(params);
                trailingIcon.d(m0_2.a, featureParams, composer, changedFlags);
                composer.u();
                // Each cell is its own slot with its own reference; the first cell's constraint
                // captures firstRef and the row, the second captures secondRef and the row, so a
                // new one is made when either reference check returns true.
                to.d_2 firstCellRef = layoutScope.b();
                boolean firstCellChanged = composer.I(firstRef) | composer.I(rowRef);
                Object firstCellConstraints = composer.z();
                if (firstCellChanged || firstCellConstraints == empty) {
                    firstCellConstraints = new FirstCellConstraints(firstRef, rowRef);
                    composer.t(firstCellConstraints);
                }
                Modifier firstCellModifier = to.i_2.a(baseModifier, firstCellRef, (yj.l_2) firstCellConstraints);
                w1.u_2 firstCellPolicy = f0.e_2.d(topStart);
                int firstCellKey = Long.hashCode(composer.l());
                j2_2 firstCellLocalMap = composer.p();
                Modifier firstCellMaterialized = androidx.compose.ui.c_2.b(composer, firstCellModifier);
                if (composer.k() == null) {
                    o0.h_2.c();
                    throw null;
                }
                composer.D();
                if (composer.f()) {
                    composer.g(rowConstructor);
                } else {
                    composer.r();
                }
                com.google.gson.internal.k_2.d(composer, firstCellPolicy, rowSetMeasurePolicy);
                com.google.gson.internal.k_2.d(composer, firstCellLocalMap, rowSetLocalMap);
                if (composer.f() || !zj.k_2.a(composer.z(), firstCellKey)) {
                    composer.t(firstCellKey);
                    composer.b(firstCellKey, rowSetCompositeKey);
                }
                com.google.gson.internal.k_2.d(composer, firstCellMaterialized, rowSetModifier);
                w0.e_2 defaultCell = this.defaultIcon;
                defaultCell.e(boxScope, composer, changedFlags);
                composer.u();
                to.d_2 secondCellRef = layoutScope.b();
                boolean secondCellChanged = composer.I(secondRef) | composer.I(rowRef);
                Object secondCellConstraints = composer.z();
                if (secondCellChanged || secondCellConstraints == empty) {
                    secondCellConstraints = new SecondCellConstraints(secondRef, rowRef);
                    composer.t(secondCellConstraints);
                }
                Modifier secondCellModifier = to.i_2.a(baseModifier, secondCellRef, (yj.l_2) secondCellConstraints);
                // The second cell shows selectedIcon for a pro item and defaultIcon otherwise, so
                // for isPro = false both cells render the same content.
                w0.e_2 secondCell = item.isPro ? selectedIcon : defaultCell;
                w1.u_2 secondCellPolicy = f0.e_2.d(topStart);
                int secondCellKey = Long.hashCode(composer.l());
                j2_2 secondCellLocalMap = composer.p();
                Modifier secondCellMaterialized = androidx.compose.ui.c_2.b(composer, secondCellModifier);
                if (composer.k() == null) {
                    o0.h_2.c();
                    throw null;
                }
                composer.D();
                if (composer.f()) {
                    composer.g(rowConstructor);
                } else {
                    composer.r();
                }
                com.google.gson.internal.k_2.d(composer, secondCellPolicy, rowSetMeasurePolicy);
                com.google.gson.internal.k_2.d(composer, secondCellLocalMap, rowSetLocalMap);
                if (composer.f() || !zj.k_2.a(composer.z(), secondCellKey)) {
                    composer.t(secondCellKey);
                    composer.b(secondCellKey, rowSetCompositeKey);
                }
                com.google.gson.internal.k_2.d(composer, secondCellMaterialized, rowSetModifier);
                secondCell.e(boxScope, composer, changedFlags);
                composer.u();
                // next was computed at the top of the iteration, so index stays the current row's
                // position throughout and rowRefs.set(next, ...) targets the following row.
                index = next;
            }
            // One composer.F() runs for each of the two composer.J(...) calls made earlier in this
            // branch.
            composer.F();
            composer.F();
        }
        // The same i0_2.a is returned whether the content rendered or took the composer.E() path.
        return i0_2.a;
    }
}
