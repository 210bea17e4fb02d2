package app.ads

import java.lang.reflect.Type

/**
 * The Java name of a type: for a class its name, with "[]" for each array level; for any other
 * type its own string form.
 */
internal fun typeName(type: Type): String =
    if (type is Class<*>) {
        if (type.isArray) {
            val component = generateSequence(type) { it.componentType }
            component.last().name + "[]".repeat(component.count() - 1)
        } else type.name
    } else type.toString()
