/*
 * Holds per-tag video state (codec id, header and key-frame flags, packet size) along with two
 * reusable byte buffers, and passes the ExoPlayer TrackOutput to its base class.
 */
package flv;

import com.google.android.exoplayer2.extractor.TrackOutput;

import app.db.BaseOrmDao;

import app.util.io.ByteReader;

import com.google.android.exoplayer2.util.NalUnitUtil;

public final class VideoTag extends BaseOrmDao {
  /**
   * Wraps ExoPlayer's NAL start code bytes {0, 0, 0, 1}.
   */
  public final ByteReader headerBuffer = new ByteReader(NalUnitUtil.NAL_START_CODE);

  public final ByteReader dataBuffer = new ByteReader(4);

  public int codecId;

  public boolean isHeader;

  public boolean isKeyFrame;

  public int packetSize;

  public VideoTag(TrackOutput source) {
    super(source);
  }
}
