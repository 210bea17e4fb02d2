/*
 * A property delegate holding one value whose writes subclasses can veto or observe. setValue asks
 * beforeChange, stores the value only when it returns true, then calls afterChange with the old
 * and new values.
 */
package app.ads

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 实现观察者模式简便方法的基类。
 *
 * @param initialValue 该属性的初始值。
 */
public abstract class ObservableProperty<V>(initialValue: V) : ReadWriteProperty<Any?, V> {
		private var value = initialValue

		/**
		 * 在值被改变之前被调用。
		 *
		 * 如果返回`true`，属性值将被设置为新值，
		 * 如果返回`false`，新值将被扔掉。
		 */
		public open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean = true

		/**
		 * 在属性被修改后调用。
		 */
		public open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V): Unit {
		}

		public override fun getValue(thisRef: Any?, property: KProperty<*>): V {
				return value
		}

		public override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
				val oldValue = this.value
				if (!beforeChange(property, oldValue, value)) {
						return
				}
				// The value is stored before afterChange runs, so a callback that reads the
				// property sees the new value.
				this.value = value
				afterChange(property, oldValue, value)
		}
}
