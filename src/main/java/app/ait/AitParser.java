/*
 * Decodes a metadata buffer into an AitResult in one of two ways, chosen by the table type given
 * at construction. With type 0 the buffer is read as an application information section. Each
 * application entry's descriptors are scanned for a base URL and an application path, and each
 * entry that has both becomes an AppInformationTable holding its control code and joined URL. With
 * any other type the buffer is read as a fixed record and wrapped in a single UrlDescriptor.
 */
package app.ait;

import com.google.android.exoplayer2.util.ParsableBitArray;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import app.util3.NameFormatter;
import events.UrlDescriptor;
import metadata.AitDescriptor;
import metadata.AitResult;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.google.android.exoplayer2.util.ParsableByteArray;

/**
 * Defines the AIT parser.
 */
public final class AitParser extends NameFormatter {
    /**
     * Selects the decoding in parse: 0 means section decoding, and every other value means the
     * fixed-record layout.
     */
    public final int tableType;

    public AitParser(final int tableId) {
        this.tableType = tableId;
    }

    /**
     * Returns a parsed table
     *
     * @param table  {@link MetadataInputBuffer}
     * @param buffer {@link ByteBuffer}
     *
     * @return parsed {@link AitResult}, or {@code null} if nothing was parsed
     */
    @Override
    public final AitResult parse(final MetadataInputBuffer table, final ByteBuffer buffer) {

        switch (tableType) {
            case 0:
                // Skip if not AIT
                if (buffer.get() != 0x74) {
                    return null;
                }

                int position;
                // The bit reader starts at index 0 of the backing array, not at the buffer's
                // position, so it sees the table id byte again; the first 12 skipped bits cover
                // that byte plus 4 flag bits.
                final ParsableBitArray ip_parser = new ParsableBitArray(buffer.array(), buffer.limit());

                ip_parser.skipBits(12);

                int sectionLen = ip_parser.readBits(12);
                // The 12-bit length counts bytes after the length field, which ends at byte 3, and
                // subtracting 4 leaves out the section's trailing four bytes. Example: a length of
                // 100 gives end = 3 + 100 - 4 = 99.
                final int end = ip_parser.getBytePosition() + sectionLen - 4;

                // Skips 44 bits of fixed header fields, reaching a 12-bit length of common
                // descriptors that are skipped whole on the next line.
                ip_parser.skipBits(44);

                ip_parser.skipBytes(ip_parser.readBits(12));

                // Skips the 16 bits holding the application loop length, because the loop below is
                // bounded by end instead.
                ip_parser.skipBits(16);

                final ArrayList<AitDescriptor> ait_descriptors = new ArrayList<>();

                // Each pass reads one application entry: 48 identifier bits, which are skipped, an
                // 8-bit control code, 4 unused bits and a 12-bit descriptor loop length.
                while (ip_parser.getBytePosition() < end) {
                    ip_parser.skipBits(48);

                    final int controlCode = ip_parser.readBits(8);
                    ip_parser.skipBits(4);

                    final int len = ip_parser.readBits(12);

                    // Position after this tuple is the current position + descriptor length (bytes)
                    final int nextPosition = ip_parser.getBytePosition() + len;

                    // Reset for each entry, so a URL or path found in one entry is never carried
                    // into the next.
                    String baseUrlString = null;
                    String appPathString = null;

                    while (ip_parser.getBytePosition() < nextPosition) {
                        final int descriptorTag = ip_parser.readBits(8);
                        final int descriptorLength = ip_parser.readBits(8);
                        // Byte offset just past this descriptor. The jump after the branches lands
                        // here whatever they read, so unknown tags and partly read bodies are
                        // stepped over.
                        position = ip_parser.getBytePosition() + descriptorLength;

                        if (descriptorTag == 0x02) {
                            final int protocol = ip_parser.readBits(16);
                            ip_parser.skipBits(8);

                            // Only protocol id 3 is decoded; other protocols leave the base URL
                            // unset. Each pass reads a length-prefixed URL, where the last one
                            // wins, then a count of length-prefixed extension strings that are
                            // skipped.
                            if (protocol == 0x0003) {
                                while (ip_parser.getBytePosition() < position) {
                                    int length = ip_parser.readBits(8);
                                    final byte[] baseUrlBytes = new byte[length];
                                    ip_parser.readBytes(baseUrlBytes, 0, length);
                                    baseUrlString = new String(baseUrlBytes,
                                            com.google.common.base.Charsets.US_ASCII
                                    );

                                    length = ip_parser.readBits(8);
                                    for (int j = 0; j < length; j++) {
                                        final int l = ip_parser.readBits(8);
                                        ip_parser.skipBytes(l);
                                    }
                                }
                            }
                        } else if (descriptorTag == 0x15) {
                            // The whole descriptor body is taken as the application path.
                            final byte[] appPathBytes = new byte[descriptorLength];
                            ip_parser.readBytes(appPathBytes, 0, descriptorLength);
                            appPathString = new String(appPathBytes,
                                    com.google.common.base.Charsets.US_ASCII
                            );
                        }

                        ip_parser.setPosition(position * 8);
                    }

                    // Realigns to the end of the entry's descriptor loop, so a descriptor that
                    // reads past its stated length cannot shift where the next entry starts.
                    ip_parser.setPosition(nextPosition * 8);

                    // An entry is kept only when both strings were found. An empty path yields the
                    // base URL alone; base "x/" with path "a.html" gives "x/a.html".
                    if (baseUrlString != null && appPathString != null) {
                        final String url = appPathString.length() != 0 ? baseUrlString.concat(appPathString) : new String(baseUrlString);
                        ait_descriptors.add(new AppInformationTable(controlCode, url));
                    }
                }

                if (!ait_descriptors.isEmpty()) {
                    return new AitResult(
                            ait_descriptors
                    );
                }

                return null;
            default:

                // Reads from index 0 of the backing array: two null-terminated strings, two 8-byte
                // longs, then every remaining byte up to the limit copied as the raw tail.
                final ParsableByteArray data = new ParsableByteArray(buffer.array(), buffer.limit());

                final AitDescriptor[] descriptors = {
                        new UrlDescriptor(
                                data.readNullTerminatedString(),
                                data.readNullTerminatedString(),
                                data.readLong(),
                                data.readLong(),
                                Arrays.copyOfRange(data.getData(), data.getPosition(), data.limit())
                        )
                };

                return new AitResult(
                        descriptors
                );
        }
    }
}
