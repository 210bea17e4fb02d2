package app.ads

import java.io.File
import kotlin.io.FileWalkDirection

/**
 * 文件遍历
 */
fun File.walk(direction: FileWalkDirection): FileTreeSequence =
  FileTreeSequence(this, direction)

/** Gets a sequence for visiting this directory and all its content. */
fun File.walkBottomUp(): FileTreeSequence = walk(FileWalkDirection.BOTTOM_UP)
