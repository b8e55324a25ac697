/*
 * Holds a parent resolver context and a declaration so that lazyContext can defer, behind a
 * NONE-mode Lazy, the work of merging the parent's qualifiers with that declaration's annotations.
 */
package lang.annotations;

import annotated.Annotations;

import descriptors.DeclarationDescriptor;

import functions.Function0;

import qualifiers.JavaTypeQualifiersByElementType;

import stdlib.Lazy;

/**
 * Supplies lazyContext's qualifiers: the parent's qualifiers combined with the declaration's
 * annotations, which are read only when invoked.
 */
public final class JavaTypeAnnotationProvider implements Function0 {
    public final LazyJavaResolverContext context;
    public final DeclarationDescriptor javaType;

    public JavaTypeAnnotationProvider(LazyJavaResolverContext context, DeclarationDescriptor javaType) {
        this.context = context;
        this.javaType = javaType;
    }

    @Override
    public final Object invoke() {
        Annotations additionalAnnotations = this.javaType.getAnnotations();
        // context is the parent here, so this forces the parent's lazy qualifiers before the
        // combiner runs.
        return context.a.q.b((JavaTypeQualifiersByElementType) ((Lazy) context.c).getValue(), additionalAnnotations);
    }
}
