package flv;

import io.ByteSource;

import app.db.BaseOrmDao;

import bytes.ByteReader;

import buffers.BufferDefaults;

public final class VideoTag extends BaseOrmDao {
  public final ByteReader headerBuffer = new ByteReader(BufferDefaults.INITIAL_DATA);

  /**
   * Sized for four bytes.
   */
  public final ByteReader dataBuffer = new ByteReader(4);

  public int codecId;

  public boolean isHeader;

  public boolean isKeyFrame;

  public int packetSize;

  public VideoTag(ByteSource source) {
    super(source);
  }
}
