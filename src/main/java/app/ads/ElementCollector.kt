package app.ads

class ElementCollector<E> {
    companion object {
        @JvmStatic
        public fun createHolder(holder: Any? = null): Any? = toHolder(holder)

        // A single element is held as is; once there are more, they are kept in an ArrayList.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        public fun appendElement(holder: Any?, element: Any?): Any? =
            if (holder == null) toHolder(element)
            else if (holder is java.util.ArrayList<*>) {
                (holder as java.util.ArrayList<Any?>).add(element)
                // The existing list is changed in place and returned as the holder.
                toHolder(holder)
            } else {
                // Capacity 4 leaves room for two more elements before the list grows.
                val arrayList = java.util.ArrayList<Any?>(4)
                arrayList.add(holder)
                arrayList.add(element)
                toHolder(arrayList)
            }

        /**
         * Identity: the holder is returned as it is.
         */
        @JvmStatic
        public fun toHolder(holder: Any?): Any? = holder
    }
}
