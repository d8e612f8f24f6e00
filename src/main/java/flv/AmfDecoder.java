/*
 * Decodes typed values from a ByteReader. readValue switches on a one-byte type code and recurses
 * for nested objects, ECMA arrays and lists. Each of these reads its own element type bytes from
 * the same buffer, so every read advances the shared position in stream order. Values of
 * unrecognised types come back null and are left out of the enclosing map or list.
 */
package flv;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.db.BaseOrmDao;

import app.util.io.ByteReader;

public final class AmfDecoder extends BaseOrmDao {
  public long duration;
  public long[] offsets;
  public long[] sizes;

  /**
   * A 4-byte count comes first, then that many pairs, each a length-prefixed key followed by a
   * type byte and its payload.
   */
  public static HashMap readEcmaArray(ByteReader buffer) {
    int size = buffer.readInt();
    HashMap<String,Object> result = new HashMap<>();
    for (int i = 0; i < size; ++i) {
      String key = readString(buffer);
      Object value = readValue(buffer.readUnsignedByte(), buffer);
      if (value != null) {
        result.put(key, value);
      }
    }
    return result;
  }

  public static String readString(ByteReader buffer) {
    // The 2-byte unsigned length allows 0 to 65535 bytes. For example, length 3 at position 10
    // decodes bytes 10 to 12 with the platform default charset and leaves position at 13.
    int length = buffer.readUnsignedShort();
    int start = buffer.position;
    buffer.skipBytes(length);
    return new String(buffer.data, start, length);
  }

  /** Reads a value of the given type; unknown types give null. */
  @SuppressWarnings("unchecked")
  public static Serializable readValue(int valueType, ByteReader buffer) {
    switch (valueType) {
      case 0x00:
        return Double.longBitsToDouble(buffer.readLong());
      case 0x01:
        return buffer.readUnsignedByte() == 1;
      case 0x02:
        return readString(buffer);
      case 0x03:
        HashMap<String,Object> object = new HashMap<>();
        // Unlike the ECMA array there is no count: pairs are read until a key whose type byte is
        // 9.
        while (true) {
          String key = readString(buffer);
          int readType = buffer.readUnsignedByte();
          if (readType == 9) { // Marker for ending the object.
            break;
          }
          Object value = readValue(readType, buffer);
          if (value != null) {
            object.put(key, value);
          }
        }
        return object;
      case 0x08:
        return readEcmaArray(buffer);
      case 0x0A:
        int listSize = buffer.readInt();
        ArrayList<Object> list = new ArrayList<>();
        for (int i = 0; i < listSize; ++i) {
          Object value = readValue(buffer.readUnsignedByte(), buffer);
          if (value != null) {
            list.add(value);
          }
        }
        return list;
      case 0x0B:
        // The 8-byte double holds milliseconds since the epoch, truncated to long; the 2 bytes
        // after it are skipped unread.
        Date date = new Date((long) Double.longBitsToDouble(buffer.readLong()));
        buffer.skipBytes(2);
        return date;
      default:
        return null;
    }
  }

  public AmfDecoder(Object source) {
    super(source);
  }
}
