package app.ads

/**
 * Orders the image loader's queue: the higher priority value first (RUN_NOW before HTTP work);
 * within one priority, the tasks whose priority keeps order run first-in first-out, the others
 * newest first, so the image asked for last loads first.
 */
internal class PriorityComparator : Comparator<Runnable> {
    override fun compare(a: Runnable, b: Runnable): Int {
        if (a !is PriorityTask || b !is PriorityTask) return 0
        if (a.priority != b.priority) return b.priority.value.compareTo(a.priority.value)
        return if (a.priority.order) a.sequence.compareTo(b.sequence) else b.sequence.compareTo(a.sequence)
    }
}
