/*
 * Starts the example host's streaming manager and checks that the object cursor provider keeps
 * items in buckets of 500, stores full buckets in temp files, seeks across them from a second
 * cursor, and deletes the files on close. It also checks that the manager cannot start without a
 * registered object serializer.
 */
package com.garletia.mule.runtime.core.internal.streaming.object;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.util.NoSuchElementException;
import java.util.stream.IntStream;

import host.ExampleHost;
import host.ExampleHost.HostRegistry;
import org.junit.jupiter.api.Test;
import org.mule.runtime.api.streaming.object.CursorIterator;
import org.mule.runtime.core.api.streaming.StreamingManager;
import org.mule.runtime.core.internal.streaming.object.AbstractCursorIteratorProvider;

class FileStoreCursorIteratorProviderTest {

  private static int bufferFiles() {
    return new File(System.getProperty("java.io.tmpdir")).list((d, name) -> name.startsWith("streaming-")).length;
  }

  @Test
  void hostObjectStreamingManagerRepeatsIteratorsThroughBucketFiles() throws Exception {
    HostRegistry registry = new HostRegistry();
    registry.register("objectSerializer", new ExampleHost.JavaSerializer());
    // The object serializer must be registered before startStreamingManager, which injects and
    // initialises the manager from the registry.
    StreamingManager streaming = ExampleHost.startStreamingManager(registry);
    assertInstanceOf(EEObjectStreamingManager.class, streaming.forObjects());
    int filesBefore = bufferFiles();

    // 500 items in memory by default: buckets 0 and 1 overflow to files, bucket 2 stays in memory
    AbstractCursorIteratorProvider provider = (AbstractCursorIteratorProvider) streaming.forObjects()
        .getDefaultCursorProviderFactory().of(null, IntStream.range(0, 1234).iterator(), null);
    CursorIterator<Integer> first = provider.openCursor();
    for (int i = 0; i < 1234; i++) {
      assertEquals(i, first.next());
    }
    assertFalse(first.hasNext());
    // 1234 items make buckets [0, 500), [500, 1000) and [1000, 1234); only the first two are
    // written out, so exactly two new files.
    assertEquals(filesBefore + 2, bufferFiles());

    CursorIterator<Integer> second = provider.openCursor();
    // 750 is in bucket 1; 10 and 499 are in bucket 0, 499 being its last item; 500 is the first
    // item of bucket 1; 1233 is the last item, in the memory bucket; 0 goes back to the start.
    for (int position : new int[] {750, 10, 499, 500, 1233, 0}) {
      second.seek(position);
      assertEquals(position, second.next());
    }
    provider.close();
    // Closing the provider removes both bucket files.
    assertEquals(filesBefore, bufferFiles());
  }

  @Test
  void initialisationFailsWithoutAnObjectSerializer() {
    // With an empty registry, startup fails with NoSuchElementException.
    assertThrows(NoSuchElementException.class, () -> ExampleHost.startStreamingManager(new HostRegistry()));
  }
}
