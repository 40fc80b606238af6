/*
 * Exercises the file-store byte cursor providers started through the example host. It checks that
 * the default factory replays a large stream through one temp file and deletes that file on close.
 * It checks that a small 10 KB window lets a cursor seek into the spilled part and into the
 * in-memory part. It also checks that immutable file streams are read back from their own file,
 * and that reading fails once that file is gone. Temp files are counted by name before and after
 * each step.
 */
package com.garletia.mule.runtime.core.internal.streaming.bytes;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garletia.mule.runtime.core.internal.streaming.EEStreamingManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import host.ExampleHost;
import host.ExampleHost.HostRegistry;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mule.runtime.api.event.EventContext;
import org.mule.runtime.api.streaming.bytes.CursorStream;
import org.mule.runtime.api.util.DataSize;
import org.mule.runtime.api.util.DataUnit;
import org.mule.runtime.core.api.streaming.StreamingManager;
import org.mule.runtime.core.api.streaming.bytes.AbstractCursorStreamProvider;
import org.mule.runtime.core.api.streaming.bytes.CursorStreamProviderFactory;
import org.mule.runtime.core.internal.streaming.bytes.FileStoreCursorStreamConfig;

class FileStoreCursorStreamProviderTest {

  /**
   * Shared by all tests and started once in startHost, so each test opens its own providers on the
   * same streaming manager.
   */
  private static StreamingManager streaming;
  private static CursorStreamProviderFactory smallWindow;
  /**
   * 30000 bytes, three times the small window, filled from seed 7 so every run sees the same
   * content.
   */
  private final byte[] data = new byte[30000];

  @TempDir
  File dir;

  @BeforeAll
  static void startHost() throws Exception {
    HostRegistry registry = new HostRegistry();
    registry.register("objectSerializer", new ExampleHost.JavaSerializer());
    streaming = ExampleHost.startStreamingManager(registry);
    // 10 KB in memory: four buckets of 2560 bytes
    smallWindow = ((EEByteStreamingManager) streaming.forBytes())
        .getFileStoreCursorStreamProviderFactory(new FileStoreCursorStreamConfig(new DataSize(10, DataUnit.KB)));
  }

  FileStoreCursorStreamProviderTest() {
    new Random(7).nextBytes(data);
  }

  /**
   * Counts the files named "streaming-*" in java.io.tmpdir; the tests only compare the counts
   * before and after, so unrelated files already there do not matter.
   */
  private static int bufferFiles() {
    return new File(System.getProperty("java.io.tmpdir")).list((d, name) -> name.startsWith("streaming-")).length;
  }

  /**
   * The null event context and null third argument are enough here; the cast gives access to
   * close(), which is what releases the buffer files.
   */
  static AbstractCursorStreamProvider provider(CursorStreamProviderFactory factory, InputStream stream) {
    return (AbstractCursorStreamProvider) factory.of((EventContext) null, stream, null);
  }

  @Test
  void hostStreamingManagerRepeatsStreamsLargerThanMemoryThroughATempFile() throws IOException {
    assertInstanceOf(EEStreamingManager.class, streaming);
    // 600 KB, enough for the default factory to spill to a temp file, as the count below expects.
    byte[] big = new byte[600 * 1024];
    new Random(3).nextBytes(big);
    int filesBefore = bufferFiles();
    AbstractCursorStreamProvider provider =
        provider(streaming.forBytes().getDefaultCursorProviderFactory(), new ByteArrayInputStream(big));
    assertArrayEquals(big, provider.openCursor().readAllBytes());
    // The temp file exists once the first cursor has read everything, and the second cursor below
    // replays the same bytes from it.
    assertEquals(filesBefore + 1, bufferFiles());
    assertArrayEquals(big, provider.openCursor().readAllBytes());
    provider.close();
    // Closing the provider deletes the file again.
    assertEquals(filesBefore, bufferFiles());
  }

  @Test
  void seeksBackIntoTheFileAndAcrossIntoTheInMemoryWindow() throws IOException {
    AbstractCursorStreamProvider provider = provider(smallWindow, new ByteArrayInputStream(data));
    CursorStream cursor = provider.openCursor();
    // Seeking forward past the end of what has been buffered makes the cursor pull the stream up
    // to 25000 first.
    cursor.seek(25000);
    assertRead(cursor, 25000, 100);
    // the window now holds [20480, 30720); what is before it is in the file
    for (int position : new int[] {0, 2500, 10000, 20000, 20480, 1000, 29950}) {
      cursor.seek(position);
      assertRead(cursor, position, Math.min(3000, data.length - position));
    }
    // After the last seek the cursor sits at 30000, the end of the data, so a further read gives
    // -1.
    assertEquals(-1, cursor.read());
    provider.close();
  }

  @Test
  void immutableFileIsReadBackInPlaceAndKept() throws IOException {
    File file = new File(dir, "data.bin");
    Files.write(file.toPath(), data);
    int filesBefore = bufferFiles();
    AbstractCursorStreamProvider provider = provider(smallWindow, new ExampleHost.ImmutableFileStream(file));
    assertArrayEquals(data, provider.openCursor().readAllBytes());
    CursorStream cursor = provider.openCursor();
    cursor.seek(100);
    // 12000 bytes from 100 is more than the 10240-byte window, yet no temp file appears.
    assertRead(cursor, 100, 12000);
    assertEquals(filesBefore, bufferFiles());
    provider.close();
    assertTrue(file.exists());
  }

  /**
   * The SDK variant of the immutable file interface is handled too; the file is deleted after the
   * provider is made but before any read, and reading then fails with an IllegalArgumentException
   * whose message contains "does not exists".
   */
  @Test
  void deletedImmutableFileFailsWhenTheStreamSpills() throws IOException {
    File file = new File(dir, "gone.bin");
    Files.write(file.toPath(), data);
    class SdkFileStream extends FileInputStream implements org.mule.sdk.api.streaming.bytes.ImmutableFileRepeatableInputStream {

      SdkFileStream() throws IOException {
        super(file);
      }

      @Override
      public File getFile() {
        return file;
      }
    }
    AbstractCursorStreamProvider provider = provider(smallWindow, new SdkFileStream());
    assertTrue(file.delete());
    IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> provider.openCursor().readAllBytes());
    assertTrue(e.getMessage().contains("does not exists"), e.getMessage());
    provider.close();
  }

  /**
   * Reads length bytes from the cursor, compares them with data from position onward, and checks
   * that the cursor's position moved to position + length.
   */
  private void assertRead(CursorStream cursor, int position, int length) throws IOException {
    assertArrayEquals(Arrays.copyOfRange(data, position, position + length), cursor.readNBytes(length));
    assertEquals(position + length, cursor.getPosition());
  }
}
