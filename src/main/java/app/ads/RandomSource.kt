package app.ads

import java.util.Random

/**
 * Source of the platform random generator to draw from.
 */
abstract class RandomSource {
    abstract fun getRandom(): Random
}
