/*
 * Only the fields are here; the array starts with 16 empty slots and both indices at 0.
 */
package app.dispatch

/** Ring buffer of the event loop: a holds the elements, b is the head and c the tail. */
class ArrayQueue<T : Any> {
    @JvmField
    var a = arrayOfNulls<Any>(16)

    @JvmField
    var b = 0

    @JvmField
    var c = 0
}
