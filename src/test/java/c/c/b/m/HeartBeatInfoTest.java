/*
 * Checks the user agent built through a Firebase ComponentRuntime: the registered library versions
 * joined by single spaces, followed by any versions held in the HeartBeatInfoStorage singleton; it
 * also checks the Kotlin version provider and LibraryVersion equality.
 */
package c.c.b.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.components.ComponentRuntime;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import kotlin.KotlinVersion;

import org.junit.After;
import org.junit.Test;

public class HeartBeatInfoTest {

  static HeartBeatInfo heartBeatInfo() {
    // Runnable::run does component work on the calling thread, and no registrars are passed, so
    // only the components listed here exist.
    ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
        LibraryVersionComponent.create("hemn", "1.0"), LibraryVersionComponent.create("glide", "4.11.0"),
        HeartBeatInfoImpl.getComponent());
    return runtime.get(HeartBeatInfo.class);
  }

  @After
  public void clearStorage() {
    // The storage is static, so clearing it keeps one test's added versions out of the next test's
    // user agent.
    HeartBeatInfoStorage.getInstance().libraryVersions.clear();
  }

  @Test
  public void theUserAgentJoinsTheRegisteredLibraries() {
    String userAgent = heartBeatInfo().getUserAgent();
    // The set comparison ignores order; the length check, 21 for these two entries and one space,
    // catches extra separators or repeats that the set would hide.
    assertEquals(new HashSet<>(Arrays.asList("hemn/1.0", "glide/4.11.0")), new HashSet<>(Arrays.asList(userAgent.split(" "))));
    assertEquals("hemn/1.0 glide/4.11.0".length(), userAgent.length());
  }

  @Test
  public void storedVersionsFollowAfterOneSpace() {
    HeartBeatInfo info = heartBeatInfo();
    String registered = info.getUserAgent();
    HeartBeatInfoStorage.getInstance().libraryVersions.add(LibraryVersion.create("kotlin", "1.9"));
    // The same info object is asked twice, so storage is read on each call rather than when the
    // component is built.
    assertEquals(registered + " kotlin/1.9", info.getUserAgent());
  }

  @Test
  public void kotlinVersionIsTheRunningOne() {
    assertEquals(KotlinVersion.CURRENT.toString(), KotlinVersionProvider.getKotlinVersion());
    assertTrue(KotlinVersionProvider.getKotlinVersion().matches("\\d+\\.\\d+\\.\\d+"));
  }

  @Test
  public void versionsEqualAcrossSubclasses() {
    LibraryVersion other = new LibraryVersion() {
      @Override public String getLibraryName() { return "hemn"; }
      @Override public String getVersion() { return "1.0"; }
    };
    LibraryVersion auto = LibraryVersion.create("hemn", "1.0");
    // Equality rests only on library name and version, so an anonymous subclass equals the created
    // instance and equal values hash alike.
    assertEquals(auto, other);
    assertEquals(auto.hashCode(), LibraryVersion.create("hemn", "1.0").hashCode());
    assertNotEquals(auto, LibraryVersion.create("hemn", "1.1"));
  }
}
