/*
 * Holds the audio format fields codecId, is16bit and isStereo, plus a sample-rate table with four
 * entries indexed 0 to 3.
 */
package flv;

import app.db.BaseOrmDao;

public final class AudioTag extends BaseOrmDao {
  public static final int[] sampleRates = new int[] {5512, 11025, 22050, 44100};

  public int codecId;

  public boolean is16bit;

  public boolean isStereo;

  public AudioTag(Object source) {
    super(source);
  }
}
