/*
 * Declares a loader that reads annotations, as lists of A, from serialized Kotlin metadata
 * protobuf messages. It covers classes, properties, callables, value parameters, extension
 * receivers, types, type parameters and enum entries, each tied to its declaration container or a
 * NameTable. It also reads a property's constant value as C.
 */
package app.ads

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.h
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotatedCallableKind

interface AnnotationLoader<A : Any, C : Any> {
    fun loadClassAnnotations(container: DeclarationContainer.ClassContainer): List<A>

    fun loadPropertyAnnotations(container: DeclarationContainer, proto: ProtoBuf.Property): List<A>

    fun loadCallableAnnotations(
        container: DeclarationContainer,
        proto: h,
        kind: AnnotatedCallableKind
    ): List<A>

    /**
     * parameterIndex gives the parameter's position within the callable, passed alongside that
     * parameter's own proto.
     */
    fun loadValueParameterAnnotations(
        container: DeclarationContainer,
        proto: h,
        kind: AnnotatedCallableKind,
        parameterIndex: Int,
        proto2: ProtoBuf.ValueParameter
    ): List<A>

    fun loadExtensionReceiverAnnotations(
        container: DeclarationContainer,
        proto: h,
        kind: AnnotatedCallableKind
    ): List<A>

    fun loadTypeAnnotations(proto2: ProtoBuf.Type, container: NameTable): List<A>

    fun loadTypeParameterAnnotations(proto2: ProtoBuf.TypeParameter, container: NameTable): List<A>

    fun loadEnumEntryAnnotations(container: DeclarationContainer, proto2: ProtoBuf.EnumEntry): List<A>

    /**
     * The only member that returns a single nullable C instead of a list.
     */
    fun loadConstant(container: DeclarationContainer, proto: ProtoBuf.Property, expectedType: TypeOwner): C?

    fun loadDelegateFieldAnnotations(container: DeclarationContainer, proto: ProtoBuf.Property): List<A>
}
