/*
 * Presents a Java element's annotations as descriptors. Each JavaAnnotation is mapped through
 * annotationCache, a MemoizedFunctionToNullable wrapping an AnnotationMapper for this instance.
 * findAnnotation looks the name up on the owner and falls back to JavaAnnotationMapper.a.
 * iterator() yields the mapped owner annotations followed by the descriptor JavaAnnotationMapper.a
 * gives for StandardNames.FqNames.m, and passes them all through a FilteringSequence. isEmpty
 * checks the same two sources.
 */
package lang.annotations;

import annotated.AnnotationDescriptor;
import annotated.Annotations;

import builtins.StandardNames;

import collections.ArraysKt;
import collections.CollectionsKt;

import components.MappedAnnotationDescriptor;

import java.util.Iterator;

import lambdas.IndexedFunction;

import mapping.JavaAnnotationMapper;

import memo.MemoizedFunctionToNullable;

import names.FqName;

import sequences.FilteringSequence;
import sequences.FlatteningSequence;
import sequences.Sequence;
import sequences.SequencesKt;
import sequences.SequencesKt__SequencesKt;
import sequences.SingletonSequence;
import sequences.TransformingSequence;

import structure.JavaAnnotation;
import structure.JavaAnnotationOwner;

/**
 * Annotations of a Java element, mapped to descriptors lazily and cached.
 */
public final class LazyAnnotations implements Annotations {
    public final LazyJavaResolverContext context;
    public final MemoizedFunctionToNullable<JavaAnnotation, AnnotationDescriptor> annotationCache;
    public final JavaAnnotationOwner annotationOwner;
    public final boolean isInherited;

    public LazyAnnotations(LazyJavaResolverContext c, JavaAnnotationOwner annotationOwner, boolean isInherited) {
        this.context = c;
        this.annotationOwner = annotationOwner;
        this.isInherited = isInherited;
        // When invoked, AnnotationMapper reads context and isInherited from this instance; both
        // fields are assigned earlier in the constructor.
        this.annotationCache = c.a.a.e(new AnnotationMapper(this));
    }

    @Override
    public final boolean hasAnnotation(FqName fqName) {
        return Annotations.DefaultImpls.hasAnnotation(this, fqName);
    }

    @Override
    public final AnnotationDescriptor findAnnotation(FqName fqName) {
        // A null here means the owner has no annotation with this name.
        JavaAnnotation annotation = this.annotationOwner.c(fqName);
        if (annotation != null) {
            AnnotationDescriptor mapped = this.annotationCache.invoke(annotation);
            // JavaAnnotationMapper.a is used both when the owner lacks the annotation and when the
            // cache maps it to null.
            return mapped != null ? mapped : JavaAnnotationMapper.a(fqName, this.annotationOwner, this.context);
        }
        return JavaAnnotationMapper.a(fqName, this.annotationOwner, this.context);
    }

    @Override
    public final boolean isEmpty() {
        // Empty only when the owner has no Java annotations and iterator() appends no descriptor
        // for StandardNames.FqNames.m either.
        return this.annotationOwner.getAnnotations().isEmpty()
                && JavaAnnotationMapper.a(StandardNames.FqNames.m, this.annotationOwner, this.context) == null;
    }

    @Override
    public final Iterator<AnnotationDescriptor> iterator() {
        // The owner's annotations are mapped through annotationCache, so the same cache serves
        // both findAnnotation and iteration.
        TransformingSequence annotations =
                SequencesKt.l(
                        CollectionsKt.B((Iterable) this.annotationOwner.getAnnotations()),
                        this.annotationCache);

        // Computed on every iterator() call and may be null, as the null check in isEmpty shows.
        MappedAnnotationDescriptor notFoundDescriptor =
                JavaAnnotationMapper.a(StandardNames.FqNames.m, this.annotationOwner, this.context);

        // The array order places the extra descriptor after every owner annotation, so it comes
        // last in iteration.
        FlatteningSequence flattened = SequencesKt__SequencesKt.f(
                ArraysKt.t(new Sequence[]{annotations, new SingletonSequence(notFoundDescriptor)}));
        IndexedFunction predicate = new IndexedFunction(1);
        // The FilteringSequence wraps the combined sequence, so it also covers the appended
        // descriptor.
        FilteringSequence filtered = new FilteringSequence<>(flattened, false, predicate);
        return filtered.iterator();
    }
}
