package app.ads

import java.io.File
import kotlin.io.FileWalkDirection
import kotlin.io.walk

/**
 * The files under [start] (itself included), visited in [direction]: directories before their
 * contents top-down, after them bottom-up. The walk is done by kotlin.io.
 */
class FileTreeSequence(private val start: File, private val direction: FileWalkDirection) : Sequence<File> {
    override fun iterator(): Iterator<File> = start.walk(direction).iterator()
}
