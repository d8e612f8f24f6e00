/*
 * Stateless helpers, each a static method for Java callers, that do one small step: add a computed
 * size to plain ints, assemble strings with StringBuilder, index into lists, fetch DAOs, pass a
 * message down a zzgd call chain or start an activity. Nothing is shared between the methods, so
 * call order does not matter.
 */
package app.db

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.m0_2
import viewmodel.ViewModelExtras
import app.metrics.MetricRecorder
import playback.ExoPlayerEventListener
import app.playback.JsonParser
import playback.PositionInfo
import app.tracing.MetricLogger
import com.google.android.gms.internal.measurement.zzbl
import com.google.android.gms.internal.measurement.zzh
import com.google.android.gms.internal.measurement.zzki
import com.google.android.gms.measurement.internal.zzgd
import com.google.firebase.perf.util.i_2
import com.google.protobuf.CodedOutputStream
import com.j256.ormlite.dao.Dao

object CommonUtils {

    @JvmStatic
    fun sumFourInts(a: Int, b: Int, c: Int, d: Int): Int {
        // Only a goes through zzki.zzx; b, c and d are added as they are, and the sum wraps
        // silently on Int overflow.
        return zzki.zzx(a) + b + c + d
    }

    @JvmStatic
    fun logInfo(tracker: zzgd, message: String?) {
        // The three log helpers differ only in the middle call on the zzaA() result: zzk here, zzj
        // in logWarning and zzd in logError.
        tracker.zzaA().zzk().zza(message)
    }

    @JvmStatic
    fun sumFourVarints(a: Int, b: Int, c: Int, d: Int): Int {
        // computeUInt32SizeNoTag is the 1 to 5 bytes a takes as an unsigned varint, so a = 300
        // gives 2 + b + c + d, and any negative a counts as 5.
        return CodedOutputStream.computeUInt32SizeNoTag(a) + b + c + d
    }

    @JvmStatic
    fun logWarning(tracker: zzgd, message: String?) {
        tracker.zzaA().zzj().zza(message)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun createViewModel(viewModelProvider: m0_2, modelClass: Class<*>?, extras: ViewModelExtras?): ViewModel {
        // Erasure lets this cast pass for any non-null class, so a class that is not a ViewModel
        // is not rejected here; a null modelClass fails the cast.
        return viewModelProvider.d(modelClass as Class<ViewModel>)
    }

    @JvmStatic
    fun isInBounds(listener: ExoPlayerEventListener, positionInfo: PositionInfo, index: Int) {
        // Only when windowCount is exactly 1 is getWindow called, for index 0 with a fresh
        // JsonParser and position 0; the method returns nothing.
        if (positionInfo.windowCount == 1) {
            positionInfo.getWindow(0, JsonParser(), 0L)
        }
    }

    @JvmStatic
    fun sumThreeInts(a: Int, b: Int, c: Int): Int {
        return zzki.zzx(a) + b + c
    }

    @JvmStatic
    fun isUsingFallbackOrderOf2ItemsOr(a: Int, b: Int, c: Int, d: Int): Int {
        return CodedOutputStream.computeUInt32SizeNoTag(a) + b + c + d
    }

    @JvmStatic
    fun notifyCacheInvalid(dbHelper: DatabaseHelper, firstClass: Class<*>, first: String?, second: String?, secondClass: Class<*>): Dao<*, *> {
        // execute runs on the first DAO before the second DAO is fetched, so if it throws, no DAO
        // is returned.
        DatabaseHelper.execute(dbHelper.getDao(firstClass), first, second)
        return dbHelper.getDao(secondClass)
    }

    @JvmStatic
    fun getFromEnd(index: Int, optOfContinuousIntArray: ArrayList<*>): Any? {
        // Counts one-based from the end: with 5 elements, index 1 gives the last and index 2 the
        // one before it, while index 0 or anything above 5 throws IndexOutOfBoundsException.
        return optOfContinuousIntArray[optOfContinuousIntArray.size - index]
    }

    @JvmStatic
    fun getListItem(modeName: zzbl, index: Int, optOfChipList: List<*>, chipIndex: Int): Any? {
        zzh.zzh(modeName.name, index, optOfChipList)
        // The element returned is chosen by chipIndex, not by the index handed to zzh.zzh.
        return optOfChipList[chipIndex]
    }

    @JvmStatic
    fun buildPrefixedString(optOfLabelValues: Int, size: Int, itemCount: String?): String {
        // StringBuilder(Int) only sets capacity, so optOfLabelValues adds no text: (16, 3, "n=")
        // yields "n=3".
        return StringBuilder(optOfLabelValues).append(itemCount).append(size).toString()
    }

    @JvmStatic
    fun buildSeparatedString(optOffIntStream: Int, firstIntOfIntStream: Int, infoStr: String?, cannot: String?): String {
        return StringBuilder(infoStr).append(optOffIntStream).append(cannot).append(firstIntOfIntStream).toString()
    }

    @JvmStatic
    fun appendInt(value: Int, builder: String?): String {
        // Starting a StringBuilder from a null string throws NullPointerException, while nulls
        // appended afterwards print as "null"; the other helpers that start from a string behave
        // the same way.
        return StringBuilder(builder).append(value).toString()
    }

    @JvmStatic
    fun appendLong(value: Long, builder: String?): String {
        return StringBuilder(builder).append(value).toString()
    }

    @JvmStatic
    fun appendClassName(clazz: Class<*>?, builder: String?): String {
        return StringBuilder(builder).append(clazz).toString()
    }

    @JvmStatic
    fun appendFragment(builder: String?, fragment: Fragment?, componentNotFound: String?): String {
        return StringBuilder(builder).append(fragment).append(componentNotFound).toString()
    }

    @JvmStatic
    fun concatThree(builder: String?, s2: String?, s3: String?): String {
        return StringBuilder(builder).append(s2).append(s3).toString()
    }

    @JvmStatic
    fun appendLongAndString(builder: StringBuilder, value: Long, suffix: String?): String {
        // The caller's builder is changed in place, and the returned string includes any text it
        // already held.
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun appendThreeStrings(builder: StringBuilder, s1: String?, s2: String?, s3: String?): String {
        builder.append(s1)
        builder.append(s2)
        builder.append(s3)
        return builder.toString()
    }

    @JvmStatic
    fun formatArgs(args: Array<Any?>, count: Int, format: String, trampolinepackage: String?): String {
        // copyOf(count) trims args or pads them with nulls, so format sees exactly count
        // arguments: "%s-%s" with count 1 throws MissingFormatArgumentException, and a negative
        // count throws NegativeArraySizeException.
        return String.format(format, *args.copyOf(count))
    }

    @JvmStatic
    fun buildIntBuilder(capacity: Int, builder: String?, suffix: String?): StringBuilder {
        return StringBuilder(builder).append(capacity).append(suffix)
    }

    @JvmStatic
    fun buildMixedBuilder(builder: String?, value: Int, separator: String?, suffix: String?, capacity: Int): StringBuilder {
        return StringBuilder(builder).append(value).append(separator).append(capacity).append(suffix)
    }

    @JvmStatic
    fun buildStringBuilder(builder: String?, s1: String?, s2: String?): StringBuilder {
        return StringBuilder(builder).append(s1).append(s2)
    }

    @JvmStatic
    fun concatFiveStrings(s1: String?, s2: String?, s3: String?, s4: String?, s5: String?): StringBuilder {
        return StringBuilder().append(s1).append(s2).append(s3).append(s4).append(s5)
    }

    @JvmStatic
    fun logFormattedWarning(offset: Int, length: Int, builder: String?, tag: String?) {
        // As in buildPrefixedString, offset only sizes the builder, so the logged text is builder
        // followed by length.
        Log.w(tag, StringBuilder(offset).append(builder).append(length).toString())
    }

    @JvmStatic
    fun startActivityOf(context: Context, activityClass: Class<*>?) {
        val intent = Intent(context, activityClass)
        context.startActivity(intent)
    }

    @JvmStatic
    fun logError(fm: zzgd, message: String?) {
        fm.zzaA().zzd().zza(message)
    }

    @JvmStatic
    fun applyTrace(baseLayerTrace: i_2, builder: MetricRecorder, section: MetricRecorder) {
        // The timestamp is set on builder, but section is the recorder that gets logged.
        builder.setTimestamp(baseLayerTrace.a())
        MetricLogger.log(section)
    }

    @JvmStatic
    fun throwIfNotNull(findIdFromPath: Any?) {
        // Null returns normally; any other value throws ClassCastException.
        if (findIdFromPath != null) {
            throw ClassCastException()
        }
    }
}
