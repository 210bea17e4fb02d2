package app.ads

object CallerArity {
    /**
     * The number of arguments the caller takes.
     */
    fun arity(caller: Caller<*>): Int = caller.parameterTypes.size
}
