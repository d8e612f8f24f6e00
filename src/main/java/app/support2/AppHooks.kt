/*
 * Gathers many unrelated callback implementations into one class, most returning a fixed or
 * pass-through value: time arithmetic, a divide-by-square calculation, GIF buffer writing, default
 * scan settings, list filtering, stack-trace compaction and view-model creation. The only state is
 * hookIndex, set at construction, which decides how filter treats a list. The companion fans each
 * log call out to every entry of ErrorLogger.loggers at a set priority, and flushLoggers calls
 * flush on each.
 */
package app.support2

import android.graphics.Bitmap
import android.util.Log

import androidx.fragment.app.z0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.m0_2
import androidx.lifecycle.Observer

import app.view.ImageLoadingListener
import app.view.ViewStyler
import app.db.CommonUtils
import app.encode.FileEncoder
import app.encode.Options2 as Options

import app.log.ErrorLogger
import clock.TimeSource
import cache.MemoryCache
import provider.DataProvider
import scan.ScanFlags
import scan.ScanSettings
import scan.ResultListener
import timing.CountdownFormatter as Clock
import app.bmi.BmiCalculator
import com.google.android.material.shape.ShapePath as EdgePath
import filter.ListFilter
import handler.ItemHandler
import config.ConfigSource
import viewmodel.ViewModelExtras
import com.nostra13.universalimageloader.core.imageaware.ImageAware as ImageTarget
import image.ImageAware
import load.LoadResult
import gif.GifState
import gif.GifFrames
import com.bumptech.glide.util.ByteBufferUtil
import app.util.StringUtils
import com.velnevio.mydefaultpname.base.BaseSearchHelper
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.bumptech.glide.load.EncodeStrategy

import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit

import org.json.JSONObject

open class AppHooks(@JvmField val hookIndex: Int) : ImageLoadingListener, m0_2, TimeSource, MemoryCache, Observer<Any?>, BaseSearchHelper, DataProvider, ResultListener, FileEncoder, Clock, com.google.android.datatransport.runtime.time.Clock, ListFilter, ItemHandler, BmiCalculator {
   override fun reset() {
   }

   // Minutes left over once whole days and whole hours are taken off the given seconds.
   override fun remainder(seconds: Long): Int {
      val unit = TimeUnit.SECONDS
      val days = unit.toDays(seconds).toInt()
      val hours = unit.toHours(seconds)
      val dayUnit = TimeUnit.DAYS
      val hoursLeft = hours - dayUnit.toHours(days.toLong())
      // Example: 93784 seconds is 1 day, 26 hours and 1563 minutes, so hoursLeft is 2 and the
      // result is 1563 - 1440 - 120 = 3; negative input is clamped to 0.
      return Math.max(unit.toMinutes(seconds) - dayUnit.toMinutes(days.toLong()) - TimeUnit.HOURS.toMinutes(hoursLeft), 0L).toInt()
   }

   override fun adjustTarget(value: Long): Long {
      return value
   }

   // Divides the first value by the square of the second, which is given in hundredths.
   override fun calculate(value: Double, size: Double): Double {
      val scaled = size / 100.0
      // Example: 70 and 175 give 70 / (1.75 * 1.75) ≈ 22.86; a size of 0 yields Infinity or NaN
      // rather than an exception, since this is double arithmetic.
      return value / (scaled * scaled)
   }

   override fun now(): Long {
      return System.currentTimeMillis()
   }

   /** The wall clock, for scheduling (same as now). */
   override fun getTime(): Long = now()

   override fun onBitmap(bitmap: Bitmap?, target: ImageTarget?) {
   }

   override fun q(modelClass: Class<*>?, extras: ViewModelExtras?): ViewModel {
      // Passes this object with the class and extras to CommonUtils.createViewModel.
      return CommonUtils.createViewModel(this, modelClass, extras)
   }

   override fun onError(bitmap: Bitmap?, target: ImageAware) {
      // Shows the given bitmap on the target even on this error path.
      target.display(bitmap)
   }

   override fun onChanged(value: Any?) {
   }

   override fun m(value: Any?) = onChanged(value)

   override fun matches(data: Any?, file: File?, options: Options?): Boolean {
      // Throws ClassCastException if data is not a LoadResult holding a GifState.
      val drawable = (data as LoadResult).get() as GifState
      val written: Boolean
      try {
         // A read-only view shares the decoder's bytes but has its own position, so writing it
         // does not move the decoder's buffer.
         ByteBufferUtil.toFile((drawable.source.frames as GifFrames).decoder.buffer.asReadOnlyBuffer(), file)
         written = true
      } catch (e: IOException) {
         // Priority 5 is Log.WARN; the warning is written only when that tag is loggable, but
         // false is returned either way.
         if (Log.isLoggable("GifEncoder", 5)) {
            Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
         }
         return false
      }

      return written
   }

   override fun createOptions(config: ConfigSource?, json: JSONObject?): ScanSettings {
      // The JSON is ignored; each call builds fresh defaults.
      return createDefaultOptions(config)
   }

   override fun filter(list: List<*>?, filteredText: CharSequence?): List<*>? {
      // hookIndex 13 searches poster fields; every other index applies the VIP rule.
      return when (hookIndex) {
         13 -> {
            // Null or empty text returns the same list instance; otherwise list must be non-null
            // or list!! throws.
            if (StringUtils.isNotEmpty(filteredText)) {
               val matches = ArrayList<Any?>(list!!.size)
               for (i in 0 until list.size) {
                  // Every element must be a PosterPresenterData, or the cast throws.
                  val data = list[i] as PosterPresenterData
                  val fields = arrayOf(data.bio, data.fulln2, data.city, data.state, data.country, data.org, data.cred, data.pos)
                  // An entry matches when any of its fields contains the text, ignoring case.
                  for (field in fields) {
                     // Null fields become empty and are skipped; for example query "Ber" matches
                     // city "Berlin" since both are lowercased with the default locale.
                     val value = field?.lowercase(Locale.getDefault()) ?: ""
                     val query = filteredText.toString().lowercase(Locale.getDefault())
                     if (StringUtils.isNotEmpty(value) && value.contains(query)) {
                        matches.add(data)
                        // Stopping here keeps an entry from being added once per matching field.
                        break
                     }
                  }
               }
               matches
            } else {
               list
            }
         }
         else -> {
            var result = list
            // Only whether text is present matters; its content is never compared.
            if (StringUtils.isNotEmpty(filteredText)) {
               // Any text keeps only the VIP entries.
               val vips = ArrayList<Any?>(list!!.size)
               for (i in 0 until list.size) {
                  val data = list[i] as PresenterData
                  // Comparing from the "1" side makes a null vip simply not match.
                  if ("1" == data.vip) {
                     vips.add(data)
                  }
               }
               result = vips
            }
            result
         }
      }
   }

   // Collapses runs of repeated frame blocks, keeping at most ten copies of each block.
   @Suppress("UNCHECKED_CAST")
   override fun dedupe(elements: Array<StackTraceElement>): Array<StackTraceElement> {
      // Maps each element to the index where it was last seen, so a recurrence gives the length of
      // a candidate repeated block.
      val lastSeen = HashMap<StackTraceElement, Int>()
      val buffer = arrayOfNulls<StackTraceElement>(elements.size)
      var repeats = 1
      var count = 0
      var index = 0

      while (index < elements.size) {
         val element = elements[index]
         val previous = lastSeen[element]
         var next = index
         var repeated = false
         if (previous != null) {
            val length = index - previous
            // The candidate block must fit before the end of the array.
            if (index + length <= elements.size) {
               var offset = 0

               while (true) {
                  if (offset >= length) {
                     // Each single element resets repeats to 1, so at most nine consecutive
                     // repeats are copied after it; later ones are skipped but still advance
                     // index.
                     if (repeats < 10) {
                        System.arraycopy(elements, index, buffer, count, length)
                        count += length
                        repeats++
                     }

                     // With index = next + 1 below, the loop resumes right after the block just
                     // compared.
                     next = length - 1 + index
                     repeated = true
                     break
                  }

                  // A mismatch falls through to keep this element as an ordinary single one.
                  if (elements[previous + offset] != elements[index + offset]) {
                     break
                  }

                  offset++
               }
            }
         }

         // Example: [a,b,a,b,c] copies every element, since the one repeat of a,b is under the
         // limit, so count equals the size.
         if (!repeated) {
            buffer[count] = elements[index]
            count++
            repeats = 1
            next = index
         }
         lastSeen[element] = index
         index = next + 1
      }

      val trimmed = arrayOfNulls<StackTraceElement>(count)
      System.arraycopy(buffer, 0, trimmed, 0, count)
      // When nothing was dropped the input array itself is returned; the cast holds because only
      // the first count slots, all filled, are copied.
      return if (count < elements.size) trimmed as Array<StackTraceElement> else elements
   }

   override fun getEncodeStrategy(options: Options?): EncodeStrategy {
      return EncodeStrategy.SOURCE
   }

   override fun d(modelClass: Class<*>?): ViewModel {
      // Ignores modelClass and returns a new z0_2 built with true.
      return z0_2(true)
   }

   open fun isVariant(): Boolean {
      return this is AppHooksVariant
   }

   open fun drawEdge(endX: Float, start: Float, fraction: Float, path: EdgePath) {
      // start and fraction are unused; the edge is a straight line to (endX, 0).
      path.lineTo(endX, 0.0f)
   }

   // A planted logger writes its arguments to the system log at the given priority.
   open fun log(priority: Int, vararg args: Any?) {
      // Arguments are joined with single spaces; null arguments appear as "null".
      Log.println(priority, "AppHooks", args.joinToString(" "))
   }

   // Log.println writes at once, so a plain logger holds nothing back to flush.
   open fun flush() {
   }

   companion object {
      @JvmStatic
      fun logError(vararg args: Any?) {
         // Each logger receives the same arguments at Log.ERROR, in the list's iteration order.
         for (logger in ErrorLogger.loggers) {
            logger.log(Log.ERROR, *args)
         }
      }

      @JvmStatic
      fun createDefaultOptions(config: ConfigSource?): ScanSettings {
         // config is never read, and the timestamp is taken per call, so two calls give different
         // settings.
         val styler = ViewStyler(8, 3)
         val flags = ScanFlags(true, false, false)
         // One hour from now.
         val timestamp = System.currentTimeMillis() + 3600000
         return ScanSettings(timestamp, styler, flags, 10.0, 1.2, 60)
      }

      @JvmStatic
      fun flushLoggers() {
         // For the plain logger above, flush does nothing.
         for (logger in ErrorLogger.loggers) {
            logger.flush()
         }
      }

      @JvmStatic
      fun logVerbose(vararg args: Any?) {
         for (logger in ErrorLogger.loggers) {
            logger.log(Log.VERBOSE, *args)
         }
      }

      @JvmStatic
      fun logWarn(vararg args: Any?) {
         for (logger in ErrorLogger.loggers) {
            logger.log(Log.WARN, *args)
         }
      }

      @JvmStatic
      fun logInfo(vararg args: Any?) {
         for (logger in ErrorLogger.loggers) {
            logger.log(Log.INFO, *args)
         }
      }
   }
}
