/*
 * Job subtype that adds no members of its own.
 */
package app.ads

import kotlinx.coroutines.Job

interface TypeMarker : Job
