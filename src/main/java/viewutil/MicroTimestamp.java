/*
 * Parcelable pair of clock readings in microseconds: wall-clock time and time since boot. The
 * no-argument constructor and updateNow read both clocks. elapsedSince uses only the boot-based
 * reading, so changes to the wall clock do not affect measured durations. Parcels hold wall time
 * first, then elapsed time.
 */
package viewutil;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public final class MicroTimestamp implements Parcelable {
  public static final Parcelable.Creator<MicroTimestamp> CREATOR = new Parcelable.Creator() {
    @Override
    public final MicroTimestamp createFromParcel(Parcel parcel) {
      return new MicroTimestamp(parcel.readLong(), parcel.readLong());
    }

    @Override
    public final MicroTimestamp[] newArray(int size) {
      return new MicroTimestamp[size];
    }
  };

  public long wallTimeMicros;

  public long elapsedMicros;

  public MicroTimestamp() {
    // For example, 1500 ms becomes 1500000 µs, and 2500 ns of elapsed time is truncated to 2 µs.
    this(TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis()),
         SystemClock.elapsedRealtimeNanos() / 1000);
  }

  public MicroTimestamp(long wallTime, long elapsedTime) {
    wallTimeMicros = wallTime;
    elapsedMicros = elapsedTime;
  }

  public final long elapsedSince() {
    // A new instance is created only to read the current elapsed clock.
    return new MicroTimestamp().elapsedMicros - elapsedMicros;
  }

  public final long getWallTimeMicros() {
    return wallTimeMicros;
  }

  public final void updateNow() {
    wallTimeMicros = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis());
    elapsedMicros = SystemClock.elapsedRealtimeNanos() / 1000;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(wallTimeMicros);
    dest.writeLong(elapsedMicros);
  }
}
