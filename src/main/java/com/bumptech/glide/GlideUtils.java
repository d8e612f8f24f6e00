/*
 * Collects static helpers for colours, logging, caller location, resource names, scale types,
 * device features and version checks, plus a mesh parser. The parser reads length-prefixed boxes,
 * optionally inflating them first, and turns each mesh box into parts of positions and texture
 * coordinates. The abstract methods declare the error, result, message and value callbacks that
 * subclasses supply; the static helpers neither call them nor depend on them.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.google.android.exoplayer2.util.ParsableBitArray;
import app.util.io.ByteReader;
import codec.ColorFormat;
import com.velnevio.mydefaultpname.EventScribeApplication;
import app.db.CommonUtils;
import app.footer.FooterPainter;
import app.footer.NoOpFooterPainter;
import app.footer.RoundedFooterPainter;
import geometry.MeshPart;
import projection.Mesh;
import app.work.BadgeListRenderer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.Inflater;

public abstract class GlideUtils {

    public abstract void onError(Throwable error);

    public abstract void onResult(BadgeListRenderer renderer);

    public abstract void onMessage(String message);

    public abstract Object getValue();

    /**
     * ratio weights c1 and 1 - ratio weights c2 for each channel, and the result is truncated
     * toward zero. With ratio 0.25, red1 200 and red2 100, red is 50 + 75 = 125. Alpha is dropped,
     * so the result is always opaque.
     */
    public static int blendColors(double ratio, int c1, int c2) {
        int red1 = Color.red(c1);
        int red2 = Color.red(c2);
        int green1 = Color.green(c1);
        int green2 = Color.green(c2);
        int blue1 = Color.blue(c1);
        int blue2 = Color.blue(c2);
        double inverseRatio = 1.0 - ratio;
        return Color.rgb((int) (red1 * ratio + red2 * inverseRatio),
                (int) (green1 * ratio + green2 * inverseRatio),
                (int) (blue1 * ratio + blue2 * inverseRatio));
    }

    public static void logError(Throwable th) {
        // Priority 6 is the Android error level, and with no message the throwable's own message
        // is used.
        logWithStackTrace(6, th, null);
    }

    /**
     * Versions below 2 get a painter that draws nothing. Otherwise color1 is the selected colour,
     * color2 is both the unselected colour and the footer background, and the text colours map the
     * checked state to color3 and the unchecked state to color1.
     */
    public static FooterPainter createDrawable(int version, Context context, int color1, int color2, int color3) {
        if (version < 2) {
            return new NoOpFooterPainter();
        }
        RoundedFooterPainter roundedFooterPainter = new RoundedFooterPainter(context);
        roundedFooterPainter.footerBackground = null;

        int[] checkedState = {android.R.attr.state_checked};
        int uncheckedState = -android.R.attr.state_checked;
        int[][] states = {checkedState, new int[]{uncheckedState}};
        int[] colors =  {0, 0};

        int selected = roundedFooterPainter.selectedColor = color1;
        roundedFooterPainter.unselectedColor = color2;

        ColorDrawable colorDrawable = new ColorDrawable(color2);
        roundedFooterPainter.footerBackground = colorDrawable;

        colors[0] = color3;
        colors[1] = selected;

        roundedFooterPainter.textColors = new ColorStateList(states, colors);
        return roundedFooterPainter;
    }

    /**
     * Index 0 of a new stack trace is this method itself, so index 1 is the caller. The result
     * looks like ".(Foo.java:42) bar()".
     */
    public static String getCallerMethodInfo() {
        StackTraceElement callerStackEntry = new Throwable().getStackTrace()[1]; // Get caller's stack trace
        return "." + "(" + callerStackEntry.getFileName() + ":" + callerStackEntry.getLineNumber() + ") " + callerStackEntry.getMethodName() + "()"; // Return caller method info
    }

    public static String getCallerLocation() {
        StackTraceElement callerStackEntry = new Throwable().getStackTrace()[1]; // Get caller's stack trace
        return "." + "(" + callerStackEntry.getFileName() + ":" + callerStackEntry.getLineNumber() + ")"; // Return caller location
    }

    /**
     * An id of -1 gives "UNKNOWN" without a lookup. An id the resources cannot resolve falls back
     * to a string built from the id and "?".
     */
    public static String getResourceName(Context context, int resourceId) {
        try {
            return resourceId != -1 ? context.getResources().getResourceEntryName(resourceId) : "UNKNOWN";
        } catch (Exception ignored) {
            return CommonUtils.appendInt(resourceId, "?");
        }
    }
    public static String getViewResourceName(View view) {
        try {
            return view.getContext().getResources().getResourceEntryName(view.getId());
        } catch (Exception ignored) {
            return "UNKNOWN";
        }
    }

    /**
     * 0 and 2 both give CENTER_CROP and 4 gives FIT_XY. Every other value, negatives included,
     * gives FIT_CENTER, the same as 1.
     */
    public static ImageView.ScaleType scaleTypeFromInt(int i) {
        switch (i) {
            case 0:
                return ImageView.ScaleType.CENTER_CROP;
            case 1:
                return ImageView.ScaleType.FIT_CENTER;
            case 2:
                return ImageView.ScaleType.CENTER_CROP;
            case 3:
                return ImageView.ScaleType.CENTER_INSIDE;
            default:
                return i != 4 ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.FIT_XY;
        }
    }

    public static String getMotionLayoutResourceName(int state, MotionLayout motionLayout) {
        return state == -1 ? "UNDEFINED" : motionLayout.getContext().getResources().getResourceEntryName(state);
    }

    /**
     * Checks the back camera feature first and the front camera only if that is absent. It relies
     * on the application's static instance having been set.
     */
    public static boolean hasCamera() {
        boolean hasFeature = EventScribeApplication.instance.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
        if (!hasFeature) {
            hasFeature = EventScribeApplication.instance.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
        }
        return hasFeature;
    }

    /**
     * Compares every pair with equals, so two empty or disjoint lists give false, and a null
     * element in the first list throws when compared.
     */
    public static boolean containsAnyString(List<String> list, List<String> list2) {
        for (String str : list) {
            for (String str2 : list2) {
                if (str.equals(str2)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasTelephony() {
        return EventScribeApplication.instance.getPackageManager().hasSystemFeature("android.hardware.telephony");
    }

    /**
     * Uses reflection so that the check still runs where Android classes are not present. Any
     * lookup or invocation failure counts as unavailable.
     */
    public static boolean isMainLooperAvailable() {
        boolean isAvailable = false;
        try {
            Class<?> looperClass = Class.forName("android.os.Looper");
            Method getMainLooper = looperClass.getDeclaredMethod("getMainLooper");
            Object mainLooper = getMainLooper.invoke(null);
            isAvailable = mainLooper != null;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
        return isAvailable;
    }

    /**
     * Returns {@code true} if the running Android version is Tiramisu (API level 33) or later.
     */
    public static boolean isAndroidTiramisuOrLater() {
        if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU) {
            return true;
        }
        // Release builds below API 33, and any build older than S_V2, are not Tiramisu or later.
        if (VERSION.SDK_INT < VERSION_CODES.S_V2 || VERSION.CODENAME.equals("REL")) {
            return false;
        }
        // For preview builds the codename is compared alphabetically, ignoring case. "Tiramisu"
        // compares equal and so gives true, and any later letter also gives true.
        return VERSION.CODENAME.toUpperCase(Locale.ROOT).compareTo("Tiramisu".toUpperCase(Locale.ROOT)) >= 0;
    }

    public static void logWithStackTrace(int logLevel, Throwable thrown, String message, Object... args) {
        // The message is formatted only when arguments are given, so a message containing % with
        // no arguments is printed as is.
        if (args.length > 0) {
            message = String.format(message, args);
        }
        if (thrown != null) {
            if (message == null) {
                message = thrown.getMessage();
            }
            // The stack trace goes on its own line after the message. All output uses the tag "e".
            message = String.format("%1$s\n%2$s", message, Log.getStackTraceString(thrown));
        }
        Log.println(logLevel, "e", message);
    }

    /**
     * Returns null on any structural error and an empty list when the payload holds no boxes. A
     * single bad mesh box makes the whole result null, not just that mesh.
     */
    public static ArrayList<Mesh> parseChunks(ByteReader hvccReader) {
        ByteReader reader;
        // A non-zero first byte is rejected. The seven skipped bytes are the rest of the header
        // before the type value.
        if (hvccReader.readUnsignedByte() != 0) {
            return null;
        }
        hvccReader.skipBytes(7);
        int type = hvccReader.readInt();

        // Deflate-compressed payload
        if (type == 1684433976) {
            reader = new ByteReader();

            // The inflater is created in raw mode (no zlib header), and end in the finally block
            // frees its native memory even when inflating fails.
            Inflater inf = new Inflater(true);

            try {
                if (!ColorFormat.inflate(hvccReader, reader, inf)) {
                    return null;
                }
            } finally {
                inf.end();
            }
        } else if (type != 1918990112) {
            return null;
        } else {
            // The uncompressed form is parsed in place from the current position.
            reader = hvccReader;
        }
        ArrayList<Mesh> meshes = new ArrayList<>();
        int position = reader.position;
        int limit = reader.limit;
        while (position < limit) {
            // Each box starts with its total size, including the size field. A size that does not
            // move forward or that runs past the limit ends parsing, which also stops a zero size
            // from looping forever.
            int nextTag = position + reader.readInt();
            if (nextTag <= position || nextTag > limit) {
                return null;
            }
            // Boxes other than meshes are skipped
            if (reader.readInt() != 1835365224) {
                reader.setPosition(nextTag);
                position = nextTag;
                continue;
            }
            Mesh mesh = null;
            int vertexCount = reader.readInt();
            parse:
            if (vertexCount >= 0 && vertexCount <= 10000) {
                float[] vertices = new float[vertexCount];
                for (int i = 0; i < vertexCount; i++) {
                    vertices[i] = Float.intBitsToFloat(reader.readInt());
                }
                int coordinateCount = reader.readInt();
                if (coordinateCount >= 0 && coordinateCount <= 32000) {
                    // Bits per index are ceil(log2(2 * vertexCount)), leaving room for the zigzag
                    // sign. For 100 vertices, log2(200) is about 7.64, so each index takes 8 bits.
                    int vertexIndexBits = (int) Math.ceil(Math.log(vertexCount * 2.0D) / Math.log(2.0D));
                    ParsableBitArray bitStream = new ParsableBitArray(reader.data, reader.data.length);
                    // Index data starts as a bit stream at the reader's current byte, right after
                    // the coordinate count. The reader itself is not advanced by the bit reads.
                    bitStream.setPosition(reader.position * 8);
                    float[] coordinates = new float[coordinateCount * 5];
                    int[] lastIndices = new int[5];
                    int coordinateSlot = 0;
                    for (int row = 0; row < coordinateCount; row++) {
                        for (int column = 0; column < 5; column++) {
                            int previous = lastIndices[column];
                            int encoded = bitStream.readBits(vertexIndexBits);
                            // Zigzag-encoded delta from the previous index in this column
                            int index = (-(encoded & 1) ^ (encoded >> 1)) + previous;
                            if (index >= vertexCount || index < 0) {
                                break parse;
                            }
                            coordinates[coordinateSlot] = vertices[index];
                            lastIndices[column] = index;
                            coordinateSlot++;
                        }
                    }
                    // Align to the next byte boundary
                    bitStream.setPosition((bitStream.getPosition() + 7) & -8);
                    int partCount = bitStream.readBits(32);
                    // Each part header takes at least 6 bytes of the remaining box data
                    if (partCount < 0 || partCount > (limit - bitStream.getBytePosition()) / 6) {
                        break parse;
                    }
                    MeshPart[] parts = new MeshPart[partCount];
                    int coordinateIndexBits = 0;
                    for (int part = 0; part < partCount; part++) {
                        int partType = bitStream.readBits(8);
                        int flags = bitStream.readBits(8);
                        int indexCount = bitStream.readBits(32);
                        if (indexCount < 0 || indexCount > 128000) {
                            break parse;
                        }
                        // Coordinate indices use ceil(log2(2 * coordinateCount)) bits, sized the
                        // same way as the vertex indices.
                        coordinateIndexBits = (int) Math.ceil(Math.log(coordinateCount * 2.0D) / Math.log(2.0D));
                        float[] positions = new float[indexCount * 3];
                        float[] texCoords = new float[indexCount * 2];

                        // The running index restarts at 0 for each part, so the first delta in a
                        // part is counted from zero.
                        int coordinateIndex = 0;

                        for (int k = 0; k < indexCount; k++) {
                            int j = bitStream.readBits(coordinateIndexBits);
                            // The shift binds tighter than the XOR, so this is the same zigzag
                            // decoding as for the vertex indices.
                            coordinateIndex += (-(j & 1) ^ j >> 1);
                            if (coordinateIndex < 0 || coordinateIndex >= coordinateCount) {
                                break parse;
                            }
                            // Each coordinate row holds five values: the first three become the
                            // position and the last two the texture coordinates of this index.
                            positions[k * 3    ] = coordinates[coordinateIndex * 5    ];
                            positions[k * 3 + 1] = coordinates[coordinateIndex * 5 + 1];
                            positions[k * 3 + 2] = coordinates[coordinateIndex * 5 + 2];
                            texCoords[k * 2    ] = coordinates[coordinateIndex * 5 + 3];
                            texCoords[k * 2 + 1] = coordinates[coordinateIndex * 5 + 4];

                        }

                        parts[part] = new MeshPart(partType, positions, texCoords, flags);
                    }
                    mesh = new Mesh(parts);
                }
            }
            if (mesh == null) {
                return null;
            }
            meshes.add(mesh);
            // Jumps to the box end by its declared size, whatever the bit stream consumed, so any
            // padding or trailing data inside the box is skipped.
            reader.setPosition(nextTag);
            position = nextTag;
        }
        return meshes;
    }
}
