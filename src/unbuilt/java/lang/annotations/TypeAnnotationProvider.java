/*
 * Defers merging a parent context's qualifiers with a given annotation set;
 * withAdditionalAnnotations wraps it in a NONE-mode Lazy as the new context's qualifier source.
 */
package lang.annotations;

import annotated.Annotations;

import functions.Function0;

import qualifiers.JavaTypeQualifiersByElementType;

import stdlib.Lazy;

public final class TypeAnnotationProvider implements Function0 {
    public final LazyJavaResolverContext context;
    /**
     * withAdditionalAnnotations passes only a non-empty set here; an empty one makes it return the
     * parent context.
     */
    public final Annotations additionalAnnotations;

    public TypeAnnotationProvider(LazyJavaResolverContext context, Annotations additionalAnnotations) {
        this.context = context;
        this.additionalAnnotations = additionalAnnotations;
    }

    @Override
    public final Object invoke() {
        // Same as the declaration-based provider, but the annotations are fixed at construction.
        return context.a.q.b((JavaTypeQualifiersByElementType) ((Lazy) context.c).getValue(), this.additionalAnnotations);
    }
}
