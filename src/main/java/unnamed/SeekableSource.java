/*
 * Interface declaring seek, an IOException-throwing open that takes a Vi, and a DR getter.
 */
package unnamed;

import java.io.IOException;

public interface SeekableSource {

  void seek(long position);

  long open(Vi dataSpec) throws IOException;

  DR getReader();
}
