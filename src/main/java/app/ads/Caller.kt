/*
 * Describes a reflective call target with its parameter and return types, and gives a shared check
 * that rejects argument arrays whose length differs from the arity CallerArity reports.
 */
package app.ads

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Member
import java.lang.reflect.Type

interface Caller<M : Member> {
    val parameterTypes: List<Type>
    val member: M

    @Throws(IllegalAccessException::class, InstantiationException::class, InvocationTargetException::class)
    fun call(args: Array<Any?>): Any?
    val returnType: Type

    object CallerChecks {
        fun <M : Member> checkArgumentCount(caller: Caller<out M>, args: Array<Any?>) {
            // Example: an arity of 2 with three arguments throws "Callable expects 2 arguments,
            // but 3 were provided."
            if (CallerArity.arity(caller) != args.size) throw IllegalArgumentException(
                "Callable expects " + CallerArity.arity(caller) + " arguments, but " + args.size + " were provided."
            )
        }
    }
}
