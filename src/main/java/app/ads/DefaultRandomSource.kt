/*
 * Gives each thread its own Random, created on that thread's first getRandom call.
 */
package app.ads

import java.util.Random

internal class DefaultRandomSource : RandomSource() {
	private val implStorage = object : ThreadLocal<Random>() {
		override fun initialValue(): Random {
			return Random()
		}
	}

	override fun getRandom(): Random = implStorage.get()
}
