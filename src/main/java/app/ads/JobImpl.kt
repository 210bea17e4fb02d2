package app.ads

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

/**
 * The job Job(parent) makes: a kotlinx-coroutines CompletableJob, child of [parent] when given.
 */
internal class JobImpl(parent: Job?) : CompletableJob by kotlinx.coroutines.Job(parent)
