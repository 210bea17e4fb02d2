/*
 * Describes a reflected class member through abstract accessors, typed by its own subclass so that
 * matches compares members of one kind. anyMatch scans a list in order and stops at the first
 * member this one matches, returning false for an empty list. isPublic and isStatic read the
 * modifier bits.
 */
package app.ads;

import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.List;

public abstract class MemberInfo<T extends MemberInfo<T>> implements MemberSpec {

    public abstract String getName();

    public abstract Class<?> getDeclaringClass();

    public abstract int getModifiers();

    public abstract Class<?> getType();

    public abstract boolean matches(T other);

    @SuppressWarnings("unchecked")
    public boolean anyMatch(List<T> members) {
        Iterator iterator = members.iterator();

        MemberInfo member;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            member = (MemberInfo)iterator.next();
        } while(!this.matches((T) member));

        return true;
    }

    public boolean isPublic() {
        return Modifier.isPublic(this.getModifiers());
    }

    public boolean isStatic() {
        return Modifier.isStatic(this.getModifiers());
    }
}
