package lang.annotations;

import functions.Function1;

import mapping.JavaAnnotationMapper;

import structure.JavaAnnotation;

/**
 * Maps a Java annotation of the owning {@link LazyAnnotations} to its descriptor.
 */
public final class AnnotationMapper implements Function1 {
    public final LazyAnnotations owner;

    public AnnotationMapper(LazyAnnotations lazyAnnotations) {
        this.owner = lazyAnnotations;
    }

    @Override
    public final Object invoke(Object obj) {
        JavaAnnotation annotation = (JavaAnnotation) obj;
        // Reads the owner's context and isInherited at each call, so mapped descriptors carry the
        // owner's inherited flag.
        return JavaAnnotationMapper.b(owner.context, annotation, owner.isInherited);
    }
}
