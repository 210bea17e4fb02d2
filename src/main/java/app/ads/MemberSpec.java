package app.ads;

/**
 * A member of a test class (field or method) as {@link MemberInfo} describes it.
 */
public interface MemberSpec {
}
