/*
 * Unit checks under Robolectric of small runtime, random, dependency-injection, tracing, view,
 * filtering, ad and Firebase helpers that the app carries. Each test drives one or a few classes
 * through their public calls, and reaches a few framework-protected members by reflection. Several
 * tests share the main looper and build SnResultActivity for a window. The ad test removes what it
 * added to class-level state before it ends.
 */
package parts

import android.content.Context
import android.database.MatrixCursor
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.FrameLayout
import app.library.LibraryVersion
import app.library.LibraryVersionInfo
import app.library.LibraryVersionRegistrar
import app.network.ErrorLogger
import app.network.ThrowableLogger
import app.runtime.ArrayIterator
import app.runtime.ReflectedCallable
import app.runtime.ReflectiveReference
import app.timer.ResultRefreshAction
import com.cyrerex.siliconapp.DataBinderMapperImpl
import com.cyrerex.siliconapp.activitys.SnResultActivity
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.internal.ads.fl1
import com.google.android.gms.internal.ads.ge
import com.google.android.gms.internal.ads.ll1
import com.google.android.gms.internal.ads.ml1
import com.google.android.gms.internal.ads.n00
import com.google.android.gms.internal.ads.o00
import com.google.android.gms.internal.ads.oo0
import com.google.android.gms.internal.ads.po0
import com.google.android.gms.internal.ads.ql1
import com.google.android.gms.internal.ads.qo0
import com.google.android.gms.internal.ads.sl1
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRuntime
import com.google.firebase.perf.metrics.Trace
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import javax.inject.Provider
import kotlin.jvm.internal.ClassReference
import kotlin.jvm.internal.PackageReference
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import trace.StackTraceLimiter
import trace.StackTraceTrimmer
import ui.filter.CursorFilter
import util.random.RandomBase
import util.random.ThreadLocalRandomSource
import viewutil.BundleHolder
import viewutil.MicroTimestamp
import viewutil.OnceDrawListener
import viewutil.Optional
import viewutil.PreDrawOnceListener
import viewutil.TraceMetricsWriter
import viewutil.ViewAttachListener
import java.util.concurrent.Executor

/**
 * Robolectric supplies the Parcel, Bundle, view, looper and application-context behaviour that
 * these tests rely on.
 */
@RunWith(RobolectricTestRunner::class)
class LibraryPartsTest {
    @Test
    fun arrayIteratorWalksOnceAndIsReadOnly() {
        val iterator = ArrayIterator(arrayOf("a", "b"))
        // asSequence drains the iterator, so the following lines probe it at its end.
        assertEquals(listOf("a", "b"), iterator.asSequence().toList())
        // Past the end, next throws NoSuchElementException rather than returning null, and hasNext
        // stays false even after that failed call.
        assertThrows(NoSuchElementException::class.java) { iterator.next() }
        assertFalse(iterator.hasNext())
        // The iterator gives read-only access to the array, so remove is refused.
        assertThrows(UnsupportedOperationException::class.java) { iterator.remove() }
    }

    @Test
    fun reflectedOwnerIsNothingAPackageOrAClass() {
        // With no owner the reflected value is null. With topLevel true the owner is wrapped as a
        // PackageReference; otherwise it is a ClassReference whose jClass is the owner itself.
        assertNull(Reference(null, false).getReflected())
        assertTrue(Reference(String::class.java, true).getReflected() is PackageReference)
        assertEquals(String::class.java, (Reference(String::class.java, false).getReflected() as ClassReference).jClass)
    }

    @Test
    fun randomSourcesGivePerThreadValuesAndTheDefaultSerializesBack() {
        val source = ThreadLocalRandomSource()
        // The same thread gets the same java.util.Random on every call, while another thread gets
        // its own instance.
        assertSame(source.random(), source.random())
        var other: java.util.Random? = null
        // join makes the other thread's write to other visible here before the comparison.
        Thread { other = source.random() }.apply { start(); join() }
        assertNotSame(source.random(), other)
        // Two hundred draws sample the 0..99 range of nextSmallInt, both for the thread-local
        // source and for DEFAULT.
        repeat(200) {
            assertTrue(source.nextSmallInt() in 0..99)
            assertTrue(RandomBase.DEFAULT.nextSmallInt() in 0..99)
        }
        // SECURE is checked to be backed by the thread-local source type.
        assertTrue(RandomBase.SECURE is ThreadLocalRandomSource)
        // DEFAULT is written with Java serialization and read back. It must come back as the very
        // same object, so reading it resolves to the existing singleton.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(RandomBase.DEFAULT) }.toByteArray()
        assertSame(RandomBase.DEFAULT, ObjectInputStream(ByteArrayInputStream(bytes)).readObject())
    }

    @Test
    fun scopedProviderRunsOnceCachesNullAndRefusesRecursion() {
        var calls = 0
        // The provider counts its runs and yields null. This shows that a null result is stored
        // too, and not recomputed on the next get.
        val nothing = ca.DoubleCheck<String?>(Provider { calls++; null })
        assertNull(nothing.get())
        assertNull(nothing.get())
        assertEquals(1, calls)
        lateinit var recursive: ca.DoubleCheck<Int>
        var depth = 0
        // On the outer run depth is 0, so the provider calls get on its own DoubleCheck while it
        // is still computing. The nested run sees depth 1 and returns 1, and the outer run then
        // makes 1 + 1 = 2. With two runs giving 1 and 2, get is expected to throw
        // IllegalStateException rather than return either value.
        recursive = ca.DoubleCheck(Provider { if (depth++ == 0) recursive.get() + 1 else 1 })
        assertThrows(IllegalStateException::class.java) { recursive.get() }
    }

    @Test
    fun libraryVersionsCompareAndRegisterFixedOrFromTheContext() {
        val version = LibraryVersion("lib", "1.0")
        // Equality and hashCode go by both the library name and the version.
        assertEquals(LibraryVersion("lib", "1.0"), version)
        assertEquals(LibraryVersion("lib", "1.0").hashCode(), version.hashCode())
        assertNotEquals(LibraryVersion("lib", "2.0"), version)
        assertEquals("LibraryVersion{libraryName=lib, version=1.0}", version.toString())
        // A null name is rejected with NullPointerException at construction.
        assertThrows(NullPointerException::class.java) { LibraryVersion(null, "1") }

        val context = RuntimeEnvironment.getApplication()
        // The direct executor runs any asynchronous work on the calling thread, so everything has
        // finished when initializeEagerComponents returns.
        val runtime = ComponentRuntime.builder(Executor { it.run() })
            .addComponent(Component.of(context, Context::class.java))
            .addComponent(LibraryVersionRegistrar.ofVersion("fixed", "2.1"))
            .addComponent(LibraryVersionRegistrar.ofContextVersion("ctx") { it.packageName })
            .build()
        runtime.initializeEagerComponents(true)
        // setOf gathers every LibraryVersionInfo contribution, one from each registrar.
        assertEquals(
            setOf(LibraryVersion("fixed", "2.1"), LibraryVersion("ctx", context.packageName)),
            runtime.setOf(LibraryVersionInfo::class.java),
        )
    }

    @Test
    fun viewUtilitiesDoWhatTheySay() {
        assertFalse(Optional<String>().isPresent)
        // An empty Optional reports itself absent, and its get throws NoSuchElementException
        // instead of returning null.
        assertThrows(NoSuchElementException::class.java) { Optional<String>().get() }
        assertEquals("x", Optional("x").get())

        val time = MicroTimestamp(5, 7)
        val parcel = Parcel.obtain()
        time.writeToParcel(parcel, 0)
        // Rewinding the parcel to position 0 lets CREATOR read from where writing began; the copy
        // must carry 5 and 7 back in the same fields.
        parcel.setDataPosition(0)
        val copy = MicroTimestamp.CREATOR.createFromParcel(parcel)
        assertEquals(5, copy.wallTimeMicros)
        assertEquals(7, copy.elapsedMicros)
        val now = MicroTimestamp()
        // In paused looper mode, idleFor also moves Robolectric's system clock. So 30 ms later,
        // elapsedSince must report at least 30 000 microseconds.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(30))
        assertTrue(now.elapsedSince() >= 30_000)

        val bundle = Bundle().apply { putString("k", "v") }
        val holder = BundleHolder(bundle)
        // Changing the original bundle after wrapping does not reach the holder, so BundleHolder
        // keeps a bundle of its own.
        bundle.putString("k", "changed")
        assertEquals("v", holder.bundle.getString("k"))

        val trace = Trace("screen")
        // PerfFrameMetrics(10, 0, 2) lands as total 10, slow 0 and frozen 2 under the _fr_tot,
        // _fr_slo and _fr_fzn counters.
        TraceMetricsWriter.putFrameCounts(trace, com.google.firebase.perf.metrics.FrameMetricsCalculator.PerfFrameMetrics(10, 0, 2))
        assertEquals(10, trace.getLongMetric("_fr_tot"))
        assertEquals(0, trace.getLongMetric("_fr_slo"))
        assertEquals(2, trace.getLongMetric("_fr_fzn"))
    }

    @Test
    fun drawListenersRunTheirActionsOnce() {
        // A real activity window gives the view a ViewTreeObserver that dispatches to it once it
        // is attached.
        val activity = Robolectric.buildActivity(SnResultActivity::class.java).setup().get()
        val view = View(activity)
        var drawn = 0
        val listener = OnceDrawListener(view) { drawn++ }
        // ViewAttachListener is expected to register the draw listener when the view is attached.
        view.addOnAttachStateChangeListener(ViewAttachListener(listener))
        (activity.window.decorView as FrameLayout).addView(view)
        val observer = view.viewTreeObserver
        // ViewTreeObserver has no public getter for its draw listeners, so the private list is
        // read through reflection to see the registration.
        val onDraw = android.view.ViewTreeObserver::class.java.getDeclaredField("mOnDrawListeners").apply { isAccessible = true }
        assertTrue((onDraw.get(observer) as List<*>).contains(listener))
        // Two draws, then an idle looper so that posted work runs; the action still ran only once.
        observer.dispatchOnDraw()
        observer.dispatchOnDraw()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, drawn)
        // After a global-layout pass, the listener is expected to be gone from the draw listeners.
        observer.dispatchOnGlobalLayout()
        assertFalse((onDraw.get(observer) as List<*>).contains(listener))

        val order = ArrayList<String>()
        // After two pre-draw passes, each of the two actions has run once, and the second action
        // ran before the first.
        val preDraw = PreDrawOnceListener(view, { order.add("first") }, { order.add("second") })
        observer.addOnPreDrawListener(preDraw)
        observer.dispatchOnPreDraw()
        observer.dispatchOnPreDraw()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("second", "first"), order)
    }

    /**
     * Builds count distinct frames C.<tag><i> with line numbers 0..count-1. StackTraceElement
     * compares class, method, file and line, so two arrays made from the same arguments are equal
     * element by element, which assertArrayEquals relies on.
     */
    private fun frames(count: Int, tag: String = "f") = Array(count) { StackTraceElement("C", "$tag$it", "C.java", it) }

    @Test
    fun stackTracesAreLimitedThroughTheTrimmersThenMiddleOut() {
        val short = frames(1024)
        // A trace of 1024 frames is returned as the very same array.
        assertSame(short, StackTraceLimiter().trimStackTrace(short))
        val long = frames(3000)
        val seen = ArrayList<Int>()
        // Each trimmer records the size of what it was handed. notEnough cuts 3000 frames to 2000,
        // still above 1024; enough cuts them to 10.
        val notEnough = StackTraceTrimmer { seen.add(it.size); frames(2000, "a") }
        val enough = StackTraceTrimmer { seen.add(it.size); frames(10, "b") }
        // Each trimmer gets the original 3000 frames, not the previous trimmer's output.
        // notEnough's 2000 are passed over, enough's 10 are accepted, and the third trimmer never
        // runs, so the recorded sizes are [3000, 3000].
        assertArrayEquals(frames(10, "b"), StackTraceLimiter(notEnough, enough, notEnough).trimStackTrace(long))
        assertEquals(listOf(3000, 3000), seen)
        // No trimmer gets below the limit, so the last trimmer's 2000 frames are cut to 1024. Both
        // ends are kept, a0 first and a1999 last, and frames go from the middle.
        val fallback = StackTraceLimiter(notEnough).trimStackTrace(long)
        assertEquals(1024, fallback.size)
        assertEquals("a0", fallback.first().methodName)
        assertEquals("a1999", fallback.last().methodName)
    }

    @Test
    fun cursorFilterQueriesOnlyWhileShownAndKeepsTheOldCursor() {
        val activity = Robolectric.buildActivity(SnResultActivity::class.java).setup().get()
        var windowShown = true
        // getWindowVisibility is overridden so the test can switch whether the window counts as
        // shown without changing any real window.
        val searchView = object : View(activity) {
            override fun getWindowVisibility() = if (windowShown) VISIBLE else GONE
        }
        val rows = MatrixCursor(arrayOf("text")).apply { addRow(arrayOf("row")) }
        // The suggestion query is replaced so that it returns rows. convertToString is replaced to
        // reveal which cursor it was given.
        val owner = object : androidx.appcompat.widget.SuggestionsAdapter() {
            override fun getSearchManagerSuggestions(searchable: android.app.SearchableInfo?, query: String?) = rows
            override fun convertToString(cursor: android.database.Cursor) = "text of ${cursor.count}"
        }
        // The filter sees the search view through the adapter's mSearchView, which is assigned
        // directly here.
        owner.mSearchView = searchView
        val filter = CursorFilter(owner)
        // getMethod and methods list only public methods, so finding both methods this way shows
        // CursorFilter makes them public. The count is read from the results object's public
        // field.
        val perform = CursorFilter::class.java.getMethod("performFiltering", CharSequence::class.java)
        val publish = CursorFilter::class.java.methods.single { it.name == "publishResults" }
        fun count(results: Any) = results.javaClass.getField("count").getInt(results)
        // While the window and the view are shown, the query runs and its one row is counted;
        // publishing then hands rows to the adapter as its cursor.
        val shown = perform.invoke(filter, "q")
        assertEquals(1, count(shown))
        publish.invoke(filter, "q", shown)
        assertSame(rows, owner.cursor)
        windowShown = false
        // With the window not visible, the results count 0.
        assertEquals(0, count(perform.invoke(filter, "q")))
        windowShown = true
        searchView.visibility = View.GONE
        // With the window shown but the view GONE, the results also count 0. Publishing them
        // leaves the adapter on its previous cursor, rows, instead of clearing it.
        val hidden = perform.invoke(filter, "q")
        assertEquals(0, count(hidden))
        publish.invoke(filter, "q", hidden)
        assertSame(rows, owner.cursor)
        // convertResultToString goes through the adapter's convertToString; rows has one row,
        // giving "text of 1".
        assertEquals("text of 1", filter.convertResultToString(rows))
    }

    @Test
    fun adInternalsReportVolumeParcelsAndEvents() {
        val context = RuntimeEnvironment.getApplication()
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Half the maximum music volume is set first, so the value checked below lies above 0.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0)
        val view = ql1()
        ml1.c.b.add(fl1(view))
        val target = sl1()
        val observer = ll1(Handler(Looper.getMainLooper()), context, target)
        val ratio = observer.a()
        assertTrue(ratio > 0f && ratio <= 1f)
        // Two onChange calls with an unchanged volume are expected to leave a single
        // setDeviceVolume message on the ql1 view, and that same value on target.
        observer.onChange(false)
        observer.onChange(false)
        assertEquals(ratio, target.a)
        assertEquals(listOf("setDeviceVolume($ratio)"), view.messages)
        // Clearing ml1.c.b undoes the add above, since that state is reached through the class and
        // would outlive this test.
        ml1.c.b.clear()

        val parcel = Parcel.obtain()
        val start = SafeParcelWriter.beginObjectHeader(parcel)
        // The fields are written out of id order and with an extra id 3. The assertion therefore
        // checks that o00 reads the strings by id and skips the unknown field.
        SafeParcelWriter.writeString(parcel, 1, "first", false)
        SafeParcelWriter.writeInt(parcel, 3, 9)
        SafeParcelWriter.writeString(parcel, 2, "second", false)
        SafeParcelWriter.finishObjectHeader(parcel, start)
        parcel.setDataPosition(0)
        val pair = o00().createFromParcel(parcel) as n00
        assertEquals("first" to "second", pair.a to pair.b)
        // newArray(2) must give an array of length 2, as Parcelable.Creator requires.
        assertEquals(2, o00().newArray(2).size)

        val ad = po0()
        oo0(ad, "k").U(ge(true))
        assertEquals(0, ad.reports)
        ad.t = qo0()
        oo0(ad, "k").U(ge(false))
        assertEquals(0, ad.reports)
        // Of the three calls, only this one, made with ad.t set and true, is expected to raise
        // reports to 1.
        oo0(ad, "k").U(ge(true))
        assertEquals(1, ad.reports)
        assertEquals(true, ad.D["k"])

        // The app's data-binding mapper is expected to depend on exactly one other mapper, the
        // base-adapters mapper from androidx.databinding.
        val mappers = DataBinderMapperImpl().collectDependencies()
        assertEquals(1, mappers.size)
        assertTrue(mappers[0] is androidx.databinding.library.baseAdapters.DataBinderMapperImpl)
    }

    @Test
    fun handlersAndTheResultRefreshAction() {
        assertSame(Unit, ErrorLogger.INSTANCE.invoke(RuntimeException()))
        assertSame(Unit, ThrowableLogger.INSTANCE.invoke(RuntimeException()))
        // Calling invoke with a String resolves to the generic invoke, which casts its argument to
        // Throwable, so the call fails with ClassCastException.
        assertThrows(ClassCastException::class.java) { ErrorLogger.INSTANCE.invoke("not a throwable") }
        val result = Robolectric.buildActivity(SnResultActivity::class.java).setup().get()
        // Running ResultRefreshAction on the result screen is expected to finish that activity.
        ResultRefreshAction(result).invoke()
        assertTrue(result.isFinishing)
    }
}
