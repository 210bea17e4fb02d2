package app.ads

/**
 * The constructor of a type captured from a projection; capturedTypeConstructor is made once from
 * it when the type is prepared (see TypePreparer).
 */
interface NewCapturedTypeConstructor : FunctionType {
    val projection: CapturedTypeConstructor.Projection
    val supertypes: List<TypeOwner>
    var capturedTypeConstructor: CapturedTypeConstructor?
}
